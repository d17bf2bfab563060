/*
 * Gives a String callback whose handlers are all empty, so subclasses or anonymous objects
 * override only what they need. convertResponse returns the "data" field when the code is SUCCESS
 * and otherwise throws MyHttpException with "message"; session codes also cancel all requests and
 * log the user out. Unlike JsonCallback, it adds no request headers and does not treat
 * SUCCESS_WEIXIN_LOGIN as success.
 */
package com.selnevo.customer.server

import com.selnevo.customer.AppContext
import com.selnevo.customer.constant.SUCCESS
import com.selnevo.customer.constant.USER_FREEZE
import com.selnevo.customer.constant.USER_NOT_LOGIN
import com.selnevo.customer.constant.USER_TOKEN_EXPIRED
import com.selnevo.customer.model.exception.MyHttpException
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.request.base.Request
import okhttp3.Response
import org.json.JSONObject

open class StringCallback : Callback<String> {

    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {

    }

    @Throws(Throwable::class)
    override fun convertResponse(response: Response): String {
        val body = response.body()!!

        val data: String

        // The body is read fully into a string before the response is closed; a body without an
        // int "code" makes getInt throw.
        val res = JSONObject(body.string())
        response.close()
        val code = res.getInt("code")
        // A non-string "data" value is returned as its JSON text.
        if (code == SUCCESS) {
            data = res.getString("data")
        } else if (code == USER_TOKEN_EXPIRED || code == USER_FREEZE || code == USER_NOT_LOGIN) {
            OkGo.getInstance().cancelAll()
            AppContext.instance.logout()
            data = res.getString("message")
            throw MyHttpException(data)
        } else {
            data = res.getString("message")
            throw MyHttpException(data)
        }

        return data
    }

    override fun onSuccess(response: com.lzy.okgo.model.Response<String>?) {

    }

    override fun onCacheSuccess(response: com.lzy.okgo.model.Response<String>?) {

    }

    override fun onError(response: com.lzy.okgo.model.Response<String>) {

    }

    override fun onFinish() {

    }

    override fun uploadProgress(progress: Progress?) {
    }

    override fun downloadProgress(progress: Progress?) {
    }
}
