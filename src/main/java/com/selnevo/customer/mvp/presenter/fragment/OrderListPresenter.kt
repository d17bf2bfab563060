/*
 * Holds the paging state for an order list and relays calls between the view and OrderListModel.
 * Requests from the view go to the model, and the model's results come back through this
 * presenter's methods, which forward them unchanged to the view.
 */
package com.selnevo.customer.mvp.presenter.fragment

import com.selnevo.customer.model.order.OrderInfo
import com.selnevo.customer.mvp.contract.fragment.OrderListContract
import com.selnevo.customer.mvp.model.fragment.OrderListModel
import com.lzy.okgo.model.Response

class OrderListPresenter(val view: OrderListContract.View) : OrderListContract.Presenter{
	
	val PAGE_SIZE = 10
	/**
	 * Page number of the latest request. A refresh resets it to 1, and each loadMoreData
	 * increments it before sending, so refresh, then two load-mores, asks for pages 1, 2 and 3.
	 */
	var nextPageNo = 1
	/**
	 * The model is built with this presenter so that its results come back here.
	 */
	var model: OrderListContract.Model = OrderListModel(this)
	
	override fun refreshData(status: List<Int>) {
		nextPageNo = 1
		model.loadingData(nextPageNo, PAGE_SIZE, status, true)
	}
	
	override fun loadMoreData(status: List<Int>) {
		model.loadingData(++nextPageNo, PAGE_SIZE, status, false)
	}
	
	override fun setAdapterEmptyView(isStart: Boolean) {
		view.setAdapterEmptyView(isStart)
	}
	
	override fun setData(isRefresh: Boolean, hasNextPage: Boolean, data: List<OrderInfo>?) {
		view.setData(isRefresh, hasNextPage, data)
	}
	
	override fun removeOrder(id: Int, position: Int) {
		model.removeOrder(id, position)
	}
	
	override fun removeItem(position: Int) {
		view.removeItem(position)
	}
	
	override fun removeError(response: Response<String>) {
		view.removeError(response)
	}
	
	override fun cancelOrder(id: Int, position: Int) {
		model.cancelOrder(id, position)
	}
	
	override fun cancelItem(position: Int) {
		view.cancelItem(position)
	}
	
	override fun cancelError(response: Response<String>) {
		view.cancelError(response)
	}
}
