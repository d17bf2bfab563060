/*
 * Pages through trade records ten at a time and also loads the balance, relaying both to the view.
 * The page counter is the only state kept here.
 */
package com.selnevo.customer.mvp.presenter.mine

import com.selnevo.customer.model.TradeRecord
import com.selnevo.customer.mvp.contract.mine.TradeRecordsContract
import com.selnevo.customer.mvp.model.mine.TradeRecordsModel

class TradeRecordsPresenter(val view: TradeRecordsContract.View): TradeRecordsContract.Presenter {


    val PAGE_SIZE = 10
    /**
     * Page numbers start at 1. refreshData resets the counter to 1 and passes true as the refresh
     * flag.
     */
    var nextPageNo = 1
    var model: TradeRecordsContract.Model = TradeRecordsModel(this)


    override fun refreshData() {
        nextPageNo = 1
        model.loadingRecord(nextPageNo, PAGE_SIZE, true)
    }

    override fun loadMoreData() {
        // The pre-increment runs before the request. After a refresh loads page 1, the next two
        // calls ask for pages 2 and 3, each with false as the flag.
        model.loadingRecord(++nextPageNo, PAGE_SIZE, false)
    }

    override fun setData(data: List<TradeRecord>?, isRefresh: Boolean, hasNextPage: Boolean) {
        view.setData(data,isRefresh,hasNextPage)
    }

    override fun setEmptyView(state: Int) {
        view.setEmptyView(state)
    }

    override fun getBalance() {
        model.getBalance()
    }

    override fun setBalance(money: Double) {
        view.setBalance(money)
    }

}
