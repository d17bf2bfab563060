/*
 * Runs the settings screen, whose toolbar row shows the installed version name, while
 * initClickListener wires each row. The article rows open WebArticleActivity with an article id.
 * Password change and feedback first require a login through AppContext.checkUserLogin. The update
 * row calls checkUpdate. Logout asks for confirmation, then fires a logout request and clears the
 * local user.
 */
package com.selnevo.customer.view.activity.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.ARTICLE_ABOUT_US
import com.selnevo.customer.constant.ARTICLE_SERVICE_TIPS
import com.selnevo.customer.constant.ARTICLE_USER_KNOW
import com.selnevo.customer.constant.API_LOGIN_LOGOUT
import com.selnevo.customer.constant.KEY_ARTICLE_ID
import com.selnevo.customer.constant.MESSAGE_RESEND_TIME
import com.selnevo.customer.databinding.ActivityMoreSettingBinding
import com.selnevo.customer.mvp.view.login.LoginAuthCodeActivity
import com.selnevo.customer.mvp.view.login.LoginPhoneActivity
import com.selnevo.customer.mvp.view.mine.FeedBackActivity
import com.selnevo.customer.server.StringCallback
import com.selnevo.customer.startIntent
import com.selnevo.customer.toast
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.util.SystemInfoUtil
import com.selnevo.customer.util.checkUpdate
import com.selnevo.customer.view.activity.WebArticleActivity
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.lzy.okgo.OkGo

class MoreSettingActivity : BaseCompatActivity<ActivityMoreSettingBinding>() {

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityMoreSettingBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_more_setting)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_title).text = "设置中心"

        // Prefixes the version name with "v", so 1.2.0 is shown as v1.2.0.
        findViewById<TextView>(R.id.tv_setting_checkupdate).text = "v${SystemInfoUtil.getVerName(this@MoreSettingActivity)}"
    }

    override fun initClickListener() {
        super.initClickListener()

        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener { finish() }

        // 修改登录密码
        findViewById<LinearLayout>(R.id.ll_setting_set_password).setOnClickListener {
            // When checkUserLogin returns false, this click does nothing more.
            if (AppContext.instance.checkUserLogin(this)) {

                // The account doubles as the preferences key for the time its last SMS code was
                // sent.
                val mobile = AppContext.instance.loginUser!!.account
                // When nothing is stored, the default is now minus MESSAGE_RESEND_TIME*1001 ms,
                // which already lies outside the window, so a first request is never blocked; with
                // a value of 60 the default is 60060 ms ago.
                val lastSendTime = (PreferencesUtil[this@MoreSettingActivity, mobile, (System.currentTimeMillis() - MESSAGE_RESEND_TIME * 1001)] as Long)

                // Blocks when fewer than MESSAGE_RESEND_TIME seconds have passed; with 60, a send
                // 45 s ago gives 45000 < 60000 and shows the too-frequent toast.
                if (System.currentTimeMillis() - lastSendTime < MESSAGE_RESEND_TIME * 1000) {
                    toast("您的操作过于频繁，请稍后再试")
                    // The labeled return leaves only this click lambda, not initClickListener.
                    return@setOnClickListener
                }

                val mBundle = Bundle().apply {
                    putString(LoginAuthCodeActivity.KEY_INTENT_LOGIN_MOBILE, mobile)
                    putInt(LoginAuthCodeActivity.KEY_INTENT_SMS_MODE, LoginPhoneActivity.LOGIN_MODE_PASSWORD)
                }
                startIntent(LoginAuthCodeActivity::class.java, mBundle)
            }
        }

        // 使用须知
        findViewById<LinearLayout>(R.id.ll_setting_user_know).setOnClickListener {
            // The three article rows differ only in the article id put under KEY_ARTICLE_ID.
            val mBundle = Bundle().apply { putInt(KEY_ARTICLE_ID, ARTICLE_USER_KNOW) }
            startIntent(WebArticleActivity::class.java, mBundle)
        }

        // 服务声明
        findViewById<LinearLayout>(R.id.ll_setting_services).setOnClickListener {
            val mBundle = Bundle().apply { putInt(KEY_ARTICLE_ID, ARTICLE_SERVICE_TIPS) }
            startIntent(WebArticleActivity::class.java, mBundle)
        }

        // 关于我们
        findViewById<LinearLayout>(R.id.ll_setting_aboutus).setOnClickListener {
            val mBundle = Bundle().apply { putInt(KEY_ARTICLE_ID, ARTICLE_ABOUT_US) }
            startIntent(WebArticleActivity::class.java, mBundle)
        }
        // 意见反馈
        findViewById<LinearLayout>(R.id.ll_setting_feedback).setOnClickListener {
            // Unlike the article rows, feedback requires a logged-in user.
            if (AppContext.instance.checkUserLogin(this))
                startIntent(FeedBackActivity::class.java)
        }

        // 检查更新
        findViewById<LinearLayout>(R.id.ll_setting_checkupdate).setOnClickListener { this.checkUpdate(true) }

        // 退出登录
        findViewById<TextView>(R.id.tv_setting_logout).setOnClickListener {
            // Cancel runs an empty action; only confirm has an effect.
            VCConfirmDialog.getInstance("提醒", "确定要退出当前账号吗？")
                    .setCancel("取消", {})
                    .setConfirm("确定") {

                        // The logout request uses an empty callback, so its response is ignored,
                        // and the local logout below runs without waiting for it.
                        OkGo.get<String>(API_LOGIN_LOGOUT).execute(object : StringCallback() {})
                        // 删除用户缓存
                        AppContext.instance.logout()
                    }.show(supportFragmentManager, null)
        }  // 退出登录 end

    }
}
