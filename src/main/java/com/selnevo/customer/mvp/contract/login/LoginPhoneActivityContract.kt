/*
 * Declares the contract for the phone login screen. The Presenter and Model share account checks,
 * password login and login from a code passed to wxLogin. The View reports a successful account
 * check and provides a Context.
 */
package com.selnevo.customer.mvp.contract.login

import android.content.Context
import com.selnevo.customer.mvp.view.BaseLoadingView

interface LoginPhoneActivityContract {

    interface Presenter {
        var baseLoadingView: BaseLoadingView
        fun accountCheck(mobile: String)
        fun accountCheckSuccess(mobile: String)
        fun passwordLogin(mobile: String, password: String)
        fun wxLogin(code: String)
        fun getContext(): Context
        /**
         * Both default methods forward to baseLoadingView, so an implementer only needs to assign
         * that property to get the progress dialog and closing behaviour.
         */
        fun showProgressDialog(state: Int) {
            baseLoadingView.showProgressDialog(state)
        }

        fun finishView() {
            baseLoadingView.finishView()
        }

        fun progress()
    }

    interface View {
        fun accountCheckSuccess(mobile: String)
        fun getContext(): Context
    }

    interface Model {
        fun accountCheck(mobile: String)
        fun passwordLogin(mobile: String, password: String)
        fun wxLogin(code: String)
    }
}
