/*
 * Pairs each cancellation cause with a numeric key and a description; both properties are var, so
 * they can be changed.
 */
package com.selnevo.customer.constant

/**
 * 取消原因
 */
enum class CancelReason(var key: Int, var desc: String) {
    AUTO_CANCEL(9, "无人接单，系统自动取消"),
    CANCEL_BY_USER(20, "用户来电取消"),
    CANCEL_BY_CONNECT_ERROR(22, "联系不上用户"),
    CANCEL_BY_WORKER(23, "就是想取消"),
    CANCEL_BY_OTHER(24, "其他"),
    SERVICE_CANCEL(99, "客服后台取消")
}
