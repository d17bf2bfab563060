/*
 * Keeps an ordered, process-wide list of live activities so any code can find the top one or
 * finish groups of them. Callers register each activity with addActivity and drop it with
 * removeActivity. Index 0 is the oldest entry and the last index is the newest. Access goes
 * through the lazily created instance, and most methods synchronize on it so list edits don't
 * interleave. The clearing methods walk the list from the top down, and sessionTimeout builds on
 * killActivitiesWithOutBottom to send the user back to login.
 */
package com.selnevo.customer

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.selnevo.customer.mvp.view.login.LoginPhoneActivity
import com.selnevo.customer.view.activity.MainActivity
import com.orhanobut.logger.Logger
import java.util.LinkedList

/**
 * 类描述：自定义堆栈管理
 */
class AppManager {

    /**
     * 堆栈列表
     */
    private val mActivities: LinkedList<Activity>

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    val forwardActivity: Activity?
        @Synchronized get() {
            // Gives the same result as getTopActivity and returns null rather than indexing when
            // nothing is registered.
            return if (size() > 0) {
                 mActivities[size() - 1]
            } else {
                null
            }
        }

    /**
     * 获取堆栈的数量
     *
     * @return
     */
    fun size(): Int {
        return mActivities.size
    }

    init {
        mActivities = LinkedList()
    }

    /**
     * 添加Activity在堆栈
     */
    @Synchronized
    fun addActivity(activity: Activity) {
        mActivities.add(activity)
    }

    /**
     * 从堆栈移除一个Activity
     */
    @Synchronized
    fun removeActivity(activity: Activity) {
        // The membership check makes removing an unknown activity a no-op; LinkedList.remove
        // compares with equals and drops only the first match.
        if (mActivities.contains(activity)) {
            mActivities.remove(activity)
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    @Synchronized
    fun getTopActivity(): Activity? {
        return if (mActivities.size > 0) {
             mActivities[mActivities.size - 1]
        } else {
            null
        }
    }

    /**
     * 结束所有Activity
     */
    @Synchronized
    fun clear() {
        // Iterates from the last index down, so each removal shortens the list only above the
        // current index and lower indices stay valid.
        for (i in mActivities.size - 1 downTo 0) {
            val activity = mActivities[i]
            removeActivity(activity)
            activity.finish()
        }
    }

    /**
     * 退出应用程序
     */
    @Synchronized
    fun exit() {
        try {
            for (activity in mActivities) {
                activity.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs whether or not finishing threw, so the process terminates even if the loop
            // stops partway.
            System.exit(0)
        }
    }

    /**
     * 清除到顶部
     */
    @Synchronized
    fun clearToTop() {
        // Starts one below the top, so every activity except the newest is removed and finished;
        // with zero or one entry the loop does nothing.
        for (i in mActivities.size - 2 downTo 0) {
            val activity = mActivities[i]
            removeActivity(activity)
            activity.finish()
        }
    }

    /**
     * 清除登录页
     */
    @Synchronized
    fun clearLoginActivity() {
        // Removes the two newest entries: with 4 entries it finishes index 3 and then index 2.
        // With fewer than 3 entries it only logs.
        if (mActivities.size >= 3) {
            val login = mActivities.size - 1
            val activity = mActivities[login]
            removeActivity(activity)
            activity.finish()

            // After the first removal, login - 1 is the new last index, so this picks the next
            // activity down.
            val activity1 = mActivities[login - 1]
            removeActivity(activity1)
            activity1.finish()
        } else {
            Logger.e("调用错误，activity数量不足")
        }
    }

    /**
     * token过期，重新登陆
     */
    @Synchronized
    fun sessionTimeout() {
        // Finishes everything above index 0 but leaves the entries in the list, so index 0 still
        // refers to the bottom activity.
        killActivitiesWithOutBottom()
        val activity = mActivities[0]
        if (activity !is MainActivity) {
            // When the bottom is not MainActivity, one PendingIntent launches MainActivity with
            // LoginPhoneActivity on top, and then the old bottom activity is finished.
            val toBoot = PendingIntent.getActivities(activity, 0,
                    arrayOf(Intent(activity, MainActivity::class.java), Intent(activity, LoginPhoneActivity::class.java)), 0);
            try {
                toBoot.send();
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace();
            }
            activity.finish();
        }else{
            // When MainActivity is already at the bottom, only the login screen is started above
            // it.
            activity.startActivity(Intent(activity,LoginPhoneActivity::class.java))
        }
    }

    fun killActivitiesWithOutBottom() {
        // Stops at index 1 and leaves the bottom activity running; unlike clear, it removes no
        // entries and is not synchronized.
        for (i in mActivities.size - 1 downTo 1) {
            mActivities[i].finish()
        }
    }

    companion object {

        /**
         * 自身实例
         */
        private var mAppManager: AppManager? = null

        /**
         * 单一实例
         */
        val instance: AppManager get() {
            // Double-checked creation: the outer check skips locking once the instance exists, and
            // the inner one stops two threads that both saw null from each creating an instance.
            if (mAppManager == null) {
                synchronized(AppManager::class.java) {
                    if (mAppManager == null) {
                        mAppManager = AppManager()
                    }
                }
            }
            return mAppManager!!
        }
    }
}
