/*
 * Shows a two-row pickup and delivery address card whose row order, icon and click targets depend
 * on `type`. In `MAIN_WIDGET_TYPE_FA` mode the location address is on the top row and the target
 * on the bottom; in `MAIN_WIDGET_TYPE_QU` mode the rows are swapped. `initView` rebuilds
 * everything from the current fields, and every setter and `changeType` call it again. The
 * location address comes from a saved preference default unless that flag is off or
 * `mSelectPointedAddress` is true, in which case the map location is used. Clicks do not change
 * state here; they post `EventBus` events for other code to handle.
 */
package com.selnevo.customer.widget.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.google.gson.Gson
import com.selnevo.customer.R
import com.selnevo.customer.constant.KEY_CARRY_DEFAULT_ADDRESS
import com.selnevo.customer.constant.KEY_HAS_CARRY_DEFAULT_ADDRESS
import com.selnevo.customer.constant.KEY_HAS_TAKE_DEFAULT_ADDRESS
import com.selnevo.customer.constant.KEY_TAKE_DEFAULT_ADDRESS
import com.selnevo.customer.constant.MAIN_WIDGET_TYPE_FA
import com.selnevo.customer.constant.MAIN_WIDGET_TYPE_QU
import com.selnevo.customer.model.eventbus.CommonAddressChooseEvent
import com.selnevo.customer.model.eventbus.NeedSelectAddressEvent
import com.selnevo.customer.model.eventbus.REQUEST_CODE_CHOOSE_MAIN_FORLOCATION
import com.selnevo.customer.model.eventbus.REQUEST_CODE_CHOOSE_MAIN_FORTARGET
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.util.PreferencesUtil

import kotlinx.android.synthetic.main.widget_order_take_carry.view.*
import org.greenrobot.eventbus.EventBus

class OrderTakeCarryWidget : LinearLayout {
    /**
     * Only `MAIN_WIDGET_TYPE_FA` and `MAIN_WIDGET_TYPE_QU` have branches in `initView`, so any
     * other value leaves the views as they were last bound.
     */
    var type: Int = MAIN_WIDGET_TYPE_FA
    var mLocationAddress: OrderAddress
    var mTargetAddress: OrderAddress
    /**
     * Holds the address last passed to `setLocationAddress`; `initView` copies it into
     * `mLocationAddress` whenever the saved default is not used.
     */
    var mMapLocationAddress: OrderAddress
    /**
     * When true, `initView` ignores the saved default address and uses `mMapLocationAddress` even
     * if a default exists.
     */
    var mSelectPointedAddress: Boolean = false

    constructor(context: Context) : super(context) {
        super.setOrientation(LinearLayout.VERTICAL)
        // The layout must be inflated before `initView`, because `initView` reads the inflated
        // child views.
        LayoutInflater.from(context).inflate(R.layout.widget_order_take_carry, this)
        // All three addresses must be set before `initView` runs, since it reads them in both
        // branches.
        mLocationAddress = OrderAddress()
        mTargetAddress = OrderAddress()
        mMapLocationAddress = OrderAddress()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        super.setOrientation(LinearLayout.VERTICAL)
        LayoutInflater.from(context).inflate(R.layout.widget_order_take_carry, this)
        mLocationAddress = OrderAddress()
        mTargetAddress = OrderAddress()
        mMapLocationAddress = OrderAddress()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        super.setOrientation(LinearLayout.VERTICAL)
        LayoutInflater.from(context).inflate(R.layout.widget_order_take_carry, this)
        mLocationAddress = OrderAddress()
        mTargetAddress = OrderAddress()
        mMapLocationAddress = OrderAddress()
        initView()
    }

    fun initView() {
        if (type == MAIN_WIDGET_TYPE_FA) {
            //发单界面
            if (PreferencesUtil.get(context,
                            KEY_HAS_CARRY_DEFAULT_ADDRESS, false) as Boolean && !mSelectPointedAddress) {
                // The saved JSON replaces the map location, so a later `setLocationAddress` call
                // does not change what is shown while this branch is taken.
                mLocationAddress = Gson().fromJson(PreferencesUtil.get(context, KEY_CARRY_DEFAULT_ADDRESS, "") as String, OrderAddress::class.java)
            } else {
                // This assigns a reference, so afterwards `mLocationAddress` and
                // `mMapLocationAddress` are the same object.
                mLocationAddress = mMapLocationAddress
            }
            img_widget_icon.setImageResource(R.mipmap.icon_song)
            tv_address_send_address.text = mLocationAddress.addressBuilding
            // With contact name "A" and phone "123" this shows "A   123". The row is hidden
            // whenever the phone is empty, even if a name exists.
            tv_address_send_phone.text = mLocationAddress.contactName + "   " + mLocationAddress.contactPhone
            if (mLocationAddress.contactPhone.isEmpty()){
                tv_address_send_phone.visibility = View.GONE
            }else{
                tv_address_send_phone.visibility = View.VISIBLE
            }

            tv_address_get_address.text = mTargetAddress.addressBuilding
            tv_address_get_phone.text = mTargetAddress.contactName + "   " + mTargetAddress.contactPhone
            if (mTargetAddress.contactPhone.isEmpty()){
                tv_address_get_phone.visibility = View.GONE
            }else{
                tv_address_get_phone.visibility = View.VISIBLE
            }
            // Each row posts the mode that matches the address it shows: the top row is tagged FA
            // with the location, and the bottom row is tagged QU with the target.
            ll_address_send.setOnClickListener {
                EventBus.getDefault().post(NeedSelectAddressEvent(MAIN_WIDGET_TYPE_FA, mLocationAddress))
            }
            ll_address_get.setOnClickListener {
                EventBus.getDefault().post(NeedSelectAddressEvent(MAIN_WIDGET_TYPE_QU, mTargetAddress))
            }

            /**
             * 收发件表单：
             * 点击后发送常用地址选择事件
             **/
            include_address_send.setOnClickListener {
                EventBus.getDefault().post(CommonAddressChooseEvent(REQUEST_CODE_CHOOSE_MAIN_FORLOCATION))
            }

            include_address_receive.setOnClickListener {
                EventBus.getDefault().post(CommonAddressChooseEvent(REQUEST_CODE_CHOOSE_MAIN_FORTARGET))
            }

        } else if (type == MAIN_WIDGET_TYPE_QU) {
            //取单界面
            if (PreferencesUtil.get(context,
                            KEY_HAS_TAKE_DEFAULT_ADDRESS, false) as Boolean && !mSelectPointedAddress) {
                mLocationAddress = Gson().fromJson(PreferencesUtil.get(context, KEY_TAKE_DEFAULT_ADDRESS, "") as String, OrderAddress::class.java)
            } else {
                mLocationAddress = mMapLocationAddress
            }
            // In pickup mode the target goes in the top row and the location in the bottom row,
            // the reverse of the FA branch.
            img_widget_icon.setImageResource(R.mipmap.icon_qu)
            tv_address_send_address.text = mTargetAddress.addressBuilding
            tv_address_send_phone.text = mTargetAddress.contactName + "   " + mTargetAddress.contactPhone
            if (mTargetAddress.contactPhone.isEmpty()){
                tv_address_send_phone.visibility = View.GONE
            }else{
                tv_address_send_phone.visibility = View.VISIBLE
            }
            tv_address_get_address.text = mLocationAddress.addressBuilding
            tv_address_get_phone.text = mLocationAddress.contactName + "   " + mLocationAddress.contactPhone
            if (mLocationAddress.contactPhone.isEmpty()){
                tv_address_get_phone.visibility = View.GONE
            }else{
                tv_address_get_phone.visibility = View.VISIBLE
            }

            // The listeners are swapped along with the rows, so each row still posts the mode and
            // address of what it shows.
            ll_address_send.setOnClickListener {
                EventBus.getDefault().post(NeedSelectAddressEvent(MAIN_WIDGET_TYPE_QU, mTargetAddress))
            }
            ll_address_get.setOnClickListener {
                EventBus.getDefault().post(NeedSelectAddressEvent(MAIN_WIDGET_TYPE_FA, mLocationAddress))
            }

            include_address_send.setOnClickListener {
                EventBus.getDefault().post(CommonAddressChooseEvent(REQUEST_CODE_CHOOSE_MAIN_FORTARGET))
            }
            include_address_receive.setOnClickListener {
                EventBus.getDefault().post(CommonAddressChooseEvent(REQUEST_CODE_CHOOSE_MAIN_FORLOCATION))
            }
        }
    }

    /**
     * The rebuild is skipped when the type is unchanged, so calling this repeatedly with the same
     * value does nothing.
     */
    fun changeType(changeType: Int) {
        if (type != changeType) {
            type = changeType
            initView()
        }
    }

    fun setLocationAddress(address: OrderAddress) {
        // `initView` rebinds right away, but the saved default still takes precedence unless
        // `mSelectPointedAddress` is true or no default is stored.
        mMapLocationAddress = address
        initView()
    }

    fun setTargetAddress(address: OrderAddress) {
        mTargetAddress = address
        initView()
    }

    /**
     * Returning true consumes every touch that reaches this view, so it never passes on to the
     * parent; child click listeners still receive their own touches first.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
