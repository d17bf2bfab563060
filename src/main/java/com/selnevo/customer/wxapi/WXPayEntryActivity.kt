/*
 * Receives WeChat payment callbacks. onCreate and onNewIntent pass the intent to the shared
 * WeChatWay api, which calls back into onResp. onResp forwards only the error code to
 * WeChatWay.onResponse and then finishes.
 */
package com.selnevo.customer.wxapi

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.selnevo.customer.constant.WX_APP_ID
import com.selnevo.customer.model.pay.WeChatWay
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 *description 支付回调activity
 */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatWay.getInstance(WX_APP_ID).api.handleIntent(intent, this)

    }

    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp) {
        // The rest of the response is dropped, so WeChatWay decides the payment outcome from the
        // error code alone.
        WeChatWay.getInstance(WX_APP_ID).onResponse(resp.errCode)
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the newest callback intent before it is parsed.
        this.setIntent(intent)
        WeChatWay.getInstance(WX_APP_ID).api.handleIntent(intent, this)

    }

}
