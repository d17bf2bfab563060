// Plain stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no Alipay here, so payV2 answers unpaid,
// resultStatus "6001" (user cancelled) with an empty result and memo. There is no setter and no production
// switch: only code among the tests may make it answer paid, by setting the private static field
// "resultStatus" by reflection (e.g. to "9000") and setting it back afterwards.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
