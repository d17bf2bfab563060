/*
 * Relays the auth-code login screen's actions to a LoginAuthCodeModel and passes results back to
 * the view. Login, requesting or checking a code, and starting or stopping the countdown all go to
 * the model. checkAuthCodeSuccess, resetCountDownText and clearAuthCode forward straight to the
 * view.
 */
package com.selnevo.customer.mvp.presenter.login

import com.selnevo.customer.mvp.contract.login.LoginAuthCodeContract
import com.selnevo.customer.mvp.model.login.LoginAuthCodeModel

class LoginAuthCodePresenter(val view: LoginAuthCodeContract.View): LoginAuthCodeContract.Presenter{

    /**
     * The model is built with this presenter, so the view-forwarding methods here are its way
     * back. The view is already set when the model receives this presenter.
     */
    var model: LoginAuthCodeContract.Model = LoginAuthCodeModel(this)
    override fun loginAuthCode(mobile: String, authCode: String) {
        model.loginAuthCode(mobile,authCode)
    }

    override fun checkAuthCodeSuccess(authCode: String) {
        view.checkAuthCodeSuccess(authCode)
    }

    override fun checkChangePasswordAuthCode(authCode: String) {
        model.checkChangePasswordAuthCode(authCode)
    }

    override fun stopCountDown() {
        model.stopCountDown()
    }

    override fun startCountDown(startCount: Int) {
        model.startCountDown(startCount)
    }

    override fun resetCountDownText(count: Int) {
        view.resetCountDownText(count)
    }

    override fun requestAuthCode(mobile: String) {
        model.requestAuthCode(mobile)
    }

    override fun clearAuthCode() {
        view.clearAuthCode()
    }
}
