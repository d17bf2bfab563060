/*
 * Serializable snapshot of an order's status, delivery worker and cancellation details; only
 * workerAvatar may be null.
 */
package com.selnevo.customer.model.eventbus

import java.io.Serializable

data class OrderNotify(var id: Int //订单表 Id
                       ,var orderNo: String //订单单号
                       ,var orderStatus: Int //订单状态
                       ,var workerId: Int //配送员Id
                       ,var workerName: String //配送员姓名
                       ,var workerSerialNo: String //配送编号
                       ,var workerPhone: String //配送员电话号码
                       ,var customerId: Int //客户表Id
                       ,var cancelType: Int //订单取消类型
                       ,var cancelReason: String //订单取消理由
                       ,var remark: String //用户投诉原因
                       ,var workerAvatar: String?//配送员头像
) : Serializable {
    /**
     * Being declared in the body, action is left out of the generated equals, hashCode, toString
     * and copy, though serialization still writes it.
     */
    var action: Int = 0
}
