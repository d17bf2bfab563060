/*
 * Adapts a title and optional selected and unselected icon resource ids, both defaulting to 0, to
 * the FlycoTabLayout tab entity interface.
 */
package com.selnevo.customer.model

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(var title: String, var selectIcon: Int = 0, var unselectIcon: Int = 0) : CustomTabEntity {
    override fun getTabUnselectedIcon(): Int {
        return unselectIcon
    }

    override fun getTabSelectedIcon(): Int {
        return selectIcon
    }

    override fun getTabTitle(): String {
        return title
    }
}
