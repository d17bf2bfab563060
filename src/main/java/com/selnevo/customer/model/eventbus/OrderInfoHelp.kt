/*
 * Serializable address-and-remark pair; serialization needs OrderAddress to be serializable as
 * well.
 */
package com.selnevo.customer.model.eventbus

import com.selnevo.customer.model.order.OrderAddress

import java.io.Serializable

data class OrderInfoHelp(var orderAddress: OrderAddress
                         , var remark : String
):Serializable
