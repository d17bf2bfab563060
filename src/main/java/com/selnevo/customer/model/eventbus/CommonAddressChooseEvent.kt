/*
 * Wraps a mutable request code in an event object and declares five top-level codes, 1001 to 1005,
 * each distinct.
 */
package com.selnevo.customer.model.eventbus

data class CommonAddressChooseEvent(var requestCode : Int)

//for-buy下单-选择地址
val REQUEST_CODE_CHOOSE_MAIN_FORBUY = 1001

//for-location下单-选择地址
val REQUEST_CODE_CHOOSE_MAIN_FORLOCATION = 1002

//for-target下单-选择地址
val REQUEST_CODE_CHOOSE_MAIN_FORTARGET = 1003

val REQUEST_CODE_CHOOSE_MAIN_FORGET = 1004


//for-help下单-选择地址
val REQUEST_CODE_CHOOSE_MAIN_FORHELP = 1005
