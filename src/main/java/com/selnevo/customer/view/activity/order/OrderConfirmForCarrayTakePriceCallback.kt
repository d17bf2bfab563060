/*
 * Handles the price preview response on the carry-take order screen. On success it stores the
 * OrderPrice on the activity and shows the price block. It passes the discounted price to the
 * payment dialog and the price text. It also clears the coupon choice when a threshold coupon's
 * upTo exceeds the new order price. Errors either show the server's message or fall back to the
 * activity's handler.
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

class OrderConfirmForCarrayTakePriceCallback(private val activity: OrderConfirmForCarrayTakeActivity
                                             , private var mSelectDiscount: Discount?
                                             , context: Context) : JsonCallback<OrderPrice>(context) {
    override fun onSuccess(response: Response<OrderPrice>?) {
        // Returns early when the body is null; a null response makes the !! throw.
        response!!.body() ?: return
        // Assigned first, so the !! in the coupon check below reads this value.
        activity.mOrderPrice = response.body()
        activity.findViewById<LinearLayout>(R.id.ll_order_price).visibility = View.VISIBLE
        activity.mPaymengDialog.payAmount = response.body().discountPrice
        activity.findViewById<TextView>(R.id.tv_order_confirm_price).text = activity.getString(R.string.title_price, response.body().discountPrice)
        //每次调用价格预览时判断是否需要重新选择优惠券
        mSelectDiscount?.let {
            // Example: upTo 50 with orderPrice 40 shows the toast, unselects all discounts and
            // resets the discount text through the activity.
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
        // A MyHttpException with a code above zero shows its message where the price would be and
        // stops there; otherwise getPriceError runs.
        if (response.exception is MyHttpException) {
            if ((response.exception as MyHttpException).code > 0) {
                activity.findViewById<TextView>(R.id.tv_order_confirm_price).text = response.exception.message
                return
            }
        }
        activity.getPriceError()
    }
}
