/*
 * Connects the phone login screen to a LoginPhoneModel. Account checks, password login and wxLogin
 * go to the model. accountCheckSuccess returns the checked mobile number to the view.
 */
package com.selnevo.customer.mvp.presenter.login

import android.content.Context

import com.selnevo.customer.mvp.contract.login.LoginPhoneActivityContract
import com.selnevo.customer.mvp.model.login.LoginPhoneModel
import com.selnevo.customer.mvp.view.BaseLoadingView

class LoginPhonePresenter(val view: LoginPhoneActivityContract.View, override var baseLoadingView: BaseLoadingView): LoginPhoneActivityContract.Presenter {

    /**
     * The model receives this presenter during construction, so the callbacks and getContext here
     * are its route to the view.
     */
    var model: LoginPhoneActivityContract.Model = LoginPhoneModel(this)

    override fun progress() {
    }

    /**
     * Uses the contract's default implementation unchanged.
     */
    override fun finishView() {
        super.finishView()
    }

    /**
     * Passes state unchanged to the interface default.
     */
    override fun showProgressDialog(state: Int) {
        super.showProgressDialog(state)
    }

    override fun accountCheck(mobile: String) {
        model.accountCheck(mobile)
    }

    override fun accountCheckSuccess(mobile: String) {
        view.accountCheckSuccess(mobile)
    }

    override fun passwordLogin(mobile: String, password: String) {
        model.passwordLogin(mobile,password)
    }

    override fun wxLogin(code: String) {
        model.wxLogin(code)
    }

    /**
     * Gives out the view's Context, so callers of this presenter get a Context without holding the
     * view.
     */
    override fun getContext(): Context {
        return view.getContext()
    }
}
