/*
 * Binds a list of strings to rows of the given layout, but convert sets nothing, so each row shows
 * the layout unchanged.
 */
package com.selnevo.customer.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PromotionDemoAdapter(var layId: Int, var dataList: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(layId, dataList) {
    override fun convert(helper: BaseViewHolder?, item: String?) {

    }
}
