/*
 * Collects a help-to-buy order: an item type picked from a horizontal list, a remark, and either a
 * target purchase address or a nearby purchase. The next-step button checks these inputs, posts an
 * OrderInfoHelpBuy on the default EventBus and then calls reset. The detail panel opens and closes
 * through HiddenAnimUtils using pixel heights computed from dp fields, and mDetailOnShow tracks
 * whether it is open. Address picking is requested by posting events, and the chosen address comes
 * back through setAddress. mBuyAddressType controls both the address check and which panel height
 * is used.
 */
package com.selnevo.customer.widget.main

import android.content.Context
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.selnevo.customer.R
import com.selnevo.customer.constant.BUY_ADDRESS_TYPE_NEARBY
import com.selnevo.customer.constant.BUY_ADDRESS_TYPE_TARGET
import com.selnevo.customer.constant.DEFAULT_BUY_NEARBY_DISTANCE
import com.selnevo.customer.constant.MAIN_WIDGET_TYPE_BUY
import com.selnevo.customer.constant.MAX_REMARK_COUNT
import com.selnevo.customer.constant.buySupplyItemTypes
import com.selnevo.customer.model.SupplyItemType
import com.selnevo.customer.model.eventbus.CommonAddressChooseEvent
import com.selnevo.customer.model.eventbus.NeedSelectAddressEvent
import com.selnevo.customer.model.eventbus.REQUEST_CODE_CHOOSE_MAIN_FORBUY
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.model.order.OrderInfoHelpBuy
import com.selnevo.customer.util.HiddenAnimUtils
import com.selnevo.customer.util.MyConverUtil
import com.selnevo.customer.view.adapter.SupplyItemTypeAdapter
import com.selnevo.customer.widget.NoEmojiEditText

import kotlinx.android.synthetic.main.widget_order_info.view.*

import org.greenrobot.eventbus.EventBus

//代买下单界面
class OrderBuyWidget : LinearLayout {

    /**
     * The select flag on these entries marks the chosen type, and entry 0 is the default, so the
     * list must not be empty.
     */
    lateinit var mHelpToBuyItemTypes: ArrayList<SupplyItemType>
    lateinit var mSupplyItemTypeAdapter: SupplyItemTypeAdapter

    var mOrderAddress: OrderAddress? = null

    var mDetailOnShow = false

    /**
     * These heights are converted from dp with the widget's context when it is constructed, and
     * they serve as the open heights passed to HiddenAnimUtils.
     */
    var HEIGHT_TV_ITEM_DESC = MyConverUtil.dpToPxInt(40f, context)
    var HEIGHT_LAYOUT_INPUT = MyConverUtil.dpToPxInt(325f, context)

    var HEIGHT_BUY_ADDRESS = MyConverUtil.dpToPxInt(58f, context)
    var HEIGHT_BUY_ADDRESS_HINT = MyConverUtil.dpToPxInt(25f, context)

    /**
     * This is the panel height when the address row is hidden and the hint is shown. In dp terms
     * it is 325 - 58 + 25 = 292, but each part is converted to pixels and rounded separately
     * before subtracting.
     */
    val HEIGHT_LAYOUT_INPUT_NO_BUY_ADDRESS = HEIGHT_LAYOUT_INPUT - HEIGHT_BUY_ADDRESS + HEIGHT_BUY_ADDRESS_HINT

    /**
     * Starts in target mode, which matches the state that toggleBuyAddress(true) draws.
     */
    var mBuyAddressType = BUY_ADDRESS_TYPE_TARGET


    constructor(context: Context) : super(context) {
        this.orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_order_info, this)
        initSupplyItemType()
        initClickListener()

        // Caps the remark at MAX_REMARK_COUNT characters and strips emoji. Assigning the array
        // replaces any filters set in the layout.
        val filters = ArrayList<InputFilter>()
        filters.add(InputFilter.LengthFilter(MAX_REMARK_COUNT))
        filters.add(NoEmojiEditText.EmojiExcludeFilter())
        et_order_info_remark.filters = filters.toTypedArray()

        // Fills the nearby-purchase hint.
        resetHintText()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.orientation = LinearLayout.VERTICAL

        LayoutInflater.from(context).inflate(R.layout.widget_order_info, this)
        initSupplyItemType()
        initClickListener()

        val filters = ArrayList<InputFilter>()
        filters.add(InputFilter.LengthFilter(MAX_REMARK_COUNT))
        filters.add(NoEmojiEditText.EmojiExcludeFilter())
        et_order_info_remark.filters = filters.toTypedArray()

        resetHintText()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        this.orientation = LinearLayout.VERTICAL

        LayoutInflater.from(context).inflate(R.layout.widget_order_info, this)
        initSupplyItemType()
        initClickListener()

        val filters = ArrayList<InputFilter>()
        filters.add(InputFilter.LengthFilter(MAX_REMARK_COUNT))
        filters.add(NoEmojiEditText.EmojiExcludeFilter())
        et_order_info_remark.filters = filters.toTypedArray()

        resetHintText()
    }

    private fun initSupplyItemType() {
        mHelpToBuyItemTypes = buySupplyItemTypes

        // Marks the default choice. This throws if the list is empty.
        mHelpToBuyItemTypes[0].select = true

        rv_order_info_supply_item_type.layoutManager = LinearLayoutManager(context).apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }
        mSupplyItemTypeAdapter = SupplyItemTypeAdapter(R.layout.item_main_supply_item, mHelpToBuyItemTypes)
        rv_order_info_supply_item_type.adapter = mSupplyItemTypeAdapter

        // Keeps a single selection by clearing every flag before marking the tapped item. Picking
        // a type while the panel is collapsed also opens it.
        mSupplyItemTypeAdapter.setOnItemClickListener { _, _, position ->
            mSupplyItemTypeAdapter.dataList.forEach {
                it.select = false
            }
            mSupplyItemTypeAdapter.dataList[position].select = true
            mSupplyItemTypeAdapter.notifyDataSetChanged()
            if (!mDetailOnShow) {
                this.toggleOrderDetail()
            }
        }
    }

    private fun initClickListener() {
        rv_order_info_toggle_detail.setOnClickListener {
            toggleOrderDetail()
        }

        //添加点击空白区域伸缩详情操作
        tv_order_info_detail.setOnClickListener {
            toggleOrderDetail()
        }

        tv_order_info_buy_address_type_1.setOnClickListener {
            // Runs only on an actual mode change, so tapping the current mode does not replay the
            // animation.
            if (mBuyAddressType != BUY_ADDRESS_TYPE_TARGET) {
                toggleBuyAddress(true)
                mBuyAddressType = BUY_ADDRESS_TYPE_TARGET
            }
        }

        tv_order_info_buy_address_type_2.setOnClickListener {
            if (mBuyAddressType != BUY_ADDRESS_TYPE_NEARBY) {
                toggleBuyAddress(false)
                mBuyAddressType = BUY_ADDRESS_TYPE_NEARBY
            }
        }

        tv_order_info_next_step.setOnClickListener {
            // A remark is always required. An address is required only in target mode, so a nearby
            // order can carry a null address.
            if (et_order_info_remark.text.toString().isEmpty()) {
                Toast.makeText(context, R.string.warn_need_order_info_remark, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else if (mBuyAddressType == BUY_ADDRESS_TYPE_TARGET && mOrderAddress == null) {
                Toast.makeText(context, R.string.warn_need_order_info_goodsaddress, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Uses the last selected entry and falls back to entry 0 if none is marked.
            var finalItemType = mHelpToBuyItemTypes[0]
            mHelpToBuyItemTypes.forEach {
                if (it.select) {
                    finalItemType = it
                }
            }

            val orderbuy = OrderInfoHelpBuy(finalItemType, et_order_info_remark.text.toString(), mBuyAddressType, mOrderAddress)

            // The order is built before reset runs, so it keeps the address reference and remark
            // text even though reset then clears the form.
            EventBus.getDefault().post(orderbuy)
            reset()

        }

        ll_order_info_buy_address.setOnClickListener {
            // Address selection happens elsewhere, and the result is expected back through
            // setAddress.
            EventBus.getDefault().post(NeedSelectAddressEvent(MAIN_WIDGET_TYPE_BUY, mOrderAddress))
        }

        rl_common_address.setOnClickListener {
            EventBus.getDefault().post(CommonAddressChooseEvent(REQUEST_CODE_CHOOSE_MAIN_FORBUY))

        }

    }

    /**
     * Always returning true consumes any touch that no child handled, so it does not reach views
     * behind this widget.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun toggleOrderDetail() {
        if (mDetailOnShow) {
            HiddenAnimUtils.newInstance(context, tv_order_info_supply_item_desc, HEIGHT_TV_ITEM_DESC).closeAnimate()
            HiddenAnimUtils.newInstance(context, ll_order_info_input_detail, HEIGHT_LAYOUT_INPUT).closeAnimate()
            // Shows the summary text after a 100 ms delay rather than right away.
            object : CountDownTimer(100, 100) {
                override fun onFinish() {
                    // Stays hidden when the panel was opened again meanwhile.
                    if (!mDetailOnShow) tv_order_info_detail.visibility = View.VISIBLE
                }

                override fun onTick(p0: Long) {
                }

            }.start()
            img_order_info_toggle.setImageResource(R.mipmap.icon_zk)
        } else {
            HiddenAnimUtils.newInstance(context, tv_order_info_supply_item_desc, HEIGHT_TV_ITEM_DESC).openAnim()
            // The full height is used only for BUY_ADDRESS_TYPE_TARGET. Any other type opens to the
            // shorter height without the address row.
            HiddenAnimUtils.newInstance(context, ll_order_info_input_detail, if (mBuyAddressType == BUY_ADDRESS_TYPE_TARGET) HEIGHT_LAYOUT_INPUT else HEIGHT_LAYOUT_INPUT_NO_BUY_ADDRESS).openAnim()

            tv_order_info_detail.visibility = View.GONE
            img_order_info_toggle.setImageResource(R.mipmap.icon_shouqi)
        }
        // This flips the state rather than setting it, so every caller toggles.
        mDetailOnShow = !mDetailOnShow
    }

    /**
     * With isShow true it highlights option 1, hides the hint and animates the panel from the
     * short height to the full one while showing the address row. With false it highlights option
     * 2, shows the hint, hides the address row and shrinks the panel to the short height. It never
     * sets mBuyAddressType, so callers must set that themselves.
     */
    fun toggleBuyAddress(isShow: Boolean) {
        if (isShow) {
            tv_order_info_buy_address_type_1.setBackgroundResource(R.mipmap.btn_gmdz_sel)
            tv_order_info_buy_address_type_1.setTextColor(ContextCompat.getColor(context, R.color.color_blue))

            tv_order_info_buy_address_type_2.setBackgroundResource(R.mipmap.btn_gmdz_nor)
            tv_order_info_buy_address_type_2.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))

            tv_order_info_buy_hint.visibility = View.GONE

            HiddenAnimUtils.newInstance(context, ll_order_info_input_detail, HEIGHT_LAYOUT_INPUT).openAnim(
                    HEIGHT_LAYOUT_INPUT_NO_BUY_ADDRESS, ll_order_info_buy_address)

        } else {
            tv_order_info_buy_address_type_2.setBackgroundResource(R.mipmap.btn_gmdz_sel)
            tv_order_info_buy_address_type_2.setTextColor(ContextCompat.getColor(context, R.color.color_blue))

            tv_order_info_buy_address_type_1.setBackgroundResource(R.mipmap.btn_gmdz_nor)
            tv_order_info_buy_address_type_1.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))

            tv_order_info_buy_hint.visibility = View.VISIBLE

            ll_order_info_buy_address.visibility = View.GONE
            HiddenAnimUtils.newInstance(context, ll_order_info_input_detail, HEIGHT_LAYOUT_INPUT).closeAnimate(HEIGHT_LAYOUT_INPUT_NO_BUY_ADDRESS)
        }
    }

    /**
     * Restores the defaults: first item type, target mode, a collapsed panel, an empty remark and
     * no address.
     */
    fun reset() {
        mHelpToBuyItemTypes.forEach { type ->
            type.select = false
        }
        mHelpToBuyItemTypes[0].select = true
        mSupplyItemTypeAdapter.notifyDataSetChanged()

        // Resets the buttons and address row first, so the collapse below works from the
        // target-mode layout.
        toggleBuyAddress(true)
        mBuyAddressType = BUY_ADDRESS_TYPE_TARGET

        // Forcing true makes the toggle below collapse the panel, as it was open or not.
        mDetailOnShow = true
        toggleOrderDetail()
        et_order_info_remark.setText("")

        mOrderAddress = null
        tv_order_info_address_address.setText("")
        tv_order_info_address_building.setText("")
    }

    /**
     * Stores the picked address, which satisfies the target-mode check in the next-step handler,
     * and shows its two text parts.
     */
    fun setAddress(orderAddress: OrderAddress) {
        mOrderAddress = orderAddress
        tv_order_info_address_address.setText(orderAddress.addressAddress)
        tv_order_info_address_building.setText(orderAddress.addressBuilding)
    }

    fun resetHintText() {
        // The distance constant is truncated to an Int before it is formatted into the hint
        // string.
        tv_order_info_buy_hint.setText(context.getString(R.string.warn_order_near_in_distance, DEFAULT_BUY_NEARBY_DISTANCE.toInt()))
    }
}
