/*
 * Shows a paged list of notification messages from API_NOTIFY_LIST, with pull-to-refresh and
 * load-more. onCreateView wires the adapter and listeners and then calls refresh. Both refresh and
 * the delayed loadMore go through requestData, whose callback hands each page to setData.
 * nextPageNo and hasNextPage are shared state: refresh resets the page to 1, each successful
 * response advances it, and setData reads hasNextPage to choose the footer state. The handler
 * holds pending load-more requests, which refresh and onDestroyView cancel.
 */
package com.selnevo.customer.view.fragment

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selnevo.customer.R
import com.selnevo.customer.constant.API_NOTIFY_LIST
import com.selnevo.customer.model.NotifyMessage
import com.selnevo.customer.model.PageResultBean
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.view.adapter.MessageNotificationAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

class OrderNotifyFragment : Fragment() {

    companion object {
        /**
         * Each read of instance builds a new fragment; no single copy is kept.
         */
        val instance: OrderNotifyFragment
            get() = OrderNotifyFragment()
    }

    /**
     * Sent with every request; whether more pages follow is decided by the server's hasNextPage
     * flag, not by comparing a page's size to this value.
     */
    val PAGE_SIZE = 10
    var nextPageNo = 1
    var hasNextPage = true
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var rvOrderNotifyList: RecyclerView
    lateinit var mDatalist: ArrayList<NotifyMessage>
    lateinit var mMessageNotificationAdapter: MessageNotificationAdapter
    /**
     * Removing callbacks with a null token clears every pending load-more at once.
     */
    private val mHandler = Handler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_order_list, container, false)
        refreshLayout = view.findViewById(R.id.refresh_order_list)
        rvOrderNotifyList = view.findViewById(R.id.rv_order_list)
        mDatalist = ArrayList()
        mMessageNotificationAdapter = MessageNotificationAdapter(R.layout.item_message_notification, mDatalist)

        rvOrderNotifyList.apply {
            adapter = mMessageNotificationAdapter
        }

        // Shows the loading layout until the first page's callbacks replace it.
        mMessageNotificationAdapter.setEmptyView(R.layout.bg_recyclerview_loading_view, rvOrderNotifyList)
        mMessageNotificationAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadMore() }, rvOrderNotifyList)
        refreshLayout.setOnRefreshListener { refresh() }
        refresh()
        return view
    }

    internal fun refresh() {
        // Load-more is switched off while page 1 is being fetched, so reaching the list end cannot
        // start a request that uses the nextPageNo being reset here. onSuccess switches it back
        // on. A load-more still waiting to start is dropped for the same reason.
        mHandler.removeCallbacksAndMessages(null)
        mMessageNotificationAdapter.setEnableLoadMore(false)
        nextPageNo = 1
        requestData(true)
    }

    private fun loadMore() {
        // The load-more request starts 300 ms after the callback fires, unless the view is gone.
        mHandler.postDelayed({ requestData(false) }, 300)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * needRefresh chooses between replacing the rows and appending them. The page number sent is
     * whatever nextPageNo holds when the request is built.
     */
    private fun requestData(needRefresh: Boolean) {
        OkGo.get<PageResultBean<NotifyMessage>>(API_NOTIFY_LIST)
                .params("pageNo", nextPageNo)
                .params("pageSize", PAGE_SIZE)
                .execute(object : JsonCallback<PageResultBean<NotifyMessage>>(context!!) {

                    override fun onStart(request: Request<PageResultBean<NotifyMessage>, out Request<*, *>>?) {
                        super.onStart(request)
                        mMessageNotificationAdapter.setEmptyView(R.layout.bg_recyclerview_loading_view, rvOrderNotifyList)
                    }

                    override fun onSuccess(response: Response<PageResultBean<NotifyMessage>>?) {
                        response?.let {
                            response.body()?.let {body ->
                                hasNextPage = response.body().hasNextPage
                                setData(needRefresh, body.list)
                                // The page counter moves only on success. After refresh loads page
                                // 1 it becomes 2, and the next load-more asks for page 2 and moves
                                // it to 3. A failed request leaves it unchanged, so a retry asks
                                // for the same page.
                                nextPageNo++
                                mMessageNotificationAdapter.setEnableLoadMore(true)
                                refreshLayout.isRefreshing = false
                            }
                        }

                    }

                    override fun onError(response: Response<PageResultBean<NotifyMessage>>) {
                        super.onError(response)
                        refreshLayout.isRefreshing = false
                        // A failed page shows the footer's retry; while refreshing there is none.
                        mMessageNotificationAdapter.loadMoreFail()
                        mMessageNotificationAdapter.setEmptyView(R.layout.bg_recyclerview_error_view, rvOrderNotifyList)
                        // Tapping the error view starts again from page 1.
                        mMessageNotificationAdapter.emptyView.setOnClickListener { refresh() }
                    }
                })
    }

    internal fun setData(isRefresh: Boolean, data: List<NotifyMessage>?) {
        // A null page counts as zero rows.
        val size = data?.size ?: 0
        if (isRefresh) {
            mMessageNotificationAdapter.setEnableLoadMore(true) //true：打开上拉加载功能
            // The first page replaces the rows; an empty or null one shows the empty-notification layout.
            mMessageNotificationAdapter.setNewData(data)
            if (size == 0)
                mMessageNotificationAdapter.setEmptyView(R.layout.bg_recyclerview_empty_notify, rvOrderNotifyList)
        } else {
            // On a load-more, an empty page adds nothing, but the footer still updates below.
            if (size > 0)
                mMessageNotificationAdapter.addData(data!!)
        }
        // With more pages, the footer returns to idle so that the next scroll to the end fires
        // loadMore again. Otherwise it is put in the end state.
        if (hasNextPage)
            mMessageNotificationAdapter.loadMoreComplete()
        else
            mMessageNotificationAdapter.loadMoreEnd(false)
    }
}
