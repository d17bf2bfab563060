/*
 * Holds only an OrderInfoSimply; unlike AliPayOrderConfirmResult, it has no payResult.
 */
package com.selnevo.customer.model.order

data class BalancePayOrderConfirmResult(var orderDetail: OrderInfoSimply)
