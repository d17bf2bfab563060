/*
 * Shows a paged list of trade records with the account balance above it, and opens a detail screen
 * for a tapped record. initViewsAndEvents builds the adapter and wires pull-to-refresh, load-more
 * and item clicks. It then creates the presenter and starts the first refresh and the balance
 * request. The presenter answers through setData, setEmptyView and setBalance. refresh and
 * loadMore share mHandler, so a refresh can cancel a delayed page load that has not started yet.
 */
package com.selnevo.customer.mvp.view.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.constant.KEY_TRADE_RECORD
import com.selnevo.customer.databinding.ActivityAmountListBinding
import com.selnevo.customer.model.TradeRecord
import com.selnevo.customer.mvp.contract.mine.TradeRecordsContract
import com.selnevo.customer.mvp.presenter.mine.TradeRecordsPresenter
import com.selnevo.customer.startIntent
import com.selnevo.customer.view.base.BaseCompatActivity

class TradeRecordsActivity : BaseCompatActivity<ActivityAmountListBinding>(), TradeRecordsContract.View {

    /**
     * Holds the rows shown in rv_amount_list. It is lateinit and is assigned at the start of
     * initViewsAndEvents, before any other method here reads it.
     */
    lateinit var mListAdapter: BaseQuickAdapter<TradeRecord, BaseViewHolder>
    /**
     * Created on the activity's thread; it carries the delayed load-more posts that refresh
     * clears.
     */
    private val mHandler = Handler()

    /**
     * Assigned only after the adapter and listeners are set up, and refresh reads it, so refresh
     * must not run before that assignment.
     */
    lateinit var presenter: TradeRecordsContract.Presenter

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityAmountListBinding {
        return DataBindingUtil.setContentView<ActivityAmountListBinding>(this,
                R.layout.activity_amount_list)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {

        val tradeRecordList = ArrayList<TradeRecord>()
        mListAdapter = object : BaseQuickAdapter<TradeRecord, BaseViewHolder>(R.layout.item_amout_list, tradeRecordList) {
            override fun convert(helper: BaseViewHolder, item: TradeRecord) {

                // Two decimals, with a leading minus sign when positive is false: amount 12.5
                // shows as "12.50" or "-12.50".
                val s = if (item.positive) "%.2f" else "-%.2f"
                val amount = java.lang.String.format(s, item.amount)
                helper.setText(R.id.tv_item_price, amount)
                helper.setText(R.id.tv_item_date, item.createString)
                // REFUND and PAY rows give orderNo the same order-number label; any other trade
                // type uses a transaction-number label.
                when (item.tradeType) {
                    //退款
                    "REFUND" -> {
                        val format = java.lang.String.format("订单编号：%s", item.orderNo)
                        helper.setText(R.id.tv_item_orderno, format)
                    }
                    //支付
                    "PAY" -> {
                        val format = java.lang.String.format("订单编号：%s", item.orderNo)
                        helper.setText(R.id.tv_item_orderno, format)
                    }
                    else -> {
                        val format = java.lang.String.format("交易单号：%s", item.orderNo)
                        helper.setText(R.id.tv_item_orderno, format)
                    }
                }

                helper.setText(R.id.tv_item_title, item.description)

                // The badge shows the first character of tradeTypeText; null or empty text shows a
                // full-width question mark instead.
                val letter = if (item.tradeTypeText?.isNotEmpty() == true) item.tradeTypeText.substring(0, 1) else "？"

                helper.setText(R.id.tv_item_letter, letter
                )

                // The badge background follows the same three-way split as the number label above.
                when (item.tradeType) {
                    "REFUND" -> {
                        helper.setBackgroundRes(R.id.tv_item_letter, R.drawable.bg_red_corner)
                    }
                    "PAY" -> {
                        helper.setBackgroundRes(R.id.tv_item_letter, R.drawable.bg_gradient_corner2)
                    }
                    else -> {
                        helper.setBackgroundRes(R.id.tv_item_letter, R.drawable.bg_green_corner)

                    }
                }

                // The first row always shows its date block. Later rows compare createString with
                // the row above, read from the adapter's live data.
                if (helper.adapterPosition == 0) {
                    helper.setGone(R.id.ll_item_date, true)
                } else {
                    //与上一条同一天时隐藏日期
                    if (item.createString == this@TradeRecordsActivity.mListAdapter.data[helper.adapterPosition - 1].createString) {
                        helper.setGone(R.id.ll_item_date, false)
                    } else {
                        helper.setGone(R.id.ll_item_date, true)
                    }
                }

            }
        }
        val rvAmountList = findViewById<RecyclerView>(R.id.rv_amount_list)
        rvAmountList.adapter = mListAdapter
        // The loading layout stays until the presenter first answers; setData swaps in the empty
        // layout.
        mListAdapter.setEmptyView(R.layout.bg_recyclerview_loading_view, rvAmountList.parent as ViewGroup)
        mListAdapter.setOnLoadMoreListener({ loadMore() }, findViewById<RecyclerView>(R.id.rv_amount_list))
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // The tapped record is passed as a Serializable extra under KEY_TRADE_RECORD.
            bundle.putSerializable(KEY_TRADE_RECORD, mListAdapter.data[position])
            this@TradeRecordsActivity.startIntent(TradeDetailActivity::class.java, bundle)
        }

        val srAmountList = findViewById<SwipeRefreshLayout>(R.id.sr_amount_list)
        srAmountList.setOnRefreshListener {
            refresh()
        }

        presenter = TradeRecordsPresenter(this)

        // The list and the balance are requested separately, and either can arrive first.
        refresh()
        presenter.getBalance()
    }

    override fun initClickListener() {
        super.initClickListener()
        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener {
            finish()
        }
    }


    private fun refresh() {
        // Load-more stays off while a refresh is pending so a page request cannot append to a list
        // that is about to be replaced, and a load-more still waiting to start is dropped. setData
        // turns it back on.
        mHandler.removeCallbacksAndMessages(null)
        mListAdapter.setEnableLoadMore(false)
        presenter.refreshData()
    }

    private fun loadMore() {
        //强制延时加载
        mHandler.postDelayed({
            // Runs 300 ms after the adapter asks for the next page.
            presenter.loadMoreData()
        }, 300L)
    }

    /**
     * Every call stops the pull spinner, re-enables load-more and makes the empty layout the
     * list's empty view. A refresh with rows replaces the list; a refresh with no rows leaves the
     * current rows in place; a page result with rows is appended.
     */
    override fun setData(data: List<TradeRecord>?, isRefresh: Boolean, hasNextPage: Boolean) {
        mListAdapter.setEnableLoadMore(true)
        val srAmountList = findViewById<SwipeRefreshLayout>(R.id.sr_amount_list)
        srAmountList.isRefreshing = false
        var size = data?.size ?: 0
        mListAdapter.setEmptyView(R.layout.bg_recyclerview_empty_recharge, findViewById<RecyclerView>(R.id.rv_amount_list))
        if (isRefresh) {
            mListAdapter.setEnableLoadMore(true)
            if (size > 0)
                mListAdapter.setNewData(data)
        } else {
            if (size > 0)
                // size > 0 here means data is not null.
                mListAdapter.addData(data!!)
        }
        // hasNextPage decides whether the footer waits for another page or shows that the list has
        // ended.
        if (hasNextPage) {
            mListAdapter.loadMoreComplete()
        } else {
            mListAdapter.loadMoreEnd(false)
        }
    }

    /**
     * State 0 shows the loading layout; values other than 0 and 1 change nothing.
     */
    override fun setEmptyView(state: Int) {
        when (state) {
            0 -> {
                mListAdapter.setEmptyView(R.layout.bg_recyclerview_loading_view, findViewById<RecyclerView>(R.id.rv_amount_list))
                // An empty listener, so taps on the loading view do nothing.
                mListAdapter.emptyView.setOnClickListener {
                }
            }
            1 -> {
                // State 1 shows the error view, and tapping it retries the refresh; the pull
                // stops spinning, and a failed page shows the footer's retry.
                findViewById<SwipeRefreshLayout>(R.id.sr_amount_list).isRefreshing = false
                mListAdapter.loadMoreFail()
                mListAdapter.setEmptyView(R.layout.bg_recyclerview_error_view, findViewById<RecyclerView>(R.id.rv_amount_list))
                mListAdapter.emptyView.setOnClickListener {
                    refresh()
                }
            }
        }
    }

    override fun setBalance(money: Double) {
        // Two decimals, e.g. 3.456 shows as "3.46".
        findViewById<TextView>(R.id.tv_amount_list_balance).text = java.lang.String.format("%.2f", money)
    }
}
