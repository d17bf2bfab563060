// Plain stand-in for the Bugly crash-report SDK (com.tencent.bugly.Bugly): there is no report service here,
// so init sends nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
    }
}
