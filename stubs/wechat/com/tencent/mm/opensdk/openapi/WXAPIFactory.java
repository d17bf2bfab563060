// Plain stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.openapi.WXAPIFactory: the WeChat app is not
// installed here, so nothing registers or is sent. handleIntent hands the handler only the answer an intent
// carries (extras written by BaseResp.toBundle, as the WeChat app would deliver them); it reads nothing else.
// There is no setter: only code among the tests may set the private static field "installed" by reflection (to
// let the app's sign-in path run) and must set it back afterwards.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    private static volatile boolean installed = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || handler == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
                    return false;
                }
                final int type = extras.getInt(BaseResp.KEY_TYPE);
                BaseResp resp = type == SendAuth.TYPE ? new SendAuth.Resp() : new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
