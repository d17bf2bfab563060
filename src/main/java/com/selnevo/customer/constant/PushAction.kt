package com.selnevo.customer.constant

/**
 * 推送动作
 */

//司机接单
val ACTION_TAKE_ORDER=103
//取消订单
val ACTION_CANCEL_ORDER=111

//订单转迁
val ACTION_ORDER_TRANSFROM =115
