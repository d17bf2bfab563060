// Stand-in for AMap's 3D map view (com.amap.api.maps.MapView): a plain FrameLayout holding an AMap; draws no map.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        map.createSurface();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Empty here; the real view releases its map resources on destroy.
     */
    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
