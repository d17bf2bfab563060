@file:JvmName("CommonAddressChooseEventKt")

package com.selnevo.customer.model.eventbus

//for-buy下单-选择地址
val REQUEST_CODE_CHOOSE_MAIN_FORBUY = 1001

//for-location下单-选择地址
val REQUEST_CODE_CHOOSE_MAIN_FORLOCATION = 1002

//for-target下单-选择地址
val REQUEST_CODE_CHOOSE_MAIN_FORTARGET = 1003

/**
 * All request codes must stay distinct, or two requesters would both accept one returned address.
 */
val REQUEST_CODE_CHOOSE_MAIN_FORGET = 1004


//for-help下单-选择地址
val REQUEST_CODE_CHOOSE_MAIN_FORHELP = 1005
