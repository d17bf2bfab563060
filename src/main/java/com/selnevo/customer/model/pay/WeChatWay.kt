package com.selnevo.customer.model.pay

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.selnevo.customer.AppContext
import com.selnevo.customer.interfaces.LoginCallBack
import com.selnevo.customer.interfaces.PayCallBack
import com.selnevo.customer.model.order.WXPayServicePayResult
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app's link to WeChat for one app id: login, pay and share. The entry activities hand the
 * WeChat replies back through onLogin and onResponse.
 */
class WeChatWay private constructor(context: Context, private val appId: String) {

    companion object {
        private val instances = HashMap<String, WeChatWay>()

        @Synchronized
        fun getInstance(appId: String): WeChatWay {
            return instances.getOrPut(appId) { WeChatWay(AppContext.instance.applicationContext, appId) }
        }
    }

    val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId)

    var mLoginCallBack: LoginCallBack? = null

    private var mPayCallBack: PayCallBack? = null

    init {
        api.registerApp(appId)
    }

    /**
     * Auth code of a WeChat login, passed on to the login callback.
     */
    fun onLogin(code: String) {
        mLoginCallBack?.getUserInfo(code)
    }

    /**
     * Sends the pay request the server prepared. The callback gets the result through onResponse;
     * -1 at once when WeChat does not take the request.
     */
    fun startPay(activity: Activity, payResult: WXPayServicePayResult, callBack: PayCallBack) {
        mPayCallBack = callBack
        val req = PayReq()
        req.appId = payResult.appId
        req.partnerId = payResult.partnerId
        req.prepayId = payResult.prepayId
        req.packageValue = payResult.packageValue
        req.nonceStr = payResult.nonceStr
        req.timeStamp = payResult.timeStamp
        req.sign = payResult.sign
        if (!api.sendReq(req)) {
            onResponse(-1)
        }
    }

    /**
     * The errCode of a pay reply, handed to the callback of the last startPay.
     */
    fun onResponse(errCode: Int) {
        mPayCallBack?.onResponse(errCode)
    }

    /**
     * Shares the image to a chat (scene 0) or to moments (scene 1).
     */
    fun shareImageBitmap(scene: Int, context: Context, bitmap: Bitmap?, title: String, description: String) {
        val msg = WXMediaMessage(WXImageObject(bitmap))
        msg.title = title
        msg.description = description
        val req = SendMessageToWX.Req()
        req.transaction = "img" + System.currentTimeMillis()
        req.message = msg
        req.scene = if (scene == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }
}
