/*
 * Searches the user's orders by the contact phone typed into the search box and lists the matches,
 * each with a recall action. Text changes schedule mRunnable on mHandler. When it runs, the
 * runnable requests page 1 of API_ORDER_LIST with ten entries. Its callback empties the adapter
 * when the request starts and refills it on success. The adapter is built in initViewsAndEvents,
 * so it exists before any search can be scheduled. onDestroy drops any pending search.
 */
package com.selnevo.customer.view.activity.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.selnevo.customer.R
import com.selnevo.customer.databinding.ActivityOrderSearchBinding
import com.selnevo.customer.constant.KEY_ADDRESS_LIST_IS_SELECT
import com.selnevo.customer.constant.API_ORDER_LIST
import com.selnevo.customer.model.PageResultBean
import com.selnevo.customer.model.order.OrderInfo
import com.selnevo.customer.recallOrder
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.view.adapter.OrderListAdapter
import com.selnevo.customer.view.base.BaseCompatActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import kotlinx.android.synthetic.main.activity_order_search.*

class OrderSearchActivity : BaseCompatActivity<ActivityOrderSearchBinding>() {
    lateinit var mAdapter: OrderListAdapter
    var mIsSelect = false
    var mDataList = ArrayList<OrderInfo>()
    val mHandler = Handler()
    // The phone filter is read from the box when the runnable runs, not when it is posted. After a
    // 500 ms pause it therefore searches the latest text. Only the first ten results are fetched.
    val mRunnable = Runnable {
        OkGo.get<PageResultBean<OrderInfo>>(API_ORDER_LIST)
                .params("pageNo", 1)
                .params("pageSize", 10)
                .params("targetContactPhone", et_order_search.text.toString())
                .execute(object : JsonCallback<PageResultBean<OrderInfo>>(this) {
                    // Clearing as each request starts keeps results from an earlier query from
                    // mixing with the new ones.
                    override fun onStart(request: Request<PageResultBean<OrderInfo>, out Request<*, *>>?) {
                        super.onStart(request)
                        mAdapter.data.clear()
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onSuccess(response: Response<PageResultBean<OrderInfo>>?) {
                        // If the response or its body is null, the list stays as onStart left it:
                        // empty.
                        response?.apply {
                            body()?.apply {
                                mDataList = list
                                // The results are appended to the adapter's own list, which was
                                // just emptied in onStart. The list then holds only this page.
                                mAdapter.data.addAll(list)
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                })
    }

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        extras.apply {
            // The flag falls back to false when the extras lack the key.
            mIsSelect = getBoolean(KEY_ADDRESS_LIST_IS_SELECT, false)
        }
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOrderSearchBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_order_search)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        toolbar_title.text = "订单搜索"
        mAdapter = OrderListAdapter(R.layout.item_order_list, mDataList)
        mAdapter.showMode = 2
        rv_order_list.adapter = mAdapter
        // Passing the parent with attachToRoot false lets the footer's layout params resolve
        // without adding the footer to the parent.
        mAdapter.addFooterView(layoutInflater.inflate(R.layout.item_order_address_space, rv_order_list.parent as ViewGroup, false))
        mAdapter.setEmptyView(R.layout.bg_recyclerview_empty_order, rv_order_list)
        // The position indexes mAdapter.data. Only taps on tv_item_recall act; clicks on other
        // child views are ignored.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val info = mAdapter.data[position]
            when (view.id) {
                R.id.tv_item_recall -> recallOrder(this, info)
            }
        }
        et_order_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                // Searching starts at three characters. One or two characters neither search nor
                // bring back the hint, which reappears only when the box is emptied.
                // restart the delayed search so it only runs once typing pauses, and never with
                // a shorter text
                mHandler.removeCallbacks(mRunnable)
                if (text.toString().length > 2) {
                    ll_order_search_hint.visibility = View.GONE
                    mHandler.postDelayed(mRunnable, 500)
                } else if (text.toString().isEmpty()) {
                    ll_order_search_hint.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun initClickListener() {
        super.initClickListener()
        ib_toolbar_left.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Removing the callback before super stops a pending search from firing after the screen
        // is gone and touching its views.
        mHandler.removeCallbacks(mRunnable)
        super.onDestroy()
    }
}
