/*
 * Fetches the account balance and the list of recharge items, and submits a recharge request, all
 * over HTTP with OkGo, handing each parsed result to the presenter passed in. Every call is
 * asynchronous: the method returns at once and the presenter is called later from a JsonCallback.
 * For the recharge, the pay type on the OrderPayEvent decides which result class the reply is
 * parsed into and which presenter success method runs. A failed recharge reaches
 * presenter.payError after the shared JsonCallback error handling.
 */
package com.selnevo.customer.mvp.model.mine

import com.selnevo.customer.AppContext
import com.selnevo.customer.constant.API_GET_BALANCE
import com.selnevo.customer.constant.API_GET_RECHARGE_ITEM
import com.selnevo.customer.constant.API_RECHARGE
import com.selnevo.customer.model.MyBalance
import com.selnevo.customer.model.RechargeItem
import com.selnevo.customer.model.eventbus.OrderPayEvent
import com.selnevo.customer.model.eventbus.WEIXIN_PAY
import com.selnevo.customer.model.eventbus.ZHIFUBAO_PAY
import com.selnevo.customer.model.order.AliPayServicePayResult
import com.selnevo.customer.model.order.WXPayServicePayResult
import com.selnevo.customer.mvp.contract.mine.RechargeContract
import com.selnevo.customer.server.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class RechargeModel(val presenter: RechargeContract.Presenter): RechargeContract.Model {
	/**
	 * 获取当前余额
	 */
	override fun getBalance() {
		OkGo.get<MyBalance>(API_GET_BALANCE)
			.execute(object : JsonCallback<MyBalance>(AppContext.instance.applicationContext) {
				override fun onSuccess(response: Response<MyBalance>?) {
					// Only the balance field of the MyBalance body is passed on.
					presenter.setBalance(response!!.body()!!.balance)
				}
			})
	}
	
	/**
	 * 获取充值项目
	 */
	override fun getRechargeItem() {
		OkGo.get<ArrayList<RechargeItem>>(API_GET_RECHARGE_ITEM)
			.execute(object : JsonCallback<ArrayList<RechargeItem>>(AppContext.instance.applicationContext) {
				override fun onSuccess(response: Response<ArrayList<RechargeItem>>?) {
					// If the response or its body is null, nothing happens, so setRechargeItem is
					// never called with null.
					if (response !=null){
						val list = response.body()
						if (list !=null){
							presenter.setRechargeItem(list)
						}
					}
				}
			})
	}
	
	/**
	 * 充值
	 * @param payWay 支付方式
	 */
	override fun payForRecharge(payWay: OrderPayEvent, rechargeItemId: Int) {
		// Both branches post to the same endpoint with the same itemId and payWay params. The
		// branch only picks the result type and the presenter method. A payType equal to neither
		// constant sends no request and calls no presenter method.
		if (payWay.payType == ZHIFUBAO_PAY){
			OkGo.post<AliPayServicePayResult>(API_RECHARGE)
				.params("itemId", rechargeItemId)
				.params("payWay", payWay.payType)
				.execute(object : JsonCallback<AliPayServicePayResult>(AppContext.instance.applicationContext) {
					override fun onSuccess(response: Response<AliPayServicePayResult>?) {
						// Only orderString from the parsed body goes to the presenter.
						presenter.paySuccessZHIFUBAO(response!!.body()!!.orderString)
					}
					
					override fun onError(response: Response<AliPayServicePayResult>) {
						// The shared JsonCallback error handling runs first, then the presenter is
						// told the payment failed.
						super.onError(response)
						presenter.payError()
					}
				})
		}else if (payWay.payType == WEIXIN_PAY){
			OkGo.post<WXPayServicePayResult>(API_RECHARGE)
				.params("itemId", rechargeItemId)
				.params("payWay", payWay.payType)
				.execute(object : JsonCallback<WXPayServicePayResult>(AppContext.instance.applicationContext) {
					override fun onSuccess(response: Response<WXPayServicePayResult>?) {
						presenter.paySuccessWEIXIN(response!!.body())
					}
					
					override fun onError(response: Response<WXPayServicePayResult>) {
						super.onError(response)
						presenter.payError()
					}
				})
		}
	}
}
