/*
 * Handles the price preview response on the buy order screen. On success it reveals the price
 * block, pushes the discounted price to the payment dialog and stores the whole OrderPrice on the
 * activity. It also drops a threshold coupon that the new order price no longer reaches. On error
 * it shows a server message or hands off to the activity.
 */
package com.selnevo.customer.view.activity.order

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.selnevo.customer.R
import com.selnevo.customer.toast
import com.selnevo.customer.constant.DISCOUNT_REDUCE_TYPE_UPTO_REDUCE
import com.selnevo.customer.model.Discount
import com.selnevo.customer.model.exception.MyHttpException
import com.selnevo.customer.model.order.OrderPrice
import com.selnevo.customer.server.JsonCallback
import com.lzy.okgo.model.Response

class OrderConfirmForBuyPriceCallback(private val activity: OrderConfirmForBuyActivity
                                      , private var mSelectDiscount: Discount?
                                      , context: Context) : JsonCallback<OrderPrice>(context) {
    override fun onSuccess(response: Response<OrderPrice>?) {
        // A missing body ends the handler with no UI change; a null response throws here.
        response!!.body() ?: return
        val ll = activity.findViewById<LinearLayout>(R.id.ll_order_price)
        ll.visibility = View.VISIBLE
        activity.mPaymengDialog.payAmount = response.body().discountPrice
        // Must be stored before the coupon check below, which reads orderPrice back through this
        // field.
        activity.mOrderPrice = response.body()
        activity.findViewById<TextView>(R.id.tv_order_confirm_price).text = activity.getString(R.string.title_price, response.body().discountPrice)
        //每次调用价格预览时判断是否需要重新选择优惠券
        mSelectDiscount?.let {
            // Example: upTo 100 with orderPrice 90 deselects every discount and calls back into
            // the activity to reset the discount text.
            if (it.discountType == DISCOUNT_REDUCE_TYPE_UPTO_REDUCE && it.upTo > activity.mOrderPrice!!.orderPrice) {
                //判断是否需要重新选择优惠券
                activity.toast("该优惠不适用，请重新选择优惠")
                activity.mDiscountList.forEach { it.isSelect = false }
                activity.resetDiscountTextAndReCalculDistance()
            }
        }
    }

    override fun onError(response: Response<OrderPrice>) {
        super.onError(response)
        // Only a MyHttpException with a positive code puts its message in the price field; any
        // other failure goes to getPriceError.
        if (response.exception is MyHttpException) {
            if ((response.exception as MyHttpException).code > 0) {
                activity.findViewById<TextView>(R.id.tv_order_confirm_price).text = response.exception.message
                return
            }
        }
        activity.getPriceError()
    }
}
