/*
 * Declares the contract for topping up the balance. The Presenter and Model share calls for
 * recharge options, the balance and starting a payment. Results reach the View as the balance, the
 * option list, a payment result for each pay way, or payError.
 */
package com.selnevo.customer.mvp.contract.mine

import com.selnevo.customer.model.RechargeItem
import com.selnevo.customer.model.eventbus.OrderPayEvent
import com.selnevo.customer.model.order.WXPayServicePayResult

interface RechargeContract {

    interface Presenter {
        fun getRechargeItem()
        fun getBalance()
        /**
         * payWay picks the payment channel, and rechargeItemId picks the option. A result comes
         * back as a string for paySuccessZHIFUBAO or as a WXPayServicePayResult for
         * paySuccessWEIXIN.
         */
        fun payForRecharge(payWay: OrderPayEvent, rechargeItemId: Int)
        fun paySuccessZHIFUBAO(orderString: String)
        fun paySuccessWEIXIN(payResult: WXPayServicePayResult)
        fun setBalance(money: Double)
        fun setRechargeItem(datalist: ArrayList<RechargeItem>)
        fun payError()
    }

    interface View {
        fun paySuccessZHIFUBAO(orderString: String)
        fun paySuccessWEIXIN(payResult: WXPayServicePayResult)
        fun setBalance(money: Double)
        fun setRechargeItem(datalist: ArrayList<RechargeItem>)
        fun payError()
    }

    interface Model {
        fun getRechargeItem()
        fun getBalance()
        fun payForRecharge(payWay: OrderPayEvent, rechargeItemId: Int)
    }
}
