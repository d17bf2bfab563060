@file:JvmName("OrderPayEventKt")

package com.selnevo.customer.model.eventbus

/**
 * Match payType on these values; two differ from their constant names.
 */
val BALANCE_PAY = "BALANCE_PAY"
val WEIXIN_PAY = "WXPAY"
val ZHIFUBAO_PAY = "ALIPAY"
