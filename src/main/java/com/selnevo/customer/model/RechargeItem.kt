/*
 * Holds one recharge option's amount, rebate and display texts; isSelect is the only field with a
 * default, false.
 */
package com.selnevo.customer.model

data class RechargeItem(var id: Int,
                        var amount: Double,
                        var title: String,
                        var subtitle: String,
                        var description: String,
                        var rebate: Double,
                        var isSelect: Boolean = false)
