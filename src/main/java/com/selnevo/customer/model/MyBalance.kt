package com.selnevo.customer.model

/**
 * 我的账户余额
 */

data class MyBalance(
    var id: Int,
    var userId: Int,
    var balance: Double,
    var updateTime: Long
)
