package com.selnevo.customer.model

/**
 * 通知消息.
 * @param id ID
 * @param title 标题
 * @param content 内容
 * @param status 状态
 * @param orderId 对应的订单号
 * @param userId 对应的用户ID
 * @param createTime 创建时间戳
 */
data class NotifyMessage(
    var id: Int,
    var title: String,
    var content: String,
    var status: Int,
    var orderId: Int,
    var userId: Int,
    var createTime: Long
)
