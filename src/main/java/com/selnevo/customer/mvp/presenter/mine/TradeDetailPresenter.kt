/*
 * Fetches one trade's detail by id through a TradeDetailModel. The resulting
 * TradeDetailActivity.TradeDetail is passed to the view.
 */
package com.selnevo.customer.mvp.presenter.mine

import com.selnevo.customer.mvp.contract.mine.TradeDetailContract
import com.selnevo.customer.mvp.model.mine.TradeDetailModel
import com.selnevo.customer.mvp.view.mine.TradeDetailActivity

class TradeDetailPresenter(val view: TradeDetailContract.View): TradeDetailContract.Presenter{

    /**
     * Receives this presenter, so setTradeDetail is its route back to the view.
     */
    var model: TradeDetailContract.Model = TradeDetailModel(this)
    override fun getTradeDetail(id: Int) {
        model.getTradeDetail(id)
    }

    override fun setTradeDetail(tradeDetail: TradeDetailActivity.TradeDetail) {
        view.setTradeDetail(tradeDetail)
    }
}
