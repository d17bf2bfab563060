// Plain stand-in for Bugly's com.tencent.bugly.BuglyStrategy: keeps the settings the app gives it.
package com.tencent.bugly;

public class BuglyStrategy {
    private boolean uploadProcess = true;

    public boolean isUploadProcess() {
        return uploadProcess;
    }

    public void setUploadProcess(boolean uploadProcess) {
        this.uploadProcess = uploadProcess;
    }
}
