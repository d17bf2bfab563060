/*
 * Phone login screen that runs in one of two modes, chosen by an int extra. In SMS mode the
 * confirm button checks the number's length and a per-number resend cooldown, then asks the
 * presenter to check the account; on success, accountCheckSuccess opens the code-entry screen. In
 * password mode the button checks the number and the password, then calls passwordLogin.
 * getBundleExtras must set mLoginMode before the views and click handlers are built, because both
 * branch on it. Switching modes restarts this activity, and WeChat login hands a callback to the
 * shared WeChatWay instance, which onDestroy clears.
 */
package com.selnevo.customer.mvp.view.login

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.selnevo.customer.AppContext
import com.selnevo.customer.CheckPassword
import com.selnevo.customer.PhoneFormatInEditText
import com.selnevo.customer.R
import com.selnevo.customer.constant.MESSAGE_RESEND_TIME
import com.selnevo.customer.constant.RXCLICK_DURATION
import com.selnevo.customer.constant.WX_APP_ID
import com.selnevo.customer.databinding.ActivityLoginPhoneBinding
import com.selnevo.customer.model.pay.WeChatWay
import com.selnevo.customer.mvp.contract.login.LoginPhoneActivityContract
import com.selnevo.customer.mvp.presenter.login.LoginPhonePresenter
import com.selnevo.customer.mvp.view.BaseLoadingView
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.view.activity.MainActivity
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.dialog.VCProgressDialog
import com.selnevo.customer.widget.NoEmojiEditText
import com.selnevo.customer.interfaces.LoginCallBack
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import com.selnevo.customer.startIntent
import com.selnevo.customer.startIntentAndKill
import com.selnevo.customer.toast
import kotlinx.android.synthetic.main.activity_login_phone.*

/**
 * 功能:登陆
 */
class LoginPhoneActivity : BaseCompatActivity<ActivityLoginPhoneBinding>(), LoginPhoneActivityContract.View {
    override fun getContext(): Context {
        return this
    }

    // Bundle key for the mode. getBundleExtras reads it, and the mode-switch handler writes it.
    val LOGIN_MODE = "login_mode"
    // The private setters let other classes read the mode values (1 and 2) but only this class
    // change them.
    companion object {
        var LOGIN_MODE_SMS = 1 // 默认验证码登录
            private set
        var LOGIN_MODE_PASSWORD = 2 // 密码登录
            private set
    }

    // Stays SMS when the screen is started with no extras.
    var mLoginMode = LOGIN_MODE_SMS

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        // A missing key falls back to SMS mode.
        mLoginMode = extras.getInt(LOGIN_MODE, LOGIN_MODE_SMS)
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityLoginPhoneBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_login_phone)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // An already logged-in user is sent to the main screen and this one is finished. The rest
        // of setup still runs for this instance.
        if (AppContext.instance.loginUser != null) {
            startIntentAndKill(MainActivity::class.java)
        }
        // Any value other than SMS gets the password layout. The submit handler below also takes
        // its password branch for such values, while the password clear watcher is added only for
        // exactly LOGIN_MODE_PASSWORD.
        if (mLoginMode != LOGIN_MODE_SMS) {
            // 密码登录
            ll_login_phone_password.visibility = View.VISIBLE
            view_line_login_phone_password.visibility = View.VISIBLE
            tv_login_auth_to_password.text = "验证码登录"
            btn_login_confirm.text = "登录"
        } else {
            // 验证码登录
            ll_login_phone_password.visibility = View.GONE
            view_line_login_phone_password.visibility = View.GONE
            tv_login_auth_to_password.text = "密码登录"
            btn_login_confirm.text = "发送验证码"
        }
        PhoneFormatInEditText(et_login_phone) // 手机号格式
        // 13 characters fit 11 digits plus two separators. The submit check strips spaces and
        // needs exactly 11 digits, so "138 1234 5678" (13 characters) passes.
        val arrays = arrayOf<InputFilter>(InputFilter.LengthFilter(13), NoEmojiEditText.EmojiExcludeFilter())
        et_login_phone.filters = arrays
        // 登录会用到的
        mProgressDialog = VCProgressDialog.instance
        mProgressDialog.setMessage("登陆中")
        // The presenter reports loading through a view that wraps the same dialog that onDestroy
        // dismisses.
        presenter = LoginPhonePresenter(this, BaseLoadingView(this, mProgressDialog))

    }

    override fun initClickListener() {
        super.initClickListener()
        // 清空
        et_login_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // as text appears.
                if (s.toString().length > 0) {
                    img_login_phone_clear.visibility = View.VISIBLE
                } else {
                    img_login_phone_clear.visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        img_login_phone_clear.setOnClickListener({ et_login_phone.setText("") })
        // The password field is shown only in this mode, so its watcher is added only here.
        if (mLoginMode == LOGIN_MODE_PASSWORD) {
            et_login_password.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if (s.toString().length > 0) {
                        img_login_password_clear.visibility = View.VISIBLE
                    } else {
                        img_login_password_clear.visibility = View.INVISIBLE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            img_login_password_clear.setOnClickListener({ et_login_password.setText("") })
        }


        if (mLoginMode == LOGIN_MODE_SMS) {
            // 登录
            RxView.clicks(btn_login_confirm).throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS)
                    .compose<Any>(this.bindToLifecycle<Any>())
                    .filter {
                        // This expression shows the warning, and the same expression is repeated
                        // below as the filter result, so invalid clicks are dropped after the
                        // toast.
                        if (et_login_phone.text.toString().replace(" ", "").length != 11) {
                            toast(R.string.warn_phone_number_format)
                        }
                        et_login_phone.text.toString().replace(" ", "").length == 11
                    }
                    .filter {
                        val phone = et_login_phone.text.toString()
                        // The key is the raw field text, spaces included. The default makes a
                        // number with no stored time pass: with MESSAGE_RESEND_TIME = 60, the
                        // default is now − 60060 ms, and 60060 ≥ 60000 lets the click through.
                        val lastSend = PreferencesUtil[this, phone, System.currentTimeMillis() - MESSAGE_RESEND_TIME * 1001] as Long
                        // Each comparison reads the clock again, so the toast check and the filter
                        // result can straddle the boundary by a few milliseconds.
                        if (System.currentTimeMillis() - lastSend < MESSAGE_RESEND_TIME * 1000) {
                            toast("您的操作过于频繁，请稍后再试")
                        }
                        System.currentTimeMillis() - lastSend >= MESSAGE_RESEND_TIME * 1000
                    }.subscribe {
                // The formatted text is sent, spaces included. A successful check comes back
                // through accountCheckSuccess.
                presenter.accountCheck(et_login_phone.text.toString())
            }
        } else {
            // 登录
            RxView.clicks(btn_login_confirm).throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS)
                    .compose<Any>(this.bindToLifecycle<Any>())
                    .filter {
                        if (et_login_phone.text.toString().replace(" ", "").length != 11) {
                            toast(R.string.warn_phone_number_format)
                        }
                        et_login_phone.text.toString().replace(" ", "").length == 11
                    }
                    .filter {
                        val password = et_login_password.text.toString()
                        // CheckPassword runs once for the toast and again for the filter result.
                        if (!CheckPassword(password)) {
                            toast("请输入6-16位数字和字母的密码")
                        }
                        CheckPassword(password)
                    }.subscribe {
                // Only reached when the phone has 11 digits and the password passed CheckPassword.
                presenter.passwordLogin(et_login_phone.text.toString(), et_login_password.text.toString())
            }
        }
        // 返回
        RxView.clicks(img_back).throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS).compose<Any>(this.bindToLifecycle<Any>())
                .subscribe {
                    this.onBackPressed()
                }
        // 登录方式选择
        RxView.clicks(tv_login_auth_to_password).throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS).compose<Any>(this.bindToLifecycle<Any>())
                .subscribe {

                    // 当前为验证码登录
                    if (mLoginMode == LOGIN_MODE_SMS) {
                        // 密码登录
                        val bundle = Bundle()
                        // The mode is fixed at setup, so switching starts a fresh instance with
                        // the new extra and finishes this one.
                        bundle.putInt(LOGIN_MODE, LOGIN_MODE_PASSWORD)
                        startIntentAndKill(LoginPhoneActivity::class.java, bundle)
                    } else {
                        // 验证码登录
                        val bundle = Bundle()
                        bundle.putInt(LOGIN_MODE, LOGIN_MODE_SMS)
                        // No bundle is passed, so the new instance gets the SMS default from
                        // getBundleExtras.
                        startIntentAndKill(LoginPhoneActivity::class.java)
                    }
                }

        // 微信登陆
        RxView.clicks(ll_login_weixin).throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS)
                .compose<Any>(this.bindToLifecycle<Any>()).filter {
            // Clicks are dropped here when WeChat is not installed, so the subscriber below can
            // assume it is.
            val mWeChatWay = WeChatWay.getInstance(WX_APP_ID)
            if (!mWeChatWay.api.isWXAppInstalled) {
                toast("请先安装微信。")
            }
            mWeChatWay.api.isWXAppInstalled
        }.subscribe {
            val mWeChatWay = WeChatWay.getInstance(WX_APP_ID)
            // Each tap replaces the callback on the shared instance. It forwards the auth code to
            // the presenter and shows a progress dialog while wxLogin runs.
            mWeChatWay.mLoginCallBack = object : LoginCallBack {
                override fun getUserInfo(code: String) {
                    presenter.wxLogin(code)
                    val mProgressDialog = VCProgressDialog.instance
                    mProgressDialog.setMessage("登录中...")
                    mProgressDialog.show(supportFragmentManager, null)

                }

            }
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // The state gets a random suffix from 0 to 9999 after a fixed prefix, and WeChat
            // returns the state with its response.
            req.state = "login.app.example" + SecureRandom().nextInt(10000)
            mWeChatWay.api.sendReq(req)
        }
    }

    // Opens the code-entry screen with the phone field's current text rather than the mobile
    // parameter.
    override fun accountCheckSuccess(mobile: String) {
        val bundle = Bundle()
        bundle.putString(LoginAuthCodeActivity.KEY_INTENT_LOGIN_MOBILE, et_login_phone.text.toString())
        startIntent(LoginAuthCodeActivity::class.java, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared WeChat instance must not call back into this closed screen.
        WeChatWay.getInstance(WX_APP_ID).mLoginCallBack = null
        // Dismissing only when visible avoids dismissing a dialog that was never shown.
        if (mProgressDialog.isVisible) {
            mProgressDialog.dismiss()
        }
    }


    // Both are lateinit. They are assigned in initViewsAndEvents, and reading them earlier throws
    // UninitializedPropertyAccessException.
    lateinit var presenter: LoginPhoneActivityContract.Presenter
    lateinit var mProgressDialog: VCProgressDialog

}
