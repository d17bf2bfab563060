/*
 * Binds each OrderFlow entry of an order's timeline to a row. The entry's createTime gives the
 * date and time labels, orderDesc gives the title, and orderStatus picks the description text and
 * whether the map container is shown. The row at adapter position 0 gets the completed icon and
 * blue text, and later rows get the arrow icon and gray text. The order-wide OrderInfo and the
 * single MainMapWidget are lateinit fields read during binding, so the owner must assign both
 * before rows bind.
 */
package com.selnevo.customer.view.adapter

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.constant.HELP_ME_ANY
import com.selnevo.customer.constant.HELP_ME_BUY
import com.selnevo.customer.constant.HELP_ME_CARRY
import com.selnevo.customer.constant.HELP_ME_TAKE
import com.selnevo.customer.constant.OrderStatus
import com.selnevo.customer.model.order.OrderFlow
import com.selnevo.customer.model.order.OrderInfo
import com.selnevo.customer.util.getDateString
import com.selnevo.customer.widget.main.MainMapWidget

/**
 * layId and dataList go straight to BaseQuickAdapter as the row layout and the list it binds from.
 */
class OrderFlowAdapter(var layId: Int, var dataList: MutableList<OrderFlow>)
    : BaseQuickAdapter<OrderFlow, BaseViewHolder>(layId, dataList) {
    /**
     * Read only by ARRIVE_TAKING, TOOK, ARRIVE_RECEIVING and CANCEL rows; binding one of those
     * rows before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mOrderInfo:OrderInfo
    /**
     * One map view shared by the whole list; it ends up in whichever VERIFIED row bound last.
     */
    lateinit var mMapView:MainMapWidget
    override fun convert(helper: BaseViewHolder, item: OrderFlow) {
        helper.apply {
            item.apply {
                // The string must be at least 16 characters: substring(5, 10) takes indices 5 to 9
                // as the date label and subSequence(11, 16) takes indices 11 to 15 as the time
                // label; a shorter string throws StringIndexOutOfBoundsException.
                val dateS = getDateString(createTime)
                val date = dateS.substring(5, 10)
                setText(R.id.tv_item_date, date)

                val time = dateS.subSequence(11, 16)
                setText(R.id.tv_item_time, time)

                setText(R.id.tv_item_title, orderDesc)

                // Both branches set icon and colors because holders are recycled; a holder that
                // last showed row 0 would otherwise keep the blue styling.
                if (adapterPosition == 0) {
                    setImageResource(R.id.img_item_icon, R.mipmap.icon_wanc)
                    setTextColor(R.id.tv_item_title, mContext.resources.getColor(R.color.color_blue))
                    setTextColor(R.id.tv_item_desc, mContext.resources.getColor(R.color.color_blue))
                } else {
                    setImageResource(R.id.img_item_icon, R.mipmap.icon_jiantoushang)
                    setTextColor(R.id.tv_item_title, mContext.resources.getColor(R.color.text_color_gray))
                    setTextColor(R.id.tv_item_desc, mContext.resources.getColor(R.color.text_color_gray))
                }
                val rl = getView<RelativeLayout>(R.id.rl_item_map_layout)

                when (orderStatus) {
                    OrderStatus.PENDING_PAYMENT.status -> {
                        // When orderDesc contains this marker text, workerName and workerPhone
                        // fill the HTML resource; otherwise fixed text is shown.
                        if(orderDesc.contains("指定跑男")){
                            val tv = getView<TextView>(R.id.tv_item_desc)
                            tv.text = Html.fromHtml(mContext.getString(R.string.title_order_flow_worker_info_appoint,workerName,workerPhone))
                        }else {
                            setText(R.id.tv_item_desc, "等待支付中。")
                        }
                        // Clearing children as well as hiding matters for recycled holders, since
                        // one that last showed a VERIFIED row still holds the shared map view.
                        rl.visibility = View.GONE
                        rl.removeAllViews()
                    }
                    OrderStatus.PAID.status,
                    OrderStatus.CASH_PAY.status -> {
                        setText(R.id.tv_item_desc, "已发布订单，等待跑男接单。")
                        rl.visibility = View.GONE
                        rl.removeAllViews()
                    }
                    OrderStatus.PICKED.status->{
                        val tv = getView<TextView>(R.id.tv_item_desc)
                        tv.text = Html.fromHtml(mContext.getString(R.string.title_order_flow_worker_info,workerName,workerPhone))
                        rl.visibility = View.GONE
                        rl.removeAllViews()
                    }
                    OrderStatus.ARRIVE_TAKING.status->{
                        // The text follows the order's helpType, not the flow entry; HELP_ME_TAKE
                        // and HELP_ME_CARRY share one message.
                        when (mOrderInfo.helpType) {
                            HELP_ME_BUY -> setText(R.id.tv_item_desc,"跑男已到达商品购买地点。")
                            HELP_ME_TAKE,HELP_ME_CARRY -> setText(R.id.tv_item_desc,"跑男已到达取货点。")
                            HELP_ME_ANY -> setText(R.id.tv_item_desc,"跑男已到达帮办地点。")
                        }
                        rl.visibility = View.GONE
                        rl.removeAllViews()
                    }
                    OrderStatus.TOOK.status ->{
                        when (mOrderInfo.helpType) {
                            HELP_ME_BUY -> setText(R.id.tv_item_desc,"跑男已经完成商品购买，正在派送途中。")
                            HELP_ME_TAKE,HELP_ME_CARRY -> setText(R.id.tv_item_desc,"跑男取到货物，正在派送途中。")
                            HELP_ME_ANY -> setText(R.id.tv_item_desc,"跑男正在完成帮办任务。")
                        }
                        rl.visibility = View.GONE
                        rl.removeAllViews()
                    }
                    OrderStatus.ARRIVE_RECEIVING.status->{
                        // HELP_ME_ANY gets the same text as its TOOK row; every other helpType
                        // gets the second message.
                        if(mOrderInfo.helpType == HELP_ME_ANY){
                            setText(R.id.tv_item_desc,"跑男正在完成帮办任务。")
                        }else {
                            setText(R.id.tv_item_desc,"跑男已到达收货地址，正在联系您。")
                        }
                        rl.visibility = View.GONE
                        rl.removeAllViews()
                    }
                    OrderStatus.VERIFIED.status -> {
                        // addView throws IllegalStateException for a view that still has a parent,
                        // so the removal below must come first; MATCH_PARENT makes the map fill
                        // the container.
                        rl.visibility = View.VISIBLE
                        setText(R.id.tv_item_desc, "订单已完成。")
                        // The one map view moves to this row from wherever it was last bound.
                        (mMapView.parent as? ViewGroup)?.removeView(mMapView)
                        rl.addView(mMapView,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))

                    }
                    OrderStatus.CANCEL.status -> {
                        rl.visibility = View.GONE
                        rl.removeAllViews()
                        // A null or empty cancelReason falls back to the generic cancelled text.
                        if(mOrderInfo.cancelReason != null && mOrderInfo.cancelReason!!.length > 0){
                            setText(R.id.tv_item_desc, "取消原因：" +mOrderInfo.cancelReason)
                        }else {
                            setText(R.id.tv_item_desc, "订单已取消。")
                        }
                    }
                }

            }
        }
    }

}
