/*
 * Serializable selectable item carrying a value, a title and two drawable resource ids.
 */
package com.selnevo.customer.model

import java.io.Serializable

data class SupplyItemType(
        var value: String,
        var title: String,
        var normalDrawable: Int,
        var selectDrawabled: Int,
        var select: Boolean = false) : Serializable
