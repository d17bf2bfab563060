// Stand-in for AMap's map controller (com.amap.api.maps.AMap): keeps the camera, markers and listeners; draws nothing.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    // The camera starts over Beijing, as the real map does before it is moved.
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.904989, 116.405285), 10f);
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private CustomRenderer renderer;
    private boolean surfaceCreated;
    private boolean movedBeforeSurface;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setCustomRenderer(CustomRenderer renderer) {
        this.renderer = renderer;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = new CameraPosition(
                update.target != null ? update.target : cameraPosition.target,
                update.zoom != null ? update.zoom : cameraPosition.zoom);
        cameraPosition = position;
        // Before MapView.onCreate there is no map yet: the move is kept and heard once the map exists.
        if (!surfaceCreated) {
            movedBeforeSurface = true;
            return;
        }
        // Listeners hear of the move only after the main looper runs the posted callback, as one
        // change then one finish.
        notifyCamera(position);
    }

    private void notifyCamera(final CameraPosition position) {
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    /**
     * Here the camera jumps at once with no animation, unlike the real map, which animates the
     * move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        hideInfoWindow();
    }

    /** Stand-in internals, called by Marker: shows the adapter's view for the marker inside the map view. */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow();
        if (infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mapView.addView(view);
            infoWindow = view;
            infoWindowMarker = marker;
        }
    }

    /** Stand-in internals, called by Marker.destroy(). */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (marker == infoWindowMarker) {
            hideInfoWindow();
        }
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    // The GL surface of a real map is created once after MapView.onCreate; the renderer hears of it once.
    void createSurface() {
        // A second MapView.onCreate does nothing, so the renderer and a deferred move are reported
        // once.
        if (surfaceCreated) return;
        surfaceCreated = true;
        final CustomRenderer r = renderer;
        if (r != null) handler.post(() -> r.onSurfaceCreated(null, null));
        if (movedBeforeSurface) notifyCamera(cameraPosition);
    }
}
