/*
 * Flat order summary holding the id, number, price, type fields and display texts; no field is
 * nullable.
 */
package com.selnevo.customer.model.order

data class OrderInfoSimply(
    var id: Int,
    var orderNo: String,
    var helpType: String,
    var itemType: String,
    var timeType: Int,
    var orderPrice: Double,
    var timeTypeText: String,
    var buyAddressTypeText: String
) {
}
