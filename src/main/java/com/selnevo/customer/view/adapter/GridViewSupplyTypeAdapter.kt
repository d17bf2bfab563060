/*
 * Backs a GridView of supply types as text cells. Rows whose select flag is true get a gradient
 * background and white text, and the others get a dark background and black text. The adapter only
 * reads select. A caller that changes the flag must call notifyDataSetChanged for the change to
 * show.
 */
package com.selnevo.customer.view.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.model.SupplyItemType

/**
 * 选择接货配送类型 GridViewAdapter
 */
class GridViewSupplyTypeAdapter(val mContext: Context, val mList: List<SupplyItemType>): BaseAdapter(){
    override fun getItem(position: Int): Any {
        return mList[position]
    }

    /**
     * Ids are list positions, so they change if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled view when one is given. It is inflated without a parent, so any
        // layout params on the root may not apply.
        val view = convertView ?: View.inflate(mContext, R.layout.item_choose_supply_type, null)
        val textView = view.findViewById<TextView>(R.id.tv_item_title)
        textView.text = mList[position].title

        // Both branches set the background and text colour, so a recycled cell never keeps a
        // previous cell's style.
        if (mList[position].select){
            textView.setBackgroundResource(R.drawable.bg_gradient_corner3)
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }else{
            textView.setBackgroundResource(R.drawable.bg_black_corner3)
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black))
        }
        return view
    }
}
