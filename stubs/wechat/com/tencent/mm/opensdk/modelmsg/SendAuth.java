// Plain stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.SendAuth: the sign-in request and
// its answer carrying the auth code.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Resp round-trips only errCode and code through a Bundle, under this stub's own keys. The real
 * SDK's Resp also carries back the state set in Req.
 */
public final class SendAuth {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        private static final String KEY_CODE = "wxapi_sendauth_resp_code";

        public String code;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_CODE, code);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(KEY_CODE);
        }
    }
}
