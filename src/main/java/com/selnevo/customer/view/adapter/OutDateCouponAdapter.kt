/*
 * Renders each expired Discount as a coupon row with title, label, date range, a usage-limit line
 * picked by useFor, the expired background, an optional count and reduction label, and a fixed
 * expired marker. Each choice sets its views in both branches, so recycled rows keep no stale
 * state.
 */
package com.selnevo.customer.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.constant.DISCOUNT_REDUCE_TYPE_DISCOUNT
import com.selnevo.customer.constant.DISCOUNT_TYPE_PROMOTION
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_BUY
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_DELIVERY
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_TAKE
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_UNLIMITED
import com.selnevo.customer.model.Discount
import com.selnevo.customer.util.getDateDayString2

class OutDateCouponAdapter(var layId: Int, var dataList: List<Discount>) : BaseQuickAdapter<Discount, BaseViewHolder>(layId, dataList) {
    override fun convert(helper: BaseViewHolder, item: Discount) {
        helper.setText(R.id.tv_item_title, item.title)
        helper.setText(R.id.tv_item_label, item.simpleTitle)
        // The two formatted dates are joined with a hyphen and passed as the single argument to
        // the title_promotion_date string resource.
        helper.setText(R.id.tv_item_date, mContext.getString(R.string.title_promotion_date, getDateDayString2(item.startDate) + "-" + getDateDayString2(item.expireDate)))
        var useFor = item.useFor
        // Any useFor value not matched above, including unknown ones, falls to the else branch and
        // shows the queue-service limit text.
        when (useFor) {
            DISCOUNT_USE_FOR_UNLIMITED -> helper.setText(R.id.item_text_use_for, "· 使用限制：不含商品费，服务费")
            DISCOUNT_USE_FOR_BUY -> helper.setText(R.id.item_text_use_for, "· 使用限制：帮我买,不含商品费，服务费")
            DISCOUNT_USE_FOR_DELIVERY -> helper.setText(R.id.item_text_use_for, "· 使用限制：帮我送,不含商品费，服务费")
            DISCOUNT_USE_FOR_TAKE -> helper.setText(R.id.item_text_use_for, "· 使用限制：帮我取,不含商品费，服务费")
            else ->
                helper.setText(R.id.item_text_use_for, "· 使用限制：帮排队,不含商品费，服务费")
        }
        helper.setImageResource(R.id.tv_item_img, R.mipmap.bg_out_date)
        when (item.type) {
            DISCOUNT_TYPE_PROMOTION -> {
                helper.setVisible(R.id.tv_item_count, false)
                helper.setVisible(R.id.tv_item_sub_label, false)
            }
            else -> {
                helper.setVisible(R.id.tv_item_count, true)
                // For example, a count of 3 renders as "(3张)".
                helper.setText(R.id.tv_item_count, "(" + item.count + "张)")
            }
        }
        // This block runs after the type block, so it always decides the final visibility of
        // tv_item_sub_label and overrides the hide set for promotions. Only
        // DISCOUNT_REDUCE_TYPE_DISCOUNT hides the label.
        when (item.discountType) {
            DISCOUNT_REDUCE_TYPE_DISCOUNT -> {
                helper.setVisible(R.id.tv_item_sub_label, false)
            }
            else -> {
                helper.setVisible(R.id.tv_item_sub_label, true)
                helper.setText(R.id.tv_item_sub_label, item.reductionText)
            }
        }
        helper.setVisible(R.id.tv_item_out_date, true)
        helper.setText(R.id.tv_item_out_date, "已过期")
    }

}
