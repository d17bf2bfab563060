package com.selnevo.customer.model

import java.io.Serializable

/**
 * 优惠卡券
 */
data class Discount(
    var type: Int,
    var discountType: Int,
    var discountId: Int,
    var simpleTitle: String,
    var title: String,
    var useFor: Int,
    var count: Int,
    var startDate: Long,
    var expireDate: Long,
    var upTo: Double,
    var reductionText: String?,
    var isSelect: Boolean = false
) : Serializable
