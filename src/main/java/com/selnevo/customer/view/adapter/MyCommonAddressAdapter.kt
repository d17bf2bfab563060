/*
 * Fills common-address rows with the building and the address, and picks the marker at the left of
 * each row. The marker is a selected or unselected icon, chosen by whether addressId is set. The
 * home and company entries get a text label instead, and they are recognised only by their
 * createdTime marker values.
 */
package com.selnevo.customer.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.model.CommonAddressBean

class MyCommonAddressAdapter(var layId: Int, var dataList: List<CommonAddressBean>) : BaseQuickAdapter<CommonAddressBean, BaseViewHolder>(layId, dataList) {

    override fun convert(helper: BaseViewHolder, item: CommonAddressBean) {
        helper.setText(R.id.tv_item_title, item.building)
                .setText(R.id.tv_item_subtitle, item.address)
        // A null addressId draws the unselected icon, and any id draws the selected one.
        if (item.addressId == null) {
            helper.setImageResource(R.id.img_item_icon, R.mipmap.icon_changyong_nor)
        } else {
            helper.setImageResource(R.id.img_item_icon, R.mipmap.icon_changyong_sel)
        }
        helper.addOnClickListener(R.id.img_item_icon)
        // A createdTime of 100 shows the 家 label and 200 shows the 公司 label, either one in place
        // of the icon. Any other value shows the icon and hides the label.
        if (item.createdTime == FLAG_HOME_CREATETIME || item.createdTime == FLAG_COMPANY_CREATETIME) {
            helper.setVisible(R.id.tv_item_icon, true)
            helper.setVisible(R.id.img_item_icon, false)
            if (item.createdTime == FLAG_HOME_CREATETIME) {
                helper.setText(R.id.tv_item_icon, "家")
            } else {
                helper.setText(R.id.tv_item_icon, "公司")
            }
        } else {
            helper.setVisible(R.id.tv_item_icon, false)
            helper.setVisible(R.id.img_item_icon, true)
        }
    }
}

// createdTime markers for the home and company entries
val FLAG_HOME_CREATETIME:Long = 100
val FLAG_COMPANY_CREATETIME:Long = 200
