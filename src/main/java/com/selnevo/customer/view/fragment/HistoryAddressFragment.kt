/*
 * Lists saved addresses from the greenDAO table newest first, converted to OrderAddress, and
 * filters them by the keyWord property. The keyWord setter swaps a filtered copy or the full list
 * into the adapter, and convert colours the matched part of each building name. If keyWord is set
 * before onCreateView, mAdapter is still null and nothing happens, so onCreateView assigns keyWord
 * to itself once the adapter exists. Tapping a row posts that OrderAddress on the default
 * EventBus.
 */
package com.selnevo.customer.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.dao.CommonAddressBeanDao
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.toOrderAddress

import org.greenrobot.eventbus.EventBus

/**
 * 类说明： 历史地址
 */

class HistoryAddressFragment : Fragment() {

    /**
     * Holds the full, unfiltered address list that every keyWord change filters from.
     */
    var mDatalist: ArrayList<OrderAddress> = ArrayList()
    var mAdapter: BaseQuickAdapter<OrderAddress, BaseViewHolder>? = null
    /**
     * The DAO is fetched from the app-wide session when the fragment is constructed, not when its
     * view is created.
     */
    val mCommonAddressDao = AppContext.instance.daoSession.commonAddressBeanDao
    lateinit var rvAddressList:RecyclerView

    companion object {
        fun getInstance(): HistoryAddressFragment {
            return HistoryAddressFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_address_list, container, false)
        // The list is recreated so that a second onCreateView does not append the same rows again.
        mDatalist= ArrayList()
        rvAddressList = view.findViewById(R.id.rv_history_address_list)
        // Sorting CreatedTime descending puts the most recently created address first.
        mCommonAddressDao.queryBuilder().orderDesc(CommonAddressBeanDao.Properties.CreatedTime)
                .list().forEach {
                    mDatalist.add(it.toOrderAddress())
                }
        mAdapter=object: BaseQuickAdapter<OrderAddress,BaseViewHolder>(R.layout.item_poiitem_address, mDatalist){
            override fun convert(helper: BaseViewHolder, item: OrderAddress) {
                helper.setText(R.id.tv_item_subtitle,item.addressAddress)
                val tvTitle=helper.getView<TextView>(R.id.tv_item_title)
                val building=item.addressBuilding
                // indexOf("") returns 0, which is why the check below also requires a non-empty
                // keyWord. For example, building "Tower A Block" with keyWord "A" gives index 6.
                // That yields black [0,6), blue [6,7) and black [7,13).
                val index:Int = building.indexOf(keyWord)
                if(building.isNotEmpty()&&keyWord.isNotEmpty()&&index>=0){
                    val span = SpannableStringBuilder(building)

                    span.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(mContext , R.color.text_color_black)),
                            0,
                            index,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    span.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(mContext , R.color.color_blue)),
                            index,
                            index + keyWord.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    span.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(mContext , R.color.text_color_black)),
                            index + keyWord.length,
                            building.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvTitle.text=span
                }else{
                    tvTitle.text=item.addressBuilding
                }
            }
        }
        // Re-applies the current filter to the new adapter
        keyWord = this.keyWord
        // This layout is shown whenever the current data, such as a filter with no match, is
        // empty.
        mAdapter?.setEmptyView(R.layout.bg_recyclerview_empty_search,rvAddressList)
        rvAddressList.adapter=mAdapter
        mAdapter?.setOnItemClickListener { adapter, _, i ->
            EventBus.getDefault().post(adapter.data[i])
        }
        return view
    }

    var keyWord = ""
        set(value){
            field=value
            if(keyWord.isNotEmpty()){
                val filterList = java.util.ArrayList<OrderAddress>()
                mDatalist.forEach {
                    val building=it.addressBuilding
                    // The match is a case-sensitive substring test on the building name only.
                    if(building.contains(keyWord)){
                        filterList.add(it)
                    }
                }
                mAdapter?.setNewData(filterList)
            } else {
                // An empty keyWord restores the full list.
                mAdapter?.setNewData(mDatalist)
            }
        }
}
