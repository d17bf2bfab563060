/*
 * Renders one row per Discount. It fills in the titles and date range, picks a usage-limit text
 * from useFor, styles the row as a promotion or a coupon, and sets a status badge. The badge
 * checks run in order and each can overwrite the last. For example, an expired threshold coupon
 * that the order doesn't meet ends up showing the "不可用" text and image.
 */
package com.selnevo.customer.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.constant.DISCOUNT_REDUCE_TYPE_DISCOUNT
import com.selnevo.customer.constant.DISCOUNT_REDUCE_TYPE_UPTO_REDUCE
import com.selnevo.customer.constant.DISCOUNT_TYPE_PROMOTION
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_BUY
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_DELIVERY
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_TAKE
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_UNLIMITED
import com.selnevo.customer.model.Discount
import com.selnevo.customer.util.getDateDayString2

class DiscountAdapter(var layId: Int, var dataList: List<Discount>) : BaseQuickAdapter<Discount, BaseViewHolder>(layId, dataList) {
   /**
    * Must be set, followed by a refresh, before rows are drawn. At 0.0, every UPTO_REDUCE item
    * with upTo above 0 shows as unusable.
    */
   var orderPrice: Double = 0.0
    override fun convert(helper: BaseViewHolder, item: Discount) {
        helper.setText(R.id.tv_item_title, item.title)
        helper.setText(R.id.tv_item_label, item.simpleTitle)
        helper.setText(R.id.tv_item_date, mContext.getString(R.string.title_promotion_date, "${getDateDayString2(item.startDate)}-${getDateDayString2(item.expireDate)}"))
        val useFor = item.useFor
        // Any useFor outside the four named constants falls into the else text.
        when (useFor) {
            DISCOUNT_USE_FOR_UNLIMITED -> {
                helper.setText(R.id.item_text_use_for, "· 使用限制：不含商品费，服务费")
            }
            DISCOUNT_USE_FOR_BUY -> {
                helper.setText(R.id.item_text_use_for, "· 使用限制：帮我买,不含商品费，服务费")
            }
            DISCOUNT_USE_FOR_DELIVERY -> {
                helper.setText(R.id.item_text_use_for, "· 使用限制：帮我送,不含商品费，服务费")
            }
            DISCOUNT_USE_FOR_TAKE -> {
                helper.setText(R.id.item_text_use_for, "· 使用限制：帮我取,不含商品费，服务费")
            }
            else -> {
                helper.setText(R.id.item_text_use_for, "· 使用限制：帮排队,不含商品费，服务费")
            }
        }

        // The discountType check below sets the sub-label's visibility again, so that check alone
        // decides it.
        if (item.type == DISCOUNT_TYPE_PROMOTION){
            helper.setVisible(R.id.tv_item_count, false)
            helper.setImageResource(R.id.tv_item_img, R.mipmap.bg_promotion)
            helper.setVisible(R.id.tv_item_sub_label, false)
        }else{
            helper.setVisible(R.id.tv_item_count, true)
            helper.setText(R.id.tv_item_count, "(${item.count}张)")
            helper.setImageResource(R.id.tv_item_img, R.mipmap.bg_coupon)
        }

        if (item.discountType == DISCOUNT_REDUCE_TYPE_DISCOUNT){
            helper.setVisible(R.id.tv_item_sub_label, false)
        }else{
            helper.setVisible(R.id.tv_item_sub_label, true)
            helper.setText(R.id.tv_item_sub_label, item.reductionText)
        }

        // Rows are recycled, so the badge is hidden first. Otherwise a reused row would keep an
        // earlier row's badge.
        helper.setVisible(R.id.tv_item_out_date, false)
        // Both dates are compared with System.currentTimeMillis, so they are epoch milliseconds.
        if (item.expireDate < System.currentTimeMillis()) {
            helper.setVisible(R.id.tv_item_out_date, true)
            helper.setText(R.id.tv_item_out_date, "已过期")
            helper.setImageResource(R.id.tv_item_img, R.mipmap.bg_out_date)
        }
        // Runs after the expiry check, so if both conditions hold, the not-started text wins.
        if (item.startDate > System.currentTimeMillis()) {
            helper.setVisible(R.id.tv_item_out_date, true)
            helper.setText(R.id.tv_item_out_date, "未开始")
            helper.setImageResource(R.id.tv_item_img, R.mipmap.bg_out_date)
        }

        // For example, upTo 30.0 with orderPrice 25.0 gives 30 > 25, so the row is marked
        // unusable. With orderPrice 30.0 it stays usable.
        if (item.discountType == DISCOUNT_REDUCE_TYPE_UPTO_REDUCE){
            if (item.upTo > orderPrice){
                helper.setVisible(R.id.tv_item_out_date, true)
                helper.setText(R.id.tv_item_out_date, "不可用")
                helper.setImageResource(R.id.tv_item_img, R.mipmap.bg_out_date)
            }
        }
    }
}
