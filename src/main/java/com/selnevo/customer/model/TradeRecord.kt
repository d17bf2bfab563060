/*
 * Serializable payment trade record whose derived properties recompute display text and visibility
 * from the stored fields on every read, so they track later field changes.
 */
package com.selnevo.customer.model

import android.view.View
import com.selnevo.customer.model.eventbus.BALANCE_PAY
import com.selnevo.customer.model.eventbus.WEIXIN_PAY
import com.selnevo.customer.model.eventbus.ZHIFUBAO_PAY
import com.selnevo.customer.util.getDateDayString
import com.selnevo.customer.util.getDateString
import java.io.Serializable

data class TradeRecord(
        var id: Int,
        var serialNo: String,
        var orderNo: String,
        var payWay: String,
        var payWayText: String,
        var tradeType: String,
        var amount: Double,
        var description: String,
        var createTime: Long,
        var tradeTypeText: String,
        var positive: Boolean
) : Serializable {
    /**
     * Order details are shown only for PAY and REFUND trades, and every other trade type returns
     * GONE.
     */
    var orderShow: Int = 0
        get() = if (tradeType == "PAY" || tradeType == "REFUND") {
            View.VISIBLE
        } else {
            View.GONE
        }

    var createString: String = ""
        get() = getDateDayString(createTime)

    /**
     * The sign comes from positive, not from amount: amount 12.5 with positive false gives
     * "-12.50".
     */
    var amountString: String = ""
        get() = String.format(if (positive) {
            "%.2f"
        } else {
            "-%.2f"
        }, amount)

    /**
     * Maps the three known pay-way constants to Chinese labels, and any other value reads as
     * unknown.
     */
    var payWayString: String = ""
        get() = if (this.payWay == WEIXIN_PAY) "微信支付" else
            if (payWay == ZHIFUBAO_PAY) "支付宝支付" else if (payWay == BALANCE_PAY) "余额支付" else "未知"

    var createTimeString: String = ""
        get() = getDateString(createTime)

}
