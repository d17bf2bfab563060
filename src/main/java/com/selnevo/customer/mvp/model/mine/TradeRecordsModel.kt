/*
 * Loads trade records one page at a time, and the current balance, passing each result to the
 * presenter. The presenter gets setEmptyView(0) when a page request starts and setEmptyView(1) if
 * it fails. On success, setData receives the page list, hasNextPage and the caller's needRefresh
 * flag unchanged, so the answer carries which kind of load asked for it.
 */
package com.selnevo.customer.mvp.model.mine

import com.selnevo.customer.AppContext
import com.selnevo.customer.constant.API_GET_BALANCE
import com.selnevo.customer.constant.API_TRADE_RECORDS
import com.selnevo.customer.model.MyBalance
import com.selnevo.customer.model.PageResultBean
import com.selnevo.customer.model.TradeRecord
import com.selnevo.customer.mvp.contract.mine.TradeRecordsContract
import com.selnevo.customer.server.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

/**
 * 交易记录模块
 * 逻辑层
 */
class TradeRecordsModel(val presenter: TradeRecordsContract.Presenter): TradeRecordsContract.Model {
	/**
	 * 加载数据
	 * @param pageNo 分页
	 * @param pageSize 每页
	 * @param needRefresh 刷新还是加载更多
	 */
	override fun loadingRecord(pageNo: Int, pageSize: Int, needRefresh: Boolean) {
		OkGo.get<PageResultBean<TradeRecord>>(API_TRADE_RECORDS)
			.params("pageNo", pageNo)
			.params("pageSize", pageSize)
			.execute(object : JsonCallback<PageResultBean<TradeRecord>>(AppContext.instance.applicationContext) {
				// onStart runs before the request is sent, so the presenter is notified ahead of
				// any result.
				override fun onStart(request: Request<PageResultBean<TradeRecord>, out Request<*, *>>?) {
					super.onStart(request)
					presenter.setEmptyView(0)
				}
				
				override fun onSuccess(response: Response<PageResultBean<TradeRecord>>?) {
					// A null response or body skips setData. The presenter then has only the
					// setEmptyView(0) call from the start.
					response?.let {
						val bean = it.body()
						bean?.let {
							presenter.setData(it.list, needRefresh, it.hasNextPage)
						}
					}
				}

				override fun onError(response: Response<PageResultBean<TradeRecord>>) {
					super.onError(response)
					presenter.setEmptyView(1)
				}
			})
	}
	
	/**
	 * 获取当前余额
	 */
	override fun getBalance() {
		// Same request as in RechargeModel; only the balance field reaches the presenter.
		OkGo.get<MyBalance>(API_GET_BALANCE)
			.execute(object : JsonCallback<MyBalance>(AppContext.instance.applicationContext){
				override fun onSuccess(response: Response<MyBalance>?) {
					presenter.setBalance(response!!.body()!!.balance)
				}
			})
	}
	
}
