/*
 * Shows map POI search results in a RecyclerView and reports the tapped one over EventBus. The
 * caller creates it with getInstance, then sends results with resetData and the search keyword
 * with setKeyWord. Both are kept in fields and handed to the adapter when onCreateView builds it,
 * so they may arrive before or after the view exists. The adapter is built over mDatalist, so
 * resetData only has to refill that list and notify.
 */
package com.selnevo.customer.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.model.MyPoiItem
import com.selnevo.customer.view.adapter.MyPoiItemAdapter

import org.greenrobot.eventbus.EventBus

class AddressListFragment : Fragment() {
    var isShowDistance: Boolean = false
    var mKeyWord = ""
    var mAdapter: MyPoiItemAdapter? = null
    lateinit var rvAddressList: RecyclerView
    var mDatalist = arrayListOf<MyPoiItem>()


    companion object {
        fun getInstance(isShowDistance: Boolean = false): AddressListFragment {
            val fragment = AddressListFragment()
            fragment.isShowDistance = isShowDistance
            fragment.mDatalist = ArrayList<MyPoiItem>()
            return fragment
        }
    }


    /**
     * Skips the refresh while the fragment is not attached; mAdapter stays null until
     * onCreateView.
     */
    fun notifyData() {
        if (isAdded) {
            mAdapter?.notifyDataSetChanged()
        }
    }

    fun setKeyWord(keyWord: String) {
        this.mKeyWord = keyWord
        mAdapter?.keyWord = keyWord

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_address_list, container, false)
        rvAddressList = view.findViewById(R.id.rv_history_address_list)
        rvAddressList.layoutManager = LinearLayoutManager(context)
        mAdapter = MyPoiItemAdapter(R.layout.item_poiitem_address, mDatalist)
        // A keyword set through setKeyWord before the view existed is applied here.
        mAdapter?.keyWord = mKeyWord
        mAdapter?.isShowDistance = isShowDistance
        rvAddressList.adapter = mAdapter
        mAdapter?.setEmptyView(R.layout.bg_recyclerview_empty_search, rvAddressList)
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Posts the wrapped PoiItem of the tapped row, not its MyPoiItem wrapper, for an
                // EventBus subscriber to handle.
                EventBus.getDefault().post(mAdapter!!.dataList.get(position).poiItem)
            }

        })
        mAdapter?.notifyDataSetChanged()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Refills the list by wrapping each PoiItem in a MyPoiItem, and an empty poiItems leaves the
     * list empty. Before onCreateView only the list changes, because mAdapter is still null.
     */
    fun resetData(poiItems: ArrayList<PoiItem>) {
        mDatalist.clear()
        for (item in poiItems) {
            mDatalist.add(MyPoiItem(item))
        }
        mAdapter?.notifyDataSetChanged()
    }
}
