/*
 * Shows a bottom-anchored sheet where the user picks one of three payment options and confirms an
 * amount. onViewCreated builds the option list and wires click handlers that keep one option
 * selected, then starts a balance request whose callback decides whether the balance row can be
 * chosen. Confirming posts the selected option's OrderPayEvent on the default EventBus and sets
 * isPaying, which blocks further posts until finishPay or togglePaySuccess clears it. isInit, set
 * in onStart and cleared in onDismiss, limits the window setup to once per showing, and payAmount
 * and needBalance survive re-creation through the saved-state bundle.
 */
package com.selnevo.customer.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.selnevo.customer.R
import com.selnevo.customer.constant.API_GET_BALANCE
import com.selnevo.customer.constant.RXCLICK_DURATION
import com.selnevo.customer.model.MyBalance
import com.selnevo.customer.model.eventbus.BALANCE_PAY
import com.selnevo.customer.model.eventbus.OrderPayEvent
import com.selnevo.customer.model.eventbus.WEIXIN_PAY
import com.selnevo.customer.model.eventbus.ZHIFUBAO_PAY
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.view.base.BaseDialogFragment
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.EventBus

import java.util.concurrent.TimeUnit

class PaymentFragmentDialog : BaseDialogFragment() {


    /**
     * 当前view是否第一次
     * */
    var isInit = false

    /**
     * Holds the options for positions 0, 1 and 2; the click handlers compare against each item's
     * position field, not its list index.
     */
    lateinit var mItemSelects: ArrayList<ItemSelect>

    /**
     * Bound in onCreateView, so they are ready before onViewCreated and the balance callback use
     * them.
     */
    lateinit var llPayChoose: LinearLayout
    lateinit var rvPaySuccess: RelativeLayout
    lateinit var tvBalance: TextView
    lateinit var imgBalanceSelect: ImageView
    lateinit var tvConfirm: TextView
    lateinit var lineBalance: View
    lateinit var tvBalanceHint: TextView

    /**
     * 支付的付款
     * */
    var payAmount: Double = 0.00

    companion object {
        /**
         * 获取当前弹框
         * */
        fun getInstance(price: Double, needBalance: Boolean = true): PaymentFragmentDialog {
            // Price and needBalance are set straight on the new instance; onSaveInstanceState
            // keeps them for a dialog the system re-creates.
            val paymentDialog = PaymentFragmentDialog()
            paymentDialog.payAmount = price
            paymentDialog.needBalance = needBalance
            return paymentDialog
        }
    }

    /**
     * 支付方式选项
     * */
    data class ItemSelect(
            var position: Int,
            var imgView: ImageView,
            var payEvent: OrderPayEvent,
            var isSelect: Boolean = false)


    /**
     * 创建弹框的view
     * */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        /**
         * Reads back the two values written in onSaveInstanceState; on a fresh instance the bundle
         * is null and the values set by getInstance stay.
         */
        savedInstanceState?.apply { payAmount = getDouble("pay_amount"); needBalance = getBoolean("need_balance") }
        /**
         * Removes the title bar and the default background before the layout is inflated into the
         * dialog.
         */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_payment, container)
        llPayChoose = view.findViewById(R.id.ll_pay_choose)
        rvPaySuccess = view.findViewById(R.id.rv_pay_succeess)
        tvBalance = view.findViewById(R.id.tv_dialog_payment_balance)
        tvBalanceHint = view.findViewById(R.id.tv_dialog_payment_balance_hint)
        imgBalanceSelect = view.findViewById(R.id.img_payment_dialog_balance_sel)
        lineBalance = view.findViewById(R.id.line_payment_balacnce)
        tvConfirm = view.findViewById(R.id.tv_payment_confirm)
        return view
    }

    /**
     * 当前弹框的属性
     * */
    override fun onStart() {
        super.onStart()
        // A restart without a dismiss in between skips this block, because isInit stays true until
        // onDismiss.
        if (!isInit) {
            val window = dialog.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            val params = window.attributes
            // Anchors the sheet to the bottom edge at full screen width, with a height that wraps
            // its content.
            params.gravity = Gravity.BOTTOM
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            params.windowAnimations = R.style.BottomDialogAnimation
            window.attributes = params
        }
        isInit = true


    }

    /**
     * 设置数据
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.img_payment_dialog_close)
                .setOnClickListener { dismiss() }
        // Rebuilt each time the view is created, so no ImageView from an earlier view stays in the
        // list.
        mItemSelects = arrayListOf()
        val imagSelWeiXin = view.findViewById<ImageView>(R.id.img_payment_dialog_weixin_sel)
        // WeChat starts selected, so a confirm tap always finds one selected item even if the user
        // taps no option.
        mItemSelects.add(ItemSelect(0, imagSelWeiXin, OrderPayEvent(WEIXIN_PAY), true))
        val imagSelZhifubao = view.findViewById<ImageView>(R.id.img_payment_dialog_zhifubao_sel)
        mItemSelects.add(ItemSelect(1, imagSelZhifubao, OrderPayEvent(ZHIFUBAO_PAY)))
        val imgSelBalcance = view.findViewById<ImageView>(R.id.img_payment_dialog_balance_sel)
        mItemSelects.add(ItemSelect(2, imgSelBalcance, OrderPayEvent(BALANCE_PAY)))

        val llWeixinPay = view.findViewById<LinearLayout>(R.id.ll_payment_weixin)
        val llZhifubao = view.findViewById<LinearLayout>(R.id.ll_payment_zhifubao)
        val llBalancePay = view.findViewById<LinearLayout>(R.id.ll_payment_balance)

        // With needBalance false the row and its divider are gone; the balance item stays in the
        // list, but its row can no longer be tapped to select it.
        if (needBalance) {
            llBalancePay.visibility = View.VISIBLE
            lineBalance.visibility = View.VISIBLE
        } else {
            llBalancePay.visibility = View.GONE
            lineBalance.visibility = View.GONE
        }

        if (!isPaying)
            tvConfirm.text = getString(R.string.title_payment_confirm, payAmount)
        else
            tvConfirm.text = "正在支付中..."

        // Marks only the item whose position matches and resets the icon of all three items, so
        // exactly one check mark shows.
        llWeixinPay.setOnClickListener {
            mItemSelects.forEach { item ->
                item.isSelect = item.position == 0
                if (item.isSelect)
                    item.imgView.setImageResource(R.mipmap.icon_select_sel)
                else
                    item.imgView.setImageResource(R.mipmap.icon_select_unsel)
            }
        }

        llZhifubao.setOnClickListener {
            mItemSelects.forEach { item ->
                item.isSelect = item.position == 1
                if (item.isSelect)
                    item.imgView.setImageResource(R.mipmap.icon_select_sel)
                else
                    item.imgView.setImageResource(R.mipmap.icon_select_unsel)
            }
        }

        // Taps do nothing until the balance reply sets canUserBalance; before that reply it is
        // false.
        llBalancePay.setOnClickListener {
            if (canUserBalance) {
                mItemSelects.forEach { item ->
                    item.isSelect = item.position == 2
                    if (item.isSelect)
                        item.imgView.setImageResource(R.mipmap.icon_select_sel)
                    else
                        item.imgView.setImageResource(R.mipmap.icon_select_unsel)
                }
            }
        }

        // throttleFirst lets the first tap through and drops further taps for RXCLICK_DURATION
        // milliseconds; isPaying blocks repeat posts after that window.
        RxView.clicks(tvConfirm)
                .throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS)
                .subscribe { _ ->
                    if (!isPaying)
                        // At most one item is selected at a time, so one confirm posts one event.
                        mItemSelects.forEach { itemSelect ->
                            if (itemSelect.isSelect) {
                                tvConfirm.text = "正在支付中..."
                                // Nothing here waits for a result; isPaying stays true, and the
                                // label stays on the paying text, until finishPay runs.
                                EventBus.getDefault().post(itemSelect.payEvent)
                                isPaying = true
                            }
                        }
                }

        // Both are hidden until the balance reply, when showHideBalanceHint shows exactly one of
        // them.
        tvBalanceHint.visibility = View.GONE
        imgBalanceSelect.visibility = View.GONE
        getBalance()

    }

    /**
     * 支付成功后回调
     * */
    fun togglePaySuccess() {
        // When the dialog is not visible, the views are left as they are and isPaying stays true.
        if (isVisible) {
            llPayChoose.visibility = View.INVISIBLE
            rvPaySuccess.visibility = View.VISIBLE
            finishPay()
        }
    }

    /**
     * 当前是否支付中
     * */
    var isPaying = false

    /**
     * Clears the paying state and restores the confirm label with the amount, so a later confirm
     * tap can post again.
     */
    fun finishPay() {
        isPaying = false
        tvConfirm.text = getString(R.string.title_payment_confirm, payAmount)
    }

    /**
     * Swaps the window animation without closing the dialog; showAnim puts back the style that
     * onStart applies. Both need the dialog to exist.
     */
    fun disableAnim() {
        val window = dialog.window
        val params = window.attributes
        params.windowAnimations = R.style.NoDialogAnimation
        window.attributes = params

    }


    fun showAnim() {
        val window = dialog.window
        val params = window.attributes
        params.windowAnimations = R.style.BottomDialogAnimation
        window.attributes = params
    }

    /**
     * 当前view是否展示过
     * */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Clearing the flag makes the next showing apply the bottom layout and animation again.
        isInit = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble("pay_amount", payAmount)
        outState.putBoolean("need_balance", needBalance)
    }

    /**
     * Set only by the balance callback; it decides whether the balance row accepts taps.
     */
    var canUserBalance = false;

    fun getBalance() {
        OkGo.get<MyBalance>(API_GET_BALANCE)
                .execute(object : JsonCallback<MyBalance>(context!!) {
                    override fun onSuccess(response: Response<MyBalance>?) {
                        // A dialog closed before the answer has no context left to show it in.
                        if (!isAdded) return
                        if (response!!.body() != null) {
                            val balance = response.body()!!.balance
                            tvBalance.text = String.format(context!!.getString(R.string.title_payment_balance_format), response.body()!!.balance)
                            // For example, a balance of 30.0 against a payAmount of 25.5 gives
                            // true, and a balance of 20.0 gives false; a balance equal to the
                            // amount also counts as enough.
                            canUserBalance = balance >= payAmount
                        } else {
                            // An empty body is shown as a zero balance and disables paying by
                            // balance.
                            tvBalance.text = String.format(context!!.getString(R.string.title_payment_balance_format), 0.00)
                            canUserBalance = false
                        }
                        showHideBalanceHint();
                    }
                })
    }


    /**
     * Set through getInstance before the dialog is shown and read in onViewCreated to show or hide
     * the balance row.
     */
    var needBalance = true

    /**
     * Exactly one of the two views is visible: the check mark when the balance covers payAmount,
     * and the hint otherwise.
     */
    fun showHideBalanceHint() {
        if (canUserBalance) {
            tvBalanceHint.visibility = View.GONE
            imgBalanceSelect.visibility = View.VISIBLE
        } else {
            tvBalanceHint.visibility = View.VISIBLE
            imgBalanceSelect.visibility = View.GONE
        }
    }
}
