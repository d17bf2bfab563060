/*
 * Declares the contract for setting a password with a code. The Presenter's default finishView
 * closes the screen through baseLoadingView, which each implementer must supply.
 */
package com.selnevo.customer.mvp.contract.login

import com.selnevo.customer.mvp.view.BaseLoadingView

interface LoginPasswordContract {

    interface Presenter {
        var baseLoadingView: BaseLoadingView
        fun setPassword(password: String, authCode: String)
        fun finishView() {
            baseLoadingView.finishView()
        }
    }

    interface View {

    }

    interface Model {
        fun setPassword(password: String, authCode: String)
    }
}
