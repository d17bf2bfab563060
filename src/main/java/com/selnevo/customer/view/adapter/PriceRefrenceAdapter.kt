/*
 * Shows price references grouped by help type. Each outer row sets its title and fills a nested
 * list with that group's references, one service description and price per inner row.
 */
package com.selnevo.customer.view.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.model.PriceRefrence
import com.selnevo.customer.model.PriceRefrenceItem

class PriceRefrenceAdapter(var layId: Int, var dataList: List<PriceRefrence>) : BaseQuickAdapter<PriceRefrence, BaseViewHolder>(layId, dataList) {
    override fun convert(helper: BaseViewHolder, item: PriceRefrence) {
        helper.setText(R.id.tv_item_title, item.helpTypeDesc)
        val rvData = helper.getView<RecyclerView>(R.id.rv_item_data)
        // Vertical scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list. A new layout manager and adapter are built on every bind.
        rvData.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvData.adapter = object : BaseQuickAdapter<PriceRefrenceItem, BaseViewHolder>(R.layout.item_price_refrence_item, item.references) {
            override fun convert(helper: BaseViewHolder, item: PriceRefrenceItem) {
                helper.setText(R.id.tv_item_title, item.serviceDesc)
                helper.setText(R.id.tv_item_desc, item.servicePrice)
            }

        }
    }

}
