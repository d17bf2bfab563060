/*
 * Holds one promotion's data and is Serializable, so it can be passed as a whole. castToDiscount
 * copies that data into a new Discount tagged with the promotion discount type.
 */
package com.selnevo.customer.model

import com.selnevo.customer.constant.DISCOUNT_TYPE_PROMOTION
import java.io.Serializable

/**
 * isSelect is the only field with a default, false, and castToDiscount does not carry it over.
 */
data class Promotion(var id: Int,
                     var promoName: String,
                     var label: String,
                     /**
                      * 使用主体
                      * 其他所有用户：0
                      */
                     var userFor: Int,
                     var startDate: Long,
                     var endDate: Long,
                     /**
                      * 营销类型：
                      *  1：满减营销
                      *  2：打折营销
                      *  3：单券营销
                      *  4：组合营销*/
                     var marketingType: Int,
                     var untilAmount: Double,
                     var reductionText: String,
                     var isSelect: Boolean = false) : Serializable {
    /**
     * Builds a new Discount on each call, with arguments in Discount's constructor order: the
     * promotion-type constant first, then marketingType, and a fixed 1 between userFor and
     * startDate.
     */
    fun castToDiscount(): Discount =
        Discount(DISCOUNT_TYPE_PROMOTION, marketingType, id, label, promoName,
            userFor, 1, startDate, endDate, untilAmount, reductionText)
}
