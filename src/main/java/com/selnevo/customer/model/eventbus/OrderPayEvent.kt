/*
 * Carries a payment type as a string; the three top-level constants below hold the payment type
 * values defined here.
 */
package com.selnevo.customer.model.eventbus

data class OrderPayEvent(var payType: String)

val BALANCE_PAY = "BALANCE_PAY"
val WEIXIN_PAY = "WXPAY"
val ZHIFUBAO_PAY = "ALIPAY"
