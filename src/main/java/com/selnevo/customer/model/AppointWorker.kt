package com.selnevo.customer.model

import java.io.Serializable

/**
 * @class AppointWorker
 *
 * @描述 预约的师傅
 */
data class AppointWorker(
      var serialNo: String,
      var mobile: String,
      var avatar: String,
      var realName: String,
      var lastOrderTime: Long
) : Serializable{
      // Always built from the current name and mobile; the stored value is not read back
      var nameString = ""
            get() = realName.substring(0, 1) + "师傅(" + mobile + ")"
}
