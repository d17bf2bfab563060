package com.selnevo.customer.model.order

/**
 * description: 微信支付字段
 */
data class WXPayServicePayResult(var appId: String,                        //appId
                                 var partnerId: String,                    //partnerId
                                 var nonceStr: String,                     //nonceStr
                                 var sign: String,                         //sign
                                 var tradeType: String,                    //tradeType
                                 var prepayId: String,                     //prepayId
                                 var timeStamp: String,                    //timeStamp
                                 var packageValue: String)                 //packageValue
