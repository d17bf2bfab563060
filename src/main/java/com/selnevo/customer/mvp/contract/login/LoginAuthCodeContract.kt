/*
 * Declares the contract for logging in with a code. The Presenter and Model share methods that
 * send a code to a mobile number, check it, log in with it and run a countdown. The View only
 * receives the checked code, each countdown value and a request to clear the code field.
 */
package com.selnevo.customer.mvp.contract.login

interface LoginAuthCodeContract {

    interface Presenter {
        fun checkAuthCodeSuccess(authCode: String)
        fun checkChangePasswordAuthCode(authCode: String)
        fun requestAuthCode(mobile: String)
        fun loginAuthCode(mobile: String, authCode: String)
        fun startCountDown(startCount: Int)
        fun stopCountDown()
        fun resetCountDownText(count: Int)
        fun clearAuthCode()
    }

    interface View {
        fun checkAuthCodeSuccess(authCode: String)
        fun resetCountDownText(count: Int)
        fun clearAuthCode()
    }

    interface Model {
        fun requestAuthCode(mobile: String)
        fun loginAuthCode(mobile: String, authCode: String)
        fun checkChangePasswordAuthCode(authCode: String)
        fun startCountDown(startCount: Int)
        fun stopCountDown()
    }
}
