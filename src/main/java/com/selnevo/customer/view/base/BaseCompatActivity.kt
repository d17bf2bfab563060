/*
 * Base activity that every data-bound screen extends; it runs a fixed startup sequence and ties
 * app-wide state to the activity lifecycle. onCreate checks whether the app was force-killed,
 * registers the activity with AppManager and hands intent extras to getBundleExtras. It then
 * rescales display density and calls the subclass hooks in order: createDataBinding,
 * initViewsAndEvents, initClickListener. Resume and pause toggle Glide requests, EventBus
 * registration and the shared foreground and last-activity fields, which the order handlers read
 * to decide whether to show a dialog. When the last tracked activity is destroyed, pending OkGo
 * requests are cancelled and the location upload is disposed.
 */
package com.selnevo.customer.view.base

import android.annotation.SuppressLint
import android.content.ComponentCallbacks
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.util.DisplayMetrics
import android.view.MenuItem
import com.bumptech.glide.Glide
import com.bumptech.glide.util.Util
import com.selnevo.customer.AppContext
import com.selnevo.customer.AppManager
import com.selnevo.customer.constant.KEY_ORDER_DETAIL_ID
import com.selnevo.customer.constant.OrderStatus
import com.selnevo.customer.constant.STATUS_FORCE_KILLED
import com.selnevo.customer.constant.STATUS_NORMAL
import com.selnevo.customer.constant.ACTION_CANCEL_ORDER
import com.selnevo.customer.constant.ACTION_TAKE_ORDER
import com.selnevo.customer.model.eventbus.OrderNotify
import com.selnevo.customer.model.eventbus.SessionTimeoutEvent
import com.selnevo.customer.view.activity.order.OrderDetailActivity
import com.selnevo.customer.view.dialog.CancelNotifyDialog
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.selnevo.customer.startIntent
import com.lzy.okgo.OkGo
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import android.databinding.ViewDataBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseCompatActivity<B : ViewDataBinding> : RxAppCompatActivity() {

    /**
     * Assigned in onCreate from createDataBinding, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: B

    /**
     * Kept so subclasses can tell, after onCreate, whether the activity is being restored from
     * saved state.
     */
    var mSavedInstanceState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSavedInstanceState = savedInstanceState
        // restartApp only starts the launch intent, so the rest of onCreate still runs afterwards;
        // STATUS_NORMAL and any other status do nothing here.
        when (AppContext.instance.appStatus) {
            STATUS_FORCE_KILLED -> restartApp()
            STATUS_NORMAL -> {

            }
        }
        AppManager.instance.addActivity(this)

        // Extras are delivered before the binding exists, so subclasses can use them while
        // building views.
        val extras = intent.extras
        if (extras != null) getBundleExtras(extras)

        setCustomDensity()//按360dp屏幕宽度适配密度
        // Density is changed first, so layouts inflated by the binding measure dp against the
        // adjusted 360 dp width.
        mBinding = createDataBinding(savedInstanceState)
        initViewsAndEvents(savedInstanceState)
        initClickListener()
    }

    abstract fun createDataBinding(savedInstanceState: Bundle?): B

    open fun initClickListener() {}

    abstract fun initViewsAndEvents(savedInstanceState: Bundle?)

    protected open fun getBundleExtras(extras: Bundle) {}

    fun setupToolbar(toolbar: Toolbar) {
        // An empty title keeps the action bar from showing the activity label once it is attached.
        toolbar.title = ""
        setSupportActionBar(toolbar)
    }

    override fun onStart() {
        super.onStart()
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()

        // Glide.with is only called from the main thread here; off the main thread the pause and
        // resume steps are skipped.
        if (Util.isOnMainThread()) {
            Glide.with(this).resumeRequests()
        }

        // Subscribers are registered only while resumed, so activities in the background get no
        // events.
        EventBus.getDefault().register(this)
        AppContext.instance.isForeground = true
        // Compared in onOrderAccept so that only the activity now on top shows the order-accepted
        // dialog.
        AppContext.instance.lastActivity = this.javaClass.name
    }

    @SuppressLint("MissingSuperCall")
    override fun onPause() {
        super.onPause()

        if (Util.isOnMainThread()) {
            Glide.with(this).pauseRequests()
        }

        EventBus.getDefault().unregister(this)
        AppContext.instance.isForeground = false
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        AppManager.instance.removeActivity(this)

        // A size of zero means this was the last activity AppManager was tracking.
        if(AppManager.instance.size() == 0){
            Logger.e("on Terminate")
            OkGo.getInstance().cancelAll()
            AppContext.instance.mUploadLocationDisposable?.dispose()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow behaves like the back button, and the item is still passed to
        // super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun setCustomDensity() {
        val displayMetrics = application.resources.displayMetrics
        // Zero means the system density has not been captured yet; the first call stores it and
        // registers a callback that refreshes the scaled density when the font scale changes.
        if (AppContext.mNoncompatDensity == 0f) {
            AppContext.mNoncompatDensity = displayMetrics.density
            AppContext.mNoncompatScaleDensity = displayMetrics.scaledDensity
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration?) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        AppContext.mNoncompatScaleDensity = application.resources.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {

                }
            })
        }

        // Makes the screen 360 dp wide: 1080 px gives density 3, and 1200 px gives 3.33.
        val targetDensity = displayMetrics.widthPixels / 360f
        // Keeps the user's font scale: with density 3, scaledDensity 3.3 and a 1200 px width, the
        // target is 3.33 and the scaled density is 3.33 × 1.1 ≈ 3.67.
        val targetScaleDensity = targetDensity * (AppContext.mNoncompatScaleDensity / AppContext.mNoncompatDensity)
        // DENSITY_DEFAULT is 160, so a target density of 3 gives 480 dpi.
        val targetDensityDpi = (DisplayMetrics.DENSITY_DEFAULT * targetDensity).toInt()
        displayMetrics.density = targetDensity
        displayMetrics.scaledDensity = targetScaleDensity
        displayMetrics.densityDpi = targetDensityDpi

        // The activity's resources hold their own DisplayMetrics, so both they and the application
        // metrics are overwritten.
        val activityDisplayMetrics = resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaleDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }

    @Subscribe
    fun onEventHandleNothing(nothing: String) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionEvent(event: SessionTimeoutEvent) {
        AppManager.instance.sessionTimeout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onOrderAccept(event: OrderNotify) {
        val loginUser = AppContext.instance.loginUser
        if (loginUser != null) {
            if(event.action == ACTION_CANCEL_ORDER) {
                val cancelDialog = CancelNotifyDialog.getInstance(event)
                cancelDialog.mCancelAction = {
                    val bundle = Bundle()
                    bundle.putInt(KEY_ORDER_DETAIL_ID, event.id)
                    startIntent(OrderDetailActivity::class.java, bundle)
                }
                cancelDialog.show(supportFragmentManager,null)
            }else if (event.action == ACTION_TAKE_ORDER) {
                //跑男接单通知客户
                if (loginUser.id.toInt() == event.customerId && AppContext.instance.isForeground && AppContext.instance.lastActivity == this.javaClass.name && event.orderStatus == OrderStatus.PICKED.status) {
                    showOrderAccept(event)
                }
            }
        }
    }

    /**
     * The cancel button opens OrderDetailActivity with the order id, and the confirm button only
     * closes the dialog.
     */
    fun showOrderAccept(event: OrderNotify) {
        val confirmDialog = VCConfirmDialog.getInstance("订单通知","已有跑男接受您的订单了哦~")
        confirmDialog.setCancel("查看详情"){
            val bundle = Bundle()
            bundle.putInt(KEY_ORDER_DETAIL_ID, event.id)
            startIntent(OrderDetailActivity::class.java, bundle)
        }
        confirmDialog.setConfirm("確定"){}
        confirmDialog.show(supportFragmentManager,null)
    }

    protected fun restartApp() {
        val packageManager = baseContext.packageManager
        // The !! throws if the package has no launch intent; NEW_TASK with CLEAR_TASK removes the
        // existing task so the app starts again from its launcher activity.
        val intent = packageManager.getLaunchIntentForPackage(baseContext.packageName)!!
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
