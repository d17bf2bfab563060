/*
 * Declares the contract for the paged trade records list and the balance. The View receives the
 * balance, each page of records and an empty-view state.
 */
package com.selnevo.customer.mvp.contract.mine

import com.selnevo.customer.model.TradeRecord

interface TradeRecordsContract {

    interface Presenter {
        fun getBalance()
        fun refreshData()
        fun loadMoreData()
        fun setBalance(money: Double)
        fun setData(data: List<TradeRecord>?, isRefresh: Boolean, hasNextPage: Boolean)
        fun setEmptyView(state: Int)
    }

    interface View {
        fun setBalance(money: Double)
        fun setData(data: List<TradeRecord>?, isRefresh: Boolean, hasNextPage: Boolean)
        fun setEmptyView(state: Int)
    }

    interface Model {
        /**
         * needRefresh defaults to false, so a caller that omits it gets the non-refresh path.
         */
        fun loadingRecord(pageNo: Int, pageSize: Int, needRefresh: Boolean = false)
        fun getBalance()
    }
}
