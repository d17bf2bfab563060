/*
 * Holds one coupon record and turns it into a Discount tagged with the coupon discount type.
 */
package com.selnevo.customer.model

import com.selnevo.customer.constant.DISCOUNT_TYPE_COUPON
import java.io.Serializable

/**
 * @class Coupon
 */
data class Coupon(
      var id: Int,
      var userId: Int,

      var couponId: Int,
      var couponTitle: String,
      var couponType: Int,
      var useFor: Int,

      var upTo:Double,
      var off: Double,

      var startDate:Long,
      var expireDate:Long,

      var status: Int,
      var createTime:Long,
      var count:Int,
      var simpleCouponTitle: String,


      var reductionText:String = ""
) : Serializable{

      /**
       * Passes values by position, so their order must match the Discount constructor's parameter
       * order; couponId is passed rather than id, and userId, off, status and createTime are not
       * passed.
       */
      fun castToDiscount():Discount{
            return Discount(
                  DISCOUNT_TYPE_COUPON,
                  couponType,
                  couponId,
                  simpleCouponTitle,
                  couponTitle,
                  useFor,
                  count,
                  startDate,
                  expireDate,
                  upTo,
                  reductionText
            )
      }
}
