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
                    if (progressDialog.isAdded)
                        progressDialog.dismiss()
                }
                PROGRESS_DIALOG_SHOW -> {
                    // The added check keeps repeated show requests from adding the dialog a
                    // second time.
                    if (!progressDialog.isAdded)
                        progressDialog.show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}
