/*
 * Lets the user set a new password after an SMS code has been verified. The code arrives as the
 * "sms_captcha" extra. A throttled confirm click sends the entered password and that code to the
 * presenter, but only after CheckPassword accepts the text.
 */
package com.selnevo.customer.mvp.view.login

import android.databinding.DataBindingUtil
import android.os.Bundle

import com.jakewharton.rxbinding2.view.RxView
import com.selnevo.customer.R
import com.selnevo.customer.CheckPassword
import com.selnevo.customer.toast
import com.selnevo.customer.constant.RXCLICK_DURATION
import com.selnevo.customer.databinding.ActivityLoginPasswordBinding
import com.selnevo.customer.mvp.contract.login.LoginPasswordContract
import com.selnevo.customer.mvp.presenter.login.LoginPasswordPresenter
import com.selnevo.customer.mvp.view.BaseLoadingView
import com.selnevo.customer.view.base.BaseCompatActivity

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login_password.*

class LoginPasswordActivity: BaseCompatActivity<ActivityLoginPasswordBinding>(), LoginPasswordContract.View{
    override fun createDataBinding(savedInstanceState: Bundle?): ActivityLoginPasswordBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_login_password)
    }

    lateinit var presenter: LoginPasswordContract.Presenter
    // Empty when the extra is missing, and in that case the presenter receives an empty code.
    var mSmsCaptcha : String = ""

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        mSmsCaptcha = extras.getString("sms_captcha", "")
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // The presenter gets a loading view built on this activity as well as the contract view.
        presenter = LoginPasswordPresenter(this, BaseLoadingView(this, null))
    }

    override fun initClickListener() {
        super.initClickListener()
        RxView.clicks(img_back)
                .throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        onBackPressed()
                    }
                })

        // Throttling comes before the filter, so a burst of taps leads to at most one validation
        // per throttle window.
        RxView.clicks(btn_login_password_confirm)
                .throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .filter {
                    // CheckPassword runs twice on the same text. This call only decides whether to
                    // show the toast, and the value returned below decides whether the click goes
                    // on.
                    if (!CheckPassword(et_login_password_password.text.toString())) {
                        toast("请输入6-16位数字和字母的密码")
                    }

                    CheckPassword(et_login_password_password.text.toString())
                }
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        // The password text is read again when the click passes the filter, and it
                        // is sent along with the stored captcha.
                        presenter.setPassword(et_login_password_password.text.toString(), mSmsCaptcha)
                    }
                })
    }
}
