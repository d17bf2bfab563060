package com.selnevo.customer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.selnevo.customer.constant.WX_APP_ID
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.openapi.WXAPIFactory

//registers the app with the WeChat API whenever a broadcast is received
class AppRegister : BroadcastReceiver() {
    /**
     * Each broadcast creates a new WeChat API instance and registers WX_APP_ID again, so
     * registration repeats on every delivery.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val api = WXAPIFactory.createWXAPI(context, null)
        api.registerApp(WX_APP_ID)
        Logger.e("register!!!")
    }
}
