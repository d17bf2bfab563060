package com.selnevo.customer.model.order

import android.view.View
import java.io.Serializable

/**
 * Every field defaults to blank or 0.0, so an unset address reads as empty text at 0.0, 0.0; new
 * fields must stay Serializable.
 */
data class OrderAddress(
        var addressAddress: String = "",
        //街道
        var addressStreet: String = "",
        var addressBuilding: String = "",
        var addressLongitude: Double = 0.0,
        var addressLatitude: Double = 0.0,
        var contactName: String = "",
        var contactPhone: String = "",
        var cityCode: String = "",
        var city: String = "",
        var unitId: String = ""
): Serializable {
    // Visibility always follows whether a street is present; the stored value is not read back
    var showStreet = 0
        get() = if(addressStreet.length > 0) View.VISIBLE else View.GONE
}
