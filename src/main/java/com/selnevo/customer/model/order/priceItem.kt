/*
 * One serializable price row with a label, an amount and a highlight flag.
 */
package com.selnevo.customer.model.order

import java.io.Serializable

data class priceItem(var priceKey: String, var price: Double, var highlight: Boolean) : Serializable
