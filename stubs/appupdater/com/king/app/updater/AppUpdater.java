// Plain stand-in for AppUpdater (com.king.app.updater.AppUpdater): keeps what it is given; start() downloads and
// installs nothing (no app store or update server is reachable here).
package com.king.app.updater;

import android.content.Context;

public class AppUpdater {

    private final Context context;
    private final Builder builder;

    private AppUpdater(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    public void start() {
    }

    public static class Builder {
        private String url;
        private String path;
        private String filename;
        private int notificationIcon;

        public Builder serUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder setNotificationIcon(int icon) {
            this.notificationIcon = icon;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, this);
        }
    }
}
