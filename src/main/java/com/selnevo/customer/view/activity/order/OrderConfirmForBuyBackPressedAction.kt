/*
 * Does nothing when invoked; it only returns Unit.
 */
package com.selnevo.customer.view.activity.order

internal object OrderConfirmForBuyBackPressedAction : () -> Unit {
    override fun invoke() {

    }
}
