/*
 * Forwards the set-password step to a LoginPasswordModel, which is built with this presenter.
 * Finishing the view is left to the contract's default.
 */
package com.selnevo.customer.mvp.presenter.login

import com.selnevo.customer.mvp.contract.login.LoginPasswordContract
import com.selnevo.customer.mvp.model.login.LoginPasswordModel
import com.selnevo.customer.mvp.view.BaseLoadingView

class LoginPasswordPresenter(val view: LoginPasswordContract.View, override var baseLoadingView: BaseLoadingView) : LoginPasswordContract.Presenter {

    var model:LoginPasswordModel = LoginPasswordModel(this)

    override fun finishView() {
        super.finishView()
    }

    /**
     * The password and the auth code go to the model together in one call.
     */
    override fun setPassword(password: String, authCode: String) {
        model.setPassword(password,authCode)
    }
}
