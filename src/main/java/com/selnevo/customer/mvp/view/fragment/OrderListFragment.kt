/*
 * Shows a paged, pull-to-refresh list of orders filtered by a list of status codes, and hands
 * every load and order action to a presenter that answers through the View contract. A refresh or
 * load-more goes to refreshData or loadMoreData and comes back through setData on success or
 * setAdapterEmptyView on failure. Cancel and delete ask for confirmation first, then call the
 * presenter, which reports back through cancelItem, removeItem or the matching error method. The
 * adapter's data list and statusArray are the state these callbacks share, and onCreateView must
 * run before any of them because it initialises the lateinit fields.
 */
package com.selnevo.customer.mvp.view.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.selnevo.customer.R
import com.selnevo.customer.constant.OrderStatus
import com.selnevo.customer.constant.KEY_ORDER_RATING_ORDER_ID
import com.selnevo.customer.constant.KEY_ORDER_RATING_WORKER_AVATAR
import com.selnevo.customer.constant.KEY_ORDER_RATING_WORKER_NAME
import com.selnevo.customer.model.eventbus.OrderItemClick
import com.selnevo.customer.model.exception.MyHttpException
import com.selnevo.customer.model.order.OrderInfo
import com.selnevo.customer.mvp.contract.fragment.OrderListContract
import com.selnevo.customer.mvp.presenter.fragment.OrderListPresenter
import com.selnevo.customer.recallOrder
import com.selnevo.customer.view.activity.order.OrderRatingActivity
import com.selnevo.customer.view.adapter.OrderListAdapter
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.EventBus

/**
 * Desc:订单中心列表页
 */
class OrderListFragment : Fragment(), OrderListContract.View {

    companion object {
        /**
         * The status list is stored in the fragment arguments, so a fragment the system re-creates
         * keeps its filter. An empty list applies no status filter.
         */
        fun getInstance(status: List<Int>): OrderListFragment {
            val orderListFragment = OrderListFragment()
            // putIntegerArrayList takes an ArrayList, so the incoming list is copied into one.
            orderListFragment.arguments = Bundle().apply { putIntegerArrayList("status", ArrayList(status)) }
            return orderListFragment
        }
    }

    /**
     * Assigned in onCreateView; using this or the other lateinit views before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: OrderListContract.Presenter
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var rvOrderList: RecyclerView
    lateinit var mListAdapter: OrderListAdapter
    /**
     * Handler() binds to the looper of the thread that constructs the fragment.
     */
    private val mHandler = Handler()

    /**
     * Read from the arguments in onCreateView, passed to every presenter load, and checked by
     * cancelItem to decide whether a cancelled order still belongs in the list.
     */
    var statusArray: List<Int> = mutableListOf()

    /**
     * Reloads the list every time the fragment starts again, for example after returning from the
     * rating screen.
     */
    override fun onStart() {
        super.onStart()
        refresh()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_order_list, container, false)
        // Only instances built by getInstance carry this argument; any other construction throws
        // here.
        statusArray = arguments!!.getIntegerArrayList("status")!!
        presenter = OrderListPresenter(this)
        refreshLayout = rootView.findViewById(R.id.refresh_order_list)
        rvOrderList = rootView.findViewById(R.id.rv_order_list)
        //设置列表和适配器
        mListAdapter = OrderListAdapter(R.layout.item_order_list, mutableListOf())
        rvOrderList.adapter = mListAdapter
        //加载中占位视图
        mListAdapter.setEmptyView(R.layout.bg_recyclerview_loading_view, rvOrderList.parent as ViewGroup)
        mListAdapter.setOnLoadMoreListener({ loadMore() }, rvOrderList)
        mListAdapter.setOnItemClickListener { _, _, position ->
            val orderInfo = mListAdapter.data[position]
            // Only the order id is posted to EventBus; the fragment itself does not open the
            // order.
            EventBus.getDefault().post(OrderItemClick(orderInfo.id))
        }
        mListAdapter.setOnItemChildClickListener { _, view, position ->
            //子控件点击
            val orderInfo = mListAdapter.data[position]
            when (view.id) {
            //评价
                R.id.tv_item_comment -> {
                    val bundle = Bundle()
                    bundle.putInt(KEY_ORDER_RATING_ORDER_ID, orderInfo.id)
                    bundle.putString(KEY_ORDER_RATING_WORKER_NAME, orderInfo.workerName)
                    // A null avatar is sent as an empty string, so the extra is always present.
                    bundle.putString(KEY_ORDER_RATING_WORKER_AVATAR, orderInfo.workerAvatar ?: "")
                    val intent = Intent(rootView.context, OrderRatingActivity::class.java)
                    intent.putExtras(bundle)
                    rootView.context.startActivity(intent)
                }
            //再来一单
                R.id.tv_item_recall -> {
                    recallOrder(activity as AppCompatActivity, orderInfo)
                }
            //取消订单
                R.id.tv_item_cancel_order -> {
                    val confirmDialog = VCConfirmDialog.getInstance(
                            "提示",
                            getString(R.string.warn_order_cancel, "30分钟内"))
                    confirmDialog.setCancel("暂不取消") {}
                    confirmDialog.setConfirm("取消订单") {
                        // The position captured here is what cancelItem later uses to find the
                        // row.
                        presenter.cancelOrder(orderInfo.id, position)
                    }
                    confirmDialog.show(activity!!.supportFragmentManager, null)
                }
            //删除订单
                R.id.tv_item_delete_order -> {
                    val confirmDialog = VCConfirmDialog.getInstance(
                            "提醒",
                            "确定要删除这张订单吗？")
                    confirmDialog.setCancel("暂不删除") {}
                    confirmDialog.setConfirm("删除订单") {
                        presenter.removeOrder(orderInfo.id, position)
                    }
                    confirmDialog.show(activity!!.supportFragmentManager, null)
                }
            }
        }
        /*
          下拉刷新
         */
        refreshLayout.setOnRefreshListener {
            refresh()
        }
        // Starts the first load as soon as the views are set up.
        refresh()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 触发刷新事件
     */
    private fun refresh() {
        // Load-more is switched off while a refresh runs, so a page request cannot overlap it, and
        // a load-more still waiting to start is dropped. setData switches it back on.
        mHandler.removeCallbacksAndMessages(null)
        mListAdapter.setEnableLoadMore(false)
        presenter.refreshData(statusArray)
    }

    /**
     * 触发加载事件
     */
    private fun loadMore() {
        // mHandler is bound to the main thread's looper, so the request starts 300 ms later on that
        // thread.
        mHandler.postDelayed({
            presenter.loadMoreData(statusArray)
        }, 300)
    }

    /**
     * 刷新/加载数据
     */
    override fun setData(isRefresh: Boolean, hasNextPage: Boolean, data: List<OrderInfo>?) {
        // A null page counts as zero orders.
        val size = data?.size ?: 0
        // From now on an empty result shows the empty-order layout instead of the loading
        // placeholder.
        mListAdapter.setEmptyView(R.layout.bg_recyclerview_empty_order, rvOrderList)
        if (isRefresh) {
            mListAdapter.setEnableLoadMore(true)
            // A refresh replaces the whole list; a load-more page only appends, and an empty page
            // adds nothing.
            mListAdapter.setNewData(data)
        } else {
            if (size > 0) {
                mListAdapter.addData(data!!)
            }
        }
        // With more pages the footer stays ready for the next load-more; otherwise it is marked as
        // the end, so no further pages are requested.
        if (hasNextPage) {
            //显示加载更多按钮
            mListAdapter.loadMoreComplete()
        } else {
            //显示为最后一页
            mListAdapter.loadMoreEnd(false)
        }
        // Re-enables load-more, which refresh turned off.
        mListAdapter.setEnableLoadMore(true)
        // Stops the pull-to-refresh spinner in both the refresh and the load-more case.
        refreshLayout.isRefreshing = false
    }


    /**
     * The presenter calls this with true when a refresh starts and with false when a load fails.
     */
    override fun setAdapterEmptyView(isStart: Boolean) {
        if (isStart) {
            //开始下拉刷新
            mListAdapter.setEmptyView(R.layout.bg_recyclerview_loading_view, rvOrderList)
        } else {
            //显示为网络错误，用户点击重试
            // The pull stops spinning, and a failed page shows the footer's retry.
            refreshLayout.isRefreshing = false
            mListAdapter.loadMoreFail()
            mListAdapter.setEmptyView(R.layout.bg_recyclerview_error_view, rvOrderList)
            // Tapping the error view retries with a full refresh.
            mListAdapter.emptyView.setOnClickListener { refresh() }
        }
    }

    /**
     * 删除订单
     */
    override fun removeItem(position: Int) {
        // Removes the row from the data list and then redraws the whole list, so the positions of
        // later rows are recomputed.
        mListAdapter.data.removeAt(position)
        mListAdapter.notifyDataSetChanged()
    }

    /**
     * A null message shows nothing; a MyHttpException shows its own message, and any other
     * exception shows the generic error string.
     */
    override fun removeError(response: Response<String>) {
        val msg = response.exception.message
        if (msg != null) {
            if (response.exception is MyHttpException) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            } else {
                //解析出错
                Toast.makeText(context, R.string.error_errorcode, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * 取消订单成功：列表包含“已取消”状态时更新该项，否则移除该项
     */
    override fun cancelItem(position: Int) {
        // An empty filter means all statuses, and a filter that includes the cancelled status
        // still matches, so in both cases the row is kept and redrawn as cancelled. For example,
        // with a filter of only pending statuses, the cancelled order no longer matches and its
        // row is removed with an animation.
        if (statusArray.size == 0 || statusArray.contains(OrderStatus.CANCEL.status)) {
            val orderInfo = mListAdapter.data[position]
            orderInfo.orderStatus = OrderStatus.CANCEL.status
            mListAdapter.notifyItemChanged(position)
        } else {
            mListAdapter.data.removeAt(position)
            mListAdapter.notifyItemRemoved(position)
        }
        Toast.makeText(context, "订单取消成功", Toast.LENGTH_LONG).show()
    }

    /**
     * Handles a failed cancel the same way removeError handles a failed delete.
     */
    override fun cancelError(response: Response<String>) {
        val msg = response.exception.message
        if (msg != null) {
            if (response.exception is MyHttpException) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            } else {
                //解析出错
                Toast.makeText(context, R.string.error_errorcode, Toast.LENGTH_LONG).show()
            }
        }
    }

}
