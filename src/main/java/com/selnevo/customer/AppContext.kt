/*
 * Application subclass that sets up the app's global services and holds the session state shared
 * by all screens: the logged-in user, the current location and the location-upload timer. onCreate
 * runs the setup in a fixed order: HTTP client, database, stored user, then the last known
 * location. The loginUser and mCurLocation setters have side effects. Setting a user fetches the
 * IM token. Setting a location updates mCurCityModel, saves it to preferences and tries to start
 * the periodic upload. That upload starts only once a user and a location are both present.
 */
package com.selnevo.customer

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Process
import android.support.multidex.MultiDex
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.amap.api.location.AMapLocation
import com.selnevo.customer.constant.API_GET_IMTOKEN
import com.selnevo.customer.constant.API_LOCATION_UPLOAD
import com.selnevo.customer.constant.APP_USER_TYPE
import com.selnevo.customer.constant.STATUS_FORCE_KILLED
import com.selnevo.customer.dao.DaoMaster
import com.selnevo.customer.dao.DaoSession
import com.selnevo.customer.model.IMInfo
import com.selnevo.customer.model.UserBean
import com.selnevo.customer.model.eventbus.SessionTimeoutEvent
import com.selnevo.customer.mvp.view.login.LoginPhoneActivity
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.server.StringCallback
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.util.RxTimerUtil
import com.selnevo.customer.util.SystemInfoUtil
import com.selnevo.customer.view.dialog.PhoneBindingDialog
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.selnevo.customer.widget.citychoose.util.CityModel
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.SPCookieStore
import com.lzy.okgo.model.Response
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.greenrobot.eventbus.EventBus

class AppContext : Application() {

    var appStatus = STATUS_FORCE_KILLED
    var appVersionString = ""
    var lastActivity = ""
    /**
     * Read on each app start from the first row of the user table by initUser, and cleared by
     * clearLoginInfo; only its id decides whether a user counts as bound.
     */
    var loginUser: UserBean? = null
        set(value) {
            field = value
            // A stored or newly logged-in user with an id gets their IM account; a WeChat user
            // without a phone (id 0) gets it once the binding sets the bound user.
            if (value != null && value.id != 0L) initWYIM()
        }

    private lateinit var helper: DaoMaster.DevOpenHelper
    lateinit var db: SQLiteDatabase
        private set
    private lateinit var daoMaster: DaoMaster
    lateinit var daoSession: DaoSession
        private set
    var isForeground = false
    /**
     * Filled only from locations whose cityCode is non-empty, so a location without a city code
     * leaves the previous city and coordinates in place.
     */
    var mCurCityModel = CityModel()
    /**
     * These six keys hold the last location set through mCurLocation, stored as strings, and
     * initLocation reads them back on the next start.
     */
    val KEY_LOCATION_LAT_HISTORY = "location_lat_history"
    val KEY_LOCATION_LNG_HISTORY = "location_lng_history"
    val KEY_LOCATION_CITY_HISTORY = "location_city_history"
    val KEY_LOCATION_CITYCODE_HISTORY = "location_citycode_history"
    val KEY_LOCATION_ADCODE_HISTORY = "location_adcode_history"
    val KEY_LOCATION_PROVIDER_HISTORY = "location_provider_history"
    var mCurLocation: AMapLocation? = null
        set(value) {
            field = value
            // A null location is stored without updating the city model or preferences.
            if (value != null) {
                if (value.cityCode.isNotEmpty()) {
                    mCurCityModel.city = value.city
                    mCurCityModel.code = value.cityCode
                    mCurCityModel.adcode = value.adCode
                    mCurCityModel.lat = value.getLatitude()
                    mCurCityModel.lng = value.getLongitude()
                }
                //保存历史地址
                PreferencesUtil.put(this, KEY_LOCATION_LAT_HISTORY, value.latitude.toString())
                PreferencesUtil.put(this, KEY_LOCATION_LNG_HISTORY, value.longitude.toString())
                PreferencesUtil.put(this, KEY_LOCATION_CITY_HISTORY, value.city)
                PreferencesUtil.put(this, KEY_LOCATION_CITYCODE_HISTORY, value.cityCode)
                PreferencesUtil.put(this, KEY_LOCATION_ADCODE_HISTORY, value.adCode)
                PreferencesUtil.put(this, KEY_LOCATION_PROVIDER_HISTORY, value.provider)
            }
            // Called even for a null location; the method's own guards then return without
            // starting anything.
            startLocationUploadService()
        }
    /**
     * Each assignment is written to preferences under KEY_HAS_INIT_ADDRESS, so onCreate can read
     * the value back on the next start.
     */
    var hasInitAddress = false
        set(value) {
            field = value
            PreferencesUtil.put(this, KEY_HAS_INIT_ADDRESS, value)
        }

    //im
    lateinit var mIMInfo: IMInfo
    /**
     * Kept so that logout can stop the upload timer; while it is non-null,
     * startLocationUploadService will not start a second one.
     */
    var mUploadLocationDisposable: Disposable? = null

    /**
     * MultiDex.install runs here so that classes in secondary dex files can be loaded before
     * onCreate.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * The order matters: OkGo must exist before initUser, because the loginUser setter issues a
     * request, and daoSession must exist before initUser queries it. initUser also runs before
     * initLocation, so the upload can start for a stored user.
     */
    override fun onCreate() {
        super.onCreate()
        appVersionString = SystemInfoUtil.getVerName(this)
        instance = this
        initDevUrlPrefix()
        Logger.addLogAdapter(AndroidLogAdapter())
        initOkHttp()
        initDatabase()
        initUser()
        initLocation()
        // Reading the address flag, JPush and Bugly setup run on a new thread, so onCreate returns
        // without waiting for them.
        Observable.just("initOther")
                .observeOn(Schedulers.newThread())
                .doOnNext {
                    //检查是否存有常用地址
                    hasInitAddress = PreferencesUtil.get(this, KEY_HAS_INIT_ADDRESS, false) as Boolean
                }.doOnNext {
                    //jpush
                    initJPush()
                }.doOnNext {
                    //bugly
                    initBugly()
                }.observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                }.doOnNext {
                    Logger.i("initsuccess")
                }.subscribe()
    }

    /**
     * Cookies are kept in SharedPreferences through SPCookieStore, so a server session survives
     * restarts. Each timeout is 60 * 1000 ms = 60 s. With no cache and a retry count of 0, a
     * failed request is reported once and not repeated.
     */
    fun initOkHttp() {
        val builder = OkHttpClient.Builder()
        builder.cookieJar(CookieJarImpl(SPCookieStore(this)))
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(0)
    }

    private fun initDevUrlPrefix() {
        // The JVM system property devUrlPrefix (e.g. http://127.0.0.1:8080) points every URL of Api.kt at
        // that server; unset, the URLs stay as they are.
        val prefix = System.getProperty("devUrlPrefix") ?: return
        for (field in Class.forName("com.selnevo.customer.constant.ApiKt").declaredFields) {
            field.isAccessible = true
            val url = field.get(null) as? String ?: continue
            field.set(null, url.replace(Regex("^https://(api|file|geo)\\.app\\.example"), prefix))
        }
    }

    fun initDatabase() {
        helper = DaoMaster.DevOpenHelper(this, "tfe-jspt-db", null)
        db = helper.writableDatabase
        daoMaster = DaoMaster(db)
        // The writable database, DaoMaster and DaoSession are created once here and exposed
        // read-only through db and daoSession.
        daoSession = daoMaster.newSession()
    }

    fun initBugly() {
        val context = applicationContext
        val packageName = context.packageName
        val processName = SystemInfoUtil.getMyProcessName(Process.myPid())
        val strategy = CrashReport.UserStrategy(context)
        // Crash reports upload only from the process whose name equals the package name, or when
        // the name cannot be read.
        strategy.isUploadProcess = processName == null || processName == packageName
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    fun initJPush() {
        JPushInterface.init(applicationContext)
        JPushInterface.setDebugMode(true)
    }

    private fun initUiKit() {
    }

    /**
     * mIMInfo is assigned only in this success callback, so reading it before a successful
     * response throws UninitializedPropertyAccessException.
     */
    fun initWYIM() {
        OkGo.get<IMInfo>(API_GET_IMTOKEN).execute(object : JsonCallback<IMInfo>(this) {
            override fun onSuccess(response: Response<IMInfo>) {
                mIMInfo = response.body()
            }
        })
    }

    fun initUser() {
        val list = daoSession.userBeanDao.queryBuilder().list()
        // Only the first stored user is used; an empty table leaves no one logged in.
        if (list.size > 0) {
            this.loginUser = list[0]
        } else
            this.loginUser = null
    }

    /**
     * @des 是否登录
     * @param needCheckBind 是否检查手机绑定
     */
    fun checkUserLogin(mActivity: AppCompatActivity, needCheckBind:Boolean = true): Boolean {
        // Returns true for a user with a non-zero id, or for id 0 when needCheckBind is false. In
        // every other case it shows a dialog and returns false.
        if (this.loginUser != null) {
            // Id 0 marks a user who has no bound phone, so a non-cancelable binding dialog is
            // shown instead.
            if (this.loginUser!!.id == 0L&&needCheckBind) {//手机是否绑定
                var dialog: PhoneBindingDialog = PhoneBindingDialog.getInstance()
                dialog.setCancelable(false)
                dialog.show(mActivity.supportFragmentManager, null)
                return false
            }
            return true
        } else {
            var confirmDialog = VCConfirmDialog.getInstance("提醒", "此功能需要登录才能操作，是否登录？")
            // Cancelling does nothing beyond closing the dialog; only confirming opens the phone
            // login screen.
            confirmDialog.setCancel("暂不登录") {

            }
            confirmDialog.setConfirm("马上登录") {
                mActivity.startIntent(LoginPhoneActivity::class.java)
            }
            confirmDialog.show(mActivity.supportFragmentManager, null)
            return false
        }
    }

    /**
     * The user, address and common-address tables are emptied before loginUser is cleared, so
     * initUser finds no user on the next start.
     */
    fun clearLoginInfo() {
        AppContext.instance.daoSession.userBeanDao.deleteAll()
        AppContext.instance.daoSession.addressBeanDao.deleteAll()
        AppContext.instance.daoSession.commonAddressBeanDao.deleteAll()
        loginUser = null
    }

    /**
     * @des logout account and clean local storage
     */
    fun logout() {
        hasInitAddress = false
        // Disposing and nulling the timer lets a later login, followed by a location update, start
        // a fresh upload timer.
        mUploadLocationDisposable?.dispose()
        mUploadLocationDisposable = null
        clearLoginInfo()
        // Screens listening on the default EventBus receive SessionTimeoutEvent after the local
        // data is gone.
        EventBus.getDefault().post(SessionTimeoutEvent())
    }

    fun startLocationUploadService() {
        if (loginUser == null) {
            return
        }
        // A latitude of exactly 0.0 is treated as no location, which also covers a saved value
        // that fell back to its "0.0" default.
        if (mCurLocation == null || mCurLocation!!.latitude == 0.0) {
            return
        }
        if (mUploadLocationDisposable != null) {
            return
        }
        // The interval 1000 * 60 * 5 = 300000 is passed to RxTimerUtil.TimmerBuild. The callback
        // reads loginUser and mCurLocation on each run, so newer values are sent without
        // restarting the timer.
        mUploadLocationDisposable = RxTimerUtil.TimmerBuild(1000 * 60 * 5) {
            loginUser?.let {
                // A user with id 0, one still unbound, is skipped on each run, but the timer keeps
                // running.
                if (it.id != 0L)
                    OkGo.post<String>(API_LOCATION_UPLOAD)
                            .params("account", it.account)
                            .params("userId", it.id!!)
                            .params("latitude", mCurLocation!!.latitude)
                            .params("longitude", mCurLocation!!.longitude)
                            .params("userType", APP_USER_TYPE)
                            .params("cityCode", mCurLocation!!.cityCode)
                            .params("adCode", mCurLocation!!.adCode)
                            .execute(object : StringCallback() {})
            }
        }
    }

    /**
     * Runs only when no location is set yet; an empty saved provider means no location was ever
     * stored.
     */
    fun initLocation() {
        if (mCurLocation == null) {
            var provider = PreferencesUtil.get(
                    this, KEY_LOCATION_PROVIDER_HISTORY, "") as String
            if (provider.isNotEmpty()) {
                val location = AMapLocation(provider)
                location.latitude = (PreferencesUtil.get(
                        this, KEY_LOCATION_LAT_HISTORY, "0.0") as String).toDouble()
                location.longitude = (PreferencesUtil.get(
                        this, KEY_LOCATION_LNG_HISTORY, "0.0") as String).toDouble()
                location.city = PreferencesUtil.get(
                        this, KEY_LOCATION_CITY_HISTORY, "") as String
                location.cityCode = PreferencesUtil.get(
                        this, KEY_LOCATION_CITYCODE_HISTORY, "") as String
                location.adCode = PreferencesUtil.get(
                        this, KEY_LOCATION_ADCODE_HISTORY, "") as String
                mCurLocation = location
            } else {
                //默认北京
                val location = AMapLocation(provider)
                // The fallback location is saved back with an empty provider, so later starts use
                // this default again until a real location is set.
                location.latitude = 39.904989
                location.longitude = 116.405285
                location.city = "北京市"
                location.cityCode = "010"
                location.adCode = "110100"
                mCurLocation = location
            }
        }
    }

    fun toastMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Assigned in onCreate; clearLoginInfo reaches the DAOs through it.
         */
        lateinit var instance: AppContext
        var mNoncompatDensity: Float = 0f
        var mNoncompatScaleDensity: Float = 0f
    }
}

/**
 * 标示是否已经查找过服务地址
 */
const val KEY_HAS_INIT_ADDRESS = "has_init_address"
