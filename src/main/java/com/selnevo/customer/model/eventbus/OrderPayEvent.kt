package com.selnevo.customer.model.eventbus

/**
 * payType holds one of the pay-type values declared in OrderPayEventKt.
 */
data class OrderPayEvent(var payType: String)
