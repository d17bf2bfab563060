/*
 * Plain data holder for one customer's delivery address, with its building and street parts,
 * coordinates and contact details.
 */
package com.selnevo.customer.model.order

data class OrderHistoryAddress(
    var customerId: Int,
    var targetAddress: String,
    var targetAddressBuilding: String,
    var targetAddressStreet: String,
    var targetAddressLongitude: Double,
    var targetAddressLatitude: Double,
    var targetContactName: String,
    var targetContactPhone: String
)
