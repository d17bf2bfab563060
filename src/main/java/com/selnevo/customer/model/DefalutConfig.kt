package com.selnevo.customer.model

import java.util.ArrayList

/**
 * @class DefalutConfig
 */
data class DefalutConfig (
      /**
       * 用户最近一次购买公里数
       */
      var nearestBuyStartKm : Double,
      /**
       *  优惠活动
       */
      var events:ArrayList<PromotionEvent>
)
