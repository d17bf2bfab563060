/*
 * Loads the detail of one trade record by its id and passes the parsed
 * TradeDetailActivity.TradeDetail body to the presenter.
 */
package com.selnevo.customer.mvp.model.mine

import com.selnevo.customer.AppContext
import com.selnevo.customer.constant.API_GET_TRADE_RECORD_DETAIL
import com.selnevo.customer.mvp.contract.mine.TradeDetailContract
import com.selnevo.customer.mvp.view.mine.TradeDetailActivity
import com.selnevo.customer.server.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * 交易详情模块
 */
class TradeDetailModel(val presenter: TradeDetailContract.Presenter): TradeDetailContract.Model {
	/**
	 * 获取详情
	 * @param id 记录ID
	 */
	override fun getTradeDetail(id: Int) {
		// The id goes out as the recordId query parameter. There is no onError override here, so a
		// failure gets only JsonCallback's default handling and the presenter is not called.
		OkGo.get<TradeDetailActivity.TradeDetail>(API_GET_TRADE_RECORD_DETAIL)
			.params("recordId", id)
			.execute(object : JsonCallback<TradeDetailActivity.TradeDetail>(AppContext.instance.applicationContext) {
				override fun onSuccess(response: Response<TradeDetailActivity.TradeDetail>?) {
					presenter.setTradeDetail(response!!.body())
				}
			})
	}
}
