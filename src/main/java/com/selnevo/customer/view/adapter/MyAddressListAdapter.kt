/*
 * Shows saved addresses as rows with the building and the contact, and colours the part of the
 * building text that matches keyWord. A tap on the edit icon is reported through the adapter's
 * child-click mechanism rather than the row click. keyWord is read only inside convert, so a new
 * value shows only in rows bound after it is set.
 */
package com.selnevo.customer.view.adapter

import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.model.AddressBean

class MyAddressListAdapter(var layId: Int, var dataList: List<AddressBean>) : BaseQuickAdapter<AddressBean, BaseViewHolder>(layId, dataList) {

    /**
     * An empty keyword keeps the building as plain text, because the check below needs a non-empty
     * keyword.
     */
    var keyWord = ""

    override fun convert(helper: BaseViewHolder, item: AddressBean) {
        helper.setText(R.id.tv_item_address, item.building)
        helper.setText(R.id.tv_item_phone, item.contactName + "   " + item.contactPhone)
        helper.addOnClickListener(R.id.img_item_edit)
        val key = helper.getView<TextView>(R.id.tv_item_address)
        val str = item.building
        // Example: building "Tower A" with keyWord "wer" gives index 2, so black covers 0–2, blue
        // covers 2–5 and black covers 5–7. A missing match gives -1, and the row falls back to
        // plain text.
        val index = str.indexOf(keyWord)
        // Highlight the matched keyword in blue, the rest in black
        if (str.isNotEmpty() && keyWord.isNotEmpty() && index >= 0) {
            val span = SpannableStringBuilder(str)
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_color_black)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_blue)), index, keyWord.length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_color_black)), index + keyWord.length, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            key.text = span
        } else {
            key.text = str
        }
    }
}
