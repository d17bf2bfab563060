package com.selnevo.customer.interfaces

/**
 * Result of a WeChat payment: 0 paid, -1 error, -2 cancelled by the user.
 */
interface PayCallBack {
    fun onResponse(code: Int)
}
