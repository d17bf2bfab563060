/*
 * Handles the network work of the phone-number login screen: checking whether a number has an
 * account, logging in with an encrypted password, and logging in with a WeChat code. Each call
 * reports back to the presenter through JsonCallback overrides. Both login paths go through
 * saveUserToDB, which replaces the stored user and sets AppContext.instance.loginUser before the
 * presenter finishes the view. Password login needs the current location from AppContext, while
 * WeChat login sends only the city code from mCurCityModel.
 */
package com.selnevo.customer.mvp.model.login

import cn.jpush.android.api.JPushInterface

import com.selnevo.customer.AppContext
import com.selnevo.customer.getKey
import com.selnevo.customer.constant.API_ACCOUNT_CHECK
import com.selnevo.customer.constant.API_LOGIN_LOGIN_BY_PASSWORD
import com.selnevo.customer.constant.API_LOGIN_LOGIN_BY_WEIXIN
import com.selnevo.customer.constant.API_UPDATE_CLIENT_ID
import com.selnevo.customer.constant.APP_DEVICE_TYPE
import com.selnevo.customer.constant.APP_USER_TYPE
import com.selnevo.customer.model.UserBean
import com.selnevo.customer.mvp.contract.login.LoginPhoneActivityContract
import com.selnevo.customer.mvp.view.BaseLoadingView
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.server.StringCallback
import com.selnevo.customer.util.AESUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * 手机号码登录Model类
 */
class LoginPhoneModel(val presenter: LoginPhoneActivityContract.Presenter) : LoginPhoneActivityContract.Model {
    /**
     * Sends a GET with the space-stripped number and the user type. On success the presenter
     * receives the number as it was passed, with spaces not removed.
     */
    override fun accountCheck(mobile: String) {
        OkGo.get<String>(API_ACCOUNT_CHECK)
                .params("mobile", mobile.replace(" ", ""))
                .params("userType", APP_USER_TYPE)
                .execute(object : JsonCallback<String>(presenter.getContext()) {
                    override fun onSuccess(response: Response<String>?) {
                        presenter.accountCheckSuccess(mobile)
                    }
                })
    }

    override fun passwordLogin(mobile: String, password: String) {
        // The AES key is set from getKey before the password is encoded. As in code login, this
        // requires a non-null mCurLocation, and a null address is sent as an empty string.
        AESUtil.setKey(getKey(presenter.getContext()))
        OkGo.post<UserBean>(API_LOGIN_LOGIN_BY_PASSWORD)
                .params("mobile", mobile.replace(" ", ""))
                .params("password", AESUtil.encode(password))
                .params("clientId", JPushInterface.getRegistrationID(presenter.getContext()))
                .params("userType", APP_USER_TYPE)
                .params("deviceType", APP_DEVICE_TYPE)
                .params("cityCode", AppContext.instance.mCurLocation!!.cityCode)
                .params("adCode", AppContext.instance.mCurLocation!!.adCode)
                .params("latitude", AppContext.instance.mCurLocation!!.latitude)
                .params("longitude", AppContext.instance.mCurLocation!!.longitude)
                .params("address", if (AppContext.instance.mCurLocation?.address != null)
                    AppContext.instance.mCurLocation!!.address else "")
                .execute(object : JsonCallback<UserBean>(presenter.getContext()) {
                    override fun onSuccess(response: Response<UserBean>) {
                        saveUserToDB(response.body())
                        presenter.finishView()
                    }

                })
    }

    override fun wxLogin(code: String) {
        // The progress dialog shown here is hidden again in both onSuccess and onError.
        presenter.showProgressDialog(BaseLoadingView.PROGRESS_DIALOG_SHOW)
        OkGo.get<UserBean>(API_LOGIN_LOGIN_BY_WEIXIN)
                .params("code", code)
                .params("userType", APP_USER_TYPE)
                .params("deviceType", APP_DEVICE_TYPE)
                .params("cityCode", AppContext.instance.mCurCityModel.code)
                .execute(object : JsonCallback<UserBean>(presenter.getContext()) {
                    override fun onSuccess(response: Response<UserBean>) {
                        presenter.showProgressDialog(BaseLoadingView.PROGRESS_DIALOG_HIDE)
                        saveUserToDB(response.body())
                        // 提交推送ID
                        if (response.body().id != 0L) {
                            // This runs only when the returned user id is non-zero. The push
                            // registration ID is posted with an empty StringCallback, so its
                            // result is not handled and finishView does not wait for it.
                            OkGo.post<String>(API_UPDATE_CLIENT_ID)
                                    .params("clientId", JPushInterface.getRegistrationID(presenter.getContext()))
                                    .execute(object : StringCallback() {})
                        }

                        presenter.finishView()
                    }

                    override fun onError(response: Response<UserBean>) {
                        super.onError(response)
                        presenter.showProgressDialog(BaseLoadingView.PROGRESS_DIALOG_HIDE)
                    }
                })

    }

    /**
     * 灌入数据库
     */
    fun saveUserToDB(userBean: UserBean) {
        // Leaves only the newly logged-in user in the table and makes that user the current
        // loginUser.
        val userBeanDao = AppContext.instance.daoSession.userBeanDao
        userBeanDao.deleteAll()
        userBeanDao.insert(userBean)
        AppContext.instance.loginUser = userBean
        // 重新设置当前位置
        if (AppContext.instance.mCurLocation != null) {
            // Assigning mCurLocation its own value has an effect only if its setter in AppContext
            // does extra work. The null check skips the assignment when no location is known.
            AppContext.instance.mCurLocation = AppContext.instance.mCurLocation
        }
    }
}
