/*
 * Shows the splash layout, then waits 800 ms on a background thread before moving on. It reads a
 * first-open flag from preferences before the wait. Back on the UI thread, it opens
 * UserGuideActivity once and stores false, otherwise it opens MainActivity.
 */
package com.selnevo.customer.view.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.STATUS_NORMAL
import com.selnevo.customer.startIntentAndKill
import com.selnevo.customer.util.PreferencesUtil

/************************************************************************
 * 启动页
 */
class SplahActivity : AppCompatActivity() {

    val KEY_IS_FIRST_OPEN = "key_is_first_open"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Written before super.onCreate runs, so AppContext holds STATUS_NORMAL from the start of
        // this screen's creation.
        AppContext.instance.appStatus = STATUS_NORMAL
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splah)
    }

    override fun onStart() {
        super.onStart()
        // A missing key defaults to true, so a fresh install counts as the first open; the stored
        // value must be a Boolean for the cast.
        val isFirstEnter = PreferencesUtil[this, KEY_IS_FIRST_OPEN, true] as Boolean
        Thread {
            Thread.sleep(800)
            runOnUiThread {
                // An earlier wait, or Back, has already closed the splash.
                if (isFinishing) return@runOnUiThread
                if (isFirstEnter) {
                    // Cleared only on this path, so every later launch reads false and goes
                    // straight to MainActivity.
                    PreferencesUtil.put(this, KEY_IS_FIRST_OPEN, false)
                    this@SplahActivity.startIntentAndKill(UserGuideActivity::class.java)
                } else {
                    this@SplahActivity.startIntentAndKill(MainActivity::class.java)
                }
            }
        }.start()
    }
}
