package com.selnevo.customer.model.eventbus

/**
 * Plain value holder; requestCode should be one of the REQUEST_CODE_CHOOSE_MAIN_* values so the
 * reply can be matched.
 */
data class CommonAddressChooseEvent(var requestCode : Int)
