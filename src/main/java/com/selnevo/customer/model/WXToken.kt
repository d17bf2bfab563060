/*
 * Groups five non-null token fields; expires_in is kept as a String, not a number.
 */
package com.selnevo.customer.model

data class WXToken(
    var access_token: String,
    var expires_in: String,
    var refresh_token: String,
    var openid: String,
    var scope: String
)
