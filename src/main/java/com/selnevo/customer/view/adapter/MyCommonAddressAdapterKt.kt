@file:JvmName("MyCommonAddressAdapterKt")

package com.selnevo.customer.view.adapter

// createdTime markers for the home and company entries
val FLAG_HOME_CREATETIME:Long = 100
/**
 * Must differ from FLAG_HOME_CREATETIME; the adapter checks home first.
 */
val FLAG_COMPANY_CREATETIME:Long = 200
