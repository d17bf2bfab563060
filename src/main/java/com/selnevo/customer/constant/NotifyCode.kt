/*
 * Integer notice codes: order progress uses 101 to 110, with gaps, and payment results use 201 and
 * 202.
 */
package com.selnevo.customer.constant

//下单通知
val ORDER_CALL = 101
val ORDER_ACCEPT = 103
val ORDER_IN_DEPARTURE = 106
val ORDER_PICK_UP_GOODS=107
val ORDER_RECEIVE_POINT=108
val ORDER_FINISH=110

//支付通知
val ORDER_PAY_SUCCESS =201
val ORDER_PAY_FAILURE =202
