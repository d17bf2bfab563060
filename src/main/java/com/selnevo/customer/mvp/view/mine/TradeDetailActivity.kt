/*
 * Shows the details of one trade record passed in through the launch extras. The record is read in
 * getBundleExtras, bound to the layout and used to pick the order-number label. The presenter is
 * then asked for the detail by the record's id, and the result comes back through setTradeDetail.
 * Both steps branch on the same tradeType: "REFUND" and "PAY" records take their payment method,
 * order type and remark from the attached order, while every other type fills only the payment
 * line from the log.
 */
package com.selnevo.customer.mvp.view.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.constant.HELP_ME_BUY
import com.selnevo.customer.constant.HELP_ME_CARRY
import com.selnevo.customer.constant.HELP_ME_TAKE
import com.selnevo.customer.constant.KEY_TRADE_RECORD
import com.selnevo.customer.databinding.ActivityTradeDetailBinding
import com.selnevo.customer.model.TradeRecord
import com.selnevo.customer.model.eventbus.BALANCE_PAY
import com.selnevo.customer.model.eventbus.WEIXIN_PAY
import com.selnevo.customer.model.eventbus.ZHIFUBAO_PAY
import com.selnevo.customer.model.order.OrderInfo
import com.selnevo.customer.mvp.contract.mine.TradeDetailContract
import com.selnevo.customer.mvp.presenter.mine.TradeDetailPresenter
import com.selnevo.customer.view.base.BaseCompatActivity

class TradeDetailActivity : BaseCompatActivity<ActivityTradeDetailBinding>(), TradeDetailContract.View {


    lateinit var mTradeRecord: TradeRecord
    lateinit var presenter: TradeDetailContract.Presenter


    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        // A missing extra, or one that is not a TradeRecord, makes this cast throw;
        // initViewsAndEvents reads the lateinit field, so this must run first.
        mTradeRecord = extras.getSerializable(KEY_TRADE_RECORD) as TradeRecord
    }


    override fun createDataBinding(savedInstanceState: Bundle?): ActivityTradeDetailBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_trade_detail)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_header_title).text = "交易明细"

        mBinding.trade = mTradeRecord

        // Refund and payment records are tied to an order, so the label reads as an order number;
        // any other type is labelled as a transaction number.
        when (mTradeRecord.tradeType) {
            "REFUND", "PAY" -> {
                findViewById<TextView>(R.id.tv_trade_detail_order_title).text = "订单编号"
            }
            else -> {
                findViewById<TextView>(R.id.tv_trade_detail_order_title).text = "交易单号"
            }
        }
        // The presenter keeps this view and answers getTradeDetail by calling setTradeDetail.
        presenter = TradeDetailPresenter(this)
        presenter.getTradeDetail(mTradeRecord.id)
    }

    override fun initClickListener() {
        super.initClickListener()
        findViewById<ImageView>(R.id.img_header_back).setOnClickListener {
            finish()
        }
    }

    override fun setTradeDetail(tradeDetail: TradeDetail) {
        // For "REFUND" and "PAY" the order is dereferenced with !!, so a detail without an order
        // throws here; payWay or helpType values not matched below show the fallback text.
        when (mTradeRecord.tradeType) {
            "REFUND", "PAY" -> {
                findViewById<TextView>(R.id.tv_trade_detail_payway).text = when {
                    tradeDetail.order!!.payWay == WEIXIN_PAY -> "微信支付"
                    tradeDetail.order!!.payWay == ZHIFUBAO_PAY -> "支付宝支付"
                    tradeDetail.order!!.payWay == BALANCE_PAY -> "余额支付"
                    else -> "其它"
                }

                findViewById<TextView>(R.id.tv_trade_detail_order_type).text = when {
                    tradeDetail.order!!.helpType == HELP_ME_BUY -> "帮我买"
                    tradeDetail.order!!.helpType == HELP_ME_TAKE -> "帮我取"
                    tradeDetail.order!!.helpType == HELP_ME_CARRY -> "帮我送"
                    else -> "其它"
                }
                findViewById<TextView>(R.id.tv_trade_detail_order_remark).text = tradeDetail.order!!.remark
            }
            else -> {
                // Fall back to the description when no payment-method text is given
                if (tradeDetail.log.payWayText.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_trade_detail_payway).text = tradeDetail.log.payWayText
                } else {
                    findViewById<TextView>(R.id.tv_trade_detail_payway).text = tradeDetail.log.description
                }

            }
        }


    }


    /**
     * Pairs the trade log with its optional order; only the "REFUND" and "PAY" branch of
     * setTradeDetail reads the order.
     */
    data class TradeDetail(
            var log: TradeRecord,
            var order: OrderInfo?
    )
}
