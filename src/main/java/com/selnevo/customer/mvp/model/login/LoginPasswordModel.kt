/*
 * Sets a new password for the account verified by an SMS code. The password is AES-encoded with
 * the key from getKey and sent together with the plain code; on success the user sees a toast and
 * the presenter closes the view.
 */
package com.selnevo.customer.mvp.model.login

import com.selnevo.customer.AppContext
import com.selnevo.customer.constant.API_CHANGE_PASSWORD_SET
import com.selnevo.customer.getKey
import com.selnevo.customer.mvp.contract.login.LoginPasswordContract
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.util.AESUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * 设置密码Model类
 */
class LoginPasswordModel(val presenter: LoginPasswordContract.Presenter) : LoginPasswordContract.Model {
    override fun setPassword(password: String, authCode: String) {
        // The key is set here because it must be in place before AESUtil.encode runs on the
        // password below.
        AESUtil.setKey(getKey(AppContext.instance.applicationContext))
        OkGo.post<String>(API_CHANGE_PASSWORD_SET)
                .params("smsCaptcha", authCode)
                .params("password", AESUtil.encode(password))
                .execute(object : JsonCallback<String>(AppContext.instance.applicationContext) {
                    override fun onSuccess(response: Response<String>?) {
                        AppContext.instance.toastMessage("设置密码成功。")
                        presenter.finishView()
                    }

                })

    }

}
