/*
 * Declares a callback interface whose one method takes a code string.
 */
package com.selnevo.customer.interfaces

/**
 * @class LoginCallBack
 */
interface LoginCallBack {
    fun getUserInfo(code: String)
}
