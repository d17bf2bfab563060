/*
 * Data class around one order id, so equal ids mean equal events.
 */
package com.selnevo.customer.model.eventbus

data class OrderItemClick(var orderId : Int)
