/*
 * Holds an integer order id alongside the orderString text.
 */
package com.selnevo.customer.model.order

data class AliPayServicePayResult(var orderId: Int, var orderString: String)
