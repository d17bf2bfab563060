package com.selnevo.customer.model

import java.io.Serializable

/**
 * 优惠券活动
 * */
data class PromotionEvent(
    var id: Int,
    var name: String,
    var content: String,
    var startTime: Long,
    var endTime: Long,
    var isShow: Int,/*1存在 0不存在*/
    var imgUrl: String,
    var pageUrl: String,
    var createTime: Long
) : Serializable
