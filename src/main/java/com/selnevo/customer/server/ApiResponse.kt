/*
 * Envelope for server replies: a numeric status code, a message, and an optional typed payload.
 */
package com.selnevo.customer.server

import java.io.Serializable

class ApiResponse<T> : Serializable {
    var code: Int = 0
    var message: String = ""
    var data: T? = null

    override fun toString(): String {
        return """code:$code
            |message:$message
            |data:$data""".trimMargin()
    }
}
