/*
 * Carries an order's price breakdown as a Serializable value, with itemized rows in priceDetail.
 */
package com.selnevo.customer.model.order

import java.io.Serializable

/**
 * priceItem implements Serializable, so the whole priceDetail list serializes with this object.
 */
data class OrderPrice(var startPrice: Double,
                      var distancePrice: Double,
                      var nightPrice: Double,
                      var discountPrice: Double,
                      var orderPrice: Double,
                      var msg: String,
                      var priceDetail: ArrayList<priceItem>) : Serializable
