package com.selnevo.customer.model.order

/**
 * description: 订单下单返回
 */
data class WXPayOrderConfirmResult(var payResult: WXPayServicePayResult,                //微信支付返回参数
                                   var orderDetail: OrderInfoSimply)
