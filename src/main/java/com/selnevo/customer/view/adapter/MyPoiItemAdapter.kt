/*
 * Lists POI search results with a title, a snippet, a common-address icon and an optional
 * distance, and highlights the part of the title that matches keyWord. Both isShowDistance and
 * keyWord are read in convert, so they take effect for rows bound after they are set. getDistance
 * turns the POI distance in metres into the text that is shown.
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
import com.selnevo.customer.model.MyPoiItem

class MyPoiItemAdapter(var layId: Int, var dataList: List<MyPoiItem>) : BaseQuickAdapter<MyPoiItem, BaseViewHolder>(layId, dataList) {

    /**
     * When this is false, convert leaves the distance view untouched.
     */
    var isShowDistance = false
    var keyWord:String = ""

    override fun convert(helper: BaseViewHolder, item: MyPoiItem) {
        helper.setText(R.id.tv_item_subtitle, item.poiItem.snippet)
        if (item.isCommon) {
            helper.setImageResource(R.id.img_item_icon, R.mipmap.icon_changyong_sel)
        } else {
            helper.setImageResource(R.id.img_item_icon, R.mipmap.icon_changyong_nor)
        }
        helper.addOnClickListener(R.id.img_item_icon)
                .setText(R.id.tv_item_title, item.poiItem.title)
        val key = helper.getView<TextView>(R.id.tv_item_title)
        val str = item.poiItem.title
        // The colouring works as in the address list: the title "Mall Road" with keyWord "Road"
        // gives index 5, blue over 5–9 and black before it.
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
        if (isShowDistance) {
            helper.setVisible(R.id.tv_item_distance, true).setText(R.id.tv_item_distance, getDistance(item.poiItem.distance))
        }
    }

    /**
     * Prefixes a full-width less-than sign. 1500 gives "＜1.50km" by dividing by 1000.0 and keeping
     * two decimals, while 800 gives "＜800m".
     */
    fun getDistance(dis: Int): String {
        var distance = "＜"
        distance += if (dis >= 1000) {
            var s = dis/1000.0
            String.format("%.2f", s) + "km"
        } else {
            dis.toString() + "m"
        }
        return distance
    }

}
