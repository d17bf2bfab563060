/*
 * Declares the contract for one trade's details. A trade id goes to the Model, and the resulting
 * TradeDetailActivity.TradeDetail goes to the View.
 */
package com.selnevo.customer.mvp.contract.mine

import com.selnevo.customer.mvp.view.mine.TradeDetailActivity

interface TradeDetailContract {

    interface Presenter {
        fun getTradeDetail(id: Int)
        fun setTradeDetail(tradeDetail: TradeDetailActivity.TradeDetail)
    }

    interface View {
        fun setTradeDetail(tradeDetail: TradeDetailActivity.TradeDetail)
    }

    interface Model {
        fun getTradeDetail(id: Int)
    }
}
