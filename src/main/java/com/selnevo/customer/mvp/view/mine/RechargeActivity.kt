/*
 * Shows a grid of recharge amounts and pays for the chosen one through a payment sheet using
 * Alipay or WeChat. initViewsAndEvents builds the three-column grid and the presenter. The
 * presenter fills the grid through setRechargeItem, which preselects the first item. The confirm
 * button opens PaymentFragmentDialog with that item's amount. The sheet's choice arrives as an
 * OrderPayEvent and goes, with the item id, to presenter.payForRecharge. The presenter answers
 * through paySuccessZHIFUBAO, paySuccessWEIXIN or payError, and every path ends in afterPaySuccess
 * or finishPay on the sheet. mSelectItem is the state shared by the grid, the button and the event
 * handler.
 */
package com.selnevo.customer.mvp.view.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.Html
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.selnevo.customer.R
import com.selnevo.customer.constant.ARTICLE_RECHARGE_NOTICE
import com.selnevo.customer.constant.KEY_ARTICLE_ID
import com.selnevo.customer.constant.RXCLICK_DURATION
import com.selnevo.customer.constant.WX_APP_ID
import com.selnevo.customer.databinding.ActivityRechargeBinding
import com.selnevo.customer.interfaces.PayCallBack
import com.selnevo.customer.model.RechargeItem
import com.selnevo.customer.model.eventbus.OrderPayEvent
import com.selnevo.customer.model.order.WXPayServicePayResult
import com.selnevo.customer.model.pay.PayResult
import com.selnevo.customer.model.pay.WeChatWay
import com.selnevo.customer.mvp.contract.mine.RechargeContract
import com.selnevo.customer.mvp.presenter.mine.RechargePresenter
import com.selnevo.customer.startIntent
import com.selnevo.customer.toast
import com.selnevo.customer.view.activity.WebArticleActivity
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.dialog.PaymentFragmentDialog
import com.selnevo.customer.widget.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_recharge.*
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

class RechargeActivity : BaseCompatActivity<ActivityRechargeBinding>(), RechargeContract.View {

    /**
     * Tags messages that carry the Alipay result map; mHandler treats a message with any other
     * what as an error.
     */
    val SDK_PAY_FLAG = 9901

    /**
     * Stays null until setRechargeItem gets a non-empty list or the user taps an item; the confirm
     * button and handlePaymentEvent both refuse to go on while it is null.
     */
    var mSelectItem: RechargeItem? = null
    lateinit var mAdapter: BaseQuickAdapter<RechargeItem, BaseViewHolder>
    /**
     * Assigned in initViewsAndEvents; every payment outcome below ends by calling into it.
     */
    lateinit var mPaymengDialog: PaymentFragmentDialog

    lateinit var presenter: RechargeContract.Presenter

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityRechargeBinding {
        return DataBindingUtil.setContentView<ActivityRechargeBinding>(this, R.layout.activity_recharge)
    }

    /**
     * Runs on each return to the foreground, so the balance is fetched again after leaving for a
     * payment app. It relies on presenter having been assigned in initViewsAndEvents first.
     */
    override fun onStart() {
        super.onStart()
        presenter.getBalance()
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        toolbar_title.text = "充值"
        tv_recharge_hint.text = Html.fromHtml(getString(R.string.title_recharge_hint))
        // The grid never scrolls on its own, so all items are laid out in rows of three; seven
        // items give three rows.
        rv_recharge_list.layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rv_recharge_list.addItemDecoration(GridSpacingItemDecoration(3,
                resources.getDimensionPixelOffset(R.dimen.grid_item_hrizontal_padding_12), false))
        initRechargeItem()
        // A sheet the system re-created with the screen is the one the user pays through.
        mPaymengDialog = supportFragmentManager.fragments.filterIsInstance<PaymentFragmentDialog>().firstOrNull()
                ?: PaymentFragmentDialog.getInstance(0.0, false)
        // Created after the adapter, so a reply through setRechargeItem finds mAdapter ready.
        presenter = RechargePresenter(this)
        presenter.getRechargeItem()
    }

    fun initRechargeItem() {
        mAdapter = object : BaseQuickAdapter<RechargeItem, BaseViewHolder>(R.layout.item_grid_recharge,
                ArrayList()) {
            // A selected cell gets the gradient background and white text; the others get grey
            // with black and red text.
            override fun convert(helper: BaseViewHolder, item: RechargeItem) {
                if (item.isSelect) {
                    helper.setBackgroundRes(R.id.ll_item_holder, R.drawable.bg_gradient_corner3)
                    helper.setTextColor(R.id.tv_item_title, ContextCompat.getColor(this@RechargeActivity, R.color.white))
                    helper.setTextColor(R.id.tv_item_subtitle, ContextCompat.getColor(this@RechargeActivity, R.color.white))
                } else {
                    helper.setBackgroundRes(R.id.ll_item_holder, R.drawable.bg_gray_conner7)
                    helper.setTextColor(R.id.tv_item_title, ContextCompat.getColor(this@RechargeActivity, R.color.text_color_black))
                    helper.setTextColor(R.id.tv_item_subtitle, ContextCompat.getColor(this@RechargeActivity, R.color.color_red2))
                }
                helper.setText(R.id.tv_item_title, item.title)
                helper.setText(R.id.tv_item_subtitle, item.subtitle)
                helper.setGone(R.id.tv_item_subtitle, item.subtitle.isNotEmpty())
            }
        }

        // Single selection: it clears every flag, marks the tapped item and redraws the whole list
        // so the old highlight goes away.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            for (i in 0 until mAdapter.data.size) {
                mAdapter.data[i].isSelect = false
            }
            mAdapter.data[i].isSelect = true
            mSelectItem = mAdapter.data[i]
            mAdapter.notifyDataSetChanged()
        }
        rv_recharge_list.adapter = mAdapter

    }

    override fun initClickListener() {
        super.initClickListener()
        ib_toolbar_left.setOnClickListener { finish() }
        // throttleFirst drops repeat taps within RXCLICK_DURATION milliseconds. bindToLifecycle
        // ends the stream with the activity. The filter shows a toast and stops the click when
        // nothing is chosen.
        RxView.clicks(btn_recharge_confirm)
                .throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .filter { if (mSelectItem == null) toast("请选择充值的金额");mSelectItem != null }
                .subscribe {
                    // The amount is set on each show because the same sheet instance is reused
                    // between clicks.
                    mPaymengDialog.payAmount = mSelectItem!!.amount
                    mPaymengDialog.show(supportFragmentManager, null)
                }
        tv_recharge_hint.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt(KEY_ARTICLE_ID, ARTICLE_RECHARGE_NOTICE)
            startIntent(WebArticleActivity::class.java, bundle)
        }
    }

    /**
     * Receives the sheet's chosen payment method; the selected item's id tells the presenter which
     * recharge to order.
     */
    @Subscribe fun handlePaymentEvent(payEvent: OrderPayEvent) {
        if (mSelectItem != null) {
            presenter.payForRecharge(payEvent, mSelectItem!!.id)
        } else {
            toast("请选择充值的金额")
        }
    }

    /**
     * 创建一个支付宝消息接收handler
     */
    val mHandler = object : Handler() {
        // Hops to the UI thread before touching the sheet or showing a toast.
        override fun handleMessage(msg: Message) {
            runOnUiThread {
                if (msg.what == SDK_PAY_FLAG) {
                    // The map is what payV2 returned in paySuccessZHIFUBAO.
                    val map = msg.obj as Map<String, String>
                    val result = PayResult(map)
                    result.result//这里面是支付宝返回的所有数据
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(result.resultStatus, "9000")) {
                        afterPaySuccess()
                    } else {
                        toast("支付失败")
                        mPaymengDialog.finishPay()
                    }
                } else {
                    toast("支付宝出错！")
                    mPaymengDialog.finishPay()
                }
            }
        }
    }

    /**
     * Refreshes the balance and shows the success state. A plain worker thread waits 500 ms so the
     * success state stays visible, then dismisses the sheet on the UI thread.
     */
    fun afterPaySuccess() {
        presenter.getBalance()
        mPaymengDialog.togglePaySuccess()
        Thread(Runnable {
            Thread.sleep(500)
            runOnUiThread {
                mPaymengDialog.dismiss()
            }
        }).start()
    }

    /**
     * Two decimals, so 12.5 shows as "12.50".
     */
    override fun setBalance(money: Double) {
        tv_recharge_balance.text = String.format("%.2f", money)
    }

    /**
     * An empty list leaves the grid and the selection unchanged. Otherwise the first item is
     * preselected, so confirm works without a tap.
     */
    override fun setRechargeItem(datalist: ArrayList<RechargeItem>) {
        if (datalist.size > 0) {
            datalist[0].isSelect = true
            mSelectItem = datalist[0]
            mAdapter.setNewData(datalist)
        }
    }

    override fun payError() {
        mPaymengDialog.finishPay()
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result goes back
     * through mHandler tagged with SDK_PAY_FLAG.
     */
    override fun paySuccessZHIFUBAO(orderString: String) {
        mPaymengDialog.disableAnim()
        //异步处理,跳转支付宝支付，获得支付宝支付结果
        val runnable = Runnable {
            val alipay = PayTask(this@RechargeActivity)
            //调用支付接口，获取支付结果
            val result = alipay.payV2(orderString, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()

    }

    /**
     * The callback code picks the outcome: 0 is success and -1 is an error. Every other code, for
     * example -2, is treated as a cancel and resets the sheet.
     */
    override fun paySuccessWEIXIN(payResult: WXPayServicePayResult) {
        mPaymengDialog.disableAnim()
        //微信支付
        WeChatWay.getInstance(WX_APP_ID).startPay(this, payResult, object : PayCallBack {
            override fun onResponse(code: Int) {
                when (code) {
                    -1 -> {
                        toast("微信支付出错！")
                        mPaymengDialog.finishPay()
                    }
                    0 -> {
                        afterPaySuccess()
                    }
                    else -> {
                        toast("支付取消")
                        mPaymengDialog.finishPay()
                    }
                }
            }
        })

    }

}
