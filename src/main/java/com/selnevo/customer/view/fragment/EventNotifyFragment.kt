/*
 * Inflates the shared order-list layout, keeps references to its swipe-refresh container and list
 * view, and fills mDataList with empty-string entries.
 */
package com.selnevo.customer.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selnevo.customer.R

/**
 * 类说明： 事件通知
 */

class EventNotifyFragment : Fragment() {

    var mDataList: ArrayList<String> = ArrayList()
    /**
     * Both lateinit views are assigned only in onCreateView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var rvEventNotifyList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_order_list, container, false)
        this.refreshLayout = view.findViewById(R.id.refresh_order_list)
        this.rvEventNotifyList = view.findViewById(R.id.rv_order_list)

        // 0..9 is inclusive, so each onCreateView call appends ten empty strings, and mDataList is
        // never cleared.
        for (i in 0..9){
            mDataList.add("")
        }
        return view
    }

}
