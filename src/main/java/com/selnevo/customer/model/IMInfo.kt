package com.selnevo.customer.model

/**
 * IM账号信息
 */
data class IMInfo(
    var id: Int,
    var imAccount: String,
    var accountType: Int,
    var imToken: String,
    var createTime: Long
)
