/*
 * Base screen for confirming an order: it loads the active promotions, measures the driving
 * distance for the order, lets the user pick a reserved time and an item weight, and hands payment
 * to Alipay or WeChat. Promotion results flow into resetDiscountTextAndReCalculDistance, which
 * calls reCalculDistance; a drive route result then sets orderDistance and calls getPrice, and a
 * failed route calls getPriceError, which offers a retry through reCalculDistance. The time and
 * weight pickers also end in reCalculDistance, so any change to discount, time or weight leads to
 * a new price. Both payment paths end in afterPaySuccess or cancleLastOrder, which share
 * mPayOrderId and mPaymengDialog. Subclasses must assign the lateinit views, mRootView and
 * mPayOrderId before the callbacks and pickers that read them run.
 */
package com.selnevo.customer.view.base

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnDismissListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.ADDRESS_TYPE_COMMON
import com.selnevo.customer.constant.API_ADDRESS_LIST
import com.selnevo.customer.constant.API_GET_DOING_PROMOTION
import com.selnevo.customer.constant.API_ORDER_CANCEL
import com.selnevo.customer.constant.DEFAULT_BUY_NEARBY_DISTANCE
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_BUY
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_DELIVERY
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_QUEUE
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_TAKE
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_UNLIMITED
import com.selnevo.customer.constant.HELP_ME_ANY
import com.selnevo.customer.constant.HELP_ME_BUY
import com.selnevo.customer.constant.HELP_ME_CARRY
import com.selnevo.customer.constant.HELP_ME_TAKE
import com.selnevo.customer.constant.KEY_ORDER_DETAIL_ID
import com.selnevo.customer.constant.KEY_SHARE_PREFRENCES_PROMOTION_AND_COUPON
import com.selnevo.customer.constant.ORDER_TIME_NOW
import com.selnevo.customer.constant.ORDER_TIME_RESERVE
import com.selnevo.customer.constant.WX_APP_ID
import com.selnevo.customer.interfaces.PayCallBack
import com.selnevo.customer.model.AddressBean
import com.selnevo.customer.model.AppointWorker
import com.selnevo.customer.model.CommonAddressBean
import com.selnevo.customer.model.Discount
import com.selnevo.customer.model.DoingPromotion
import com.selnevo.customer.model.eventbus.BindingSuccessEvent
import com.selnevo.customer.model.eventbus.OrderPayEvent
import com.selnevo.customer.model.order.OrderPrice
import com.selnevo.customer.model.order.WXPayServicePayResult
import com.selnevo.customer.model.pay.PayResult
import com.selnevo.customer.model.pay.WeChatWay
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.server.StringCallback
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.util.addCommonAddress
import com.selnevo.customer.util.getDayHourList
import com.selnevo.customer.util.getDayHourMinList
import com.selnevo.customer.util.getDayList
import com.selnevo.customer.toCommonAddress
import com.selnevo.customer.toast
import com.selnevo.customer.startIntentAndKill
import com.selnevo.customer.view.dialog.PaymentFragmentDialog
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.selnevo.customer.view.dialog.WorkerSelectDialog
import com.selnevo.customer.view.activity.order.OrderDetailActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger

import java.text.SimpleDateFormat
import java.util.Calendar

import org.greenrobot.eventbus.Subscribe

/**
 * B is the data-binding type passed through to BaseCompatActivity; subclasses supply getPrice,
 * reCalculDistance and confirmOrder, whose defaults here do nothing.
 */
abstract class BaseOrderConfirmActivity<B : ViewDataBinding> : BaseCompatActivity<B>() {

    /**
     * Set by initHelpType and read when the time picker layout is built, so initHelpType must run
     * before initDialog for the picker title to match.
     */
    var HELP_TYPE = HELP_ME_BUY
    lateinit var pvStartDate: Calendar//时间选择器的启动时间，一般时当前时间
    lateinit var pvTimePicker: OptionsPickerView<String>//业务按时间分组
    lateinit var pvWeightPicker:OptionsPickerView<String>//重量选择器
    lateinit var mSelectDate: Calendar//用户选择的预约时间
    lateinit var tvOrderWeight:TextView
    val REQUEST_CODE_APPOINTED_WORKER = 2401
    var mAppointedWorker:AppointWorker?=null//用户指定的服务人员

    lateinit var tvOrderTime:TextView//立即、预约时间
    lateinit var tvDiscountText:TextView
    lateinit var imgDiscountIcon:ImageView
    var mOrderPrice:OrderPrice?=null
    lateinit var mPaymengDialog: PaymentFragmentDialog
    /**
     * Both DAOs are taken from the application session when the activity is constructed and are
     * used by insertCommonAddress.
     */
    val mCommonAddressDao = AppContext.instance.daoSession.commonAddressBeanDao
    val mAddressDao = AppContext.instance.daoSession.addressBeanDao
    var mDiscountList = ArrayList<Discount>()
    /**
     * The what value the Alipay thread puts on its message; mHandler treats any other what as an
     * Alipay error.
     */
    val SDK_PAY_FLAG = 9901
    /**
     * Order id shared by cancleLastOrder and afterPaySuccess; it stays 0 until a subclass sets it,
     * so it must be set before either payment starts.
     */
    var mPayOrderId = 0
    /**
     * Guards onStart so the address sync and the promotion refresh run once, when a login is first
     * seen.
     */
    var hasUserLogin = false
    /**
     * Replaced by the drive route result converted from metres to kilometres.
     */
    var orderDistance = DEFAULT_BUY_NEARBY_DISTANCE // 订单距离(km)
    /**
     * onDriveRouteSearched copies this into mCurCalculateTag, so the two being equal means
     * orderDistance came from the request carrying this tag.
     */
    var mLastCalculateTag:Long = 0// 上次计算的标签
    var mCurCalculateTag:Long = -1// 计算结果对应的标签
    var mTimeType = ORDER_TIME_NOW//订单时间类型。与服务器对应
    /**
     * Changed only by the weight picker, which maps its indices 0..15 to 10..25.
     */
    var mOrderWeight:Int = 10//最小10公斤

    /**
     * 决定所需要的优惠券的类型
     */
    var mUseFor = DISCOUNT_USE_FOR_UNLIMITED


    /**
     * 计算距离的工具类
     */
    lateinit var mRouteSearch: RouteSearch
    /**
     * Registered on mRouteSearch in initViewsAndEvents; only its drive callback does any work.
     */
    lateinit var mRouteSearchListener: RouteSearch.OnRouteSearchListener

    /**
     * Decor view for both pickers, so it must be assigned before initDialog builds them.
     */
    lateinit var mRootView:RelativeLayout

    /**
     * 添加常用地址
     */
    fun insertCommonAddress(address: CommonAddressBean) {
        addCommonAddress(mCommonAddressDao, mAddressDao, address)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A user already logged in at creation sets the flag here, so the following onStart skips
        // the sync and initDiscount runs only once below.
        if(AppContext.instance.loginUser!=null&&AppContext.instance.loginUser!!.id!=0L&&!hasUserLogin) {
            hasUserLogin = true
        }
        // initDiscount runs after super.onCreate, so mUseFor is only type-specific in this first
        // request if initHelpType was called during super.onCreate; otherwise it goes out as
        // DISCOUNT_USE_FOR_UNLIMITED.
        super.onCreate(savedInstanceState)
        initDiscount()
    }

    /**
     * 登录后同步地址数据，并重新获取优惠信息
     */
    override fun onStart() {
        super.onStart()
        // True only when a valid user appears after creation, for example after logging in on
        // another screen while this one was stopped.
        if(AppContext.instance.loginUser!=null&&AppContext.instance.loginUser!!.id!=0L&&!hasUserLogin) {
            hasUserLogin = true
            var addressDao = AppContext.instance.daoSession.addressBeanDao
            var commonAddressDao = AppContext.instance.daoSession.commonAddressBeanDao
            val localAddress = addressDao.queryBuilder().list()
            // The server list is fetched only when the local address table is empty, since each
            // result is inserted without checking for existing rows.
            if (localAddress.size==0) {
                //同步地址数据
                OkGo.get<ArrayList<AddressBean>>(API_ADDRESS_LIST).execute(object : JsonCallback<ArrayList<AddressBean>>(this) {
                    override fun onSuccess(response: Response<ArrayList<AddressBean>>?) {
                        response?.let {
                            //同步成功则本地也缓存
                            it.body()?.forEach {
                                addressDao.insert(it)
                                if(it.type== ADDRESS_TYPE_COMMON){
                                    commonAddressDao.insert(it.toCommonAddress())
                                }
                            }
                        }
                    }
                })
            }
            AppContext.instance.hasInitAddress = true
            // Fetches promotions again for the logged-in user, which redraws the discount text and
            // recalculates the price.
            initDiscount()
        }
    }

    /**
     * 初始化计算距离的方式
     */
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // Route requests started through mRouteSearch report back to the listener set below.
        mRouteSearch = RouteSearch(this)
        mRouteSearchListener = object : RouteSearch.OnRouteSearchListener {
            override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
                // Only errorCode 1000 with at least one path leads to getPrice(). A non-1000 code,
                // a null result or no path shows the price-failure dialog.
                if (errorCode == 1000) {
                    if (result != null && result.paths != null) {
                            if (result.paths.size > 0) {// 将路由数据逻辑信息改为外显信息的介绍
                                val drivePath = result.paths[0]
                                // The distance in metres is cut to a whole number first, for
                                // example 2345.7 m becomes 2345 and orderDistance becomes 2.345
                                // km.
                                val distance = drivePath.distance.toInt().toDouble()
                                // Marks the stored distance as the result of the latest route
                                // request. mCurCalculateTag only takes a value here, so its initial
                                // -1 means no route result has arrived yet.
                                mCurCalculateTag = mLastCalculateTag
                                orderDistance = distance/1000 //设置距离
                                // 这里执行费用计算的方法
                                getPrice()
                            } else {
                                Logger.e( "没有查询到结果")
                                getPriceError()
                            }
                        } else {
                            Logger.e( "没有查询到结果")
                            getPriceError()
                        }
                } else {
                    Logger.e("发生错误：" + errorCode)
                    getPriceError()
                }
            }
            // Bus, ride and walk results are ignored; only driving routes give a distance.
            override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {}
            override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {}
            override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {}
        }
        mRouteSearch.setRouteSearchListener(mRouteSearchListener)
    }

    /**
     * 初始化优惠信息(包括根据优惠设置对应文字，缓存优惠信息)
     */
    fun initDiscount() {
        // The promotion list depends on the current city's code and adcode and on mUseFor, so a
        // change in service type needs a new request.
        OkGo.get<DoingPromotion>(API_GET_DOING_PROMOTION)
                .params("cityCode",AppContext.instance.mCurCityModel.code)
                .params("adCode",AppContext.instance.mCurCityModel.adcode)
                .params("useFor",mUseFor)
            .execute(object : JsonCallback<DoingPromotion>(this) {
                override fun onSuccess(response: Response<DoingPromotion>?) {
                    if (response != null) {
                        // The list is cached as JSON in preferences and kept in memory; body() is
                        // used without a null check.
                        PreferencesUtil.put(this@BaseOrderConfirmActivity,KEY_SHARE_PREFRENCES_PROMOTION_AND_COUPON,Gson().toJson(response.body().discountList))
                        mDiscountList = response.body().discountList
                    } else {
                        // With no response the cache is set to an empty string and the in-memory
                        // list emptied.
                        PreferencesUtil.put(this@BaseOrderConfirmActivity,KEY_SHARE_PREFRENCES_PROMOTION_AND_COUPON,"")
                        mDiscountList.clear()
                    }
                    // Both branches redraw the discount row and recalculate the price.
                    resetDiscountTextAndReCalculDistance()
                }
            })
    }


    /**
     * 初始化时间选择器和重量选择器
     */
    open fun initDialog() {
        // A sheet the system re-created with the screen is the one the user pays through.
        mPaymengDialog = supportFragmentManager.fragments.filterIsInstance<PaymentFragmentDialog>().firstOrNull()
                ?: PaymentFragmentDialog()

        // The picker's day, hour and minute lists are all built from this one start time, fixed
        // when initDialog runs.
        pvStartDate = Calendar.getInstance()
        mSelectDate = Calendar.getInstance()
        // Seconds are dropped so the reserved time is a whole minute.
        mSelectDate.set(Calendar.SECOND, 0)
        pvTimePicker = OptionsPickerBuilder(this,object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        // Keeps the wheels on the chosen indices, so reopening the picker shows
                        // the last choice.
                        pvTimePicker.setSelectOptions(options1, option2, options3)
                        // The date is rebuilt from pvStartDate on every selection, so the day
                        // offset added below does not pile up across selections.
                        mSelectDate = Calendar.getInstance()
                        mSelectDate.time = pvStartDate.time
                        mSelectDate.set(Calendar.SECOND, 0)
                        // Indices (0,0,0) are the first entry and mean an immediate order rather
                        // than a reservation.
                        if(options1==0&&option2==0&&options3==0){
                            mTimeType = ORDER_TIME_NOW
                            // Only the label depends on mUseFor; queue and unknown types both show
                            // "立即前往".
                            tvOrderTime.text = if(mUseFor==DISCOUNT_USE_FOR_DELIVERY) getString(R.string.title_send_now) else if(mUseFor==DISCOUNT_USE_FOR_BUY) getString(R.string.title_buy_now) else if(mUseFor==DISCOUNT_USE_FOR_TAKE) getString(R.string.title_get_now) else if(mUseFor==DISCOUNT_USE_FOR_QUEUE) "立即前往" else "立即前往"
                        }else{
                            mTimeType = ORDER_TIME_RESERVE
                            // Worked example: options1 = 1, an hour entry of 14 with the hour
                            // suffix, and a minute entry starting with 30 give tomorrow at 14:30,
                            // shown as the day label, a space and 14:30.
                            val day = getDayList(pvStartDate)[options1]
                            mSelectDate.add(Calendar.DATE, options1)//将日期变更为界面（鲜活的）展示的日期
                            // Hour entries are a number followed by the title_hour text, which is
                            // stripped before parsing.
                            val hour = getDayHourList(pvStartDate)[options1][option2].replace(getString(R.string.title_hour), "").toInt()
                            mSelectDate.set(Calendar.HOUR_OF_DAY, hour)

                            val min = getDayHourMinList(pvStartDate)[options1][option2][options3]
                            // Only the first two characters of a minute entry are parsed as the
                            // minute.
                            val minInt = Integer.parseInt(min.substring(0, 2))
                            mSelectDate.set(Calendar.MINUTE, minInt)
                            tvOrderTime.text = day + " " + SimpleDateFormat("HH:mm").format(mSelectDate.time)
                        }
                        // A changed time may change the price, so it is recalculated.
                        reCalculDistance()
                    }
                }).setTextColorCenter(ContextCompat.getColor(this,R.color.text_color_black)) //设置选中项文字颜色
                .setDividerColor(ContextCompat.getColor(this,R.color.gray_line)) //设置分割线颜色
                .setContentTextSize(16)//设置文字大小
                .setTextColorOut(ContextCompat.getColor(this,R.color.text_color_gray))//设置未选中项文字颜色
                .setLineSpacingMultiplier(2f) //设置文字行高
                .setOutSideCancelable(false) //点击外部不可取消
                .setDecorView(mRootView)
                .setLayoutRes(R.layout.pickerview_choose_prebook_time, object : CustomListener {

                            override fun customLayout(v: View) {
                                // Any HELP_TYPE outside these four leaves the title as defined in
                                // the layout.
                                when (HELP_TYPE) {
                                    HELP_ME_BUY -> v.findViewById<TextView>(R.id.tv_picker_title).text = "选择购买时间"
                                    HELP_ME_CARRY -> v.findViewById<TextView>(R.id.tv_picker_title).text = "选择发货时间"
                                    HELP_ME_TAKE -> v.findViewById<TextView>(R.id.tv_picker_title).text = "选择取货时间"
                                    HELP_ME_ANY -> v.findViewById<TextView>(R.id.tv_picker_title).text = "选择帮办时间"
                                }
                                val tvSubmit = v.findViewById<TextView>(R.id.tv_picker_confirm)
                                tvSubmit.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(view: View) {
                                                // returnData passes the current wheel positions to
                                                // onOptionsSelect before the picker closes.
                                                pvTimePicker.returnData()
                                                pvTimePicker.dismiss()
                                            }
                                        })

                                val ivCancel = v.findViewById<ImageView>(R.id.img_picker_close)
                                ivCancel.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(view: View) {
                                                pvTimePicker.dismiss()
                                            }
                                        })
                            }
                        }).build()
        // Any dismissal, confirmed or cancelled, shows the order footer again.
        pvTimePicker.setDialogOutSideCancelable()
        pvTimePicker.setOnDismissListener(object : OnDismissListener{
            override fun onDismiss(o: Any?) {
                (findViewById<LinearLayout>(R.id.ll_order_confirm_footer)).visibility = View.VISIBLE
            }

        })

        //初始化重量选择器,限制10-25公斤之间,必须为整数，默认为10公斤
        val pvBuilder = OptionsPickerBuilder(this,object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // Worked example: index 5 gives 15 kg and the label "15公斤内".
                mOrderWeight = options1 + 10
                tvOrderWeight.text = (mOrderWeight.toString() + "公斤内")
                reCalculDistance()
            }
        }).setTextColorCenter(ContextCompat.getColor(this,R.color.text_color_black)) //设置选中项文字颜色
                .setDividerColor(ContextCompat.getColor(this,R.color.gray_line)) //设置分割线颜色
                .setContentTextSize(16)//设置文字大小
                .setTextColorOut(ContextCompat.getColor(this,R.color.text_color_gray))//设置未选中项文字颜色
                .setLineSpacingMultiplier(2f) //设置文字行高
                .setOutSideCancelable(false) //点击外部不可取消
                .setDecorView(mRootView)
                .setLayoutRes(R.layout.pickerview_choose_prebook_time, object : CustomListener {
                    override fun customLayout(v: View) {
                        v.findViewById<TextView>(R.id.tv_picker_title).text = "选择物品重量"
                        val tvSubmit = v.findViewById<TextView>(R.id.tv_picker_confirm)
                        tvSubmit.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                pvWeightPicker.returnData()
                                pvWeightPicker.dismiss()
                            }
                        })

                        val ivCancel = v.findViewById<ImageView>(R.id.img_picker_close)
                        ivCancel.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                pvWeightPicker.dismiss()
                            }
                        })
                    }
                })
        pvWeightPicker = pvBuilder.build()
        val weightItems = java.util.ArrayList<String>()
        // 16 entries from 10 to 25 inclusive, so index i stands for i + 10 kg as the select
        // listener expects.
        for (weight in 10..25) {
            weightItems.add(weight.toString()+"公斤内")
        }
        pvWeightPicker.setPicker(weightItems)
        pvWeightPicker.setDialogOutSideCancelable()
        pvWeightPicker.setOnDismissListener(object : OnDismissListener{
            override fun onDismiss(p0: Any?) {
                (findViewById<LinearLayout>(R.id.ll_order_confirm_footer)).visibility = View.VISIBLE
            }
        })
    }

    /**
     * 获取价格订单价格信息(在重算距离后)
     */
    open fun getPrice() {
    }

    /**
     * 再次计算距离
     */
    open fun reCalculDistance(){
    }

    /**
     * Handler() binds to the looper of the thread that constructs the activity; the Alipay thread
     * posts its result here to get back off its worker thread.
     */
    val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            runOnUiThread({
                when (msg.what) {
                    SDK_PAY_FLAG -> {
                        @SuppressWarnings("unchecked")
                        val payResult = PayResult(msg.obj as Map<String, String>)
                        payResult.result
                        val resultStatus = payResult.resultStatus
                        // Only status 9000 counts as success; every other status, cancel included,
                        // cancels the unpaid order.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            afterPaySuccess()
                        } else {
                            toast("支付失败")
                            cancleLastOrder()
                        }
                    }
                    else -> {
                        // Any message other than SDK_PAY_FLAG is handled as an Alipay error and
                        // the order cancelled.
                        toast("支付宝出错！")
                        cancleLastOrder()
                    }
                }
            })
        }
    }

    /**
     * 支付宝支付
     * @param orderInfo String 此参数为服务器下单接口返回的orderInfo字段
     */
    fun aliPay(orderInfo: String) {
        // The payment sheet's animation is turned off before the Alipay screen takes over.
        mPaymengDialog.disableAnim()
        val payRunnable = Runnable {
            val alipay = PayTask(this@BaseOrderConfirmActivity)
            // payV2 blocks until the user finishes in Alipay, which is why it runs on a new thread
            // and posts its result to mHandler.
            val result = alipay.payV2(orderInfo, true)

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * 微信支付
     */
    fun wxPay(wxPayServicePayResult: WXPayServicePayResult) {
        mPaymengDialog.disableAnim()
        // Code 0 leads to afterPaySuccess, -1 to an error toast and any other code to a cancel
        // toast; both failure branches cancel the order.
        WeChatWay.getInstance(WX_APP_ID).startPay(this, wxPayServicePayResult, object : PayCallBack {
            override fun onResponse(code: Int) {
                when (code) {
                    0// 支付成功
                    -> afterPaySuccess()
                    -1// 支付失败
                    -> {
                        toast("微信支付出错！")
                        cancleLastOrder()
                    }
                    else -> {
                        toast("支付取消")
                        cancleLastOrder()
                    }
                }
            }
        })
    }

    /**
     * 根据入口类型设置优惠券的使用类型
     */
    fun initHelpType(helpType: String) {
        // HELP_TYPE is always replaced, but an unknown helpType leaves mUseFor as it was.
        HELP_TYPE = helpType
        when (helpType) {
            HELP_ME_BUY -> mUseFor = DISCOUNT_USE_FOR_BUY
            HELP_ME_CARRY -> mUseFor = DISCOUNT_USE_FOR_DELIVERY
            HELP_ME_TAKE -> mUseFor = DISCOUNT_USE_FOR_TAKE
            HELP_ME_ANY -> mUseFor = DISCOUNT_USE_FOR_QUEUE
        }
    }

    /**
     * 取消上次下的未支付的订单
     */
    fun cancleLastOrder() {
        // The payment sheet is reset first, then a cancel request for mPayOrderId is sent; its
        // response is not handled here.
        mPaymengDialog.finishPay()
        mPaymengDialog.showAnim()
        OkGo.post<String>(API_ORDER_CANCEL)
                .params("orderId", mPayOrderId)
                .execute(object : StringCallback() {
                })
    }

    /**
     * 支付成功后跳转到订单详情
     */
    fun afterPaySuccess() {
        mPaymengDialog.togglePaySuccess()
        // The 500 ms wait runs on a background thread so the success state can show before
        // OrderDetailActivity opens with mPayOrderId through startIntentAndKill.
        Thread(Runnable {
            Thread.sleep(500)
            runOnUiThread({
                val bundle = Bundle()
                bundle.putInt(KEY_ORDER_DETAIL_ID, mPayOrderId)
                startIntentAndKill(OrderDetailActivity::class.java, bundle)
            })
        }).start()
    }

    /**
     * 价钱重复获取失败指令分发处理
     */
    fun getPriceError(){
        // The price view shows the failure text; "是" retries through reCalculDistance and "否" only
        // closes the dialog.
        val tvPrice = findViewById<TextView>(R.id.tv_order_confirm_price)
        tvPrice.text = "获取价钱失败"
        VCConfirmDialog.getInstance("提醒","获取价钱失败，是否重新获取")
                .setCancel("否"){ }
                .setConfirm("是"){
                    reCalculDistance()
                }.show(supportFragmentManager,"")
    }

    /**
     * 重置优惠相关的文案显示，一般在优惠改动后调用
     * 并且在优惠改变后进行价格重算
     */
    fun resetDiscountTextAndReCalculDistance(){
        // Worked example: a selected item shows its title and the clear icon; with none selected,
        // a non-empty list shows "可用优惠" in blue and an empty one "无可用优惠" in gray, both with the
        // arrow icon.
        tvDiscountText.text = ""
        var hasSelect = false
        // Every item is checked, so when several are selected the last one's title is shown; the
        // text color is not changed in that branch.
        mDiscountList.forEach {
            if(it.isSelect){
                hasSelect = true
                tvDiscountText.text = it.title
                imgDiscountIcon.setImageResource(R.mipmap.bg_qingchu2)
            }
        }
        if(!hasSelect){
            if(mDiscountList.size>0){
                tvDiscountText.text = "可用优惠"
                tvDiscountText.setTextColor(ContextCompat.getColor(this, R.color.color_blue))
            }else{
                tvDiscountText.text = "无可用优惠"
                tvDiscountText.setTextColor(ContextCompat.getColor(this,R.color.text_color_gray))
            }
            imgDiscountIcon.setImageResource(R.mipmap.icon_jiantou)
        }
        // The price is recalculated after every redraw, selected discount or not.
        reCalculDistance()
    }

    /**
     * 当前用户支付事件通知
     */
    @Subscribe
    fun handlePaymentEvent(payEvent: OrderPayEvent) {
        // The payment event is handed to confirmOrder, which does nothing unless a subclass
        // overrides it.
        confirmOrder(payEvent)
    }

    open fun confirmOrder(payEvent: OrderPayEvent){

    }

    /**
     * 绑定事件
     */
    @Subscribe fun handleBindingSuccess(event: BindingSuccessEvent){
        // Runs onStart again; its login check means the sync and promotion refresh happen only for
        // a valid user not seen before.
        onStart()
    }

    /**
     * 选择服务人员
     */
    @Subscribe fun handleAppointerWorker(worker: WorkerSelectDialog.workerModel){
    }
}
