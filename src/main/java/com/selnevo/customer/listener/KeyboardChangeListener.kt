package com.selnevo.customer.listener

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the window's layout to tell when the soft keyboard opens or closes: the keyboard is
 * taken as shown when it covers more than a quarter of the window.
 */
class KeyboardChangeListener(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    private val mContentView: View = activity.window.decorView
    private var mListener: KeyBoardListener? = null
    private var mShowing = false

    init {
        mContentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun setKeyBoardListener(listener: KeyBoardListener) {
        mListener = listener
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        mContentView.getWindowVisibleDisplayFrame(visible)
        val windowHeight = mContentView.rootView.height
        val keyboardHeight = windowHeight - visible.bottom
        val showing = keyboardHeight > windowHeight / 4
        if (showing != mShowing) {
            mShowing = showing
            mListener?.onKeyboardChange(showing, if (showing) keyboardHeight else 0)
        }
    }

    interface KeyBoardListener {
        fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int)
    }
}
