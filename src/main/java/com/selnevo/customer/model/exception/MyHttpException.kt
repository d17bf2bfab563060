/*
 * Passes desc to Exception as its message and keeps an integer code that defaults to -1 when none
 * is given.
 */
package com.selnevo.customer.model.exception

class MyHttpException(var desc: String, var code: Int = -1) : Exception(desc)
