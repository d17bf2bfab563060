/*
 * Builds an HTTP Basic authorization value by Base64-encoding the UTF-8 bytes of "user:password"
 * on a single line, without line breaks.
 */
package com.selnevo.customer.constant

import android.util.Base64

object Base64Utils {

    /**
     * HTTP Basic authorization value: "Basic " + Base64("user:password").
     */
    fun getBase64(user: String, password: String): String {
        return "Basic " + Base64.encodeToString("$user:$password".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
