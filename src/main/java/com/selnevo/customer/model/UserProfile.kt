/*
 * Customer profile whose derived properties read gender and birthday, so those nullable fields
 * drive the display values.
 */
package com.selnevo.customer.model

import com.selnevo.customer.util.getDateDayString

data class UserProfile(
        var avatar: String?,
        var nickName: String,
        var gender: Int?,
        var birthday: Long?,
        var customerType: Int) {

    /**
     * A null gender reads as male. Setting true stores 1 and setting false stores 2.
     */
    var isman: Boolean = true
        get() = gender == null || gender == 1
        set(value) {
            field = value
            if (value) {
                gender = 1
            } else {
                gender = 2
            }
        }

    var isfamale: Boolean = false
        get() = gender == 2
        set(value) {
            field = value
        }

    /**
     * Empty when no birthday is set.
     */
    var birthdayString: String = ""
        get() = if (birthday == null) "" else getDateDayString(birthday!!)
}
