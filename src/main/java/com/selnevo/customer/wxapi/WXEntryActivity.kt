/*
 * Receives WeChat SDK callbacks for login authorization and sharing. Both onCreate and onNewIntent
 * pass the launching intent to the shared WeChatWay api, which calls back into onReq or onResp on
 * this activity. onResp branches on the response type. For type 1 (login), it shows a toast on
 * denial or cancel, or on success passes the auth code to WeChatWay.onLogin. For type 2 (share),
 * it only logs the outcome. The activity then finishes.
 */
package com.selnevo.customer.wxapi

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.selnevo.customer.toast
import com.selnevo.customer.constant.WX_APP_ID
import com.selnevo.customer.model.pay.WeChatWay
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent parses the intent and calls this activity's onReq or onResp, so the
        // callbacks below run from here.
        WeChatWay.getInstance(WX_APP_ID).api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(baseResp: BaseResp) {
        // 1: 登录授权回调
        if (baseResp.type == 1) {
            // A login error code other than the three listed matches no branch, so no toast is
            // shown before finishing.
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    toast("登录失败")
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    toast("取消登录")
                }
                BaseResp.ErrCode.ERR_OK -> {//发送成功
                    // The cast assumes every type 1 response is a SendAuth.Resp; the code is
                    // handed on for the login exchange.
                    val code = (baseResp as SendAuth.Resp).code
                    WeChatWay.getInstance(WX_APP_ID).onLogin(code)
                }
            }
        } else if (baseResp.type == 2) {
            // 2: 分享回调
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    Logger.i("取消分享")
                }
                BaseResp.ErrCode.ERR_OK -> {
                    Logger.i("分享成功")
                }
                else -> {
                    Logger.i("分享失败")
                }
            }
        }
        // Runs for every response type, so the activity closes right after one callback.
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns this new one rather than the intent the
        // activity was first started with.
        this.setIntent(intent)
        WeChatWay.getInstance(WX_APP_ID).api.handleIntent(intent, this)
    }
}
