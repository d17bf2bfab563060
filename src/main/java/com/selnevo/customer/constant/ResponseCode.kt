/*
 * Response codes as mutable top-level vars. Negative values are general failures, while positive
 * values include success and specific outcomes such as 313 and 602.
 */
package com.selnevo.customer.constant

var SUCCESS=200
var USER_NOT_LOGIN=101
var USER_WRONG_PASSWORD=102
var USER_FREEZE=106
var USER_TOKEN_EXPIRED=105
var FAIL=-300
var GET_PRICE_ERROR=313


var PARAMETER_ERROR=-401
var ACCESS_DENIED=-403
var REQUEST_NOT_FOUND=-404
var DATABASE_ERROR=-501
var SYSTEM_ERROR=-500
var UNKNOWN_ERROR=-999
var SUCCESS_WEIXIN_LOGIN=602
