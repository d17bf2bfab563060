/*
 * Drives the recharge screen by asking a RechargeModel for the balance and the recharge items,
 * then relaying both to the view. Paying goes through payForRecharge. The outcome comes back as
 * one of three view calls: payError, paySuccessWEIXIN with a WXPayServicePayResult, or
 * paySuccessZHIFUBAO with an order string.
 */
package com.selnevo.customer.mvp.presenter.mine

import com.selnevo.customer.model.RechargeItem
import com.selnevo.customer.model.eventbus.OrderPayEvent
import com.selnevo.customer.model.order.WXPayServicePayResult
import com.selnevo.customer.mvp.contract.mine.RechargeContract
import com.selnevo.customer.mvp.model.mine.RechargeModel

class RechargePresenter(val view: RechargeContract.View): RechargeContract.Presenter {

    var model: RechargeContract.Model = RechargeModel(this)
    override fun setBalance(money: Double) {
        view.setBalance(money)
    }

    override fun getBalance() {
        model.getBalance()
    }

    override fun setRechargeItem(datalist: java.util.ArrayList<RechargeItem>) {
        view.setRechargeItem(datalist)
    }

    override fun getRechargeItem() {
        model.getRechargeItem()
    }

    /**
     * The chosen item is sent by its id only, and the payment method comes in as an OrderPayEvent.
     */
    override fun payForRecharge(payWay: OrderPayEvent, rechargeItemId: Int) {
        model.payForRecharge(payWay, rechargeItemId)
    }

    override fun payError() {
        view.payError()
    }

    override fun paySuccessWEIXIN(payResult: WXPayServicePayResult) {
        view.paySuccessWEIXIN(payResult)
    }

    override fun paySuccessZHIFUBAO(orderString: String) {
        view.paySuccessZHIFUBAO(orderString)
    }

}
