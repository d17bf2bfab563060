/*
 * Runs the home screen: a map, a three-tab order panel (carry, buy, help), an info box with a
 * spinning loader and worker count, and the city title. Map events arrive through EventBus. A move
 * starts the loader, and a stop runs a POI lookup whose reply fills the pickup address and calls
 * getNearWorker, which redraws worker markers and lowers mLoadingRunFlag so the spinner halts at
 * its next turn. Panel widgets ask for addresses by event, and each request code sent to a picker
 * screen is matched again in onActivityResult, which feeds the address back or opens an
 * order-confirm screen. The map view is created only in the permission-granted callback, while its
 * lifecycle calls are forwarded from the activity.
 */
package com.selnevo.customer.view.activity

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Html
import android.view.View

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.*
import com.selnevo.customer.databinding.ActivityMainBinding
import com.selnevo.customer.model.DefalutConfig
import com.selnevo.customer.model.DoingPromotion
import com.selnevo.customer.model.TabEntity
import com.selnevo.customer.model.eventbus.*
import com.selnevo.customer.model.eventbus.map.*
import com.selnevo.customer.model.map.WorkerLocation
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.model.order.OrderInfoHelpBuy
import com.selnevo.customer.mvp.view.mine.MineActivity
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.startIntent
import com.selnevo.customer.startIntentForResult
import com.selnevo.customer.toast
import com.selnevo.customer.util.AMapSearchUtil
import com.selnevo.customer.util.MyConverUtil
import com.selnevo.customer.util.DoPoiSearch
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.util.checkUpdate
import com.selnevo.customer.view.activity.address.AddressListActivity
import com.selnevo.customer.view.activity.address.AddressMapActivity
import com.selnevo.customer.view.activity.address.AddressSearchActivity
import com.selnevo.customer.view.activity.address.CityChooseActivity
import com.selnevo.customer.view.activity.mine.MessageNotificationActivity
import com.selnevo.customer.view.activity.order.OrderConfirmForBuyActivity
import com.selnevo.customer.view.activity.order.OrderConfirmForCarrayTakeActivity
import com.selnevo.customer.view.activity.order.OrderConfirmForHelpActivity
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.dialog.AddressChooseDialog
import com.selnevo.customer.view.dialog.AdvertDialog
import com.selnevo.customer.view.dialog.AgreementDialog
import com.selnevo.customer.widget.citychoose.util.CityModel
import com.selnevo.customer.widget.citychoose.util.CityUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class MainActivity : BaseCompatActivity<ActivityMainBinding>(), EasyPermissions.PermissionCallbacks {
    /**
     * Preference flag; once stored as true, checkNeedShowTips no longer shows the tips box on
     * later launches.
     */
    val KEY_HAS_SHOW_TIPS = "key_has_show_tips"

    /**
     * Request code for the combined permission request; onPermissionsDenied compares against it
     * before logging.
     */
    val PERMISSON_REQUEST_CODE_MAIN = 5550
    /**
     * Each REQUEST_CODE_SELECT_* value is passed to startIntentForResult and matched again in
     * onActivityResult to decide which widget gets the returned address.
     */
    val REQUEST_CODE_SELECT_BUY_ADDRESS = 2001
    val REQUEST_CODE_SELECT_LOCATION_ADDRESS = 2002
    val REQUEST_CODE_SELECT_TARGET_ADDRESS = 2003
    val REQUEST_CODE_SELECT_HELP_ADDRESS = 2005
    val REQUEST_CODE_CHOOSE_CITY = 2004

    /**
     * Tab order fixes the positions used by onTabSelect, onRestart and onBackPressed: 0 is carry,
     * 1 is buy, 2 is help.
     */
    val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Sent as KEY_ORDER_CARRY_TAKE_TYPE to the carry/take confirm screen; in this class it is only
     * assigned in the tab 0 branch.
     */
    var mOrderTakeCarryType = 0

    /**
     * Kept so that a new fade can cancel one still pending before it starts.
     */
    var mHideAnimation: ObjectAnimator? = null //信息框隐藏动画
    /**
     * Built in initAnimator, which must run before startCircleLoading is first called.
     */
    lateinit var mLoadingAnimation: ObjectAnimator //加载圈动画
    /**
     * Timestamp of the newest POI search; replies carrying a smaller id are dropped, so only the
     * latest map stop updates the address.
     */
    var mSearchId = 0L
    /**
     * True while a worker lookup runs; the animator checks it at each repeat and cancels itself
     * once it is false.
     */
    var mLoadingRunFlag = false //加载框加载标志位
    /**
     * Markers from the last worker lookup; they are destroyed and the list is cleared when the
     * next lookup starts.
     */
    lateinit var mWorkerMarkers: ArrayList<Marker>

    /**
     * Time of the last back press, used for the 1500 ms double-press exit.
     */
    var mLastBackClickTime: Long = 0

    var mHasShowPromotionMap = hashMapOf<Long, Boolean>() //是否显示过活动

    lateinit var mAddressChooseDialog: AddressChooseDialog

    /**
     * Inflates activity_main through data binding and sets it as the content view in the same
     * call.
     */
    override fun createDataBinding(savedInstanceState: Bundle?): ActivityMainBinding {
        return DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
    }

    /**
     * The marker list and the loading animator are built before the permission request and the
     * view setup, since the steps that follow, and the callbacks they trigger, use them.
     */
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        mWorkerMarkers = ArrayList()
        initAnimator()

        getPermission()

        initView()

        checkNeedShowTips()

        // The agreement dialog appears on every creation while the "agreement" preference is still
        // false; nothing in this class sets it to true.
        val showAgree = PreferencesUtil.get(this@MainActivity, "agreement", false) as Boolean

        if (showAgree == false) {
            val agreementDialog = AgreementDialog.getInstance()
            agreementDialog.show(supportFragmentManager, null)
        }
    }

    /**
     * Runs on every return to the screen, including back from picker and confirm screens, so the
     * default config and the advert check repeat each time; handleBindingSuccess also calls it.
     */
    override fun onStart() {
        super.onStart()

        resetUserData()
        getDefautConfig()
    }

    override fun onRestart() {
        super.onRestart()
        // Re-initialises the carry widget when the current tab is 0 or 2, even though tab 2 shows
        // the help widget.
        if (tab_main_help_type.currentTab == 0 || tab_main_help_type.currentTab == 2) {
            order_info_main_take_carry.initView()
        }
    }

    override fun initClickListener() {
        super.initClickListener()
        rl_main_location.setOnClickListener {
            map_main.relocate()
        }
        img_main_menu.setOnClickListener {
            // The mine and message screens open only when checkUserLogin returns true.
            if (AppContext.instance.checkUserLogin(this@MainActivity, false)) {
                this.startIntent(MineActivity::class.java)
            }
        }
        img_main_message.setOnClickListener {
            if (AppContext.instance.checkUserLogin(this)) {
                this@MainActivity.startIntent(MessageNotificationActivity::class.java)
            }

        }
        ll_main_choose_city.setOnClickListener {
            this@MainActivity.startIntentForResult(CityChooseActivity::class.java, REQUEST_CODE_CHOOSE_CITY)
        }

        // Tapping the info box shows the tips again at full opacity and schedules a new fade.
        include_main_infodialog.setOnClickListener {
            rl_main_infodialog_tips.visibility = View.VISIBLE
            rl_main_infodialog_tips.alpha = 1f
            hideTipsDialog()
        }
    }

    private fun initView() {
        mTabEntities.add(TabEntity(getString(R.string.title_help_me_carry)))
        mTabEntities.add(TabEntity(getString(R.string.title_help_me_buy)))
        mTabEntities.add(TabEntity(getString(R.string.title_help_me_any)))

        tab_main_help_type.setTabData(mTabEntities)
        tab_main_help_type.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                // Each branch makes exactly one of the three order widgets VISIBLE. Only tab 0
                // updates mOrderTakeCarryType and calls changeType, always with 0.
                when (position) {
                    0 -> {
                        mOrderTakeCarryType = position
                        order_info_main_buy.visibility = View.GONE
                        order_info_main_take_carry.visibility = View.VISIBLE
                        order_info_main_help.visibility = View.GONE

                        order_info_main_take_carry.changeType(position)
                    }
                    1 -> {
                        order_info_main_buy.visibility = View.VISIBLE
                        order_info_main_take_carry.visibility = View.GONE
                        order_info_main_help.visibility = View.GONE

                    }
                    2 -> {
                        order_info_main_buy.visibility = View.GONE
                        order_info_main_take_carry.visibility = View.GONE
                        order_info_main_help.visibility = View.VISIBLE
                    }
                }
            }
        })

        mAddressChooseDialog = AddressChooseDialog.getInstance()
    }

    private fun initAnimator() {
        // One full 0 to 360 degree turn every 1000 ms, repeating without end; only the repeat
        // listener below stops it.
        mLoadingAnimation = ObjectAnimator.ofFloat(img_circle_loading, "rotation", 0f, 360f)
        mLoadingAnimation.duration = 1000
        mLoadingAnimation.repeatCount = ValueAnimator.INFINITE
        mLoadingAnimation.repeatMode = ValueAnimator.RESTART
        mLoadingAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator) {
                // The flag is checked only at a turn boundary, so the spinner always finishes its
                // current turn. For example, if the flag drops 300 ms into a turn, the cancel
                // happens about 700 ms later.
                if (!mLoadingRunFlag) {
                    mLoadingAnimation.cancel()
                }
            }

            override fun onAnimationEnd(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {}

        })
    }

    /**
     * 用户信息刷新
     */
    private fun resetUserData() {
        // Refreshes only for a logged-in user with a nonzero id. initUserData has an empty body
        // here.
        if (AppContext.instance.loginUser != null && AppContext.instance.loginUser!!.id != 0L) {
            initUserData()
        }
    }

    fun initUserData() {
    }

    /**
     * 检查是否需要展示提示
     */
    fun checkNeedShowTips() {
        val showTips = PreferencesUtil.get(this, KEY_HAS_SHOW_TIPS, false) as Boolean
        // On first launch the tips box is shown and the flag is stored at once, before the 4000 ms
        // fade ends, so closing the app during the fade still counts as shown.
        if (!showTips) {
            rl_main_infodialog_tips.visibility = View.VISIBLE
            hideTipsDialog()
            PreferencesUtil.put(this, KEY_HAS_SHOW_TIPS, true)
        }
    }

    /**
     * 提示信息隐藏动画
     */
    fun hideTipsDialog() {
        // Cancelling first stops two fades from running on the same view; each new fade starts
        // again from alpha 1.
        mHideAnimation?.cancel()

        mHideAnimation = ObjectAnimator.ofFloat(rl_main_infodialog_tips, "alpha", 1f, 0f)
        mHideAnimation?.duration = 500
        // The box stays fully opaque for 3500 ms and then fades over 500 ms, reaching alpha 0
        // about 4000 ms after the call. Its visibility stays VISIBLE.
        mHideAnimation?.startDelay = 3500
        mHideAnimation?.start()
    }

    fun getDefautConfig(){
        // Asks for the current city's defaults by city code and adcode. The reply updates the
        // global DEFAULT_BUY_NEARBY_DISTANCE, and only then does the buy widget re-read its hint.
        OkGo.get<DefalutConfig>(API_GET_DEFAULT_DATA).params("cityCode",AppContext.instance.mCurCityModel.code)
                .params("adCode",AppContext.instance.mCurCityModel.adcode)
                .execute(object :JsonCallback<DefalutConfig>(this){
                    override fun onSuccess(response: Response<DefalutConfig>?) {
                        val data = response!!.body()
                        DEFAULT_BUY_NEARBY_DISTANCE = data.nearestBuyStartKm
                        order_info_main_buy.resetHintText()

                        if (data.events.size>0){
                            // index changes to 1 after the first unseen event, so at most one
                            // advert dialog opens per call; later events wait for a later onStart.
                            var index = 0
                            data.events.forEach { event ->
                                if (index==0) {
                                    // The key is per event and per user: "event_<id>_<user id>",
                                    // or "event_<id>_nologin" when logged out. For example, with
                                    // events 7 and 9 unseen by user 42, event_7_42 is stored and 7
                                    // is shown, while 9 is left for the next call.
                                    val hasShow = PreferencesUtil.get(this@MainActivity,
                                            "event_" + event.id + "_" + if (AppContext.instance.loginUser == null) "nologin" else AppContext.instance.loginUser!!.id,
                                            false) as Boolean
                                    if (!hasShow) {
                                        // Marked as shown before the dialog opens, so the same
                                        // event is never offered twice to the same key.
                                        PreferencesUtil.put(this@MainActivity,
                                                "event_" + event.id + "_" + if (AppContext.instance.loginUser == null) "nologin" else AppContext.instance.loginUser!!.id,
                                                true)

                                        val dialog = AdvertDialog.getInstance(event)
                                        dialog.show(this@MainActivity.supportFragmentManager,null)
                                        index = 1
                                    }
                                }
                            }

                        }
                    }

                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map view's lifecycle calls are forwarded from the activity's matching callbacks.
        map_main.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        map_main.onPause()
    }

    override fun onResume() {
        super.onResume()
        map_main.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Lets the map view store its own state; the same bundle is later handed to
        // map_main.onCreate through mSavedInstanceState.
        map_main.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch needs RESULT_OK and a matching code, so a cancelled picker leaves every
        // widget unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_BUY_ADDRESS) {
            if (data != null) {
                val address = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                order_info_main_buy.setAddress(address)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_LOCATION_ADDRESS) {
            if (data != null) {
                val address = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress

                // ignoreOnceMove makes the map stop caused by the following moveToLatLng skip the
                // POI fill, so the address the user picked is not overwritten by the nearest POI.
                order_info_main_take_carry.mSelectPointedAddress = true
                order_info_main_take_carry.setLocationAddress(address)
                map_main.ignoreOnceMove = true
                map_main.moveToLatLng(LatLng(address.addressLatitude, address.addressLongitude))
                // Workers are looked up at once for the chosen point instead of waiting for the
                // map stop.
                getNearWorker(LatLng(address.addressLatitude, address.addressLongitude))
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_TARGET_ADDRESS) {
            if (data != null) {
                // A returned target address does not stay on the panel. The carry/take confirm
                // screen opens directly with the current location address, this target and the
                // order type.
                order_info_main_take_carry.mSelectPointedAddress = false
                val address = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress

                val bundle = Bundle()
                bundle.putSerializable(KEY_ORDER_CARRY_TAKE_LOCATION_ADDRESS,
                        order_info_main_take_carry.mLocationAddress)
                bundle.putSerializable(KEY_ORDER_CARRY_TAKE_TARGET_ADDRESS, address)
                bundle.putInt(KEY_ORDER_CARRY_TAKE_TYPE, mOrderTakeCarryType)
                this.startIntent(OrderConfirmForCarrayTakeActivity::class.java, bundle)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_HELP_ADDRESS) {
            if (data != null) {
                val address = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                order_info_main_help.setAddress(address)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_CITY) {
            if (data != null) {
                val cityModel = data.getParcelableExtra<CityModel>(CityChooseActivity.CHOOSE_CITY_TYPE)
                // A city is applied only when its code differs, so picking the current city again
                // leaves the map where it is.
                if (cityModel.code != AppContext.instance.mCurCityModel.code) {
                    AppContext.instance.mCurCityModel = cityModel
                    tv_main_city_title.text = getString(R.string.title_main_format, MyConverUtil.getCityName(cityModel))

                    map_main.moveToLatLng(LatLng(cityModel.lat, cityModel.lng))

                }
            }
        }
    }

    fun getPermission() {
        // Fine location, external storage read and phone state are asked for together under one
        // request code, with the location rationale text.
        val permissionRequest = PermissionRequest.Builder(this, PERMISSON_REQUEST_CODE_MAIN,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .setRationale(R.string.request_permission_location)
                .setPositiveButtonText(R.string.request_permission_yes)
                .setNegativeButtonText(R.string.request_permission_no)
                .build()
        EasyPermissions.requestPermissions(permissionRequest)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Builds a newline-separated list of the denied permissions for the settings dialog text.
        val buffer = StringBuffer()
        perms.forEach {
            buffer.append(it)
            buffer.append("\n")
        }

        // drop the trailing line break
        buffer.replace(buffer.length - 1, buffer.length, "")

        if (requestCode == this.PERMISSON_REQUEST_CODE_MAIN) {
            // Only the first denied permission is logged.
            Logger.i("已拒绝权限" + perms[0])
        }

        // The settings dialog opens only when some permission is permanently denied, because
        // asking again in the app would have no effect.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                    .setRationale(String.format(getString(R.string.request_rationale_title), buffer))
                    .setPositiveButton(R.string.request_permission_yes)
                    .setNegativeButton(R.string.request_permission_no)
                    .build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // The map view is created, and the position requested, only after the grant.
        map_main.onCreate(mSavedInstanceState)
        map_main.relocate()

        map_main.mNeedDrawLine = false

        map_main.mHandleOnCalculate = { distance, time ->
            run {
                // The time is in seconds and shown as whole minutes, floored plus one: 59 s shows
                // 1, 60 s shows 2 and 125 s shows 3.
                tv_home_time.text = (Math.floor(time.toDouble() / 60) + 1).toInt().toString()
            }
        }

        this.checkUpdate(false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun getDoingPomotion() {
        // Stores the current city's discount list as JSON under the promotion key, or an empty
        // string when the response is null.
        OkGo.get<DoingPromotion>(API_GET_DOING_PROMOTION)
                .params("cityCode", AppContext.instance.mCurCityModel.code)
                .params("adCode", AppContext.instance.mCurCityModel.adcode)
                .execute(object : JsonCallback<DoingPromotion>(this) {
                    override fun onSuccess(response: Response<DoingPromotion>?) {
                        if (response != null) {
                            val data = response.body()
                            val gson = Gson()

                            PreferencesUtil.put(this@MainActivity, KEY_SHARE_PREFRENCES_PROMOTION_AND_COUPON, gson.toJson(data.discountList))

                        } else {
                            PreferencesUtil.put(this@MainActivity, KEY_SHARE_PREFRENCES_PROMOTION_AND_COUPON, "")
                        }
                    }
                })
    }

    fun getNearWorker(latLng: LatLng) {
        OkGo.get<ArrayList<WorkerLocation>>(API_GET_NEAR_WORKERS)
                .params("latitude", latLng.latitude)
                .params("longitude", latLng.longitude)
                .params("address", "")
                .params("isLogin", if (AppContext.instance.loginUser != null && AppContext.instance.loginUser!!.id != 0L) 1 else 0)
                .execute(object : JsonCallback<ArrayList<WorkerLocation>>(this) {
                    // Old markers are removed and the loader starts before any reply arrives, so
                    // stale workers vanish even if the request fails.
                    override fun onStart(request: Request<ArrayList<WorkerLocation>, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        startDialogInfoLoading()
                        var iterator = mWorkerMarkers.listIterator()
                        while (iterator.hasNext()) {
                            val marker = iterator.next()
                            marker.destroy()
                        }
                        mWorkerMarkers.clear()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // onFinish follows success or failure alike; lowering the flag lets the
                        // spinner stop at its next turn boundary.
                        mLoadingRunFlag = false
                    }

                    override fun onSuccess(response: Response<ArrayList<WorkerLocation>>) {
                        response.body().forEach {
                            // One marker per returned worker, kept in mWorkerMarkers so the next
                            // lookup can destroy them.
                            mWorkerMarkers.add(
                                    map_main.addLocMarker(R.mipmap.home_icon_paonan,
                                            LatLng(it.latitude, it.longitude))
                            )
                        }

                        if (response.body().size > 0) {
                            tv_item_workerinfo.text = Html.fromHtml(getString(R.string.title_home_dialog_workercount, response.body().size))

                            // The line goes from the searched point to the first worker in the
                            // list, in the order the server returned.
                            val loc = response.body().get(0)

                            map_main.showLine(latLng, LatLng(loc.latitude, loc.longitude))

                        } else {
                            tv_item_workerinfo.text = getString(R.string.title_home_dialog_workercount_null)
                        }
                    }

                })
    }

    /**
     * 加载圈动画
     */
    fun startCircleLoading() {
        // The flag is raised before start so the first repeat check does not cancel the spinner.
        mLoadingRunFlag = true
        mLoadingAnimation.start()
    }

    fun startDialogInfoLoading() {
        // The guard stops repeated move events during a drag from restarting the spinner and
        // blanking the texts while a load is already running.
        if (!mLoadingRunFlag) {
            startCircleLoading()
            tv_home_time.text = ""
            tv_item_workerinfo.text = getString(R.string.title_home_dialog_workercount_loading)
        }
    }

    override fun onBackPressed() {
        // On the buy tab with its detail open, back only closes the detail.
        if (tab_main_help_type.currentTab == 1 && order_info_main_buy.mDetailOnShow) {
            order_info_main_buy.toggleOrderDetail()
            return
        }
        // Two presses within 1500 ms exit. Presses at 0 and 1200 ms exit; presses at 0 and 2000 ms
        // show the toast again and restart the window.
        if (System.currentTimeMillis() - mLastBackClickTime < 1500) {
            super.onBackPressed()
        } else {
            mLastBackClickTime = System.currentTimeMillis()
            toast("再按一次退出程序")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun handMapLocationFinish(event: LocationFinishEvent) {
        // After a location fix, the title is rebuilt from AppContext's current city model.
        tv_main_city_title.text = getString(R.string.title_main_format, MyConverUtil.getCityName(AppContext.instance.mCurCityModel))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun handleMapMoveEvent(event: MapMoveEvent) {
        val action = event.action
        if (action == ACTION_MAP_MOVE) {
            startDialogInfoLoading()
        } else if (action == ACTION_MAP_STOP) {
            val location = event.location
            if (location != null) {
                // Each stop gets a new id. If a reply for an earlier stop arrives after a later
                // search has begun, the check below drops it.
                mSearchId = System.currentTimeMillis()

                DoPoiSearch(this@MainActivity, "",
                        location.target.latitude, location.target.longitude,
                        mSearchId, object : AMapSearchUtil.OnLatestPoiSearchListener {
                    override fun onPoiSearched(poiResult: PoiResult, rCode: Int, searchId: Long) {

                    }

                    override fun onPoiItemSearched(poiItem: PoiItem, rCode: Int, searchId: Long) {

                        if (searchId < mSearchId) return

                        // Workers are searched around the camera target, not around the POI
                        // coordinates.
                        getNearWorker(location.target)

                        val address = OrderAddress()
                        // When logged in, the address contact defaults to the user's account with
                        // the name "自己".
                        if (AppContext.instance.loginUser != null) {
                            address.contactPhone = AppContext.instance.loginUser!!.account
                            address.contactName = "自己"
                        }

                        // The search result fills the pickup address only while the flag is down.
                        // A raised flag skips this one stop (the app's own move to the user's pick)
                        // and is lowered, so that later map stops fill the address again.
                        if (!map_main.ignoreOnceMove) {
                            address.addressBuilding = poiItem.title
                            address.addressAddress = poiItem.snippet
                            address.addressLatitude = poiItem.latLonPoint.latitude
                            address.addressLongitude = poiItem.latLonPoint.longitude

                            order_info_main_take_carry.setLocationAddress(address)
                        } else {
                            map_main.ignoreOnceMove = false
                        }

                        // Cities are compared by name. When the POI lies in another city, the
                        // current city is replaced by a lookup of the POI's city code and the
                        // title is refreshed.
                        if (AppContext.instance.mCurCityModel.city != poiItem.cityName) {
                            AppContext.instance.mCurCityModel = CityUtil.getCityByCode(this@MainActivity, poiItem.cityCode)
                            tv_main_city_title.text = getString(R.string.title_main_format, MyConverUtil.getCityName(AppContext.instance.mCurCityModel))
                        }
                    }
                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun handleAddressSelect(event: NeedSelectAddressEvent) {
        // The buy address opens the search screen when none is set yet, or the map screen centred
        // on the current one. Neither asks for contact info.
        if (event.type == MAIN_WIDGET_TYPE_BUY) {
            val bundle = Bundle()
            bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_BUY)
            bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, false)
            if (order_info_main_buy.mOrderAddress == null) {
                this@MainActivity.startIntentForResult(AddressSearchActivity::class.java, bundle, REQUEST_CODE_SELECT_BUY_ADDRESS)
            } else {
                bundle.putSerializable(KEY_ADDRESS_CURADDRESS, order_info_main_buy.mOrderAddress)
                this@MainActivity.startIntentForResult(AddressMapActivity::class.java, bundle, REQUEST_CODE_SELECT_BUY_ADDRESS)

            }
        } else if (event.type == MAIN_WIDGET_TYPE_FA) {
            // The FA and QU requests start from event.address and ask for contact info.
            val bundle = Bundle()
            bundle.putSerializable(KEY_ADDRESS_CURADDRESS, event.address)
            bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
            // The title depends on the widget's type. FA uses the FA title, and any other type
            // uses SHOU.
            if (order_info_main_take_carry.type == MAIN_WIDGET_TYPE_FA)
                bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_FA)
            else
                bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_SHOU)
            // Comes back under the location code, which sets the pickup point and moves the map.
            this@MainActivity.startIntentForResult(AddressMapActivity::class.java, bundle, REQUEST_CODE_SELECT_LOCATION_ADDRESS)

        } else if (event.type == MAIN_WIDGET_TYPE_QU) {
            val bundle = Bundle()
            bundle.putSerializable(KEY_ADDRESS_CURADDRESS, event.address)
            bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
            // The FA type uses the SHOU title here, and any other type uses QU.
            if (order_info_main_take_carry.type == MAIN_WIDGET_TYPE_FA)
                bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_SHOU)
            else
                bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_QU)
            // Comes back under the target code, which opens the confirm screen straight away.
            this@MainActivity.startIntentForResult(AddressMapActivity::class.java, bundle, REQUEST_CODE_SELECT_TARGET_ADDRESS)
        } else if (event.type == MAIN_WIDGET_TYPE_HELP) {
            val bundle = Bundle()
            bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_HELP)
            bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)

            // Both branches open the map screen; the only difference is whether the current help
            // address is passed in.
            if (order_info_main_help.mOrderAddress != null) {
                bundle.putSerializable(KEY_ADDRESS_CURADDRESS, order_info_main_help.mOrderAddress)
                this@MainActivity.startIntentForResult(AddressMapActivity::class.java, bundle, REQUEST_CODE_SELECT_HELP_ADDRESS)
            } else {
                this@MainActivity.startIntentForResult(AddressMapActivity::class.java, bundle, REQUEST_CODE_SELECT_HELP_ADDRESS)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOrderForBuy(event: OrderInfoHelpBuy) {
        // The order event itself becomes the extra for the confirm screen.
        val bundle = Bundle()
        bundle.putSerializable(KEY_INFO_HELP_TO_BUY, event)
        this.startIntent(OrderConfirmForBuyActivity::class.java, bundle)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOrderForHelp(event: OrderInfoHelp) {
        val bundle = Bundle()
        bundle.putSerializable(KEY_INFO_HELP_HELP, event)
        this.startIntent(OrderConfirmForHelpActivity::class.java, bundle)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCommonAddressChoose(event: CommonAddressChooseEvent) {
        // Only a logged-in user can choose from the saved list. The event's code maps to the
        // matching select code, so the list's result flows through the same onActivityResult
        // branch as the picker's. Other codes open nothing.
        if (AppContext.instance.checkUserLogin(this@MainActivity)) {
            val bundle = Bundle()
            bundle.putBoolean(KEY_ADDRESS_LIST_IS_SELECT, true)
            if (event.requestCode == REQUEST_CODE_CHOOSE_MAIN_FORBUY) {
                this@MainActivity.startIntentForResult(AddressListActivity::class.java, bundle, REQUEST_CODE_SELECT_BUY_ADDRESS)
            } else if (event.requestCode == REQUEST_CODE_CHOOSE_MAIN_FORTARGET) {
                this@MainActivity.startIntentForResult(AddressListActivity::class.java, bundle, REQUEST_CODE_SELECT_TARGET_ADDRESS)
            } else if (event.requestCode == REQUEST_CODE_CHOOSE_MAIN_FORLOCATION) {
                this@MainActivity.startIntentForResult(AddressListActivity::class.java, bundle, REQUEST_CODE_SELECT_LOCATION_ADDRESS)
            } else if (event.requestCode == REQUEST_CODE_CHOOSE_MAIN_FORHELP) {
                this@MainActivity.startIntentForResult(AddressListActivity::class.java, bundle, REQUEST_CODE_SELECT_HELP_ADDRESS)
            }
        }
    }

    /**
     * Without a thread mode this runs on the posting thread. Calling onStart re-runs the user
     * refresh and the config request.
     */
    @Subscribe
    fun handleBindingSuccess(event: BindingSuccessEvent) {
        onStart()
    }
}
