// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient): after startLocation() it hands one
// fix to its listener on the main thread, taken from the system property amap.location
// ("lat,lng,city,cityCode,adCode,address"), else the app's own Beijing default.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final String FIX_PROPERTY = "amap.location";
    private static final String DEFAULT_FIX = "39.904989,116.405285,\u5317\u4eac\u5e02,010,110100,";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable deliver = () -> {
        if (listener != null) {
            listener.onLocationChanged(fix());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Calling startLocation again drops a fix that has not yet run, so one fix arrives. The real
     * client keeps locating at its option interval until stopped, unless set to locate once.
     */
    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    private static AMapLocation fix() {
        String[] parts = System.getProperty(FIX_PROPERTY, DEFAULT_FIX).split(",", 6);
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setCity(parts.length > 2 ? parts[2] : "");
        location.setCityCode(parts.length > 3 ? parts[3] : "");
        location.setAdCode(parts.length > 4 ? parts[4] : "");
        location.setAddress(parts.length > 5 ? parts[5] : "");
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
