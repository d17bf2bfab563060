/*
 * Shows supply item types whose look follows the select flag. A selected item gets black text and
 * its selectDrawabled icon, and any other item gets gray text and its normalDrawable icon.
 */
package com.selnevo.customer.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.model.SupplyItemType

class SupplyItemTypeAdapter(var layId: Int, var dataList: List<SupplyItemType>) : BaseQuickAdapter<SupplyItemType, BaseViewHolder>(layId, dataList) {
    override fun convert(helper: BaseViewHolder, item: SupplyItemType) {
        helper.setText(R.id.tv_item_title, item.title)
        // Both branches set the color and the icon, so a recycled row never keeps the previous
        // item's selected look.
        if (item.select) {
            helper.setTextColor(R.id.tv_item_title, mContext.resources.getColor(R.color.text_color_black))
            helper.setImageResource(R.id.img_item_icon, item.selectDrawabled)
        } else {
            helper.setTextColor(R.id.tv_item_title, mContext.resources.getColor(R.color.text_color_gray3))
            helper.setImageResource(R.id.img_item_icon, item.normalDrawable)
        }

    }
}
