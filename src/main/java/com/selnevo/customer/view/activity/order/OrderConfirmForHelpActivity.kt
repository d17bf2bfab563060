/*
 * Shows a confirmation screen for a help order of type HELP_ME_ANY. The screen shows one help
 * address on a map, a remark and an expected duration. It requests a price from the server each
 * time the address, duration, execution time or discount changes, and on confirm posts the order
 * to API_ORDER_CONFIRM for the chosen pay type. Data comes in through getBundleExtras, and the
 * address and discount are replaced through onActivityResult. Every change goes through
 * reCalculDistance to getPrice, which stores mOrderPrice. The confirm button reads mOrderPrice and
 * either posts a balance-pay event or opens the payment dialog. The code relies on confirmOrder
 * receiving the chosen pay type, and on getBundleExtras running before initViewsAndEvents, because
 * mHelpAddress is lateinit.
 */
package com.selnevo.customer.view.activity.order

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.maps.model.LatLng
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_HELP
import com.selnevo.customer.constant.API_GET_ORDER_PRICE
import com.selnevo.customer.constant.API_ORDER_CONFIRM
import com.selnevo.customer.constant.ARTICLE_USER_KNOW
import com.selnevo.customer.constant.DISCOUNT_REDUCE_TYPE_UPTO_REDUCE
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_QUEUE
import com.selnevo.customer.constant.HELP_ME_ANY
import com.selnevo.customer.constant.KEY_ADDRESS_CURADDRESS
import com.selnevo.customer.constant.KEY_ADDRESS_LIST_IS_SELECT
import com.selnevo.customer.constant.KEY_ADDRESS_MAP_DATA
import com.selnevo.customer.constant.KEY_ADDRESS_NEED_CONNECT_INFO
import com.selnevo.customer.constant.KEY_ADDRESS_TITLE_TYPE
import com.selnevo.customer.constant.KEY_ARTICLE_ID
import com.selnevo.customer.constant.KEY_CHOOSE_DISCOUNT
import com.selnevo.customer.constant.KEY_INFO_HELP_EXPECTED_TIME
import com.selnevo.customer.constant.KEY_INFO_HELP_HELP
import com.selnevo.customer.constant.KEY_ORDER_PRICE_DEST_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_PRICE_DISTANCE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_PRICE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_PROMITION
import com.selnevo.customer.constant.KEY_ORDER_PRICE_TYPE
import com.selnevo.customer.constant.ORDER_TIME_NOW
import com.selnevo.customer.databinding.ActivityOrderConfirmForHelpBinding
import com.selnevo.customer.model.Discount
import com.selnevo.customer.model.eventbus.BALANCE_PAY
import com.selnevo.customer.model.eventbus.OrderInfoHelp
import com.selnevo.customer.model.eventbus.OrderPayEvent
import com.selnevo.customer.model.eventbus.WEIXIN_PAY
import com.selnevo.customer.model.eventbus.ZHIFUBAO_PAY
import com.selnevo.customer.model.exception.MyHttpException
import com.selnevo.customer.model.order.AliPayOrderConfirmResult
import com.selnevo.customer.model.order.BalancePayOrderConfirmResult
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.model.order.OrderPrice
import com.selnevo.customer.model.order.WXPayOrderConfirmResult
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.startIntent
import com.selnevo.customer.startIntentForResult
import com.selnevo.customer.toCommonAddress
import com.selnevo.customer.toast
import com.selnevo.customer.util.getDateString
import com.selnevo.customer.util.getDayHourList
import com.selnevo.customer.util.getDayHourMinList
import com.selnevo.customer.util.getDayList
import com.selnevo.customer.view.activity.WebArticleActivity
import com.selnevo.customer.view.activity.address.AddressListActivity
import com.selnevo.customer.view.activity.address.AddressMapActivity
import com.selnevo.customer.view.base.BaseOrderConfirmActivity
import com.selnevo.customer.widget.main.MainMapWidget
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import java.util.Calendar
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class OrderConfirmForHelpActivity : BaseOrderConfirmActivity<ActivityOrderConfirmForHelpBinding>() {

    /**
     * onActivityResult uses these codes to tell the address picker result from the promotion
     * chooser result. Both address entry points share the first code, so both go through the same
     * handling.
     */
    val REQUEST_CODE_SELECT_HELP_ADDRESS = 3001
    val REQUSET_CODE_CHOOSE_PROMOTION = 3002

    /**
     * Set in getBundleExtras and replaced by address picker results. It is read by resetMap,
     * getPrice and confirmOrder, and is used for both the goods and the target address.
     */
    lateinit var mHelpAddress: OrderAddress
    var remark = ""
    /**
     * Help duration in minutes. Values below 60 count as not chosen: reCalculDistance then skips
     * pricing and the confirm button refuses to proceed.
     */
    var mExpectedTime = 60

    /**
     * Built in initDialog; the click handlers that show it assume initDialog has already run.
     */
    lateinit var pvExpectedTimePicker: OptionsPickerView<String>

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        // The non-null cast throws if the extra is missing or of another type, so every launcher
        // must supply an OrderInfoHelp.
        val info = extras.getSerializable(KEY_INFO_HELP_HELP) as OrderInfoHelp
        mHelpAddress = info.orderAddress
        remark = info.remark
        // Falls back to 60 minutes when the launcher passes no duration.
        mExpectedTime = extras.getInt(KEY_INFO_HELP_EXPECTED_TIME, 60)
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOrderConfirmForHelpBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_order_confirm_for_help)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        super.initViewsAndEvents(savedInstanceState)

        // The view lookups below run after super, which is expected to leave the base class ready
        // for these fields.
        initHelpType(HELP_ME_ANY)

        // mRootView must be assigned before initDialog, which uses it as the picker's decor view.
        mRootView = findViewById<RelativeLayout>(R.id.rv_order_confirm_help)
        tvOrderTime = findViewById<TextView>(R.id.tv_order_confirm_time_help)
        tvOrderWeight = findViewById<TextView>(R.id.tv_order_confirm_time_help)
        tvDiscountText = findViewById<TextView>(R.id.tv_order_confirm_promotion_help)
        imgDiscountIcon = findViewById<ImageView>(R.id.img_order_confirm_promotion_help)
        mBinding.helpAddress = mHelpAddress
        // The confirm button and confirmOrder later read the remark back from the binding, not
        // from the remark field.
        mBinding.remark = remark

        // Forwards the saved state to the map widget; onDestroy, onPause and onResume forward the
        // matching lifecycle calls.
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_help).onCreate(mSavedInstanceState)

        // For example, 90 shows "90分钟". A zero or negative value leaves the layout's default text.
        if (mExpectedTime > 0) {
            findViewById<TextView>(R.id.tv_order_confirm_use_time_help).text = "${mExpectedTime}分钟"
        }

        // resetMap needs mHelpAddress, which getBundleExtras has set by this point.
        resetMap()

        initDialog()

        // Issues the first price request once the views and the pickers exist.
        reCalculDistance()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_help).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_help).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_help).onResume()
    }

    override fun initDialog() {
        super.initDialog()

        pvExpectedTimePicker = OptionsPickerBuilder (this, OnOptionsSelectListener { options1, _, _, _ ->
            mExpectedTime = 60 + options1 * 30
            findViewById<TextView>(R.id.tv_order_confirm_use_time_help).text = "${mExpectedTime}分钟"

            // Duration is a price parameter, so each new choice requests a new price.
            reCalculDistance()
        })
                .setTextColorCenter(ContextCompat.getColor(this, R.color.text_color_black))
                .setDividerColor(ContextCompat.getColor(this, R.color.gray_line))
                .setContentTextSize(16)
                .setTextColorOut(ContextCompat.getColor(this, R.color.text_color_gray))
                .setLineSpacingMultiplier(2f)
                .setOutSideCancelable(false)
                .setDecorView(mRootView) //设置外部遮罩的父视图,即可遮住tetle
                .setLayoutRes(R.layout.pickerview_choose_prebook_time, {
                    view ->
                    view.findViewById<TextView>(R.id.tv_picker_title).text = "选择帮办时长"

                    view.findViewById<TextView>(R.id.tv_picker_confirm).setOnClickListener {
                        // returnData fires the select listener above with the current index, so
                        // the duration is applied before the picker closes.
                        pvExpectedTimePicker.returnData()
                        pvExpectedTimePicker.dismiss()
                    }

                    view.findViewById<ImageView>(R.id.img_picker_close).setOnClickListener {
                        pvExpectedTimePicker.dismiss()
                    }
                })
                .build()

         // Builds five labels, 60 to 180 minutes, whose positions match the index formula in the
         // select listener.
         val list = arrayListOf<String>()
        list.apply {
            for (i in 0..4) {
                val value = 60 + i * 30
                add("${value}分钟")
            }
        }

        pvExpectedTimePicker.setPicker(list)
        pvExpectedTimePicker.setDialogOutSideCancelable()

        // The footer is made invisible whenever this picker opens, so dismissal must restore it.
        pvExpectedTimePicker.setOnDismissListener({
            findViewById<LinearLayout>(R.id.ll_order_confirm_footer).visibility = View.VISIBLE
        })
    }

    override fun initClickListener() {
        super.initClickListener()

        findViewById<ImageView>(R.id.img_order_confirm_header_back).setOnClickListener {
            this.finish()
        }

        findViewById<TextView>(R.id.order_header_user_know).setOnClickListener {
            startIntent(WebArticleActivity::class.java, Bundle().apply {
                putInt(KEY_ARTICLE_ID, ARTICLE_USER_KNOW)
            })
        }

        findViewById<TextView>(R.id.tv_order_confirm_time_help).setOnClickListener {
            // The earliest time offered is the current time plus 60 minutes. pvStartDate,
            // pvTimePicker and mUseFor come from the base class, and the three lists form day,
            // hour and minute columns built from that start.
            pvStartDate.setTime(Date())
            pvStartDate.add(Calendar.MINUTE, 60)
            pvTimePicker.setPicker(this.getDayList(pvStartDate),
                    this.getDayHourList(pvStartDate, mUseFor),
                    this.getDayHourMinList(pvStartDate))

            pvTimePicker.show()
            // Hides the footer while the picker covers the screen; it is expected to be shown
            // again on dismiss.
            findViewById<LinearLayout>(R.id.ll_order_confirm_footer).visibility = View.INVISIBLE
        }

        findViewById<ImageView>(R.id.img_order_confirm_time_help).setOnClickListener {
            // The icon reuses the text view's handler, so both open the same picker.
            findViewById<TextView>(R.id.tv_order_confirm_time_help).callOnClick()
        }

        findViewById<TextView>(R.id.tv_order_confirm_use_time_help).setOnClickListener {
            pvExpectedTimePicker.show()
            findViewById<LinearLayout>(R.id.ll_order_confirm_footer).visibility = View.INVISIBLE
        }

        findViewById<ImageView>(R.id.img_order_confirm_use_time_help).setOnClickListener {
            findViewById<TextView>(R.id.tv_order_confirm_use_time_help).callOnClick()
        }

        findViewById<LinearLayout>(R.id.ll_address_help).setOnClickListener {
            // Opens the map picker on the current help address and asks it to collect contact
            // details. The chosen address comes back under REQUEST_CODE_SELECT_HELP_ADDRESS.
            startIntentForResult(AddressMapActivity::class.java, Bundle().apply {
                putSerializable(KEY_ADDRESS_CURADDRESS, mHelpAddress)
                putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
                putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_HELP)
            }, REQUEST_CODE_SELECT_HELP_ADDRESS)
        }

        findViewById<View>(R.id.include_common_address_help).setOnClickListener {
            // The common address list opens only for a logged-in user, and it returns under the
            // same request code as the map picker.
            if (AppContext.instance.checkUserLogin(this)) {
                startIntentForResult(AddressListActivity::class.java, Bundle().apply {putBoolean(KEY_ADDRESS_LIST_IS_SELECT, true)}, REQUEST_CODE_SELECT_HELP_ADDRESS)
            }
        }

        findViewById<TextView>(R.id.tv_order_confirm_promotion_help).setOnClickListener {
            startIntentForResult(ChoosePromotionActivity::class.java, Bundle().apply {
                putInt("discount_use_for", DISCOUNT_USE_FOR_QUEUE)
                // Sends the undiscounted order price, or 0.0 if no price has arrived yet.
                putDouble("order_price", mOrderPrice?.orderPrice ?: 0.0)
            }, REQUSET_CODE_CHOOSE_PROMOTION)
        }

        findViewById<ImageView>(R.id.img_order_confirm_promotion_help).setOnClickListener {
            // Acts as a toggle. If any discount is selected, all are cleared and the price is
            // requested again; otherwise the promotion chooser opens.
            var isOpen = false

            mDiscountList.forEach { if (it.isSelect) isOpen = true }
            if (isOpen) {
                mDiscountList.forEach { it.isSelect = false }
                resetDiscountTextAndReCalculDistance()
            } else {
                findViewById<TextView>(R.id.tv_order_confirm_promotion_help).callOnClick()
            }
        }

        findViewById<LinearLayout>(R.id.ll_order_price).setOnClickListener {
            // The price row is hidden when a request starts and shown only after a successful
            // response, which is when mOrderPrice has a value. The duration in minutes is sent
            // under the distance key, as a Double. If several discounts were selected, the last
            // one written to the bundle wins.
            startIntent(OrderPriceActivity::class.java, Bundle().apply {
                putSerializable(KEY_ORDER_PRICE_PRICE, mOrderPrice!!)
                putSerializable(KEY_ORDER_PRICE_DISTANCE, mExpectedTime.toDouble())
                putSerializable(KEY_ORDER_PRICE_DEST_ADDRESS, mHelpAddress)
                putString(KEY_ORDER_PRICE_TYPE, HELP_ME_ANY)
                mDiscountList.forEach {
                    if (it.isSelect) {
                        putSerializable(KEY_ORDER_PRICE_PROMITION, it)
                    }
                }
            })
        }

        findViewById<TextView>(R.id.btn_order_confirm_confirm).setOnClickListener {
            // Checks run in order: login, non-empty remark, duration of at least 60, then payment.
            // The remark check throws if the bound remark is null.
            if (AppContext.instance.checkUserLogin(this@OrderConfirmForHelpActivity)) {

                if (mBinding.remark!!.length == 0) {
                    toast("请输入帮办内容")
                    return@setOnClickListener
                }

                if (mExpectedTime < 60) {
                    toast("请选择帮办时长")
                    return@setOnClickListener
                }

                // A zero discounted price skips the payment dialog and posts a balance-pay event
                // directly. With no price yet, the comparison is false and the dialog opens.
                if (mOrderPrice?.discountPrice == 0.0) {
                    EventBus.getDefault().post(OrderPayEvent(BALANCE_PAY))
                    return@setOnClickListener
                }

                mPaymengDialog.show(supportFragmentManager, null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results without data change nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SELECT_HELP_ADDRESS -> {
                    data?.let {
                        // The new address replaces the old one, is rebound to the layout, and
                        // triggers a new route calculation and price.
                        mHelpAddress = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                        mBinding.helpAddress = mHelpAddress
                        reCalculDistance()
                    }
                }

                REQUSET_CODE_CHOOSE_PROMOTION -> {
                    data?.let {
                        val discount = data.getSerializableExtra(KEY_CHOOSE_DISCOUNT) as Discount
                        var isContains = false
                        // Clears every selection, then selects the entries whose id and type match
                        // the returned discount. A discount not yet in the list is added already
                        // selected, so the chosen one is always the one that ends up selected.
                        mDiscountList.forEach {
                            it.isSelect = false
                            if (it.discountId == discount.discountId &&
                                    it.type == discount.discountType) {
                                it.isSelect = true
                                isContains = true
                            }
                        }

                        if (!isContains) {
                            discount.isSelect = true
                            mDiscountList.add(discount)
                        }

                        resetDiscountTextAndReCalculDistance()
                    }
                }
            }
        }
    }

    fun resetMap() {
        // Clears every overlay before adding the single help marker. getPrice calls this on each
        // request, so markers never pile up.
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_help).map.clear()
        val loc = LatLng(mHelpAddress.addressLatitude, mHelpAddress.addressLongitude)
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_help).addLocMarker(R.mipmap.icon_help, loc)
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_help).moveToLatLng(loc)
    }


    override fun reCalculDistance() {
        // The base class works out the route distance that getPrice later sends as orderDistance.
        super.reCalculDistance() // 算出路程

        if (mExpectedTime < 60) {
            // Without a valid duration, no request is made and the price label asks the user to
            // choose one.
            findViewById<TextView>(R.id.tv_order_confirm_price).text = "请选择帮办时长"
            return
        }

        findViewById<TextView>(R.id.tv_order_confirm_price).text = getString(R.string.title_order_price_getting)
        getPrice()
    }

    override fun getPrice() {
        super.getPrice()

        resetMap()

        // The row stays hidden until a new price arrives, so OrderPriceActivity can't open with a
        // stale or missing price.
        findViewById<LinearLayout>(R.id.ll_order_price).visibility = View.GONE

        var discount: Discount? = null
        val getPrice = OkGo.get<OrderPrice>(API_GET_ORDER_PRICE)
                .let {
                    // An immediate order is priced at the current time; a booked order is priced
                    // at the time chosen in the time picker.
                    if (mTimeType == ORDER_TIME_NOW)
                        it.params("executionTime", getDateString(System.currentTimeMillis()))
                    else
                        it.params("executionTime", getDateString(mSelectDate.timeInMillis))
                }.let {
                    // Sends the selected discount's type and id. The discount variable keeps the
                    // last selected entry so the response handler can check its threshold.
                    if (mDiscountList.size > 0) { // 本次计算选择优惠
                        for (item in mDiscountList) {
                            if (item.isSelect) {
                                it.params("discountType", item.type)
                                it.params("discountId", item.discountId)
                                discount = item
                            }
                        }
                    }
                    it
                }
                .params("cityCode", AppContext.instance.mCurCityModel.code)
                .params("adCode", AppContext.instance.mCurCityModel.adcode)
                .params("helpType", HELP_ME_ANY)
                .params("distance", orderDistance)
                .params("expectedTime", mExpectedTime)
                .params("goodsLatitude", mHelpAddress.addressLatitude)
                .params("goodsLongitude", mHelpAddress.addressLongitude)

        // JsonCallback is built with this activity and parses the body as OrderPrice. mOrderPrice
        // is replaced only when the body is non-null.
        getPrice.execute(object : JsonCallback<OrderPrice>(this) {
            override fun onSuccess(response: Response<OrderPrice>?) {
                val bean = response!!.body()
                bean?.let {
                    findViewById<LinearLayout>(R.id.ll_order_price).visibility = View.VISIBLE
                    // The payment dialog charges the discounted price, while mOrderPrice keeps the
                    // whole response for the promotion chooser and the price detail screen.
                    mPaymengDialog.payAmount = bean.discountPrice
                    mOrderPrice = response.body()
                    findViewById<TextView>(R.id.tv_order_confirm_price).text = getString(R.string.title_price, bean.discountPrice)


                    // 选择了优惠，则需要计算优惠是否可用
                    if (discount != null) {
                        // For a full-reduction discount, the threshold upTo is compared with the
                        // undiscounted price. For example, upTo 30 against an order price of 25
                        // fails: the user sees a toast, every discount is cleared and a second
                        // request runs without one.
                        if (discount!!.discountType == DISCOUNT_REDUCE_TYPE_UPTO_REDUCE) { // 该优惠类型为满减
                            val upTo = discount!!.upTo
                            if (upTo > mOrderPrice!!.orderPrice) { // 小于最大可减优惠额度，则超出该优惠范围
                                toast("该优惠不适用，请重新选择优惠")
                                mDiscountList.forEach { it.isSelect = false }
                                resetDiscountTextAndReCalculDistance()
                            }
                        }
                    }
                }
            }

            override fun onError(response: Response<OrderPrice>) {
                super.onError(response)

                val e = response.exception
                // A MyHttpException with a positive code puts the server's message in the price
                // label. Any other error is handed to getPriceError.
                if (e is MyHttpException && e.code > 0) {
                    findViewById<TextView>(R.id.tv_order_confirm_price).text = response.exception.message

                } else {
                    getPriceError()
                }
            }
        })
    }

    override fun confirmOrder(payEvent: OrderPayEvent) {
        // Every value is sent as a form string. The goods and target addresses are both filled
        // from mHelpAddress, and the contact fields come from it as well.
        val params = HashMap<String, String>()
        // Confirming requires mCurLocation to be set. The !! operators throw if it is null.
        params.put("latitude", AppContext.instance.mCurLocation!!.latitude.toString())   // 目前定位地址纬度
        params.put("longitude", AppContext.instance.mCurLocation!!.longitude.toString())  // 目前定位地址经度
        params.put("address", AppContext.instance.mCurLocation!!.address)
        params.put("cityCode", AppContext.instance.mCurCityModel.code) // 目前定位信息城市编码
        params.put("adCode", AppContext.instance.mCurCityModel.adcode) // 目前定位编码
        params.put("goodsAddress", mHelpAddress.addressAddress)  // 帮助任意地址
        params.put("goodsAddressBuilding", mHelpAddress.addressBuilding)
        params.put("goodsAddressStreet", mHelpAddress.addressStreet)
        params.put("goodsAddressLatitude", mHelpAddress.addressLatitude.toString())
        params.put("goodsAddressLongitude", mHelpAddress.addressLongitude.toString())
        params.put("targetAddress", mHelpAddress.addressAddress)  // 目的地地址
        params.put("targetAddressBuilding", mHelpAddress.addressBuilding)
        params.put("targetAddressStreet", mHelpAddress.addressStreet)
        params.put("targetAddressLatitude", mHelpAddress.addressLatitude.toString())
        params.put("targetAddressLongitude", mHelpAddress.addressLongitude.toString())
        params.put("targetContactName", mHelpAddress.contactName)
        params.put("targetContactPhone", mHelpAddress.contactPhone)
        params.put("remark", mBinding.remark!!)
        params.put("timeType", mTimeType.toString())
        // An immediate order sends the result of getDateString() with no argument; a booked order
        // sends the selected date's time.
        if (mTimeType == ORDER_TIME_NOW) {
            params.put("executeTime", getDateString().toString())
        } else {
            params.put("executeTime", getDateString(mSelectDate.timeInMillis).toString())
        }
        // Vehicle delivery and distance are always sent as zero.
        params.put("selectCarDelivery", 0.toString())
        params.put("orderDistance", 0.toString())
        params.put("helpType", HELP_ME_ANY)  // 任意帮助
        params.put("payWay", payEvent.payType)
        params.put("expectedTime", mExpectedTime.toString())

        // Sends the selected discount; if more than one is selected, the HashMap keeps the last
        // one.
        mDiscountList.forEach {
            if (it.isSelect) {
                params.put("discountType", it.type.toString())
                params.put("discountId", it.discountId.toString())
            }
        }
        // Every pay type posts to the same endpoint and differs only in the result type and the
        // next step. An unmatched pay type sends nothing.
        when (payEvent.payType) {
            ZHIFUBAO_PAY -> {
                OkGo.post<AliPayOrderConfirmResult>(API_ORDER_CONFIRM)
                        .params(params)
                        .execute(object : JsonCallback<AliPayOrderConfirmResult>(this@OrderConfirmForHelpActivity) {
                            override fun onSuccess(response: Response<AliPayOrderConfirmResult>?) {
                                // After a successful confirm, an address with a non-empty unitId
                                // is saved as a common address.
                                if (mHelpAddress.unitId.isNotEmpty()) {
                                    insertCommonAddress(mHelpAddress.toCommonAddress())
                                }

                                // Throws if the body is null. The order id is stored in
                                // mPayOrderId before the pay step, for use after payment.
                                val confirmResult: AliPayOrderConfirmResult = response!!.body()!!
                                mPayOrderId = confirmResult.orderDetail.id
                                aliPay(confirmResult.payResult.orderString)
                            }

                            override fun onError(response: Response<AliPayOrderConfirmResult>) {
                                super.onError(response)
                                // Every failure branch calls finishPay so the payment dialog
                                // leaves its paying state.
                                mPaymengDialog.finishPay()
                            }
                        })
            }

            WEIXIN_PAY -> {
                OkGo.post<WXPayOrderConfirmResult>(API_ORDER_CONFIRM)
                        .params(params)
                        .execute(object : JsonCallback<WXPayOrderConfirmResult>(this@OrderConfirmForHelpActivity) {
                            override fun onSuccess(response: Response<WXPayOrderConfirmResult>?) {

                                if (mHelpAddress.unitId.isNotEmpty()) {
                                    insertCommonAddress(mHelpAddress.toCommonAddress())
                                }

                                val confirmResult: WXPayOrderConfirmResult = response!!.body()!!
                                mPayOrderId = confirmResult.orderDetail.id

                                // Hands the WeChat pay result to wxPay, which goes on with the
                                // payment flow.
                                wxPay(confirmResult.payResult)
                            }

                            override fun onError(response: Response<WXPayOrderConfirmResult>) {
                                super.onError(response)
                                mPaymengDialog.finishPay()
                            }
                        })
            }
            BALANCE_PAY -> {
                OkGo.post<BalancePayOrderConfirmResult>(API_ORDER_CONFIRM)
                        .params(params)
                        .execute(object : JsonCallback<BalancePayOrderConfirmResult>(this@OrderConfirmForHelpActivity) {
                            override fun onSuccess(response: Response<BalancePayOrderConfirmResult>?) {

                                if (mHelpAddress.unitId.isNotEmpty()) {
                                    insertCommonAddress(mHelpAddress.toCommonAddress())
                                }

                                val confirmResult: BalancePayOrderConfirmResult = response!!.body()!!
                                mPayOrderId = confirmResult.orderDetail.id

                                // Balance pay needs no third-party step, so the success handling
                                // runs at once.
                                afterPaySuccess()
                            }

                            override fun onError(response: Response<BalancePayOrderConfirmResult>) {
                                super.onError(response)
                                mPaymengDialog.finishPay()
                            }
                        })
            }
        }
    }
}
