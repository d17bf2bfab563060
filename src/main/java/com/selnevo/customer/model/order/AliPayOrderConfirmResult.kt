/*
 * Bundles an AliPayServicePayResult with an OrderInfoSimply in a single value.
 */
package com.selnevo.customer.model.order

data class AliPayOrderConfirmResult(var payResult: AliPayServicePayResult, var orderDetail: OrderInfoSimply)
