package com.selnevo.customer.view.base

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

/**
 * Base of the app's dialogs. show commits with state loss allowed, so a dialog asked for after the
 * activity saved its state (e.g. from a late network reply) does not crash the app.
 */
open class BaseDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
