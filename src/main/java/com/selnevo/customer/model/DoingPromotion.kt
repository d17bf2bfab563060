/*
 * Merges the held promotions and coupons into one Discount list, promotions first, converting each
 * item with its castToDiscount.
 */
package com.selnevo.customer.model

import java.util.ArrayList

/**
 * 优惠信息
 */
data class DoingPromotion(
    var promotions: ArrayList<Promotion>,
    var coupons: ArrayList<Coupon>
) {

    /**
     * Builds a new list on every read, so adding to or removing from it leaves promotions and
     * coupons unchanged.
     */
    val discountList: ArrayList<Discount> get() {

        val list = ArrayList<Discount>()

        if (promotions != null) {
            promotions.forEach { list.add(it.castToDiscount()) }
        }

        if (coupons != null) {
            coupons.forEach { list.add(it.castToDiscount()) }
        }

        return list
    }

}
