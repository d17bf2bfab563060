/*
 * Shows the service agreement prompt. It needs no arguments, and all wiring happens in
 * onCreateView. A fixed range of the layout's text is coloured blue and made tappable; a tap opens
 * WebArticleActivity with the service-tips article id. Confirm records acceptance through
 * PreferencesUtil and dismisses. Cancel calls AppManager.instance.exit() and then dismisses.
 */
package com.selnevo.customer.view.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.selnevo.customer.AppManager
import com.selnevo.customer.R
import com.selnevo.customer.constant.ARTICLE_SERVICE_TIPS
import com.selnevo.customer.constant.KEY_ARTICLE_ID
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.view.activity.WebArticleActivity
import com.selnevo.customer.view.base.BaseDialogFragment

class AgreementDialog: BaseDialogFragment(){

    companion object {
        fun getInstance(): AgreementDialog {
            return AgreementDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_agreement, container)
        val textView = view.findViewById<TextView>(R.id.tv_agreement)
        // The spans below assume the layout text has at least 14 characters; setSpan throws if the
        // end index is past the text's length.
        val text = textView.text
        val spannableString = SpannableString(text)

        // characters 5..14 of the text form the link to the service article
        spannableString.setSpan(ForegroundColorSpan(Color.BLUE), 5,14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This uses the same 5 to 14 range as the colour span, so the blue part and the tappable
        // part coincide. The end is exclusive, so nine characters, indexes 5 through 13, respond
        // to taps.
        spannableString.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putInt(KEY_ARTICLE_ID, ARTICLE_SERVICE_TIPS)
                val intent = Intent(context!!, WebArticleActivity::class.java)
                intent.putExtras(bundle)
                context!!.startActivity(intent)
            }
        },5,14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = spannableString
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()

        // Confirm stores true under the "agreement" preference key before closing the dialog.
        val tvConfirm = view.findViewById<TextView>(R.id.tv_dialog_confirm)
        tvConfirm.setOnClickListener{ _ ->

            PreferencesUtil.put(context!!, "agreement", true)
            dismiss()
        }
        val tvCancel = view.findViewById<TextView>(R.id.tv_dialog_cancel)
        // Declining exits through AppManager and then dismisses this dialog.
        tvCancel.setOnClickListener{ _ ->
            AppManager.instance.exit()
            dismiss()
        }

        return view
    }

}
