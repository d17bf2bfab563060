/*
 * Shows a share sheet pinned to the bottom of the screen with two share targets and a cancel
 * button. The caller passes the two share callbacks through getInstance, which stores them in
 * fields that the click listeners call later. onStart sets up the dialog window once per showing,
 * guarded by isInit, and onDismiss clears that flag so the next showing sets it up again. Tapping
 * a share target does not close the sheet; only cancel dismisses it here.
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
import android.widget.LinearLayout
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.view.base.BaseDialogFragment

class ShareDialog : BaseDialogFragment() {

    /**
     * True once the window has been set up for the current showing; cleared again in onDismiss.
     */
    var isInit = false
    var mShareFriendAction: () -> Unit = {}
    var mShareMomentAction: () -> Unit = {}

    companion object {
        fun getInstance(
            shareFriend: () -> Unit,
            shareMoment: () -> Unit
        ): ShareDialog = ShareDialog().apply {
            mShareFriendAction = shareFriend
            mShareMomentAction = shareMoment
        }
    }

    override fun onStart() {
        super.onStart()

        // onStart can run more than once while the dialog stays open, for example when the app
        // comes back from the background, so this guard keeps the window from being set up a
        // second time.
        if (!isInit) {
            val window = dialog!!.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            val wl = window.attributes
            // Bottom gravity with full width and content height gives the sheet shape along the
            // bottom edge.
            wl.gravity = Gravity.BOTTOM
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // 设置窗口动画
            wl.windowAnimations = R.style.BottomDialogAnimation

            // Assigning the attributes back to the window is what applies the changes above.
            window.attributes = wl
        }
        isInit = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window feature has to be requested before the dialog's content is set, which is why
        // this runs in onCreateView.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_share, container)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_share_dialog_cancel).setOnClickListener {
            dismiss()
        }

        view.findViewById<LinearLayout>(R.id.ll_share_dialog_friend).setOnClickListener {
            // The sheet stays open after this runs; closing it is up to the callback or the user.
            mShareFriendAction.invoke()
        }

        view.findViewById<LinearLayout>(R.id.ll_share_dialog_moment).setOnClickListener {
            mShareMomentAction.invoke()
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // With the flag cleared, showing the same instance again runs the window setup in onStart
        // once more.
        isInit = false
    }
}
