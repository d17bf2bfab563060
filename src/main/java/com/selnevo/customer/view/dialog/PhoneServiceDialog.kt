/*
 * Asks the user to confirm, then opens the phone dialer pre-filled with a fixed service number,
 * without placing the call. If starting the dialer throws, for example because no app handles the
 * dial intent, a toast says the device cannot make calls. Cancel only dismisses the dialog.
 */
package com.selnevo.customer.view.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import com.selnevo.customer.R
import com.selnevo.customer.view.base.BaseDialogFragment

class PhoneServiceDialog : BaseDialogFragment() {
    companion object {
        fun getInstance(): PhoneServiceDialog {
            return PhoneServiceDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_fragment_service_phone, container)
        view.findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    val intent = Intent(Intent.ACTION_DIAL,Uri.parse("tel:0123-4567890"))
                    // NEW_TASK launches the dialer in its own task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }catch (e: Exception){
                    Toast.makeText(
                        context!!,
                        R.string.warn_device_not_support_call,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
        view.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        return view
    }
}
