/*
 * Tells the user that an order was cancelled, using an OrderNotify passed through the fragment
 * arguments. onCreateView inflates the layout, binds the text views to lateinit fields and wires
 * the confirm and info-row clicks. onViewCreated runs afterwards: it reads the notify and fills
 * those fields, so the fields must be assigned in onCreateView first. The cancel button dismisses
 * the dialog and then runs mCancelAction.
 */
package com.selnevo.customer.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.constant.CancelReason
import com.selnevo.customer.model.eventbus.OrderNotify
import com.selnevo.customer.view.base.BaseDialogFragment

class CancelNotifyDialog : BaseDialogFragment() {
    lateinit var mNotify: OrderNotify
    lateinit var tvCancelType: TextView
    lateinit var tvCancelReason: TextView
    lateinit var tvRemark: TextView
    lateinit var tvCancelSubmessage: TextView
    lateinit var tvCancel: TextView
    /**
     * Callback run after the cancel button dismisses the dialog. It defaults to an empty lambda,
     * so if the caller never sets it, a tap only dismisses.
     */
    var mCancelAction:() -> Unit = {}

    companion object {
        /**
         * The key "order_notify" must match the one onViewCreated reads.
         */
        fun getInstance(event: OrderNotify): CancelNotifyDialog {
            val cancelNotifyDialog = CancelNotifyDialog()
            cancelNotifyDialog.arguments = Bundle().apply { putSerializable("order_notify", event) }
            return cancelNotifyDialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_fragment_cancel_notify, container)
        tvCancelSubmessage = view.findViewById(R.id.tv_dialog_cancel_submessage)
        tvCancel = view.findViewById(R.id.tv_dialog_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_dialog_confirm)
        val llInfo = view.findViewById<LinearLayout>(R.id.ll_dialog_info)

        tvConfirm.setOnClickListener{ _ ->
            dismiss()
        }

        // Opens PhoneServiceDialog on top through the activity's fragment manager and leaves this
        // dialog open. activity!! throws if the fragment is detached.
        llInfo.setOnClickListener { _ ->
            val dialogFragment = PhoneServiceDialog.getInstance()
            dialogFragment.show(activity!!.supportFragmentManager, null)
        }
        // The field names do not match the view ids. tvCancelType shows tv_dialog_cancel_reason,
        // tvCancelReason shows tv_dialog_cancel_remark, and tvRemark shows tv_dialog_message.
        tvCancelType = view.findViewById(R.id.tv_dialog_cancel_reason)
        tvCancelReason = view.findViewById(R.id.tv_dialog_cancel_remark)
        tvRemark = view.findViewById(R.id.tv_dialog_message)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mNotify comes from the arguments getInstance sets, so a re-created dialog has it too.
        mNotify = arguments!!.getSerializable("order_notify") as OrderNotify
        val cancelType = mNotify.cancelType
        // cancelType is compared with each CancelReason key in turn. Only SERVICE_CANCEL and
        // AUTO_CANCEL also replace the submessage. There is no else branch, so a type matching no
        // key leaves both views with their layout text.
        when {
            cancelType == CancelReason.CANCEL_BY_USER.key -> tvCancelType.text =
                    CancelReason.CANCEL_BY_USER.desc
            cancelType == CancelReason.CANCEL_BY_CONNECT_ERROR.key -> tvCancelType.text =
                    CancelReason.CANCEL_BY_CONNECT_ERROR.desc
            cancelType == CancelReason.CANCEL_BY_WORKER.key -> tvCancelType.text =
                    CancelReason.CANCEL_BY_WORKER.desc
            cancelType == CancelReason.CANCEL_BY_OTHER.key -> tvCancelType.text =
                    CancelReason.CANCEL_BY_OTHER.desc
            cancelType == CancelReason.SERVICE_CANCEL.key -> {
                tvCancelType.text = CancelReason.SERVICE_CANCEL.desc
                tvCancelSubmessage.text = "您的订单已被取消"
            }
            cancelType == CancelReason.AUTO_CANCEL.key -> {
                tvCancelType.text = CancelReason.AUTO_CANCEL.desc
                tvCancelSubmessage.text = "您的订单暂时无跑男接单，已自动取消"
            }
        }
        // Both texts are assigned unconditionally. Only the reason view is then hidden, when
        // cancelReason has no characters; GONE also removes the space it would take.
        tvRemark.text = mNotify.remark
        tvCancelReason.text = mNotify.cancelReason

        if (mNotify.cancelReason.isEmpty()){
            tvCancelReason.visibility = View.GONE
        }

        // dismiss() runs before the callback, so mCancelAction runs while the dialog is already
        // being removed.
        tvCancel.setOnClickListener { _ ->
            dismiss()
            mCancelAction.invoke()
        }
    }
}
