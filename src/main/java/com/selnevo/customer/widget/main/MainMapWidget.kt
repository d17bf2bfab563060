/*
 * Wraps an AMap map view that configures its gestures, finds the device's location on request,
 * reports camera movement through EventBus, and plans driving routes. Each constructor runs the
 * same setup: UI settings, a render hook that posts MapInitFinishEvent, a location client and a
 * route search. relocate starts a single location fix, which updates the app-wide location and
 * recentres the camera on the first fix only. Camera changes post one MOVE event per gesture and a
 * delayed STOP event. showLine sends an async driving query whose first path is drawn and reported
 * through mHandleOnCalculate.
 */
package com.selnevo.customer.widget.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.Toast
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CustomRenderer
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.DEFAULT_ROUTE_SEARCH_MODE
import com.selnevo.customer.model.eventbus.LocationFinishEvent
import com.selnevo.customer.model.eventbus.MapInitFinishEvent
import com.selnevo.customer.model.eventbus.map.ACTION_MAP_MOVE
import com.selnevo.customer.model.eventbus.map.ACTION_MAP_STOP
import com.selnevo.customer.model.eventbus.map.MapMoveEvent
import com.selnevo.customer.widget.maproute.DrivingRouteOverLay
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class MainMapWidget : MapView {

    /**
     * Assigned only after a successful search that returns at least one path; reading it before
     * then throws.
     */
    lateinit var mDriveRouteResult: DriveRouteResult
    lateinit var mLocationClient: AMapLocationClient
    lateinit var mRouteSearch: RouteSearch
    /**
     * When false, a finished route search skips drawing and only invokes mHandleOnCalculate.
     */
    var mNeedDrawLine = true
    /**
     * Null until the first successful fix; the location listener checks this to decide whether the
     * camera jumps to the fix.
     */
    var curLocation: AMapLocation? = null
    var ignoreOnceMove = false
    /**
     * Milliseconds the camera must stay still after a change finishes before ACTION_MAP_STOP is
     * posted.
     */
    val MAX_SLIDE_DURATION = 200L
    // finishId, isSlide and hasFirstSetUp are also read and written on the Timer thread.
    @Volatile var finishId = 0L
    /**
     * True while the camera is moving and false once a change finishes; the Timer task reads it to
     * tell whether movement resumed during the delay.
     */
    @Volatile var isSlide = true
    /**
     * Receives the first path's distance and duration, both converted with toInt; the default does
     * nothing.
     */
    var mHandleOnCalculate: (distance: Int, duration: Int) -> Unit = { _, _ ->

    }
    /**
     * Stays false until the first STOP is posted, so camera changes made during setup (initial
     * zoom, first fix) post no MOVE events.
     */
    @Volatile var hasFirstSetUp = false
    // The route drawn last, taken off the map before the next one is drawn.
    var mRouteOverlay: DrivingRouteOverLay? = null

    /**
     * The three constructors repeat the same setup, so a change to one must be copied to the other
     * two.
     */
    constructor(context: Context) : super(context) {
        map.uiSettings.setZoomControlsEnabled(false)
        map.uiSettings.setMyLocationButtonEnabled(false)
        //设置Logo位置
        map.uiSettings.setLogoPosition(2)
        map.setOnCameraChangeListener(mOnCameraChangeListener)
        map.uiSettings.setRotateGesturesEnabled(false)
        map.uiSettings.setTiltGesturesEnabled(false)
        map.uiSettings.setGestureScaleByMapCenter(true)
        map.moveCamera(CameraUpdateFactory.zoomTo(16f))
        // Returning true marks the click as handled, so the map's default marker-click handling
        // does not run.
        map.setOnMarkerClickListener {

            true
        }
        // Only onSurfaceCreated does anything here: it posts MapInitFinishEvent once the map's GL
        // surface exists.
        map.setCustomRenderer(object : CustomRenderer {
            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                EventBus.getDefault().post(MapInitFinishEvent())
            }

            override fun OnMapReferencechanged() {

            }

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {

            }

            override fun onDrawFrame(gl: GL10?) {

            }


        })
        mLocationClient = AMapLocationClient(context)
        mLocationClient.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation) {
                // Stopping on every callback makes each startLocation call yield one fix.
                mLocationClient.stopLocation()
                // A non-zero errorCode shows errorInfo as a toast and leaves curLocation and the
                // app-wide location unchanged.
                if (aMapLocation.errorCode != 0) {
                    Toast.makeText(context, aMapLocation.errorInfo, Toast.LENGTH_SHORT).show()
                } else {
                    AppContext.instance.mCurLocation = aMapLocation
                    EventBus.getDefault().post(LocationFinishEvent())
                    // Only the first good fix moves the camera, instantly; later fixes just
                    // replace curLocation, and relocate is what animates to it.
                    if (curLocation == null) {
                        curLocation = aMapLocation
                        map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(aMapLocation.latitude, aMapLocation.longitude)))
                    } else {
                        curLocation = aMapLocation
                    }
                }
            }
        })

        mRouteSearch = RouteSearch(context)
        mRouteSearch.setRouteSearchListener(mRouteSearchListener)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        map.uiSettings.setZoomControlsEnabled(false)
        map.uiSettings.setMyLocationButtonEnabled(false)
        //设置Logo位置
        map.uiSettings.setLogoPosition(2)
        map.setOnCameraChangeListener(mOnCameraChangeListener)
        map.uiSettings.setRotateGesturesEnabled(false)
        map.uiSettings.setTiltGesturesEnabled(false)
        map.uiSettings.setGestureScaleByMapCenter(true)
        map.moveCamera(CameraUpdateFactory.zoomTo(16f))
        map.setOnMarkerClickListener {

            true
        }
        map.setCustomRenderer(object : CustomRenderer {
            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                EventBus.getDefault().post(MapInitFinishEvent())
            }

            override fun OnMapReferencechanged() {

            }

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {

            }

            override fun onDrawFrame(gl: GL10?) {

            }
        })
        mLocationClient = AMapLocationClient(context)
        mLocationClient.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation) {
                mLocationClient.stopLocation()
                if (aMapLocation.errorCode != 0) {
                    Toast.makeText(context, aMapLocation.errorInfo, Toast.LENGTH_SHORT).show()
                } else {
                    AppContext.instance.mCurLocation = aMapLocation
                    EventBus.getDefault().post(LocationFinishEvent())
                    if (curLocation == null) {
                        curLocation = aMapLocation
                        map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(aMapLocation.latitude, aMapLocation.longitude)))
                    } else {
                        curLocation = aMapLocation
                    }
                }
            }
        })
        mRouteSearch = RouteSearch(context)
        mRouteSearch.setRouteSearchListener(mRouteSearchListener)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        map.uiSettings.setZoomControlsEnabled(false)
        map.uiSettings.setMyLocationButtonEnabled(false)
        //设置Logo位置
        map.uiSettings.setLogoPosition(2)
        map.setOnCameraChangeListener(mOnCameraChangeListener)
        map.uiSettings.setRotateGesturesEnabled(false)
        map.uiSettings.setTiltGesturesEnabled(false)
        map.uiSettings.setGestureScaleByMapCenter(true)
        map.moveCamera(CameraUpdateFactory.zoomTo(16f))
        map.setOnMarkerClickListener {

            true
        }
        map.setCustomRenderer(object : CustomRenderer {
            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                EventBus.getDefault().post(MapInitFinishEvent())
            }

            override fun OnMapReferencechanged() {

            }

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {

            }

            override fun onDrawFrame(gl: GL10?) {

            }
        })
        mLocationClient = AMapLocationClient(context)
        mLocationClient.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation) {
                mLocationClient.stopLocation()
                if (aMapLocation.errorCode != 0) {
                    Toast.makeText(context, aMapLocation.errorInfo, Toast.LENGTH_SHORT).show()
                } else {
                    AppContext.instance.mCurLocation = aMapLocation
                    EventBus.getDefault().post(LocationFinishEvent())
                    if (curLocation == null) {
                        curLocation = aMapLocation
                        map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(aMapLocation.latitude, aMapLocation.longitude)))
                    } else {
                        curLocation = aMapLocation
                    }
                }
            }
        })
        mRouteSearch = RouteSearch(context)
        mRouteSearch.setRouteSearchListener(mRouteSearchListener)
    }

    /**
     * Holds the finishId captured at scheduling time, so run can tell whether a later finish has
     * replaced it.
     */
    abstract class MyTask(val tempId: Long) : TimerTask()

    /**
     * 地图移动监听器
     * 停止滑动 MAX_SLIDE_DURATION 毫秒后才触发停止事件
     */
    private val mOnCameraChangeListener = object : AMap.OnCameraChangeListener {
        /**
         * Posts MOVE only on the change from stopped to moving, so one continuous drag produces a
         * single event rather than one per frame.
         */
        override fun onCameraChange(cameraPosition: CameraPosition) {
            if (hasFirstSetUp) {
                if (!isSlide) EventBus.getDefault().post(MapMoveEvent(ACTION_MAP_MOVE))
                isSlide = true
            }
        }

        override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
            // Example: a finish at t=1000 schedules a task with id 1000; the user drags again and
            // stops at t=1150, setting finishId to 1150. At t=1200 the first task sees finishId
            // 1150 ≠ 1000 and posts nothing; the second posts STOP at t=1350.
            val timer = Timer()
            isSlide = false
            finishId = System.currentTimeMillis()
            timer.schedule(object : MyTask(finishId) {
                override fun run() {
                    if (!isSlide) {
                        if (finishId == tempId) {
                            // The STOP event carries the camera position of the finish that
                            // scheduled this task.
                            EventBus.getDefault().post(MapMoveEvent(ACTION_MAP_STOP, cameraPosition))
                            if (!hasFirstSetUp) {
                                hasFirstSetUp = true
                            }
                        }
                    }
                    // Each finish has its own Timer; its thread ends with its one task.
                    timer.cancel()
                }
            }, MAX_SLIDE_DURATION)

        }
    }

    /**
     *  路径规划监听中
     */
    private val mRouteSearchListener = object : RouteSearch.OnRouteSearchListener {
        override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {}
        override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {

            // Only code 1000 is handled as success; any other code is formatted into
            // error_errorcode and logged, with no toast.
            if (rCode == 1000) {
                // A null result, null paths or an empty path list shows error_noresult instead of
                // drawing or invoking the callback.
                if (result != null && result.paths != null) {
                    // 路径规划成功

                    if (result.paths.size > 0) {
                        mDriveRouteResult = result
                        // Only the first returned path is drawn and reported.
                        val drivePath = mDriveRouteResult.paths[0]
                        if (mNeedDrawLine) {
                            //如果需要画线的话就画
                            val drivingRouteOverlay = DrivingRouteOverLay(
                                    context, map, drivePath,
                                    mDriveRouteResult.startPos,
                                    mDriveRouteResult.targetPos, null)
                            drivingRouteOverlay.setNodeIconVisibility(false)
                            drivingRouteOverlay.setIsColorfulline(true)

                            // Removing the previous overlay before adding the new one keeps at
                            // most one route on the map.
                            mRouteOverlay?.removeFromMap()
                            drivingRouteOverlay.addToMap()
                            mRouteOverlay = drivingRouteOverlay
                        }
                        // Runs whether or not a line was drawn.
                        mHandleOnCalculate.invoke(drivePath.distance.toInt(), drivePath.duration.toInt())
                    } else {
                        Toast.makeText(context, R.string.error_noresult, Toast.LENGTH_LONG)
                                .show()
                    }
                } else {
                    Toast.makeText(context, R.string.error_noresult, Toast.LENGTH_LONG).show()
                }
            } else {
                val errormsg = context.getString(R.string.error_errorcode)
                val errorstr = String.format(errormsg, rCode)
                Logger.e(errorstr, 1)
            }
        }

        override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {}
        override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {}
    }

    /**
     * 添加定位图标
     */
    fun addLocMarker(iconRes: Int, latLng: LatLng): Marker {
        // The use block closes the raw resource stream once it is decoded.
        val decodeStream = context.resources.openRawResource(iconRes).use { BitmapFactory.decodeStream(it) }
        val fromBitmap = BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(decodeStream))
        return map.addMarker(MarkerOptions().icon(fromBitmap).position(latLng))
    }

    /**
     * 重新定位
     */
    fun relocate() {
        // The new fix arrives asynchronously, while the camera animates at once to the previous
        // curLocation. Because curLocation is already set, the new fix does not move the camera;
        // example: the second relocate animates to the fix that the first one obtained.
        mLocationClient.startLocation()
        if (curLocation != null) {
            map.animateCamera(CameraUpdateFactory.changeLatLng(LatLng(curLocation?.latitude!!, curLocation?.longitude!!)))
        }
    }

    /**
     * 移动到某一个坐标
     */
    fun moveToLatLng(latLng: LatLng) {
        // changeLatLng moves only the centre and keeps the zoom; the move triggers the camera
        // listener, so MOVE and STOP events follow.
        map.animateCamera(CameraUpdateFactory.changeLatLng(latLng))
    }

    /**
     *  画一条线路
     */
    fun showLine(mStartLatLng: LatLng, mDestLatLng: LatLng) {

        // The route search API takes LatLonPoint, so both map coordinates are converted here.
        val sta = LatLonPoint(mStartLatLng.latitude, mStartLatLng.longitude)
        val end = LatLonPoint(mDestLatLng.latitude, mDestLatLng.longitude)
        val fromAndTo = RouteSearch.FromAndTo(sta, end)
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        val query = RouteSearch.DriveRouteQuery(fromAndTo, DEFAULT_ROUTE_SEARCH_MODE, null, null, "")
        // The result arrives in mRouteSearchListener. When mNeedDrawLine is false, only
        // mHandleOnCalculate receives it.
        mRouteSearch.calculateDriveRouteAsyn(query)// 异步路径规划驾车模式查询
    }
}
