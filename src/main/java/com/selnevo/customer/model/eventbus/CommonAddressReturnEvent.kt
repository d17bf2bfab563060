/*
 * Pairs a request code with an OrderAddress; equality compares both fields.
 */
package com.selnevo.customer.model.eventbus

import com.selnevo.customer.model.order.OrderAddress

data class CommonAddressReturnEvent(var requestCode : Int, var address: OrderAddress)
