/*
 * Binds each NotifyMessage to a row of the given layout; BaseQuickAdapter calls convert for each
 * visible item.
 */
package com.selnevo.customer.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.model.NotifyMessage
import com.selnevo.customer.util.getDateString

class MessageNotificationAdapter(var layId:Int,var dataList:ArrayList<NotifyMessage>):BaseQuickAdapter<NotifyMessage, BaseViewHolder>(layId,dataList){
    override fun convert(helper: BaseViewHolder, item: NotifyMessage) {
        // createTime goes through getDateString before display, while title and content are shown
        // as they are.
        helper.setText(R.id.title,item.title)
                .setText(R.id.time,getDateString(item.createTime))
                .setText(R.id.message,item.content)
    }
}
