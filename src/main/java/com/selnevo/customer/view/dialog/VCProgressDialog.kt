package com.selnevo.customer.view.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.selnevo.customer.view.base.BaseDialogFragment

/**
 * A modal spinner with a message. Each read of instance gives a new dialog.
 */
class VCProgressDialog : BaseDialogFragment() {

    companion object {
        val instance: VCProgressDialog
            get() = VCProgressDialog()
    }

    private var message: String = "加载中..."
    private var tvMessage: TextView? = null

    fun setMessage(message: String) {
        this.message = message
        tvMessage?.text = message
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.setPadding(pad, pad, pad, pad)
        root.addView(ProgressBar(context))
        val tv = TextView(context)
        tv.gravity = Gravity.CENTER
        tv.setPadding(0, pad / 2, 0, 0)
        tv.text = message
        root.addView(tv)
        tvMessage = tv
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tvMessage = null
    }
}
