/*
 * Confirms a help-me-buy order. It takes the OrderInfoHelpBuy passed in the launching extras and
 * lets the user choose where goods are bought (a chosen buy address, or near the receiving
 * address), the receiving address, the needBaoWenXiang and needCar options, a discount, the time
 * and the weight, then submits the order with the chosen pay method. Every change that can affect
 * the price goes through reCalculDistance. In target mode with both addresses set, it starts an
 * asynchronous drive route search; in nearby mode it fixes the distance and calls getPrice at
 * once, and getPrice redraws the map through resetMap and sends the price query to
 * OrderConfirmForBuyPriceCallback. reCalculDistance stamps mLastCalculateTag, and the confirm
 * button refuses to submit until mCurCalculateTag matches it. Address results arrive both through
 * onActivityResult and through CommonAddressReturnEvent; both paths replace mStartAddress or
 * mDestAddress, update the binding and recalculate.
 */
package com.selnevo.customer.view.activity.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.databinding.DataBindingUtil
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteSearch
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.startIntent
import com.selnevo.customer.startIntentForResult
import com.selnevo.customer.toast
import com.selnevo.customer.toCommonAddress
import com.selnevo.customer.constant.API_GET_ORDER_PRICE
import com.selnevo.customer.constant.API_ORDER_CONFIRM
import com.selnevo.customer.constant.ARTICLE_USER_KNOW
import com.selnevo.customer.constant.HELP_ME_BUY
import com.selnevo.customer.constant.MAX_REMARK_COUNT
import com.selnevo.customer.constant.BUY_ADDRESS_TYPE_TARGET
import com.selnevo.customer.constant.BUY_ADDRESS_TYPE_NEARBY
import com.selnevo.customer.constant.DEFAULT_BUY_NEARBY_DISTANCE
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_BUY
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_SHOU
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_BUY
import com.selnevo.customer.constant.DEFAULT_ROUTE_SEARCH_MODE
import com.selnevo.customer.constant.ORDER_TIME_NOW
import com.selnevo.customer.constant.KEY_INFO_HELP_TO_BUY
import com.selnevo.customer.constant.KEY_ORDER_SERIVCE_NEED
import com.selnevo.customer.constant.KEY_ORDER_SERIVCE_CAR_NEED
import com.selnevo.customer.constant.KEY_ADDRESS_CURADDRESS
import com.selnevo.customer.constant.KEY_ADDRESS_NEED_CONNECT_INFO
import com.selnevo.customer.constant.KEY_ADDRESS_TITLE_TYPE
import com.selnevo.customer.constant.KEY_ADDRESS_LIST_IS_SELECT
import com.selnevo.customer.constant.KEY_ORDER_PRICE_PRICE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_DISTANCE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_DEST_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_PRICE_TYPE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_START_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_PRICE_PROMITION
import com.selnevo.customer.constant.KEY_ARTICLE_ID
import com.selnevo.customer.constant.KEY_ADDRESS_MAP_DATA
import com.selnevo.customer.constant.KEY_CHOOSE_DISCOUNT
import com.selnevo.customer.databinding.ActivityOrderConfirmForBuyBinding
import com.selnevo.customer.model.AppointWorker
import com.selnevo.customer.model.Discount
import com.selnevo.customer.model.order.OrderPrice
import com.selnevo.customer.model.eventbus.BALANCE_PAY
import com.selnevo.customer.model.eventbus.WEIXIN_PAY
import com.selnevo.customer.model.eventbus.ZHIFUBAO_PAY
import com.selnevo.customer.model.eventbus.REQUEST_CODE_CHOOSE_MAIN_FORBUY
import com.selnevo.customer.model.eventbus.REQUEST_CODE_CHOOSE_MAIN_FORGET
import com.selnevo.customer.model.eventbus.CommonAddressReturnEvent
import com.selnevo.customer.model.eventbus.OrderPayEvent
import com.selnevo.customer.model.order.AliPayOrderConfirmResult
import com.selnevo.customer.model.order.BalancePayOrderConfirmResult
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.model.order.OrderInfoHelpBuy
import com.selnevo.customer.model.order.WXPayOrderConfirmResult
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.util.getDayList
import com.selnevo.customer.util.getDayHourList
import com.selnevo.customer.util.getDayHourMinList
import com.selnevo.customer.util.getDateString
import com.selnevo.customer.view.activity.WebArticleActivity
import com.selnevo.customer.view.activity.address.AddressListActivity
import com.selnevo.customer.view.activity.address.AddressMapActivity
import com.selnevo.customer.view.activity.address.AddressSearchActivity
import com.selnevo.customer.view.base.BaseOrderConfirmActivity
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.selnevo.customer.widget.NoEmojiEditText
import com.selnevo.customer.widget.main.MainMapWidget
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implementing AMap.InfoWindowAdapter lets the map ask this activity for marker info windows,
 * which getInfoContents fills with the marker title, the distance text that resetMap writes.
 */
class OrderConfirmForBuyActivity : BaseOrderConfirmActivity<ActivityOrderConfirmForBuyBinding>(), AMap.InfoWindowAdapter {
    /**
     * Null means no buy address has been chosen yet; the confirm check, reCalculDistance, resetMap
     * and the price detail screen all branch on this null.
     */
    var mStartAddress: OrderAddress? = null
    /**
     * Always assigned in getBundleExtras, with an empty OrderAddress when none was passed in, so
     * it is never uninitialised; "unset" is instead detected by an empty addressBuilding or
     * addressAddress, or a latitude of 0.0.
     */
    lateinit var mDestAddress: OrderAddress
    /**
     * Starting values for the binding's needBaoWenXiang and needCar flags, read from the extras;
     * after initViewsAndEvents the binding holds the live values and these fields are not read
     * again.
     */
    var needOrderService = false
    var needOrderCarService = false

    /**
     * Each code is shared by two pickers (map or search page, and the saved address list), so
     * onActivityResult handles results from both the same way.
     */
    val REQUEST_CODE_SELECT_BUY_ADDRESS = 2001
    val REQUEST_CODE_SELECT_RECEIVE_ADDRESS = 2002

    /**
     * Holds the request details from the previous screen; remark and itemType are read from it at
     * submit time, so both must be set before confirming.
     */
    lateinit var mInfoHelpBuy: OrderInfoHelpBuy

    /**
     * The KEY_INFO_HELP_TO_BUY extra must be present; a missing one makes the non-null cast throw
     * before any view is built.
     */
    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        mInfoHelpBuy = extras.getSerializable(KEY_INFO_HELP_TO_BUY) as OrderInfoHelpBuy
        mStartAddress = mInfoHelpBuy.goodsAddress

        // Falls back to an empty address so mDestAddress can be read freely; an empty address
        // fails the confirm button's addressBuilding check.
        mDestAddress = if(mInfoHelpBuy.targetAddress == null) OrderAddress() else mInfoHelpBuy.targetAddress!!

        needOrderService = extras.getBoolean(KEY_ORDER_SERIVCE_NEED,false)
        needOrderCarService = extras.getBoolean(KEY_ORDER_SERIVCE_CAR_NEED,false)
    }

    /**
     * Inflates the layout and makes it the content view; the base class stores the returned
     * binding as mBinding.
     */
    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOrderConfirmForBuyBinding {
        return DataBindingUtil.setContentView(this,R.layout.activity_order_confirm_for_buy)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        super.initViewsAndEvents(savedInstanceState)

        initHelpType(HELP_ME_BUY)

        val view: View = findViewById(R.id.ll_order_confirm_buy_container)
        // Heights are still zero before the first layout pass, so this header and padding sizing
        // waits for layout and removes its own listener to run only once.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val ll:LinearLayout = findViewById<LinearLayout>(R.id.ll_order_confirm_buy_container)
                ll.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val img:ImageView = findViewById<ImageView>(R.id.scrolling_header)
                val layoutParam:ViewGroup.LayoutParams = img.layoutParams
                // In both branches the header image plus the top padding view end up as tall as
                // order_confirm_padding_top. For example, with a 200px dimension and an 80px
                // padding view the header gets 120px; with a 250px padding view the header gets 0
                // and the view is cut to 200px.
                if (resources.getDimensionPixelOffset(R.dimen.order_confirm_padding_top) > findViewById<View>(R.id.view_order_confirm_buy_toppadding).height) {
                    layoutParam.height = resources.getDimensionPixelOffset(R.dimen.order_confirm_padding_top) - findViewById<View>(R.id.view_order_confirm_buy_toppadding).height
                }else{
                    layoutParam.height = 0
                    val param = findViewById<View>(R.id.view_order_confirm_buy_toppadding).layoutParams
                    param.height = resources.getDimensionPixelOffset(R.dimen.order_confirm_padding_top)
                    findViewById<View>(R.id.view_order_confirm_buy_toppadding).layoutParams = param
                }
                img.layoutParams = layoutParam
            }
        })

        // Seeds the bound flags and data; later taps and results change the binding, and getPrice
        // and confirmOrder read their values from it.
        mBinding.needBaoWenXiang = needOrderService
        mBinding.needCar = needOrderCarService

        mBinding.infoHelpBuy = mInfoHelpBuy
        mBinding.startAddress = mStartAddress
        mBinding.destAddress = mDestAddress
        mBinding.buyAddressType = mInfoHelpBuy.buyAddressType
        mBinding.selectBg = resources.getDrawable(R.mipmap.btn_gmdz_sel)
        mBinding.normalBg = resources.getDrawable(R.mipmap.btn_gmdz_nor)
        mBinding.itemType = mInfoHelpBuy.itemType
        // itemType must be non-null here; its selectDrawabled resource is the icon shown for the
        // item type.
        mBinding.itemTypeImage = resources.getDrawable(mBinding.itemType!!.selectDrawabled)
        mBinding.worker = mAppointedWorker
        // The price row starts invisible but still takes up its space; getPrice hides it fully
        // with GONE on each request.
        findViewById<View>(R.id.ll_order_price).visibility = View.INVISIBLE

        // Setting filters replaces any declared in the layout, so both the MAX_REMARK_COUNT length
        // cap and emoji exclusion are applied here together.
        val array: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(MAX_REMARK_COUNT), NoEmojiEditText.EmojiExcludeFilter())
        findViewById<NoEmojiEditText>(R.id.et_order_confirm_buy_remark).filters = array


        // These are inherited fields assigned here so the shared base class logic can reach this
        // layout's views.
        mRootView = findViewById<RelativeLayout>(R.id.rv_order_confirm_buy)
        tvOrderTime = findViewById<TextView>(R.id.tv_order_confirm_time)
        tvOrderWeight = findViewById<TextView>(R.id.tv_order_confirm_weight)

        tvDiscountText = findViewById<TextView>(R.id.tv_order_confirm_promotion)
        imgDiscountIcon = findViewById<ImageView>(R.id.img_order_confirm_promotion)

        findViewById<TextView>(R.id.tv_order_confirm_hint).let{
            // toInt truncates the default nearby distance for the hint text; a value such as 2.5
            // would show as 2.
            it.text = getString(R.string.warn_order_near_in_distance,DEFAULT_BUY_NEARBY_DISTANCE.toInt())
        }

        initDialog()

        // The map widget is created with the saved state kept by the base class, and the lifecycle
        // overrides below forward onDestroy, onPause, onResume and onSaveInstanceState to it so it
        // follows the activity.
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).onCreate(mSavedInstanceState)
        // Registers this activity as the info window adapter so the getInfoWindow and
        // getInfoContents overrides take effect for markers.
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).map.setInfoWindowAdapter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).onSaveInstanceState(outState)
    }

    override fun initClickListener() {
        super.initClickListener()
        // Switching to target mode recalculates; the distance is then set by reCalculDistance's
        // route branch, or left unchanged if an address is missing.
        findViewById<View>(R.id.tv_order_confirm_buy_address_type_1).setOnClickListener {
            mBinding.buyAddressType = BUY_ADDRESS_TYPE_TARGET
            reCalculDistance()
        }

        // Nearby mode uses a fixed distance instead of a route, so orderDistance is set before
        // recalculating.
        findViewById<View>(R.id.tv_order_confirm_buy_address_type_2).setOnClickListener {
            mBinding.buyAddressType = BUY_ADDRESS_TYPE_NEARBY
            orderDistance = DEFAULT_BUY_NEARBY_DISTANCE
            reCalculDistance()
        }

        // With a buy address already chosen, the map picker opens on it; otherwise the search page
        // opens. No contact info is asked because the buy address needs none.
        findViewById<View>(R.id.ll_order_info_buy_address).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(KEY_ADDRESS_CURADDRESS,mStartAddress)
            bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO,false)
            bundle.putInt(KEY_ADDRESS_TITLE_TYPE,ADDRESS_TYPE_TITLE_BUY)
            if(mStartAddress != null){
                this.startIntentForResult(AddressMapActivity::class.java,bundle,REQUEST_CODE_SELECT_BUY_ADDRESS)
            }else{
                this.startIntentForResult(AddressSearchActivity::class.java,bundle,REQUEST_CODE_SELECT_BUY_ADDRESS)
            }
        }

        //地址
        findViewById<View>(R.id.include_common_address_buy).setOnClickListener {
            // The saved address list is open only to logged-in users; its result comes back under
            // the buy address request code.
            if (AppContext.instance.checkUserLogin(this)) {
                val bundle = Bundle()
                bundle.putBoolean(KEY_ADDRESS_LIST_IS_SELECT, true)
                this.startIntentForResult(AddressListActivity::class.java,bundle, REQUEST_CODE_SELECT_BUY_ADDRESS)
            }
        }

        findViewById<View>(R.id.ll_order_info_receive_address).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(KEY_ADDRESS_CURADDRESS,mDestAddress)
            bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO,true)
            bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_SHOU)
            // A non-empty addressAddress decides between the map picker and the search page;
            // contact info is required because the receiving address carries the receiver's name
            // and phone.
            if(mDestAddress.addressAddress.isNotEmpty()){
                this.startIntentForResult(AddressMapActivity::class.java,bundle,REQUEST_CODE_SELECT_RECEIVE_ADDRESS)
            }else{
                this.startIntentForResult(AddressSearchActivity::class.java,bundle,REQUEST_CODE_SELECT_RECEIVE_ADDRESS)
            }
        }

        findViewById<View>(R.id.include_common_address_get).setOnClickListener {
            if (AppContext.instance.checkUserLogin(this)) {
                val bundle = Bundle()
                bundle.putBoolean(KEY_ADDRESS_LIST_IS_SELECT, true)
                this.startIntentForResult(AddressListActivity::class.java,bundle, REQUEST_CODE_SELECT_RECEIVE_ADDRESS)
            }
        }

        // The footer is hidden while the weight picker is shown so the picker is not covered.
        findViewById<View>(R.id.tv_order_confirm_weight).setOnClickListener {
            pvWeightPicker.show()
            findViewById<View>(R.id.ll_order_confirm_footer).visibility = View.INVISIBLE
        }

        // The icon only forwards to the text view's click handler so both open the same picker.
        findViewById<View>(R.id.img_order_confirm_weight).setOnClickListener {
            findViewById<TextView>(R.id.tv_order_confirm_weight).callOnClick()
        }

        // The picker's earliest time is 60 minutes from the moment of the tap; for example, a tap
        // at 14:10 builds day, hour and minute lists starting at 15:10, with hours also depending
        // on mUseFor.
        findViewById<View>(R.id.tv_order_confirm_time).setOnClickListener {
            pvStartDate.time = Date()
            pvStartDate.add(Calendar.MINUTE,60)
            pvTimePicker.setPicker(this.getDayList(pvStartDate),
                    this.getDayHourList(pvStartDate,mUseFor),
                    this.getDayHourMinList(pvStartDate))
            pvTimePicker.show()
            findViewById<View>(R.id.ll_order_confirm_footer).visibility = View.INVISIBLE
        }

        findViewById<View>(R.id.img_order_confirm_time).setOnClickListener {
            findViewById<TextView>(R.id.tv_order_confirm_time).callOnClick()
        }

        findViewById<View>(R.id.img_order_confirm_header_back).setOnClickListener { onBackPressed() }

        // Checks run in order, and the first failure shows a toast and stops: login, remark, buy
        // address in target mode, receiving address, price freshness. An order that costs nothing
        // is then paid straight from balance; any other order opens the payment dialog.
        findViewById<View>(R.id.btn_order_confirm_confirm).setOnClickListener {
            if (!AppContext.instance.checkUserLogin(this)) return@setOnClickListener

            if (mInfoHelpBuy.remark!!.isEmpty()){
                this.toast(R.string.hint_order_info_description)
                return@setOnClickListener
            }

            if(mBinding.buyAddressType != null
                    && mBinding.buyAddressType == BUY_ADDRESS_TYPE_TARGET
                    && mStartAddress == null){
                this.toast(R.string.warn_need_order_info_goodsaddress)
                return@setOnClickListener
            }

            if(mDestAddress.addressBuilding == ""){
                this.toast(R.string.hint_order_confirm_select_dest_address)
                return@setOnClickListener
            }

            // reCalculDistance stamps mLastCalculateTag on every change; the nearby branch copies
            // it to mCurCalculateTag at once, while the route branch leaves them unequal, so
            // submitting is blocked until they match again.
            if (mLastCalculateTag != mCurCalculateTag) {
                this.toast(R.string.warn_need_wait_price_back)
                return@setOnClickListener
            }

            // A discountPrice of exactly 0.0 skips the payment dialog and posts a BALANCE_PAY
            // event directly.
            if(mOrderPrice != null && mOrderPrice!!.discountPrice == 0.0){
                EventBus.getDefault().post(OrderPayEvent(BALANCE_PAY))
                return@setOnClickListener
            }

            mPaymengDialog.show(supportFragmentManager, null)
        }

        // mOrderPrice must already be loaded before this row is tapped. The start address is sent
        // only in target mode, and if several discounts were marked selected, the last one in the
        // list is the one sent.
        findViewById<View>(R.id.ll_order_price).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(KEY_ORDER_PRICE_PRICE,mOrderPrice!!)
            bundle.putSerializable(KEY_ORDER_PRICE_DISTANCE,orderDistance)
            bundle.putSerializable(KEY_ORDER_PRICE_DEST_ADDRESS,mDestAddress)
            bundle.putString(KEY_ORDER_PRICE_TYPE,HELP_ME_BUY)
            if(mStartAddress != null){
                if(mBinding.buyAddressType != null
                        && mBinding.buyAddressType == BUY_ADDRESS_TYPE_TARGET){
                    bundle.putSerializable(KEY_ORDER_PRICE_START_ADDRESS,mStartAddress)
                }
            }
            for(item in mDiscountList){
                if(item.isSelect){
                    bundle.putSerializable(KEY_ORDER_PRICE_PROMITION,item)
                }
            }

            this.startIntent(OrderPriceActivity::class.java,bundle)
        }

        findViewById<View>(R.id.order_header_user_know).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt(KEY_ARTICLE_ID,ARTICLE_USER_KNOW)
            this.startIntent(WebArticleActivity::class.java,bundle)
        }

        // Only the flag flips; getPrice sends nothing for this option, so no recalculation
        // follows.
        findViewById<View>(R.id.tv_order_confirm_buy_baowenxiang).setOnClickListener {
            mBinding.needBaoWenXiang = !mBinding.needBaoWenXiang!!
        }

        // needCar is sent as selectCarDelivery in the price query, so toggling it requests a new
        // price.
        findViewById<View>(R.id.tv_order_confirm_buy_car).setOnClickListener {
            mBinding.needCar = !mBinding.needCar!!
            reCalculDistance()
        }

        // The chooser receives the current order price, or 0.0 before any price has been loaded.
        findViewById<View>(R.id.tv_order_confirm_promotion).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("discount_use_for", DISCOUNT_USE_FOR_BUY)
            bundle.putDouble("order_price", if (mOrderPrice != null) mOrderPrice!!.orderPrice else 0.0)
            this.startIntentForResult(ChoosePromotionActivity::class.java, bundle, REQUSET_CODE_CHOOSE_PROMOTION)
        }

        // The icon works as a clear button when any discount is selected (deselecting all and
        // repricing) and as a shortcut to the chooser otherwise.
        findViewById<View>(R.id.img_order_confirm_promotion).setOnClickListener {
            var havingDiscount = false
            for(item in mDiscountList){
                if(item.isSelect) havingDiscount = true
            }

            if(havingDiscount){
                for (item in mDiscountList){
                    item.isSelect = false
                }
                resetDiscountTextAndReCalculDistance()
            } else {
                findViewById<TextView>(R.id.tv_order_confirm_promotion).callOnClick()
            }
        }
    }

    val REQUSET_CODE_CHOOSE_PROMOTION = 2003
    /**
     * Only RESULT_OK results are handled; cancelled pickers leave all state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_CODE_SELECT_BUY_ADDRESS){
                if(data != null){
                    // The returned address replaces the old one in both the field and the binding,
                    // then the price is recalculated.
                    mStartAddress = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                    mBinding.startAddress = mStartAddress
                    reCalculDistance()
                }
            }else if(requestCode == REQUEST_CODE_SELECT_RECEIVE_ADDRESS){
                if(data != null){
                    mDestAddress =  data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                    mBinding.destAddress = mDestAddress
                    reCalculDistance()
                }
            } else if (requestCode == REQUSET_CODE_CHOOSE_PROMOTION) {
                if(data != null){
                    // The chosen discount becomes the only selected one: every item is cleared
                    // first, and one is reselected when its discountId and type match the returned
                    // discountId and discountType.
                    val discount = data.getSerializableExtra(KEY_CHOOSE_DISCOUNT) as Discount
                    var exist = false
                    for (item in mDiscountList) {
                        item.isSelect = false
                        if(item.discountId == discount.discountId
                                && item.type == discount.discountType) {
                            exist = true
                            item.isSelect = true
                        }
                    }

                    // A discount not yet in the list is added already selected, so exactly one
                    // entry ends up selected.
                    if (!exist) {
                        discount.isSelect = true
                        mDiscountList.add(discount)
                    }

                    resetDiscountTextAndReCalculDistance()
                }
            } else if (requestCode == REQUEST_CODE_APPOINTED_WORKER) {
                // REQUEST_CODE_APPOINTED_WORKER is inherited; this branch expects data to be
                // present and takes the worker from its "appointed_worker" extra.
                mBinding.worker = data!!.getSerializableExtra("appointed_worker") as AppointWorker
            }
        }
    }

    /**
     * Back never leaves directly: only the dialog's cancel action runs super.onBackPressed and
     * finishes, while the confirm action keeps the screen open.
     */
    override fun onBackPressed() {
        val dialog = VCConfirmDialog.getInstance("是否取消发单？","取消发单后信息将会被清除")
        dialog.setCancel("取消发单"){
            super.onBackPressed()
        }
        dialog.setConfirm("继续发单"){}

        dialog.show(supportFragmentManager,null)
    }

    /**
     * Every call stamps a new mLastCalculateTag, which is what keeps the confirm button waiting
     * until mCurCalculateTag is set to match.
     */
    override fun reCalculDistance() {
        mLastCalculateTag = System.currentTimeMillis()
        // The route branch needs target mode plus a buy address with a non-empty building; it also
        // needs a receiving address with a building, or control falls through to the checks below.
        if(mBinding.buyAddressType != null
                && mBinding.buyAddressType == BUY_ADDRESS_TYPE_TARGET
                && mStartAddress != null
                && mStartAddress!!.addressBuilding.isNotEmpty()){

            if(mDestAddress.addressBuilding.isNotEmpty()){
                // orderDistance is reset to the nearby default before the asynchronous route
                // search starts, and the price text shows the loading message meanwhile.
                orderDistance = DEFAULT_BUY_NEARBY_DISTANCE
                val startPoint = LatLonPoint(mStartAddress!!.addressLatitude,mStartAddress!!.addressLongitude)
                val destPoint = LatLonPoint(mDestAddress.addressLatitude,mDestAddress.addressLongitude)
                val fromAndTo = RouteSearch.FromAndTo(startPoint,destPoint)
                // Drive route query between the two points in DEFAULT_ROUTE_SEARCH_MODE, with no
                // waypoints, no avoid areas and no avoided road.
                val query = RouteSearch.DriveRouteQuery(fromAndTo, DEFAULT_ROUTE_SEARCH_MODE, null, null, "")
                mRouteSearch.calculateDriveRouteAsyn(query)
                findViewById<TextView>(R.id.tv_order_confirm_price).let{
                    it.text = getString(R.string.title_order_price_getting)
                }
                return
            }
        }

        // Nearby mode needs no route, so the tags are matched at once and the price is requested
        // directly.
        if(mBinding.buyAddressType != null && mBinding.buyAddressType == BUY_ADDRESS_TYPE_NEARBY){
            orderDistance = DEFAULT_BUY_NEARBY_DISTANCE
            mCurCalculateTag = mLastCalculateTag
            findViewById<TextView>(R.id.tv_order_confirm_price).let{
                it.text = getString(R.string.title_order_price_getting)
            }
            getPrice()
            return
        }

        // Reached in target mode when the buy address or one of the buildings is missing; the map
        // is redrawn and the price text asks for the buy location.
        if(mStartAddress == null){
            resetMap()
            findViewById<TextView>(R.id.tv_order_confirm_price).let{
                it.text = getString(R.string.warn_need_start_location)
            }
            return
        }

        // A latitude of 0.0 is taken to mean the receiving address is unset.
        if(mDestAddress.addressLatitude == 0.0){
            resetMap()
            findViewById<TextView>(R.id.tv_order_confirm_price).let{
                it.text = getString(R.string.warn_need_dest_location)
            }
            return
        }
    }

    /**
     * Sends the price query: the execution time (now, or the picked date), the selected discount,
     * the car option, goods coordinates for the current mode, the weight, the city codes, the help
     * type and orderDistance.
     */
    override fun getPrice() {
        resetMap()
        findViewById<View>(R.id.ll_order_price).visibility = View.GONE
        // Keeps the last selected discount so the callback receives it together with the price
        // response.
        var discount:Discount? = null
        val query = OkGo.get<OrderPrice>(API_GET_ORDER_PRICE).params("executionTime",if (mTimeType == ORDER_TIME_NOW) getDateString(System.currentTimeMillis()) else getDateString(mSelectDate.timeInMillis))
        if (mDiscountList.size > 0) {
            for (item in mDiscountList) {
                if (item.isSelect) {
                    query.params("discountType",item.type)
                    query.params("discountId",item.discountId)
                    discount = item
                }
            }
        }
        if (mBinding.needCar!!) {
            query.params("selectCarDelivery","1")
        }else{
            query.params("selectCarDelivery","0")
        }

        // In nearby mode the goods coordinates are the receiving address, because buying happens
        // near it; in target mode they are the buy address, which must be non-null there.
        if(mBinding.buyAddressType == null
                || mBinding.buyAddressType != BUY_ADDRESS_TYPE_TARGET){
            query.params("goodsLatitude",mDestAddress.addressLatitude)
                    .params("goodsLongitude",mDestAddress.addressLongitude)
        }else{
            query.params("goodsLatitude",mStartAddress!!.addressLatitude)
                    .params("goodsLongitude",mStartAddress!!.addressLongitude)
        }

        query.params("weight",mOrderWeight)
                .params("cityCode", AppContext.instance.mCurCityModel.code)
                .params("adCode", AppContext.instance.mCurCityModel.adcode)
                .params("helpType",HELP_ME_BUY)
                .params("distance",orderDistance)
                .execute(OrderConfirmForBuyPriceCallback(this,discount,this))
    }

    /**
     * Builds a string form from current location, addresses, time, weight, item type, options,
     * discount and worker, then posts it to API_ORDER_CONFIRM with a result type matching the pay
     * method. A payType other than the three handled sends nothing.
     */
    override fun confirmOrder(payEvent: OrderPayEvent) {
        val map:MutableMap<String,String?> = HashMap()

        // These lines throw if there is no current location, which every submission needs.
        map.put("latitude",AppContext.instance.mCurLocation!!.latitude.toString())
        map.put("longitude",AppContext.instance.mCurLocation!!.longitude.toString())
        map.put("address",AppContext.instance.mCurLocation!!.address)
        map.put("cityCode",AppContext.instance.mCurCityModel.code)
        map.put("adCode",AppContext.instance.mCurCityModel.adcode)

        // Nearby mode sends the fixed default distance and uses the receiving address as the goods
        // address; target mode sends the current orderDistance and the buy address.
        if(mBinding.buyAddressType == null
                || mBinding.buyAddressType != BUY_ADDRESS_TYPE_TARGET){
            map.put("orderDistance", DEFAULT_BUY_NEARBY_DISTANCE.toString())

            map.put("goodsAddress",mDestAddress.addressAddress)
            map.put("goodsAddressBuilding",mDestAddress.addressBuilding)
            map.put("goodsAddressStreet",mDestAddress.addressStreet)
            map.put("goodsAddressLatitude",mDestAddress.addressLatitude.toString())
            map.put("goodsAddressLongitude",mDestAddress.addressLongitude.toString())
        } else {
            map.put("orderDistance", orderDistance.toString())
            map.put("goodsAddress",mStartAddress!!.addressAddress)
            map.put("goodsAddressBuilding",mStartAddress!!.addressBuilding)
            map.put("goodsAddressStreet",mStartAddress!!.addressStreet)
            map.put("goodsAddressLatitude",mStartAddress!!.addressLatitude.toString())
            map.put("goodsAddressLongitude",mStartAddress!!.addressLongitude.toString())
        }

        map.put("targetAddress",mDestAddress.addressAddress)
        map.put("targetAddressBuilding",mDestAddress.addressBuilding)
        map.put("targetAddressStreet",mDestAddress.addressStreet)
        map.put("targetAddressLatitude",mDestAddress.addressLatitude.toString())
        map.put("targetAddressLongitude",mDestAddress.addressLongitude.toString())

        map.put("targetContactName",mDestAddress.contactName)
        map.put("targetContactPhone",mDestAddress.contactPhone)

        // A null buyAddressType is sent as the text "null", since Kotlin's toString on a null
        // value returns that.
        map.put("buyAddressType",mBinding.buyAddressType.toString())
        map.put("remark", mInfoHelpBuy.remark)
        map.put("timeType",mTimeType.toString())
        map.put("executeTime", if (mTimeType == ORDER_TIME_NOW) getDateString().toString() else getDateString(mSelectDate.timeInMillis).toString())
        map.put("weight",mOrderWeight.toString())
        // itemType must be non-null; its value field is sent.
        map.put("itemType",mInfoHelpBuy.itemType!!.value)
        map.put("helpType",HELP_ME_BUY)
        map.put("payWay",payEvent.payType)

        if(mBinding.needCar!!){
            map.put("selectCarDelivery", "1")
        }else{
            map.put("selectCarDelivery","0")
        }

        // Both options give the two service labels joined by a comma, one option gives only its
        // own label, and neither leaves orderService out of the form.
        val needBaowenxiang = if(mBinding.needBaoWenXiang!! && mBinding.needCar!!) 1 else 0
        if(1 == needBaowenxiang){
            map.put("orderService", "保温箱配送"+","+"小车配送")
        }else if(true == mBinding.needBaoWenXiang!!){
            map.put("orderService", "保温箱配送")
        }else if(true == mBinding.needCar!!){
            map.put("orderService", "小车配送")
        }

        // If several discounts were selected, later ones overwrite the same keys, so the last
        // selected is sent.
        for (item in mDiscountList) {
            if (item.isSelect) {
                map.put("discountType",item.type.toString())
                map.put("discountId",item.discountId.toString())
            }
        }

        // The worker's phone is sent only when a worker was appointed.
        if (mBinding.worker != null) {
            map.put("appointWorkerPhone", mBinding.worker!!.mobile)
        }

        // All three branches save addresses in the same way and record mPayOrderId on success,
        // then go on to Alipay with the order string, WeChat Pay with the pay result, or
        // afterPaySuccess for balance.
        if(payEvent.payType == ZHIFUBAO_PAY){
            OkGo.post<AliPayOrderConfirmResult>(API_ORDER_CONFIRM).params(map).execute(object :JsonCallback<AliPayOrderConfirmResult>(this){
                override fun onSuccess(response: Response<AliPayOrderConfirmResult>?) {
                    // Only addresses with a non-empty unitId are saved as common addresses; the
                    // buy address is saved only in target mode.
                    if (mDestAddress.unitId.isNotEmpty()) {
                        insertCommonAddress(mDestAddress.toCommonAddress())
                    }
                    if (mBinding.buyAddressType != null
                            && mBinding.buyAddressType == BUY_ADDRESS_TYPE_TARGET
                            && mStartAddress!!.unitId.isNotEmpty()) {
                        insertCommonAddress(mStartAddress!!.toCommonAddress())
                    }
                    // The response body is expected to be non-null on success; its order id is
                    // kept in mPayOrderId before payment starts.
                    val result = response!!.body()!!
                    mPayOrderId = result.orderDetail.id
                    aliPay(result.payResult.orderString)
                }

                // finishPay is called on the payment dialog after a failed submission, after the
                // base error handling runs.
                override fun onError(response: Response<AliPayOrderConfirmResult>) {
                    super.onError(response)
                    mPaymengDialog.finishPay()
                }
            })
        }else if(payEvent.payType == WEIXIN_PAY){
            // Same flow as the Alipay branch, but the pay result object goes to wxPay instead of
            // an order string.
            OkGo.post<WXPayOrderConfirmResult>(API_ORDER_CONFIRM).params(map).execute(object :JsonCallback<WXPayOrderConfirmResult>(this){
                override fun onSuccess(response: Response<WXPayOrderConfirmResult>?) {

                    if (mDestAddress.unitId.isNotEmpty()) {
                        insertCommonAddress(mDestAddress.toCommonAddress())
                    }
                    if (mBinding.buyAddressType != null
                            && mBinding.buyAddressType == BUY_ADDRESS_TYPE_TARGET
                            && mStartAddress!!.unitId.isNotEmpty()) {
                        insertCommonAddress(mStartAddress!!.toCommonAddress())
                    }

                    val result = response!!.body()!!
                    mPayOrderId = result.orderDetail.id
                    wxPay(result.payResult)
                }

                override fun onError(response: Response<WXPayOrderConfirmResult>) {
                    super.onError(response)
                    mPaymengDialog.finishPay()
                }
            })
        }else if(payEvent.payType == BALANCE_PAY){
            // Balance payment needs no third party step, so success goes straight to
            // afterPaySuccess.
            OkGo.post<BalancePayOrderConfirmResult>(API_ORDER_CONFIRM).params(map).execute(object :JsonCallback<BalancePayOrderConfirmResult>(this){
                override fun onSuccess(response: Response<BalancePayOrderConfirmResult>?) {

                    if (mDestAddress.unitId.isNotEmpty()) {
                        insertCommonAddress(mDestAddress.toCommonAddress())
                    }
                    if (mBinding.buyAddressType != null
                            && mBinding.buyAddressType == BUY_ADDRESS_TYPE_TARGET
                            && mStartAddress!!.unitId.isNotEmpty()) {
                        insertCommonAddress(mStartAddress!!.toCommonAddress())
                    }
                    val result = response!!.body()!!
                    mPayOrderId = result.orderDetail.id
                    afterPaySuccess()
                }

                override fun onError(response: Response<BalancePayOrderConfirmResult>) {
                    super.onError(response)
                    mPaymengDialog.finishPay()
                }
            })
        }

    }

    /**
     * EventBus subscriber for addresses picked on another screen; REQUEST_CODE_CHOOSE_MAIN_FORBUY
     * sets the buy address and REQUEST_CODE_CHOOSE_MAIN_FORGET sets the receiving address.
     */
    @Subscribe
    fun handCommonAddressReturn(event: CommonAddressReturnEvent) {
        if (event.requestCode == REQUEST_CODE_CHOOSE_MAIN_FORBUY) {
            mBinding.startAddress = event.address
            mStartAddress = event.address
            reCalculDistance()
        } else if (event.requestCode == REQUEST_CODE_CHOOSE_MAIN_FORGET) {
            // A receiving address without a contact phone is not accepted; the map picker opens
            // with contact info required, and its result comes back through onActivityResult under
            // the receive request code.
            if (event.address.contactPhone.isEmpty()) {
                this.toast(R.string.warn_fill_contact_phone)
                val bundle = Bundle()
                bundle.putSerializable(KEY_ADDRESS_CURADDRESS, event.address)
                bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO,true)
                this.startIntentForResult(AddressMapActivity::class.java,bundle,REQUEST_CODE_SELECT_RECEIVE_ADDRESS)
                return
            }
            mBinding.destAddress = event.address
            mDestAddress = event.address
            reCalculDistance()
        }
    }

    /**
     * Redraws all markers after clearing the map. When the receiving address has no positive
     * latitude, the current city's center stands in as destLatlng for camera moves.
     */
    fun resetMap(){
        findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).map.clear()

        val destLatlng = if(mDestAddress.addressLatitude > 0.0) LatLng(mDestAddress.addressLatitude,mDestAddress.addressLongitude)
                        else LatLng(AppContext.instance.mCurCityModel.lat,AppContext.instance.mCurCityModel.lng)

        // Nearby mode, or target mode without a buy address: only the receiving side is drawn and
        // the camera centers on destLatlng.
        if(mBinding.buyAddressType == null
                || mBinding.buyAddressType != BUY_ADDRESS_TYPE_TARGET
                || mStartAddress == null){

            if(mDestAddress.addressLatitude == 0.0){
                findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).addLocMarker(R.mipmap.icon_shou,destLatlng).let{
                    // The title holds the distance with two decimals, for example 3.0 becomes
                    // "3.00"; getInfoContents shows it in the info window.
                    it.title = String.format("%.2f",orderDistance)
                    it.showInfoWindow()
                }
            }

            findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).moveToLatLng(destLatlng)
        } else {
            // Target mode with a buy address: a buy marker is placed, and if the receiving address
            // is set a line is drawn and the camera fits both points.
            findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).addLocMarker(R.mipmap.icon_mai,LatLng(mStartAddress!!.addressLatitude,mStartAddress!!.addressLongitude))
            if(mDestAddress.addressLatitude > 0.0){
                findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).showLine(LatLng(mStartAddress!!.addressLatitude,mStartAddress!!.addressLongitude),destLatlng)

                val bounds = LatLngBounds.Builder()
                        .include(LatLng(mStartAddress!!.addressLatitude,mStartAddress!!.addressLongitude))
                        .include(destLatlng)
                        .build()

                val padding_bottom = resources.getDimension(R.dimen.map_padding_bottom2).toInt()
                val padding_top = resources.getDimension(R.dimen.map_padding_top2).toInt()
                val padding_h = resources.getDimension(R.dimen.map_padding_horizontal2).toInt()
                // newLatLngBoundsRect takes left, right, top and bottom padding, so both sides
                // share the horizontal value while the top and bottom paddings differ.
                findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,padding_h,padding_h,padding_top,padding_bottom))
            }else{
                findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).moveToLatLng(LatLng(mStartAddress!!.addressLatitude,mStartAddress!!.addressLongitude))
            }
        }

        // A receiving address with a positive latitude gets its marker and distance window here,
        // whichever mode drew the rest of the map.
        if(mDestAddress.addressLatitude > 0.0){
            findViewById<MainMapWidget>(R.id.map_order_confirm_for_buy).addLocMarker(R.mipmap.icon_shou,destLatlng).let{
                it.title = String.format("%.2f",orderDistance)
                it.showInfoWindow()
            }
        }
    }

    /**
     * A fresh view is inflated on every call, and its distance text is the marker's title.
     */
    override fun getInfoContents(marker: Marker): View {
        val infoContent = layoutInflater.inflate(R.layout.item_marker_info_driver_wait, null)
        infoContent.findViewById<TextView>(R.id.tv_item_distance).let{
            it.text = marker.title
        }
        return infoContent
    }

    /**
     * Returning null leaves AMap's default window frame in place, with getInfoContents supplying
     * what goes inside it.
     */
    override fun getInfoWindow(marker: Marker): View? {
        return null
    }





}
