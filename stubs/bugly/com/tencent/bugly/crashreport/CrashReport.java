// Plain stand-in for Bugly's com.tencent.bugly.crashreport.CrashReport: only the UserStrategy the app builds.
package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.BuglyStrategy;

public class CrashReport {
    public static class UserStrategy extends BuglyStrategy {
        public UserStrategy(Context context) {
        }
    }
}
