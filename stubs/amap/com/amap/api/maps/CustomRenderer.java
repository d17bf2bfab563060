// Stand-in for AMap's custom GL renderer hook (com.amap.api.maps.CustomRenderer).
package com.amap.api.maps;

import android.opengl.GLSurfaceView;

public interface CustomRenderer extends GLSurfaceView.Renderer {
    void OnMapReferencechanged();
}
