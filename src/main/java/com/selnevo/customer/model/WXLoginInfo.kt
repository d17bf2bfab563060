/*
 * Profile record: nickname, an integer sex value, city, province, country and head image link.
 */
package com.selnevo.customer.model

data class WXLoginInfo(
    var nickname: String,
    var sex: Int,
    var city: String,
    var province: String,
    var country: String,
    var headimgurl: String
)
