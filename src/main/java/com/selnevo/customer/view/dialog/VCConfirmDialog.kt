/*
 * Shows a modal confirmation dialog with a title, a message read as HTML, a confirm button and an
 * optional cancel button. The caller builds it with getInstance and then uses the chainable
 * setters, which only store values in fields. onCreateView binds the views, and onViewCreated
 * copies those fields into them. If no cancel text was set, the cancel button is hidden and the
 * confirm button gets a single-button background. Back presses and taps outside do not close it,
 * so the user must press one of the buttons.
 */
package com.selnevo.customer.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.view.base.BaseDialogFragment

class VCConfirmDialog : BaseDialogFragment() {

    var mTitle: String = ""
    var mMessage: String = ""
    var mConfirmText: String = ""
    /**
     * Null means single-button mode; calling setCancel sets this field and turns on the two-button
     * layout.
     */
    var mCancelText: String? = null

    var mConfirmAction: () -> Unit = {}
    var mCancelAction: () -> Unit = {}

    lateinit var tvTitle: TextView
    lateinit var tvMessage: TextView
    lateinit var btnCancel: TextView
    lateinit var btnConfirm: TextView

    companion object {
        fun getInstance(
            title: String,
            message: String
        ): VCConfirmDialog = VCConfirmDialog().apply {
            mTitle = title
            mMessage = message
            // With this set to false, the dialog can only be closed through its buttons.
            isCancelable = false
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view = inflater.inflate(R.layout.dialog_fragment_confirm, container)

        // These lateinit fields are set here and read in initViewAndEvent, so the views must be
        // created before that method runs.
        tvTitle = view.findViewById(R.id.tv_dialog_title)
        tvMessage = view.findViewById(R.id.tv_dialog_message)
        btnCancel = view.findViewById(R.id.tv_dialog_cancel)
        btnConfirm = view.findViewById(R.id.tv_dialog_confirm)

        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        initViewAndEvent()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The fields are read only when the view is created, so setters called after that do not
     * change the text already on screen.
     */
    private fun initViewAndEvent() {
        tvTitle.text = mTitle
        // The message is read as HTML markup, so "<b>Note</b>" shows the word Note in bold.
        tvMessage.text = Html.fromHtml(mMessage)

        if (mCancelText != null) {
            btnCancel.text = mCancelText
            btnCancel.setOnClickListener {
                // The dialog is dismissed first and then the callback runs.
                dismiss()
                mCancelAction.invoke()
            }
        } else {
            btnCancel.visibility = View.GONE
            // With only one button visible, the confirm button gets a background made for a lone
            // bottom button.
            btnConfirm.setBackgroundResource(R.drawable.dialog_background_bottom_button)
        }

        // mConfirmText starts empty, so the confirm button has no label unless setConfirm was
        // called.
        btnConfirm.text = mConfirmText
        btnConfirm.setOnClickListener {
            dismiss()
            mConfirmAction.invoke()
        }
    }

    /**
     * Each setter returns this, so calls can be chained, as in getInstance(t, m).setConfirm("OK")
     * { }.setCancel("No") { }.
     */
    fun setTitle(title: String): VCConfirmDialog {
        mTitle = title
        return this
    }

    fun setMessage(message: String): VCConfirmDialog {
        mMessage = message
        return this
    }

    fun setConfirm(
        confirmText: String,
        action: () -> Unit
    ): VCConfirmDialog {
        mConfirmText = confirmText
        mConfirmAction = action
        return this
    }

    fun setCancel(
        cancelText: String,
        action: () -> Unit
    ): VCConfirmDialog {
        mCancelText = cancelText
        mCancelAction = action
        return this
    }
}
