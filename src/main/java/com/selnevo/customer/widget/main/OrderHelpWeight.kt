/*
 * A vertical LinearLayout widget that gathers a help order's address and a required remark, then
 * posts them as an OrderInfoHelp event on EventBus. Address selection is requested through
 * EventBus events, and setAddress is where a chosen address is stored and shown. The input panel
 * opens and closes through HiddenAnimUtils. mDetailOnShow records whether it is open, and reset
 * relies on that flag to force it closed after each submission.
 */
package com.selnevo.customer.widget.main

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.selnevo.customer.R
import com.selnevo.customer.constant.MAIN_WIDGET_TYPE_HELP
import com.selnevo.customer.model.eventbus.CommonAddressChooseEvent
import com.selnevo.customer.model.eventbus.NeedSelectAddressEvent
import com.selnevo.customer.model.eventbus.OrderInfoHelp
import com.selnevo.customer.model.eventbus.REQUEST_CODE_CHOOSE_MAIN_FORHELP
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.util.HiddenAnimUtils
import com.selnevo.customer.util.MyConverUtil

import kotlinx.android.synthetic.main.widget_order_help.view.*

import org.greenrobot.eventbus.EventBus

class OrderHelpWeight : LinearLayout {


    /**
     * True while the input panel is open. toggleOrderDetail flips it only after branching, so both
     * branches read the previous state.
     */
    var mDetailOnShow = false
    var mOrderAddress: OrderAddress? = null
    /**
     * Pixel height handed to HiddenAnimUtils for the panel, e.g. 329 dp at density 2.0 gives 658
     * px.
     */
    var HEIGHT_INPUT_HEIGHT: Int = MyConverUtil.dpToPxInt(329f, context)

    constructor(context: Context) : super(context) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_order_help, this)
        initClickListener()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_order_help, this)
        initClickListener()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_order_help, this)
        initClickListener()
    }

    /**
     * The toggle row and the collapsed summary row both open and close the same panel.
     */
    private fun initClickListener() {
        rv_order_help_toggle_detail.setOnClickListener { toggleOrderDetail() }
        ll_order_help_show.setOnClickListener { toggleOrderDetail() }


        // Sends the current address, which may still be null, tagged with MAIN_WIDGET_TYPE_HELP.
        ll_address_help_address.setOnClickListener {
            EventBus.getDefault().post(
                    NeedSelectAddressEvent(
                            MAIN_WIDGET_TYPE_HELP, mOrderAddress))
        }
        include_address_receive.setOnClickListener {
            EventBus.getDefault().post(
                    CommonAddressChooseEvent(REQUEST_CODE_CHOOSE_MAIN_FORHELP))
        }

        // The remark is checked before the address. Only when both are present is the event posted
        // and the form cleared. A remark made only of spaces is not empty and passes.
        tv_order_help_next_step.setOnClickListener {
            //必须输入询问后备注
            if (et_order_help_remark.text.toString().isEmpty()) {
                Toast.makeText(context, R.string.warn_need_order_help_remark, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (mOrderAddress == null) {
                Toast.makeText(context, "请选择帮办地址", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            EventBus.getDefault().post(OrderInfoHelp(mOrderAddress!!, et_order_help_remark.text.toString()))
            reset()
        }
    }

    /**
     * The stored address is what the next-step check and the posted event use. The building field
     * is shown in the phone view.
     */
    fun setAddress(orderAddress: OrderAddress) {
        mOrderAddress = orderAddress
        tv_address_help_address.text = orderAddress.addressAddress
        tv_address_help_phone.text = orderAddress.addressBuilding //用building字段来接受门牌号
        tv_address_help_phone.visibility = View.VISIBLE
    }

    fun toggleOrderDetail() {
        if (mDetailOnShow) {
            HiddenAnimUtils.newInstance(context, ll_order_help_input_detail, HEIGHT_INPUT_HEIGHT).closeAnimate()
            // A single 170 ms delay, with no tick work, before the collapsed summary row is shown
            // again.
            object : CountDownTimer(170, 170) {
                override fun onFinish() {
                    // Stays hidden when the panel was opened again meanwhile.
                    if (!mDetailOnShow) ll_order_help_show.visibility = View.VISIBLE
                }

                override fun onTick(millisUntilFinished: Long) {

                }

            }.start()
            img_order_help_toggle.setImageResource(R.mipmap.icon_zk)
        } else {
            HiddenAnimUtils.newInstance(context, ll_order_help_input_detail, HEIGHT_INPUT_HEIGHT).openAnim()
            ll_order_help_show.visibility = View.GONE
            img_order_help_toggle.setImageResource(R.mipmap.icon_shouqi)
        }
        mDetailOnShow = !mDetailOnShow
    }

    fun reset() {
        // Forcing the flag to true makes toggleOrderDetail take the closing branch, so the panel
        // is closed even if it was already closed, leaving the flag false.
        mDetailOnShow = true
        toggleOrderDetail()
        tv_address_help_phone.visibility = View.GONE
        et_order_help_remark.setText("")
        mOrderAddress = null
        tv_address_help_address.text = ""
        tv_address_help_phone.text = ""
    }

}
