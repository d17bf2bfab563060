/*
 * Runs the screen where the user types the SMS code sent to a phone number, in login mode or in
 * change-password mode, both taken from the launching extras. On start it resumes a resend
 * countdown from the send time stored under that number in preferences, or asks the presenter for
 * a new code. When the grid is full, the code goes to the presenter. The presenter answers through
 * the contract methods below to clear the input, update the countdown text or move on to
 * LoginPasswordActivity.
 */
package com.selnevo.customer.mvp.view.login

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Html
import android.view.View

import com.jakewharton.rxbinding2.view.RxView
import com.selnevo.customer.R
import com.selnevo.customer.startIntent
import com.selnevo.customer.startIntentAndKill
import com.selnevo.customer.constant.ARTICLE_SERVICE_TIPS
import com.selnevo.customer.constant.KEY_ARTICLE_ID
import com.selnevo.customer.constant.MESSAGE_RESEND_TIME
import com.selnevo.customer.constant.RXCLICK_DURATION
import com.selnevo.customer.databinding.ActivityLoginAuthCodeBinding
import com.selnevo.customer.mvp.contract.login.LoginAuthCodeContract
import com.selnevo.customer.mvp.presenter.login.LoginAuthCodePresenter
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.view.activity.WebArticleActivity
import com.selnevo.customer.view.base.BaseCompatActivity
import com.jungly.gridpasswordview.GridPasswordView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login_auth_code.*

class LoginAuthCodeActivity: BaseCompatActivity<ActivityLoginAuthCodeBinding>(), LoginAuthCodeContract.View {
    // Callers pass the phone number and the mode under these keys. The mode is compared with
    // LoginPhoneActivity.LOGIN_MODE_SMS, and any other value takes the change-password path.
    companion object {
        val KEY_INTENT_LOGIN_MOBILE: String = "login_phone"
        val KEY_INTENT_SMS_MODE: String = "login_sms_mode"
    }

    // Assigned in initViewsAndEvents; because it is lateinit, reading it before then throws.
    lateinit var presenter : LoginAuthCodeContract.Presenter
    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        // If the extras are missing, a placeholder number and SMS login mode are used.
        mPhoneNumber = extras.getString(KEY_INTENT_LOGIN_MOBILE, "888 8888 8888")
        mMode = extras.getInt(KEY_INTENT_SMS_MODE, LoginPhoneActivity.LOGIN_MODE_SMS)
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityLoginAuthCodeBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_login_auth_code)
    }

    var mPhoneNumber: String = ""
    var mMode: Int = LoginPhoneActivity.LOGIN_MODE_SMS
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        presenter = LoginAuthCodePresenter(this)
        gpv_login_auth_code.togglePasswordVisibility()

        gpv_login_auth_code.setOnPasswordChangedListener(object : GridPasswordView.OnPasswordChangedListener {
            override fun beforeInput(position: Int): Boolean {
                return position == 4
            }

            override fun onInputFinish(code: String) {
                checkAuthCode(code)
            }

            override fun onTextChanged(psw: String?) {

            }

        })

        // Only SMS login shows the terms link, which opens the service tips article; the
        // change-password flow hides the link.
        if (mMode == LoginPhoneActivity.LOGIN_MODE_SMS) {
            tv_login_legal.text = Html.fromHtml(getString(R.string.login_read_legal))
            tv_login_legal.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle.putInt(KEY_ARTICLE_ID, ARTICLE_SERVICE_TIPS)
                    startIntent(WebArticleActivity::class.java, bundle)
                }

            })
        } else {
            tv_login_legal.visibility = View.GONE
        }

        // Resume the countdown if a code was sent to this number recently, otherwise request a new one
        val record : Long = PreferencesUtil.get(this, mPhoneNumber, (System.currentTimeMillis() - MESSAGE_RESEND_TIME * 1001)) as Long
        // The preference default lies MESSAGE_RESEND_TIME * 1001 ms in the past, just outside the
        // window, so a number with no stored record takes the request branch. Otherwise the
        // countdown resumes with the seconds left: with a 60 s resend time and a record 15 s old,
        // it starts at 60 - 15 = 45.
        if (System.currentTimeMillis() - record < MESSAGE_RESEND_TIME * 1000) {
            presenter.startCountDown(MESSAGE_RESEND_TIME - ((System.currentTimeMillis() - record) / 1000).toInt())
        } else {
            presenter.requestAuthCode(mPhoneNumber)
        }

        tv_login_auth_second_title.text = String.format(getString(R.string.login_second_title2), mPhoneNumber)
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

        // Tapping the countdown hint requests a new code for the same number; this handler does
        // not check whether the countdown is still running.
        RxView.clicks(tv_login_auth_second_title_hint)
                .throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        presenter.requestAuthCode(mPhoneNumber)
                    }
                })
    }

    // Stops the presenter's countdown so that it no longer updates this view after the window is
    // detached.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.stopCountDown()
    }

    // In SMS mode the number and code are sent together to log in. Otherwise only the code is
    // checked, and a passing check returns through checkAuthCodeSuccess.
    fun checkAuthCode(authCode: String) {
        if (mMode == LoginPhoneActivity.LOGIN_MODE_SMS) {
            presenter.loginAuthCode(mPhoneNumber, authCode)
        } else {
            presenter.checkChangePasswordAuthCode(authCode)
        }
    }

    override fun clearAuthCode() {
        gpv_login_auth_code.clearPassword()
    }

    // A positive count puts the remaining seconds into the hint; zero or less switches to the
    // second hint string.
    override fun resetCountDownText(count: Int) {
        if (count > 0) {
            tv_login_auth_second_title_hint.text = String.format(getString(R.string.login_second_title2_hint), count)
        } else {
            tv_login_auth_second_title_hint.setText(R.string.login_second_title2_hint2)
        }
    }

    override fun checkAuthCodeSuccess(authCode: String) {
        // Passes the verified code under "sms_captcha", the key LoginPasswordActivity reads into
        // mSmsCaptcha.
        Bundle().run {
            putString("sms_captcha", authCode)
            startIntentAndKill(LoginPasswordActivity::class.java, this)
        }
    }
}
