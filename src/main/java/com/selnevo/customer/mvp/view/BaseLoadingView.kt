package com.selnevo.customer.mvp.view

import android.support.v7.app.AppCompatActivity

import com.selnevo.customer.view.dialog.VCProgressDialog

open class BaseLoadingView(val activity: AppCompatActivity, val progressDialog: VCProgressDialog?) {
    companion object {
        val PROGRESS_DIALOG_HIDE = 0
        val PROGRESS_DIALOG_SHOW = 1
    }

    fun finishView() {
        activity.finish()
    }

    /**
     * Does nothing when no dialog was given or when state matches neither constant.
     */
    fun showProgressDialog(state: Int) {
        if (progressDialog != null) {
            when (state) {
                PROGRESS_DIALOG_HIDE -> {
                    if (progressDialog.fragmentManager != null)
                        progressDialog.dismiss()
                }
                PROGRESS_DIALOG_SHOW -> {
                    // show() gives the dialog its fragment manager at once, before the add has
                    // run, and the manager is cleared once it is removed; so repeated show
                    // requests do not add the dialog a second time, and a hide right after a
                    // show still removes it.
                    if (progressDialog.fragmentManager == null)
                        progressDialog.show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}
