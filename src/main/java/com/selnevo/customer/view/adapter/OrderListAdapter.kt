/*
 * Binds each OrderInfo to an order-list row. helpType chooses the goods-address text and icon, and
 * orderStatus chooses the status label and which action buttons show. The comment button is
 * decided first and the cancel button is reset to gone before the status block sets the delete and
 * cancel buttons. When showMode is 2, a final step overrides all of this, so it must stay last.
 */
package com.selnevo.customer.view.adapter

import android.text.Html
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.constant.BUY_ADDRESS_TYPE_TARGET
import com.selnevo.customer.constant.HELP_ME_ANY
import com.selnevo.customer.constant.HELP_ME_BUY
import com.selnevo.customer.constant.HELP_ME_CARRY
import com.selnevo.customer.constant.HELP_ME_TAKE
import com.selnevo.customer.constant.OrderStatus
import com.selnevo.customer.model.order.OrderInfo
import com.selnevo.customer.util.getDateHourMinString

class OrderListAdapter(var layId: Int, var dataList: MutableList<OrderInfo>)
    : BaseQuickAdapter<OrderInfo, BaseViewHolder>(layId, dataList) {
    /**
     * Read on every bind, so a change reaches rows that are already visible only after they are
     * rebound.
     */
    var showMode:Int = 1//显示模式 1.普通 2.特殊显示
    override fun convert(helper: BaseViewHolder, item: OrderInfo) {
        helper.apply {
            item.apply {
                setText(R.id.tv_item_help_type,helpTypeText)
                setText(R.id.tv_item_date,createTimeString)
                setText(R.id.tv_item_time,getDateHourMinString(createTime))
                setText(R.id.tv_item_connect_phone,workerPhone)
                setText(R.id.tv_item_target_address,"${targetAddress}-${targetAddressBuilding}${targetAddressStreet}")
                // setGone shows the view when its second argument is true, so the target-address
                // line appears for every helpType except HELP_ME_ANY.
                setGone(R.id.ll_item_target_address,helpType != HELP_ME_ANY)
                when (helpType) {
                    HELP_ME_BUY -> {
                        // BUY_ADDRESS_TYPE_TARGET shows the stored goods address. Any other value
                        // shows the title_html_buy_nearly HTML text instead.
                        if(buyAddressType == BUY_ADDRESS_TYPE_TARGET){
                            setText(R.id.tv_item_goods_address, "${goodsAddress}-${goodsAddressBuilding}${goodsAddressStreet}")
                        }else {
                            val tv = getView<TextView>(R.id.tv_item_goods_address)
                            tv.text = Html.fromHtml(mContext.getString(R.string.title_html_buy_nearly))
                        }
                        setImageResource(R.id.img_item_icon, R.mipmap.icon_dd_mai)
                    }
                    HELP_ME_TAKE ->{
                        setText(R.id.tv_item_goods_address,"${goodsAddress}-${goodsAddressBuilding}${goodsAddressStreet}")
                        setImageResource(R.id.img_item_icon, R.mipmap.icon_dd_qu)
                    }
                    HELP_ME_ANY -> {
                        // For HELP_ME_ANY this field carries the target address, because that
                        // type's own target-address line is hidden above.
                        setText(R.id.tv_item_goods_address,"${targetAddress}-${targetAddressBuilding}${targetAddressStreet}")
                        setImageResource(R.id.img_item_icon, R.mipmap.icon_dd_ban)
                    }
                    HELP_ME_CARRY -> {
                        setText(R.id.tv_item_goods_address,"${goodsAddress}-${goodsAddressBuilding}${goodsAddressStreet}")
                        setImageResource(R.id.img_item_icon, R.mipmap.icon_dd_fa)
                    }
                }

                // The comment button shows only for a VERIFIED order whose commented value is 0.
                if(commented == 0 && orderStatus == OrderStatus.VERIFIED.status){
                    setGone(R.id.tv_item_comment,true)
                }else {
                    setGone(R.id.tv_item_comment,false)
                }
                // Reset on each bind so a recycled holder does not keep a cancel button; only the
                // PAID and CASH_PAY branch turns it back on.
                setGone(R.id.tv_item_cancel_order,false)
                when (orderStatus) {
                    // Delete shows for PENDING_PAYMENT, VERIFIED and CANCEL, and is hidden for the
                    // in-progress and waiting statuses.
                    OrderStatus.PENDING_PAYMENT.status -> {
                        setText(R.id.tv_item_status, OrderStatus.PENDING_PAYMENT.title)
                        setGone(R.id.tv_item_delete_order, true)
                    }
                    OrderStatus.PAID.status,
                    OrderStatus.CASH_PAY.status -> {
                        setText(R.id.tv_item_status, "待接单")
                        setGone(R.id.tv_item_delete_order, false)
                        setGone(R.id.tv_item_cancel_order, true)
                    }
                    OrderStatus.PICKED.status ,OrderStatus.ARRIVE_TAKING.status-> {
                        setText(R.id.tv_item_status, "进行中")
                        setGone(R.id.tv_item_delete_order, false)
                    }
                    OrderStatus.TOOK.status,OrderStatus.ARRIVE_RECEIVING.status-> {
                        setText(R.id.tv_item_status, "进行中")
                        setGone(R.id.tv_item_delete_order, false)
                    }
                    OrderStatus.VERIFIED.status -> {
                        setText(R.id.tv_item_status, "已完成")
                        setGone(R.id.tv_item_delete_order, true)
                    }
                    OrderStatus.CANCEL.status -> {
                        setText(R.id.tv_item_status, "已取消")
                        setGone(R.id.tv_item_delete_order, true)
                    }
                }
                // Placed after the status block so it wins: all three action buttons are hidden
                // and the phone text set earlier is replaced with targetConnectPhoneText.
                if(showMode == 2){
                    setGone(R.id.tv_item_delete_order, false)
                    setGone(R.id.tv_item_cancel_order, false)
                    setGone(R.id.tv_item_comment,false)
                    setText(R.id.tv_item_connect_phone,targetConnectPhoneText)
                }

                // Taps on these child views reach the adapter's item-child click listener;
                // tv_item_recall's visibility is never changed here.
                addOnClickListener(R.id.tv_item_comment)
                addOnClickListener(R.id.tv_item_recall)
                addOnClickListener(R.id.tv_item_delete_order)
                addOnClickListener(R.id.tv_item_cancel_order)
            }
        }
    }

}
