/*
 * Serves as the base OkGo callback for JSON APIs. onStart adds app, region, device and user-type
 * headers to each request. convertResponse parses the body into ApiResponse of the subclass's type
 * argument, then either returns the payload or throws MyHttpException by status code. An exception
 * thrown there arrives in onError, which shows the server message or a generic network error as a
 * toast.
 */
package com.selnevo.customer.server

import android.content.Context
import android.widget.Toast
import com.google.gson.stream.JsonReader
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.APP_DEVICE_TYPE
import com.selnevo.customer.constant.APP_USER_TYPE
import com.selnevo.customer.constant.GET_PRICE_ERROR
import com.selnevo.customer.constant.SUCCESS
import com.selnevo.customer.constant.SUCCESS_WEIXIN_LOGIN
import com.selnevo.customer.constant.USER_FREEZE
import com.selnevo.customer.constant.USER_NOT_LOGIN
import com.selnevo.customer.constant.USER_TOKEN_EXPIRED
import com.selnevo.customer.model.exception.MyHttpException
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.request.base.Request
import com.orhanobut.logger.Logger
import java.lang.reflect.ParameterizedType
import okhttp3.Response

abstract class JsonCallback<T> : AbsCallback<T> {
    /**
     * Toasts use this context; the no-argument constructor supplies the application context.
     */
    private lateinit var context: Context

    constructor(context: Context) {
        this.context = context
    }

    constructor() : this(AppContext.instance.applicationContext)

    override fun onStart(request: Request<T, out Request<*, *>>?) {
        super.onStart(request)
        request?.headers("App-Version", AppContext.instance.appVersionString)
        // With no current location both parts print as "null", so the header becomes "null-null".
        request?.headers("Region-Code", "${AppContext.instance.mCurLocation?.cityCode}-${AppContext.instance.mCurLocation?.adCode}")
        request?.headers("Device-Type", APP_DEVICE_TYPE)
        request?.headers("User-Type", APP_USER_TYPE)

    }

    override fun convertResponse(response: Response): T? {
        val body = response.body()!!
        val jsonReader = JsonReader(body.charStream())
        // The type argument is read from the concrete subclass, so an anonymous
        // JsonCallback<List<X>>() parses ApiResponse<List<X>>; without one, the raw ApiResponse is
        // used and data holds Gson's default maps and lists.
        val type = javaClass.genericSuperclass
        val data: ApiResponse<T>
        if (type is ParameterizedType) {
            val typeArgument = type.actualTypeArguments[0]
            data = Convert.fromJson(jsonReader, Convert.type(ApiResponse::class.java, typeArgument))
        } else {
            data = Convert.fromJson(jsonReader, ApiResponse::class.java)
        }
        response.close()
        val code = data.code
        // Negative codes are checked first, so any negative value takes this branch whatever
        // constant it might match.
        if (code < 0) {
            Logger.i("code: $code")
            throw MyHttpException(data.message)
        } else if (code == SUCCESS || code == SUCCESS_WEIXIN_LOGIN) {
            // A success code can still return null when the reply carries no data.
            return data.data
        } else if (code == USER_TOKEN_EXPIRED || code == USER_FREEZE || code == USER_NOT_LOGIN) {
            OkGo.getInstance().cancelAll()
            AppContext.instance.logout()
            throw MyHttpException(data.message)

        } else if (code == GET_PRICE_ERROR) {
            throw MyHttpException(data.message, GET_PRICE_ERROR)

        } else {
            throw MyHttpException(data.message)
        }
    }

    /**
     * An exception with a null message shows no toast at all.
     */
    override fun onError(response: com.lzy.okgo.model.Response<T>) {
        val errorMessage = response.exception.message
        if (errorMessage != null) {
            if (response.exception is MyHttpException) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            } else {
                response.exception.printStackTrace()
                Toast.makeText(context, context.getString(R.string.error_network), Toast.LENGTH_LONG).show()
            }
        }

    }
}
