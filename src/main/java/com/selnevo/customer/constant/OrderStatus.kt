/*
 * Pairs each order state with a numeric code and a display title. The codes are grouped by phase:
 * payment 1 to 3, delivery 10 to 14, and cancel 20.
 */
package com.selnevo.customer.constant

//订单状态
enum class OrderStatus(var status: Int, var title: String) {

    PENDING_PAYMENT(1, "待付款"),
    PAID(2, "支付成功"),
    CASH_PAY(3, "现金支付"),

    PICKED(10, "已接单"),
    ARRIVE_TAKING(11, "到达取货点"),
    TOOK(12, "已取货"),
    ARRIVE_RECEIVING(13, "已到达收货点"),
    VERIFIED(14, "已核销"),

    CANCEL(20, "已取消")
}
