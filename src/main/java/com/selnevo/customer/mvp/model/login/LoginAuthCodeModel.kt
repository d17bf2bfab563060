/*
 * Drives SMS-code login for the presenter: it requests a code, runs a resend countdown, submits
 * the code with the device's push registration ID and current location, and checks a code for the
 * password-change flow. Network results come back through JsonCallback overrides, which call
 * presenter methods or restart the countdown. The countdown state lives in mCountDownTime and
 * mCountDownDisposable, which startCountDown and stopCountDown share. Starting a countdown always
 * disposes the previous timer first. A successful login replaces the stored user and then asks
 * AppManager to clear the login activities.
 */
package com.selnevo.customer.mvp.model.login

import cn.jpush.android.api.JPushInterface

import com.selnevo.customer.AppContext
import com.selnevo.customer.AppManager
import com.selnevo.customer.constant.API_CHANGE_PASSWORD_CHECK_AUTHCODE
import com.selnevo.customer.constant.API_LOGIN_LOGIN_BY_AUTHCODE
import com.selnevo.customer.constant.API_LOGIN_SMS_CAPTCHA
import com.selnevo.customer.constant.APP_DEVICE_TYPE
import com.selnevo.customer.constant.APP_USER_TYPE
import com.selnevo.customer.constant.MESSAGE_RESEND_TIME
import com.selnevo.customer.model.UserBean
import com.selnevo.customer.mvp.contract.login.LoginAuthCodeContract
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.util.RxTimerUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import io.reactivex.disposables.Disposable

/**
 * 验证码登录Model类
 */
class LoginAuthCodeModel(val presenter: LoginAuthCodeContract.Presenter) : LoginAuthCodeContract.Model {
    /**
     * Remaining count reported to the presenter; it is reset by startCountDown and decremented
     * once in each timer callback.
     */
    var mCountDownTime: Int = MESSAGE_RESEND_TIME
    /**
     * Handle of the running countdown timer; stopCountDown disposes it but leaves the reference in
     * place.
     */
    var mCountDownDisposable: Disposable? = null

    /**
     * Requires AppContext.instance.mCurLocation to be non-null, because the !! reads throw
     * NullPointerException before any request is sent. Spaces are stripped from the mobile number,
     * and a null address is sent as an empty string.
     */
    override fun loginAuthCode(mobile: String, authCode: String) {
        OkGo.post<UserBean>(API_LOGIN_LOGIN_BY_AUTHCODE)
                .tag(this)
                .params("mobile", mobile.replace(" ", ""))
                .params("smsCaptcha", authCode)
                .params("clientId", JPushInterface.getRegistrationID(AppContext.instance.applicationContext))
                .params("userType", APP_USER_TYPE)
                .params("deviceType", APP_DEVICE_TYPE)
                .params("cityCode", AppContext.instance.mCurLocation!!.cityCode)
                .params("adCode", AppContext.instance.mCurLocation!!.adCode)
                .params("latitude", AppContext.instance.mCurLocation!!.latitude)
                .params("longitude", AppContext.instance.mCurLocation!!.longitude)
                .params("address", if (AppContext.instance.mCurLocation?.address != null)
                    AppContext.instance.mCurLocation!!.address else "")
                .execute(object : JsonCallback<UserBean>(AppContext.instance.applicationContext) {
                    // The user is stored first, so loginUser is already set when the login
                    // activities are cleared.
                    override fun onSuccess(response: Response<UserBean>) {
                        saveUserToDB(response.body())
                        AppManager.instance.clearLoginActivity()
                    }

                    // After the base error handling runs, the presenter is asked to clear the
                    // entered code.
                    override fun onError(response: Response<UserBean>) {
                        super.onError(response)
                        presenter.clearAuthCode()
                    }

                })
    }

    /**
     * The request time is stored under the mobile string exactly as passed, spaces included. It is
     * written before the request is sent, so it is recorded even when the request fails.
     */
    override fun requestAuthCode(mobile: String) {
        // 记录该手机号码请求验证码的时间
        PreferencesUtil.put(AppContext.instance.applicationContext, mobile, System.currentTimeMillis())
        OkGo.post<String>(API_LOGIN_SMS_CAPTCHA)
                .tag(this)
                .params("mobile", mobile.replace(" ", ""))
                .execute(object : JsonCallback<String>(AppContext.instance.applicationContext) {
                    override fun onSuccess(response: Response<String>) {
                        startCountDown(MESSAGE_RESEND_TIME)
                    }

                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        // A failed request starts the countdown at 0. The first callback reports
                        // -1 to the presenter and then disposes the timer, so the wait ends at
                        // once.
                        startCountDown(0)
                    }

                })

    }

    /**
     * Only the code is sent. On success the same code is handed to presenter.checkAuthCodeSuccess;
     * on error the presenter clears it.
     */
    override fun checkChangePasswordAuthCode(authCode: String) {
        OkGo.post<String>(API_CHANGE_PASSWORD_CHECK_AUTHCODE)
                .params("smsCaptcha", authCode)
                .execute(object : JsonCallback<String>(AppContext.instance.applicationContext) {
                    override fun onSuccess(response: Response<String>) {
                        presenter.checkAuthCodeSuccess(authCode)
                    }

                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        presenter.clearAuthCode()
                    }

                })
    }

    /**
     * Disposes any running timer first, so only one countdown updates the presenter. For example,
     * startCount 3 sends 2, then 1, then 0 on successive callbacks, and the timer disposes itself
     * after the callback that reaches 0.
     */
    override fun startCountDown(startCount: Int) {
        stopCountDown()
        mCountDownTime = startCount
        mCountDownDisposable = RxTimerUtil.TimmerBuild(1000) {
            presenter.resetCountDownText(--mCountDownTime)
            if (mCountDownTime <= 0) mCountDownDisposable?.dispose()
        }
    }

    override fun stopCountDown() {
        mCountDownDisposable?.dispose()
    }

    /**
     * 灌入数据库
     */
    fun saveUserToDB(userBean: UserBean) {
        // Calling deleteAll before insert leaves only the newly logged-in user in the table. That
        // user also becomes AppContext's loginUser.
        val userBeanDao = AppContext.instance.daoSession.userBeanDao
        userBeanDao.deleteAll()
        userBeanDao.insert(userBean)
        AppContext.instance.loginUser = userBean

        // 开启后台定位服務
        AppContext.instance.startLocationUploadService()
    }
}
