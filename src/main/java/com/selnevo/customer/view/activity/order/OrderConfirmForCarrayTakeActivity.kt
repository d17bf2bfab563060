/*
 * Confirms a carry or take errand order: it reads the two addresses, item type, weight, remark and
 * service flags from the launch bundle, lets the user edit them, requests a driving route and a
 * price, and submits the order with a chosen payment method. The type field decides the roles of
 * the two addresses: with MAIN_WIDGET_TYPE_FA mLocationAddress is the goods origin and
 * mTargetAddress the destination, otherwise the roles swap, and every route, price, map and submit
 * step follows that mapping. Any change to an address, the weight or item type, the car option or
 * the discount goes through reCalculDistance, which stamps mLastCalculateTag and starts an
 * asynchronous route search; getPrice redraws the map and requests a price using orderDistance.
 * Submitting is refused until the price tags match, and confirmOrder then posts the order and
 * hands off to the payment step for the chosen pay type.
 */
package com.selnevo.customer.view.activity.order

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewTreeObserver

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteSearch
import com.google.gson.Gson
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.startIntent
import com.selnevo.customer.startIntentForResult
import com.selnevo.customer.toCommonAddress
import com.selnevo.customer.toast
import com.selnevo.customer.constant.ARTICLE_USER_KNOW
import com.selnevo.customer.constant.API_GET_ORDER_PRICE
import com.selnevo.customer.constant.API_ORDER_CONFIRM
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_FA
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_QU
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_SHOU
import com.selnevo.customer.constant.DEFAULT_ROUTE_SEARCH_MODE
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_DELIVERY
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_TAKE
import com.selnevo.customer.constant.HELP_ME_CARRY
import com.selnevo.customer.constant.HELP_ME_TAKE
import com.selnevo.customer.constant.KEY_ADDRESS_CURADDRESS
import com.selnevo.customer.constant.KEY_ADDRESS_LIST_IS_SELECT
import com.selnevo.customer.constant.KEY_ADDRESS_MAP_DATA
import com.selnevo.customer.constant.KEY_ADDRESS_NEED_CONNECT_INFO
import com.selnevo.customer.constant.KEY_ADDRESS_TITLE_TYPE
import com.selnevo.customer.constant.KEY_ARTICLE_ID
import com.selnevo.customer.constant.KEY_CARRY_DEFAULT_ADDRESS
import com.selnevo.customer.constant.KEY_CHOOSE_DISCOUNT
import com.selnevo.customer.constant.KEY_HAS_CARRY_DEFAULT_ADDRESS
import com.selnevo.customer.constant.KEY_HAS_TAKE_DEFAULT_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_CARRY_TAKE_LOCATION_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_CARRY_TAKE_REMARK
import com.selnevo.customer.constant.KEY_ORDER_CARRY_TAKE_TARGET_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_CARRY_TAKE_TYPE
import com.selnevo.customer.constant.KEY_ORDER_ITEM_TYPE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_DEST_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_PRICE_DISTANCE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_PRICE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_START_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_PRICE_TYPE
import com.selnevo.customer.constant.KEY_ORDER_SERIVCE_CAR_NEED
import com.selnevo.customer.constant.KEY_ORDER_SERIVCE_NEED
import com.selnevo.customer.constant.KEY_ORDER_WEIGHT
import com.selnevo.customer.constant.KEY_TAKE_DEFAULT_ADDRESS
import com.selnevo.customer.constant.MAIN_WIDGET_TYPE_FA
import com.selnevo.customer.constant.MAX_REMARK_COUNT
import com.selnevo.customer.constant.ORDER_TIME_NOW
import com.selnevo.customer.databinding.ActivityOrderConfirmForCarrayTakeBinding
import com.selnevo.customer.model.AppointWorker
import com.selnevo.customer.model.Discount
import com.selnevo.customer.model.eventbus.BALANCE_PAY
import com.selnevo.customer.model.eventbus.REQUEST_CODE_CHOOSE_MAIN_FORLOCATION
import com.selnevo.customer.model.eventbus.REQUEST_CODE_CHOOSE_MAIN_FORTARGET
import com.selnevo.customer.model.eventbus.CommonAddressReturnEvent
import com.selnevo.customer.model.eventbus.OrderPayEvent
import com.selnevo.customer.model.eventbus.WEIXIN_PAY
import com.selnevo.customer.model.eventbus.WeightAndSupplyType
import com.selnevo.customer.model.eventbus.ZHIFUBAO_PAY
import com.selnevo.customer.model.order.AliPayOrderConfirmResult
import com.selnevo.customer.model.order.BalancePayOrderConfirmResult
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.model.order.OrderPrice
import com.selnevo.customer.model.order.WXPayOrderConfirmResult
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.util.getDateString
import com.selnevo.customer.util.getDayHourList
import com.selnevo.customer.util.getDayHourMinList
import com.selnevo.customer.util.getDayList
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.view.activity.WebArticleActivity
import com.selnevo.customer.view.activity.address.AddressListActivity
import com.selnevo.customer.view.activity.address.AddressMapActivity
import com.selnevo.customer.view.adapter.SupplyItemTypeAdapter
import com.selnevo.customer.view.base.BaseOrderConfirmActivity
import com.selnevo.customer.view.dialog.ChooseWeightAndTypeDialog
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.selnevo.customer.widget.NoEmojiEditText
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_order_confirm_for_carray_take.*
import kotlinx.android.synthetic.main.item_marker_info_driver_wait.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OrderConfirmForCarrayTakeActivity : BaseOrderConfirmActivity<ActivityOrderConfirmForCarrayTakeBinding>(),

        AMap.InfoWindowAdapter {

    /**
     * Request codes for the screens this activity starts for a result; onActivityResult tells the
     * returns apart by them, so each must differ from the others and from
     * REQUEST_CODE_APPOINTED_WORKER, which is handled there too.
     */
    val REQUEST_CODE_LOCATION_ADDRESS = 5560
    val REQUEST_CODE_TARGET_ADDRESS = 5561
    val REQUSET_CODE_CHOOSE_PROMOTION = 5563

    /**
     * Set from the launch bundle in getBundleExtras and later replaced by address results; being
     * lateinit, reading them before getBundleExtras throws. Which of the two is the goods origin
     * depends on type.
     */
    lateinit var mLocationAddress:OrderAddress
    lateinit var mTargetAddress:OrderAddress
    /**
     * Order mode: MAIN_WIDGET_TYPE_FA is handled as carry with mLocationAddress as start and
     * HELP_ME_CARRY; any other value is handled as take, swapping the address roles and using
     * HELP_ME_TAKE.
     */
    var type = MAIN_WIDGET_TYPE_FA

    var mOrderRemark = ""
    /**
     * Selected item type value; empty means none chosen, which the confirm button rejects.
     * handWeightAndTypeChoose overwrites it.
     */
    var mSelectItemType = ""

    /**
     * Launch-bundle copies of the two service options; after initViewsAndEvents the live values
     * are mBinding.needCar and mBinding.needBaoWenXiang, which the toggles flip and which getPrice
     * and confirmOrder read.
     */
    var needOrderCarService = false
    var needOrderService = false

    lateinit var mSupplyItemTypeAdapter: SupplyItemTypeAdapter;
    lateinit var mChooseWeightTypeDialog: ChooseWeightAndTypeDialog;


    /**
     * Both addresses are cast without a null check, so the launching screen must put them; weight
     * falls back to 10, and item type and remark fall back to empty strings.
     */
    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        mLocationAddress = extras.getSerializable(KEY_ORDER_CARRY_TAKE_LOCATION_ADDRESS) as OrderAddress
        mTargetAddress = extras.getSerializable(KEY_ORDER_CARRY_TAKE_TARGET_ADDRESS) as OrderAddress
        type = extras.getInt(KEY_ORDER_CARRY_TAKE_TYPE)
        mSelectItemType = extras.getString(KEY_ORDER_ITEM_TYPE,"")
        mOrderWeight = extras.getInt(KEY_ORDER_WEIGHT,10)

        mOrderRemark = extras.getString(KEY_ORDER_CARRY_TAKE_REMARK,"")

        needOrderService = extras.getBoolean(KEY_ORDER_SERIVCE_NEED,false)
        needOrderCarService = extras.getBoolean(KEY_ORDER_SERIVCE_CAR_NEED,false)

    }

    /**
     * Inflates the layout as the activity content view through data binding and returns the
     * binding.
     */
    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOrderConfirmForCarrayTakeBinding {
        return DataBindingUtil.setContentView<ActivityOrderConfirmForCarrayTakeBinding>(this,R.layout.activity_order_confirm_for_carray_take)
    }

    /**
     * Builds the screen after the bundle has been read: picks the help type by mode, pushes
     * addresses and flags into the binding, hands the shared views to the inherited fields, starts
     * the map and the first price calculation, and finally opens the weight and type dialog.
     */
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        super.initViewsAndEvents(savedInstanceState)
        // Only take mode changes the header icon; both modes pass their matching help type to
        // initHelpType.
        if (type == MAIN_WIDGET_TYPE_FA) {
            initHelpType(HELP_ME_CARRY)
        }else{
            img_order_confirm_icon.setImageResource(R.mipmap.icon_qu)
            initHelpType(HELP_ME_TAKE)
        }

        // Sizes the scrolling header once the container has been laid out, because only then is
        // the measured height of the top padding view known.
        ll_order_confirm_take_carry_container.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Removed first so the sizing runs on the first layout pass only, not on every
                // later relayout.
                ll_order_confirm_take_carry_container.viewTreeObserver.removeOnGlobalLayoutListener(this)

                var image = scrolling_header
                var layoutParams = image.layoutParams

                // The header fills whatever the padding view leaves of order_confirm_padding_top:
                // with a 200px dimension and an 80px view the header gets 120px. When the view is
                // as tall or taller, the header collapses to 0 and the view is set to exactly the
                // dimension, so a 250px view becomes 200px.
                if (resources.getDimensionPixelOffset(R.dimen.order_confirm_padding_top) > view_order_confirm_take_carry_toppadding.height) {
                    layoutParams.height = resources.getDimensionPixelOffset(R.dimen.order_confirm_padding_top) - view_order_confirm_take_carry_toppadding.height
                } else {
                    layoutParams.height = 0

                    view_order_confirm_take_carry_toppadding.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.order_confirm_padding_top)
                    // Reassigning layoutParams is what makes the view apply the changed height.
                    view_order_confirm_take_carry_toppadding.layoutParams = view_order_confirm_take_carry_toppadding.layoutParams
                }
                image.layoutParams = layoutParams
            }

        })

        mBinding.needBaoWenXiang = needOrderService
        mBinding.needCar = needOrderCarService

        mBinding.positionAddress = mLocationAddress
        mBinding.targetAddress = mTargetAddress
        mBinding.type = type

        mBinding.remark = mOrderRemark

        // Hidden at start; its click handler reads mOrderPrice with !!, so a price must be stored
        // before it is tapped.
        ll_order_price.visibility = View.INVISIBLE

        // Hands this layout's views to the inherited fields that the shared time, weight and
        // discount handling works on.
        mRootView = rv_order_confirm_carry_take

        tvOrderTime = tv_order_confirm_time_ct

        tvOrderWeight = tv_order_confirm_weight_ct

        tvDiscountText = tv_order_confirm_promotion_ct

        imgDiscountIcon = img_order_confirm_promotion_ct

        // Remark input is capped at MAX_REMARK_COUNT characters and emoji are filtered out as they
        // are typed.
        var filters = arrayOf(InputFilter.LengthFilter(MAX_REMARK_COUNT),
                NoEmojiEditText.EmojiExcludeFilter()
        )

        et_order_confirm_remark.filters = filters

        // Dialogs are set up before the first price calculation runs; an empty address at this
        // point only leaves a prompt in the price text.
        initDialog()
        resetDiscountTextAndReCalculDistance()

        // MapView needs the activity lifecycle forwarded, starting with onCreate and the saved
        // state; it must run before the map object is used for the info window adapter.
        map_order_confirm_for_carry_take.onCreate(mSavedInstanceState)
        // This activity supplies the marker info window; see getInfoContents.
        map_order_confirm_for_carry_take.map.setInfoWindowAdapter(this)

        //weight type
        mChooseWeightTypeDialog = ChooseWeightAndTypeDialog.getInstance()
        // Seeds the dialog with the bundle values and writes the weight label as item type title,
        // a space, the weight and the unit string; the dialog is then shown at once on entry.
        mChooseWeightTypeDialog.setSupplyType(mSelectItemType)
        mChooseWeightTypeDialog.setWeight(mOrderWeight)

        tv_order_confirm_weight_ct.setText("${mChooseWeightTypeDialog.getSupplyTypeTitle(mSelectItemType)} ${mOrderWeight}${getString(R.string.order_weight_format)}")

        mChooseWeightTypeDialog.show(getSupportFragmentManager(), null)
    }

    /**
     * Forwarded to the MapView so the map is destroyed, paused and resumed together with the
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        map_order_confirm_for_carry_take.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        map_order_confirm_for_carry_take.onPause()
    }

    override fun onResume() {
        super.onResume()
        map_order_confirm_for_carry_take.onResume()
    }

    /**
     * The address rows and common-address buttons keep one mapping: the send side always edits the
     * goods origin (mLocationAddress in carry mode, mTargetAddress in take mode) and the receive
     * side the destination.
     */
    override fun initClickListener() {
        super.initClickListener()

        ll_address_send.setOnClickListener {
            if (type == MAIN_WIDGET_TYPE_FA) {
                chooseLocationAddress()
            }else{
                chooseTargetAddress()
            }
        }

        ll_address_get.setOnClickListener {
            if (type == MAIN_WIDGET_TYPE_FA) {
                chooseTargetAddress()
            }else{
                chooseLocationAddress()
            }

        }

        // Reopens the same dialog instance; the choice comes back through handWeightAndTypeChoose.
        tv_order_confirm_weight_ct.setOnClickListener {
            mChooseWeightTypeDialog.show(getSupportFragmentManager(), null)
        }

        img_order_confirm_weight_ct.setOnClickListener { tv_order_confirm_weight_ct.callOnClick() }

        // The picker starts 60 minutes after now, so at 14:10 the earliest offered time is 15:10;
        // the lists come from the day, hour and minute helpers, with mUseFor passed to the hour
        // list. The footer is hidden while the picker is open.
        tv_order_confirm_time_ct.setOnClickListener {
            pvStartDate.time = Date()
            pvStartDate.add(Calendar.MINUTE, 60)
            pvTimePicker.setPicker(this.getDayList(pvStartDate), this.getDayHourList(pvStartDate, mUseFor), this.getDayHourMinList(pvStartDate))
            pvTimePicker.show()
            ll_order_confirm_footer.visibility = View.INVISIBLE
        }

        img_order_confirm_time_ct.setOnClickListener { tv_order_confirm_time_ct.callOnClick() }

        img_order_confirm_header_back.setOnClickListener {
            onBackPressed()
        }

        // Checks run in order and stop at the first failure: login, item type, both address
        // buildings, both contact phones, then the price tags. Messages are chosen by mode, so the
        // same empty field gives a different toast in carry and take mode.
        btn_order_confirm_confirm.setOnClickListener {
            if (AppContext.instance.checkUserLogin(this)) {
                if(mSelectItemType == ""){
                    toast("请在物品中选择物品类型。")
                    return@setOnClickListener
                }
                if(mLocationAddress.addressBuilding == ""){
                    if (type == MAIN_WIDGET_TYPE_FA) {
                        toast(R.string.warn_need_start_location_f)
                    }else{
                        toast(R.string.warn_need_dest_location)
                    }
                    return@setOnClickListener
                }else if(mTargetAddress.addressBuilding == ""){
                    if (type == MAIN_WIDGET_TYPE_FA) {
                        toast(R.string.warn_need_dest_location)
                    }else{
                        toast(R.string.warn_need_start_location_1)
                    }
                    return@setOnClickListener
                }

                if(mLocationAddress.contactPhone.length == 0){
                    if (type == MAIN_WIDGET_TYPE_FA) {
                        toast("请填写发货联系人电话")
                    }else{
                        toast("请填写收货联系人电话")
                    }
                    return@setOnClickListener
                }else if(mTargetAddress.contactPhone.length == 0){
                    if (type == MAIN_WIDGET_TYPE_FA) {
                        toast("请填写收货联系人电话")
                    }else{
                        toast("请填写取货联系人电话")
                    }
                    return@setOnClickListener
                }
                // reCalculDistance stamps mLastCalculateTag with the current time whenever a
                // recalculation starts, so any change since the last stored price leaves the tags
                // unequal and the order is refused until mCurCalculateTag holds the same stamp.
                if (mLastCalculateTag != mCurCalculateTag) {
                    Logger.e("mCurCalculateTag:${mCurCalculateTag} mLastCalculateTag:${mLastCalculateTag}")
                    toast(R.string.warn_need_wait_price_back)
                    return@setOnClickListener
                }


                // A stored price whose discountPrice is exactly 0.0 skips the payment dialog: a
                // BALANCE_PAY OrderPayEvent is posted on EventBus instead. With no price stored
                // yet, or any nonzero amount, mPaymengDialog opens.
                if (mOrderPrice != null && mOrderPrice!!.discountPrice == 0.0) {
                    EventBus.getDefault().post(OrderPayEvent(BALANCE_PAY))
                    return@setOnClickListener
                }
                mPaymengDialog.show(getSupportFragmentManager(), null)
            }
        }

        // Opens the price breakdown with start and destination swapped for take mode, so the
        // receiving screen gets origin then destination in both modes. Requires mOrderPrice to be
        // set.
        ll_order_price.setOnClickListener {
            var bundle = Bundle()
            bundle.putSerializable(KEY_ORDER_PRICE_PRICE, mOrderPrice!!)
            bundle.putSerializable(KEY_ORDER_PRICE_DISTANCE, orderDistance)
            if (type == MAIN_WIDGET_TYPE_FA) {
                bundle.putSerializable(KEY_ORDER_PRICE_START_ADDRESS, mLocationAddress)
                bundle.putSerializable(KEY_ORDER_PRICE_DEST_ADDRESS, mTargetAddress)
                bundle.putString(KEY_ORDER_PRICE_TYPE, HELP_ME_CARRY)
            }else{
                bundle.putSerializable(KEY_ORDER_PRICE_START_ADDRESS, mTargetAddress)
                bundle.putSerializable(KEY_ORDER_PRICE_DEST_ADDRESS, mLocationAddress)
                bundle.putString(KEY_ORDER_PRICE_TYPE, HELP_ME_TAKE)
            }

            startIntent(OrderPriceActivity::class.java, bundle)
        }

        // Picks from the saved address list in select mode; the request code chosen by mode routes
        // the result to the goods origin, matching ll_address_send.
        include_common_address_send.setOnClickListener {
            if (AppContext.instance.checkUserLogin(this)) {
                if (type == MAIN_WIDGET_TYPE_FA) {
                    var bundle = Bundle()
                    bundle.putBoolean(KEY_ADDRESS_LIST_IS_SELECT, true)
                    startIntentForResult(AddressListActivity::class.java, bundle, REQUEST_CODE_LOCATION_ADDRESS)
                }else{
                    var bundle = Bundle()
                    bundle.putBoolean(KEY_ADDRESS_LIST_IS_SELECT, true)
                    startIntentForResult(AddressListActivity::class.java, bundle, REQUEST_CODE_TARGET_ADDRESS)
                }
            }
        }

        // Same as above for the receiving side, with the request codes swapped so the result lands
        // on the destination.
        include_common_address_receive.setOnClickListener {
            if (AppContext.instance.checkUserLogin(this)) {
                if (type == MAIN_WIDGET_TYPE_FA) {
                    var bundle = Bundle()
                    bundle.putBoolean(KEY_ADDRESS_LIST_IS_SELECT, true)
                    startIntentForResult(AddressListActivity::class.java, bundle, REQUEST_CODE_TARGET_ADDRESS)
                }else{
                    var bundle = Bundle()
                    bundle.putBoolean(KEY_ADDRESS_LIST_IS_SELECT, true)
                    startIntentForResult(AddressListActivity::class.java, bundle, REQUEST_CODE_LOCATION_ADDRESS)
                }
            }
        }

        order_header_user_know.setOnClickListener {
            var bundle = Bundle()
            bundle.putInt(KEY_ARTICLE_ID, ARTICLE_USER_KNOW)
            startIntent(WebArticleActivity::class.java, bundle)
        }

        // needBaoWenXiang is not sent by getPrice, so toggling it only flips the flag; needCar is
        // sent as selectCarDelivery, so its toggle also calls reCalculDistance.
        tv_order_confirm_carry_take_baowenxiang.setOnClickListener {
            mBinding.needBaoWenXiang = !mBinding.needBaoWenXiang!!

        }

        tv_order_confirm_carry_take_car.setOnClickListener {
            mBinding.needCar = !mBinding.needCar!!

            reCalculDistance()
        }

        // Opens the discount chooser with the use-for value by mode and the current orderPrice, or
        // 0.0 before any price has arrived; the pick returns under REQUSET_CODE_CHOOSE_PROMOTION.
        tv_order_confirm_promotion_ct.setOnClickListener {
            var bundle = Bundle()
            bundle.putInt("discount_use_for", if (type == MAIN_WIDGET_TYPE_FA) DISCOUNT_USE_FOR_DELIVERY else DISCOUNT_USE_FOR_TAKE)
            var orderPrice = 0.0
            if (mOrderPrice != null) {
                orderPrice = mOrderPrice!!.orderPrice
            }
            bundle.putDouble("order_price", orderPrice)
            startIntentForResult(ChoosePromotionActivity::class.java, bundle, REQUSET_CODE_CHOOSE_PROMOTION)
        }

        // The icon works as a toggle: if any discount is selected, all are cleared and the price
        // recalculated; with none selected it opens the chooser instead.
        img_order_confirm_promotion_ct.setOnClickListener {
            var hasDisCount = false
            for (discount in mDiscountList) {
                if (discount.isSelect) {
                    hasDisCount = true
                }
            }

            if (hasDisCount) {
                for (discount in mDiscountList) {
                    discount.isSelect = false
                }
                resetDiscountTextAndReCalculDistance()
            }else{
                tv_order_confirm_promotion_ct.callOnClick()
            }
        }

    }

    /**
     * Edits mLocationAddress on the map screen with contact info required; title
     * ADDRESS_TYPE_TITLE_FA in carry mode and ADDRESS_TYPE_TITLE_SHOU in take mode.
     */
    fun chooseLocationAddress() {
        var bundle = Bundle()
        bundle.putSerializable(KEY_ADDRESS_CURADDRESS, mLocationAddress)
        bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
        if (type == MAIN_WIDGET_TYPE_FA) {
            bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_FA)
        }else {
            bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_SHOU)

        }
        startIntentForResult(AddressMapActivity::class.java, bundle, REQUEST_CODE_LOCATION_ADDRESS)
    }

    /**
     * Counterpart for mTargetAddress: title ADDRESS_TYPE_TITLE_SHOU in carry mode and
     * ADDRESS_TYPE_TITLE_QU in take mode.
     */
    fun chooseTargetAddress() {
        var bundle = Bundle()
        bundle.putSerializable(KEY_ADDRESS_CURADDRESS, mTargetAddress)
        bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
        if (type == MAIN_WIDGET_TYPE_FA) {
            bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_SHOU)
        }else {
            bundle.putInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_QU)

        }
        startIntentForResult(AddressMapActivity::class.java, bundle, REQUEST_CODE_TARGET_ADDRESS)
    }

    /**
     * Only RESULT_OK returns are handled; a cancelled screen leaves state unchanged. Address
     * results replace the whole OrderAddress and call reCalculDistance, so a new route and price
     * are requested.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCATION_ADDRESS) {
                if (data != null) {
                    mLocationAddress = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                    mBinding.positionAddress = mLocationAddress
                    reCalculDistance()
                }
            }else if (requestCode == REQUEST_CODE_TARGET_ADDRESS) {
                if (data != null) {
                    mTargetAddress = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                    mBinding.targetAddress = mTargetAddress
                    reCalculDistance()
                }
            }else if (requestCode == REQUSET_CODE_CHOOSE_PROMOTION) {
                if (data != null) {
                    // Every listed discount is deselected first, then entries with the same id and
                    // type are selected; if none matches, the returned discount is appended
                    // already selected. Example: list [A, B] with B selected and A returned ends
                    // with A selected and B not.
                    var discount = data.getSerializableExtra(KEY_CHOOSE_DISCOUNT) as Discount
                    var exist = false
                    for (item in mDiscountList) {
                        item.isSelect = false
                        if (item.discountId == discount.discountId && item.type == discount.discountType) {
                            exist = true
                            item.isSelect = true
                        }
                    }

                    if (!exist) {
                        mDiscountList.add(discount)
                        discount.isSelect = true
                    }

                    resetDiscountTextAndReCalculDistance()

                }
            }else if (requestCode == REQUEST_CODE_APPOINTED_WORKER){
                // Shows the appointed worker returned by that screen; confirmOrder sends its
                // mobile as appointWorkerPhone.
                mBinding.worker = data!!.getSerializableExtra("appointed_worker") as AppointWorker
            }
        }
    }

    /**
     * Back asks for confirmation first; only the cancel action runs the normal back handling and
     * leaves, while the confirm action's callback is empty and keeps the order on screen.
     */
    override fun onBackPressed() {
        var dialog = VCConfirmDialog.getInstance("是否取消发单？", "取消发单后信息将会被清除")
        dialog.setCancel("取消发单", {
            super.onBackPressed()
        })
        dialog.setConfirm("继续发单", {
        })
        dialog.show(getSupportFragmentManager(), null)
    }

    /**
     * Starts a new route and price cycle. With either building empty it writes a prompt into the
     * price text and returns without stamping a tag. Otherwise it stamps mLastCalculateTag, asks
     * for a driving route from goods origin to destination, and shows a loading text; the route
     * result arrives asynchronously through mRouteSearch.
     */
    override fun reCalculDistance() {
        if (mLocationAddress.addressBuilding == "") {
            if (type == MAIN_WIDGET_TYPE_FA) {
                tv_order_confirm_price.setText(getString(R.string.warn_need_start_location_1))
            }else{
                tv_order_confirm_price.setText(getString(R.string.warn_need_dest_location))
            }
            return
        }else if(mTargetAddress.addressBuilding == ""){
            if (type == MAIN_WIDGET_TYPE_FA) {
                tv_order_confirm_price.setText(getString(R.string.warn_need_dest_location))
            }else{
                tv_order_confirm_price.setText(getString(R.string.warn_need_start_location_1))
            }
            return
        }

        // Stamped before the request, so the confirm button waits for this calculation even if an
        // earlier one is still in flight.
        mLastCalculateTag = System.currentTimeMillis()

        // Origin is always the goods address: mLocationAddress in carry mode, mTargetAddress in
        // take mode.
        var fromAndTo:RouteSearch.FromAndTo?
        if (type == MAIN_WIDGET_TYPE_FA) {
            fromAndTo = RouteSearch.FromAndTo(LatLonPoint(mLocationAddress.addressLatitude, mLocationAddress.addressLongitude),
                    LatLonPoint(mTargetAddress.addressLatitude, mTargetAddress.addressLongitude))

        }else{
            fromAndTo = RouteSearch.FromAndTo(LatLonPoint(mTargetAddress.addressLatitude, mTargetAddress.addressLongitude),
                    LatLonPoint(mLocationAddress.addressLatitude, mLocationAddress.addressLongitude))

        }
        val query = RouteSearch.DriveRouteQuery(fromAndTo, DEFAULT_ROUTE_SEARCH_MODE, null,
                null, "")
        mRouteSearch.calculateDriveRouteAsyn(query)

        tv_order_confirm_price.setText(getString(R.string.title_order_price_getting))
    }

    /**
     * Redraws the map, hides the price panel and requests a price using orderDistance, the time,
     * weight, city, car option and selected discount as they are at the call; the callback
     * receives the discount that was sent.
     */
    override fun getPrice() {
        resetMap()

        ll_order_price.visibility = View.GONE

        var selectDiscount: Discount? = null
        var params = OkGo.get<OrderPrice>(API_GET_ORDER_PRICE)
        // executionTime is the current time for immediate orders, otherwise the picked
        // mSelectDate.
        if (mTimeType == ORDER_TIME_NOW) {
            params.params("executionTime", getDateString(System.currentTimeMillis()))
        }else{
            params.params("executionTime", getDateString(mSelectDate.getTimeInMillis()))
        }
        // Each selected discount adds its type and id; the last selected one becomes
        // selectDiscount.
        for (discount in mDiscountList) {
            if (discount.isSelect) {
                params.params("discountType", discount.type)
                params.params("discountId", discount.discountId)
                selectDiscount = discount
            }
        }

        // The car option is sent as 1 or 0, which is why toggling it recalculates the price.
        if(mBinding.needCar!!){
            params.params("selectCarDelivery", "1")
        }else{
            params.params("selectCarDelivery", "0")

        }

        // goodsLatitude and goodsLongitude are the goods origin by the same mode mapping as the
        // route.
        params.params("weight", mOrderWeight)
                .params("cityCode", AppContext.instance.mCurCityModel.getCode())
                .params("adCode", AppContext.instance.mCurCityModel.getAdcode())
                .params("helpType", if (type == MAIN_WIDGET_TYPE_FA) HELP_ME_CARRY else HELP_ME_TAKE)
                .params("distance", orderDistance)
                .params("goodsLatitude", if (type == MAIN_WIDGET_TYPE_FA) mLocationAddress.addressLatitude else mTargetAddress.addressLatitude)
                .params("goodsLongitude", if (type == MAIN_WIDGET_TYPE_FA) mLocationAddress.addressLongitude else mTargetAddress.addressLongitude)
                .execute(OrderConfirmForCarrayTakePriceCallback(this, selectDiscount, this))


    }

    /**
     * Builds the order from the device location, city, distance, weight, both addresses, remark,
     * time, item type, help type, pay type, services, selected discount and appointed worker, then
     * posts it and decodes the reply by pay type. mCurLocation is read with !!, so a device
     * location must be known.
     */
    override fun confirmOrder(payEvent: OrderPayEvent) {
        //发布订单
        var params = mutableMapOf<String, String?>(
                "latitude" to AppContext.instance.mCurLocation!!.getLatitude().toString(),
                "longitude" to AppContext.instance.mCurLocation!!.getLongitude().toString(),
                "address" to AppContext.instance.mCurLocation!!.address.toString(),

                "cityCode" to AppContext.instance.mCurCityModel.getCode().toString(),
                "adCode" to AppContext.instance.mCurCityModel.getAdcode().toString(),
                "orderDistance" to orderDistance.toString(),
                "weight" to mOrderWeight.toString()
        )

        // goods fields carry the origin and target fields the destination, swapped for take mode
        // exactly as in the route and price requests.
        if(type == MAIN_WIDGET_TYPE_FA){
            params.put("goodsAddress", mLocationAddress.addressAddress)
            params.put("goodsAddressBuilding", mLocationAddress.addressBuilding)
            params.put("goodsAddressStreet", mLocationAddress.addressStreet)
            params.put("goodsAddressLatitude", mLocationAddress.addressLatitude.toString())
            params.put("goodsAddressLongitude", mLocationAddress.addressLongitude.toString())
            params.put("goodsContactName", mLocationAddress.contactName)
            params.put("goodsContactPhone", mLocationAddress.contactPhone)

            params.put("targetAddress", mTargetAddress.addressAddress)
            params.put("targetAddressBuilding", mTargetAddress.addressBuilding)
            params.put("targetAddressStreet", mTargetAddress.addressStreet)
            params.put("targetAddressLatitude", mTargetAddress.addressLatitude.toString())
            params.put("targetAddressLongitude", mTargetAddress.addressLongitude.toString())
            params.put("targetContactName", mTargetAddress.contactName)
            params.put("targetContactPhone", mTargetAddress.contactPhone)
        }else {
            params.put("goodsAddress", mTargetAddress.addressAddress)
            params.put("goodsAddressBuilding", mTargetAddress.addressBuilding)
            params.put("goodsAddressStreet", mTargetAddress.addressStreet)
            params.put("goodsAddressLatitude", mTargetAddress.addressLatitude.toString())
            params.put("goodsAddressLongitude", mTargetAddress.addressLongitude.toString())
            params.put("goodsContactName", mTargetAddress.contactName)
            params.put("goodsContactPhone", mTargetAddress.contactPhone)

            params.put("targetAddress", mLocationAddress.addressAddress)
            params.put("targetAddressBuilding", mLocationAddress.addressBuilding)
            params.put("targetAddressStreet", mLocationAddress.addressStreet)
            params.put("targetAddressLatitude", mLocationAddress.addressLatitude.toString())
            params.put("targetAddressLongitude", mLocationAddress.addressLongitude.toString())
            params.put("targetContactName", mLocationAddress.contactName)
            params.put("targetContactPhone", mLocationAddress.contactPhone)
        }

        // An empty remark is sent as a fixed placeholder text rather than an empty value.
        params.put("remark", if (mBinding.remark!!.length > 0) mBinding.remark!! else "无")
        params.put("timeType", mTimeType.toString())
        // Same time rule as getPrice: now for immediate orders, otherwise mSelectDate.
        if(mTimeType == ORDER_TIME_NOW){
            params.put("executeTime", getDateString().toString())
        }else{
            params.put("executeTime", getDateString(mSelectDate.getTimeInMillis()).toString())
        }

        params.put("itemType", this.mSelectItemType)
        params.put("helpType", if (type == MAIN_WIDGET_TYPE_FA) HELP_ME_CARRY else HELP_ME_TAKE)
        params.put("payWay", payEvent.payType)

        if(mBinding.needCar!!){
            params.put("selectCarDelivery", "1")
        }else{
            params.put("selectCarDelivery", "0")
        }

        // orderService lists the chosen services: both texts joined by a comma, one of them alone,
        // or no orderService key at all when neither flag is set.
        if(mBinding.needBaoWenXiang!! && mBinding.needCar!!){
            params.put("orderService", "保温箱配送,小车配送")
        }else if(true == mBinding.needBaoWenXiang!!){
            params.put("orderService", "保温箱配送")
        }else if(true == mBinding.needCar!!){
            params.put("orderService", "小车配送")
        }

        // Same discount selection as getPrice, so the submitted discount matches the priced one
        // when nothing changed in between.
        for (discount in mDiscountList) {
            if (discount.isSelect) {
                params.put("discountType", discount.type.toString())
                params.put("discountId", discount.discountId.toString())

            }
        }

        // The worker is optional; without one no appointWorkerPhone key is sent.
        if (mBinding.worker != null) {
            params.put("appointWorkerPhone", mBinding.worker!!.mobile)
        }

        // All three branches post the same parameters to API_ORDER_CONFIRM and differ only in the
        // decoded result type and the hand-off: aliPay with the order string, wxPay with the pay
        // result, or afterPaySuccess directly for balance payment. On error each resets the
        // payment dialog through finishPay.
        when (payEvent.payType) {
            ZHIFUBAO_PAY -> {
                OkGo.post<AliPayOrderConfirmResult>(API_ORDER_CONFIRM)
                        .params(params)
                        .execute(object : JsonCallback<AliPayOrderConfirmResult>(this) {
                            override fun onSuccess(response: Response<AliPayOrderConfirmResult>?) {
                                // Addresses with a non-empty unitId are saved as common addresses,
                                // then mLocationAddress is stored as the carry or take default
                                // before payment starts.
                                if (mLocationAddress.unitId.length > 0) {
                                    insertCommonAddress(mLocationAddress.toCommonAddress())
                                }

                                if (mTargetAddress.unitId.length > 0) {
                                    insertCommonAddress(mTargetAddress.toCommonAddress())
                                }
                                saveTakeCarryDefaultAddress(mLocationAddress, type == MAIN_WIDGET_TYPE_FA)

                                // body() is asserted non-null; the created order id is stored in
                                // mPayOrderId before aliPay runs.
                                var result = response!!.body()!!

                                mPayOrderId = result.orderDetail.id

                                aliPay(result.payResult.orderString)
                            }

                            override fun onError(response: Response<AliPayOrderConfirmResult>) {
                                super.onError(response)
                                mPaymengDialog.finishPay()
                            }
                        })
            }
            WEIXIN_PAY -> {
                OkGo.post<WXPayOrderConfirmResult>(API_ORDER_CONFIRM)
                        .params(params)
                        .execute(object : JsonCallback<WXPayOrderConfirmResult>(this) {
                            override fun onSuccess(response: Response<WXPayOrderConfirmResult>?) {
                                if (mLocationAddress.unitId.length > 0) {
                                    insertCommonAddress(mLocationAddress.toCommonAddress())
                                }

                                if (mTargetAddress.unitId.length > 0) {
                                    insertCommonAddress(mTargetAddress.toCommonAddress())
                                }
                                saveTakeCarryDefaultAddress(mLocationAddress, type == MAIN_WIDGET_TYPE_FA)

                                // Same sequence as the ZHIFUBAO_PAY branch, ending in wxPay with
                                // the whole payResult.
                                var result = response!!.body()!!

                                mPayOrderId = result.orderDetail.id

                                wxPay(result.payResult)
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
                        .execute(object : JsonCallback<BalancePayOrderConfirmResult>(this) {
                            override fun onSuccess(response: Response<BalancePayOrderConfirmResult>?) {
                                if (mLocationAddress.unitId.length > 0) {
                                    insertCommonAddress(mLocationAddress.toCommonAddress())
                                }

                                if (mTargetAddress.unitId.length > 0) {
                                    insertCommonAddress(mTargetAddress.toCommonAddress())
                                }

                                saveTakeCarryDefaultAddress(mLocationAddress, type == MAIN_WIDGET_TYPE_FA)

                                // No external payment step here: after storing mPayOrderId the
                                // order goes straight to afterPaySuccess.
                                var result = response!!.body()!!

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
    }

    /**
     * Stores the address as JSON under the carry keys when isCarry is true, otherwise under the
     * take keys, and sets the matching has-default flag. confirmOrder passes mLocationAddress with
     * isCarry true only in carry mode.
     */
    fun saveTakeCarryDefaultAddress(address: OrderAddress, isCarry: Boolean) {
        var gson = Gson()
        if (isCarry) {
            PreferencesUtil.put(this, KEY_HAS_CARRY_DEFAULT_ADDRESS, true)
            PreferencesUtil.put(this, KEY_CARRY_DEFAULT_ADDRESS, gson.toJson(address))
        }else{
            PreferencesUtil.put(this, KEY_HAS_TAKE_DEFAULT_ADDRESS, true)
            PreferencesUtil.put(this, KEY_TAKE_DEFAULT_ADDRESS, gson.toJson(address))

        }
    }

    /**
     * EventBus subscriber for a common address picked on another screen. An address without a
     * contact phone is reopened on the map screen with contact info required, and its return then
     * passes through onActivityResult; one with a phone is applied directly and the price
     * recalculated.
     */
    @Subscribe
    public fun handCommonAddressReturn(event: CommonAddressReturnEvent) {
        when (event.requestCode) {
            REQUEST_CODE_CHOOSE_MAIN_FORLOCATION -> {
                if (event.address.contactPhone.length == 0) {
                    toast(R.string.warn_fill_contact_phone)
                    var bundle = Bundle()
                    bundle.putSerializable(KEY_ADDRESS_CURADDRESS, event.address)
                    bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
                    startIntentForResult(AddressMapActivity::class.java, bundle, REQUEST_CODE_LOCATION_ADDRESS)
                }else {
                    mLocationAddress = event.address
                    mBinding.positionAddress = mLocationAddress
                    reCalculDistance()
                }
            }
            REQUEST_CODE_CHOOSE_MAIN_FORTARGET -> {
                if (event.address.contactPhone.length == 0) {
                    toast(R.string.warn_fill_contact_phone)
                    var bundle = Bundle()
                    bundle.putSerializable(KEY_ADDRESS_CURADDRESS, event.address)
                    bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
                    startIntentForResult(AddressMapActivity::class.java, bundle, REQUEST_CODE_TARGET_ADDRESS)
                }else {
                    mTargetAddress = event.address
                    mBinding.targetAddress = mTargetAddress
                    reCalculDistance()
                }
            }
        }
    }

    /**
     * EventBus subscriber for the weight and type dialog: stores both, rewrites the label in the
     * same format as at start, and recalculates because weight is sent with the price request.
     */
    @Subscribe
    public fun handWeightAndTypeChoose(event: WeightAndSupplyType) {
        mOrderWeight = event.weight
        mSelectItemType = event.type.value
        tv_order_confirm_weight_ct.setText("${event.type.title} ${mOrderWeight}${getString(R.string.order_weight_format)}")

        reCalculDistance()
    }

    /**
     * Clears the map and draws the order: origin marker with the icon for the mode, a line to the
     * destination, a camera fit to both points with padding from dimensions, and a destination
     * marker whose info window shows the distance.
     */
    fun resetMap() {
        map_order_confirm_for_carry_take.map.clear()
        var startLatLng = if (type == MAIN_WIDGET_TYPE_FA) LatLng(mLocationAddress.addressLatitude, mLocationAddress.addressLongitude) else LatLng(mTargetAddress.addressLatitude, mTargetAddress.addressLongitude)
        var endLatLng = if (type == MAIN_WIDGET_TYPE_FA) LatLng(mTargetAddress.addressLatitude, mTargetAddress.addressLongitude) else LatLng(mLocationAddress.addressLatitude, mLocationAddress.addressLongitude)

        if (type == MAIN_WIDGET_TYPE_FA) {
            map_order_confirm_for_carry_take.addLocMarker(R.mipmap.icon_song, startLatLng);
        }else {
            map_order_confirm_for_carry_take.addLocMarker(R.mipmap.icon_qu, startLatLng);
        }
        map_order_confirm_for_carry_take.showLine(startLatLng, endLatLng)

        val bounds = LatLngBounds.Builder()
                .include(startLatLng)
                .include(endLatLng)
                .build()
        var paddingBottom = resources.getDimension(R.dimen.map_padding_bottom2).toInt()
        var paddingTop = resources.getDimension(R.dimen.map_padding_top2).toInt()
        var paddingHorizontal = resources.getDimension(R.dimen.map_padding_horizontal2).toInt()

        // newLatLngBoundsRect takes left, right, top and bottom padding, so both sides use the
        // horizontal value.
        map_order_confirm_for_carry_take.map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingHorizontal, paddingHorizontal, paddingTop, paddingBottom))

        // Added after the camera move; its info window is opened right away so the distance is
        // visible without a tap.
        var marker = map_order_confirm_for_carry_take.addLocMarker(R.mipmap.icon_shou, endLatLng);
        // The title holds orderDistance with two decimals, so 3.456 becomes 3.46; getInfoContents
        // copies it into the info window.
        marker.title = String.format("%.2f", orderDistance)
        marker.showInfoWindow();
    }

    /**
     * Returning null keeps the map's default window frame and makes the map ask getInfoContents
     * for the inner view.
     */
    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    /**
     * Inflates the distance layout on each call and fills it with the marker title, which resetMap
     * sets to the formatted distance.
     */
    override fun getInfoContents(marker: Marker): View {
        // 自定义信息窗口视图
        var infoContent = getLayoutInflater().inflate(R.layout.item_marker_info_driver_wait, null);
        infoContent.tv_item_distance.setText(marker.title)
        return infoContent;
    }
}
