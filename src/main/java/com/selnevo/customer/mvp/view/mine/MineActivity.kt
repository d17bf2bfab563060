/*
 * Shows the signed-in customer's profile header and balance, and sends taps on its rows to the
 * account screens. Each onStart reads AppContext.instance.loginUser. With a non-zero id it asks
 * the presenter for the profile and the balance; otherwise it draws whatever cached user there is.
 * initUserView and initBalance are the MineContract.View overrides that fill the header and the
 * balance text. A BindingSuccessEvent runs onStart again to refresh both.
 */
package com.selnevo.customer.mvp.view.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.HOST_FILE_PATH
import com.selnevo.customer.databinding.ActivityMineBinding
import com.selnevo.customer.model.eventbus.BindingSuccessEvent
import com.selnevo.customer.mvp.contract.mine.MineContract
import com.selnevo.customer.mvp.presenter.mine.MinePresenter
import com.selnevo.customer.startIntent
import com.selnevo.customer.view.activity.address.AddressListActivity
import com.selnevo.customer.view.activity.mine.MoreSettingActivity
import com.selnevo.customer.view.activity.mine.ShareAppActivity
import com.selnevo.customer.view.activity.order.ChoosePromotionActivity
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.widget.VCRoundedImageView
import org.greenrobot.eventbus.Subscribe

/**
 * 我的
 */

class MineActivity : BaseCompatActivity<ActivityMineBinding>(), MineContract.View {

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityMineBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_mine)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // The presenter must be assigned before onStart runs, because onStart and initUserData
        // read this lateinit field and would throw UninitializedPropertyAccessException if it were
        // unset.
        presenter = MinePresenter(this)
    }

    lateinit var presenter: MineContract.Presenter

    /**
     * A user with id 0 counts as not fully logged in, so the cached user is drawn locally and no
     * profile request is made. With no user at all, initUserView draws nothing, so the header
     * keeps its layout defaults.
     */
    private fun initUserData() {
        if (AppContext.instance.loginUser != null) {
            if (AppContext.instance.loginUser!!.id != 0.toLong()) {
                presenter.getUserProfile()
            } else {
                initUserView()
            }
        } else {
            initUserView()
        }
    }

    override fun onStart() {
        super.onStart()
        initUserData()

        // Balance is requested under the same rule as the profile: only for a non-null user whose
        // id is not 0.
        var user = AppContext.instance.loginUser
        if (user != null) {
            if (user.id != 0.toLong()) {
                presenter.getBalance()
            }
        }
    }

    override fun initClickListener() {
        super.initClickListener()

        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rl_mine_profile).setOnClickListener {
            // Navigates only when checkUserLogin returns true. The header and the info row both
            // lead to the same profile screen.
            if (AppContext.instance.checkUserLogin(this)) {
                this.startIntent(ProfileActivity::class.java)
            }
        }

        findViewById<LinearLayout>(R.id.ll_mine_info).setOnClickListener {
            if (AppContext.instance.checkUserLogin(this)) {
                this.startIntent(ProfileActivity::class.java)
            }
        }

        findViewById<LinearLayout>(R.id.ll_mine_trade_record).setOnClickListener {
            if (AppContext.instance.checkUserLogin(this)) {
                this.startIntent(TradeRecordsActivity::class.java)
            }
        }

        findViewById<TextView>(R.id.tv_mine_recharge).setOnClickListener {
            if (AppContext.instance.checkUserLogin(this)) {
                this.startIntent(RechargeActivity::class.java)
            }
        }

        findViewById<LinearLayout>(R.id.ll_mine_order_list).setOnClickListener {
            if (AppContext.instance.checkUserLogin(this)) {
                this.startIntent(OrderListActivity::class.java)
            }
        }

        findViewById<LinearLayout>(R.id.ll_mine_myaddress).setOnClickListener {
            if (AppContext.instance.checkUserLogin(this)) {
                this.startIntent(AddressListActivity::class.java)
            }
        }

        // Invite, coupon and more-setting open without the login check that guards the other
        // entries.
        findViewById<LinearLayout>(R.id.ll_mine_invite).setOnClickListener {
            this.startIntent(ShareAppActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.ll_mine_coupon).setOnClickListener {

            val bundle = Bundle()
            // Opens the promotion chooser with choose_mode 2 and the largest possible double as
            // order_price, because there is no real order on this screen.
            bundle.putInt("choose_mode", 2)
            bundle.putDouble("order_price", java.lang.Double.MAX_VALUE)
            this.startIntent(ChoosePromotionActivity::class.java, bundle)
        }

        findViewById<LinearLayout>(R.id.ll_mine_moresetting).setOnClickListener {
            this.startIntent(MoreSettingActivity::class.java)
        }
    }

    override fun initUserView() {
        val user = AppContext.instance.loginUser
        if (user != null) {
            val avatar = user.avatar
            if (avatar != null && avatar.isNotEmpty()){
                try{
                    var isHttp = ""
                    // Only avatars longer than four characters are prefix-checked. An avatar of
                    // exactly "http" keeps isHttp empty and is loaded as a relative path.
                    if (avatar.length > 4){
                        isHttp = avatar.substring(0,4)
                    }

                    if (isHttp == "http"){
                        Glide.with(this).load(avatar).into(findViewById<VCRoundedImageView>(R.id.img_mine_header))
                    }else{
                        Glide.with(this).asBitmap().load(HOST_FILE_PATH + avatar).into(findViewById<VCRoundedImageView>(R.id.img_mine_header))
                    }
                }catch (e:Exception){

                }
            }
            // A null account shows the label with nothing after it.
            findViewById<TextView>(R.id.tv_mine_account).text = "账号：${user.account ?: ""}"
            findViewById<TextView>(R.id.tv_mine_nickname).text = user.nickName

            val userInfo = AppContext.instance.loginUser
            // customerType 1 shows img_mine_viplabel; any other value hides it with GONE, so it
            // takes no layout space.
            if (userInfo != null && userInfo.customerType == 1) {
                findViewById<ImageView>(R.id.img_mine_viplabel).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.img_mine_viplabel).visibility = View.GONE
            }
        }
    }

    override fun initBalance(money: Double) {
        // Formats with two decimals in the default locale, so 12.5 shows as "12.50".
        findViewById<TextView>(R.id.tv_mine_balance).text = "${String.format("%.2f", money)}"
    }

    @Subscribe
    fun handleBindingSuccess(event: BindingSuccessEvent) {
        // Calls onStart directly so a binding success refetches profile and balance without
        // waiting for the activity to restart.
        this.onStart()
    }
}
