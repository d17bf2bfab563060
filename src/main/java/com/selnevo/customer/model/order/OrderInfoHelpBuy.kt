/*
 * Serializable details of a help-buy order, holding the item type, a remark and an optional goods
 * address.
 */
package com.selnevo.customer.model.order

import com.selnevo.customer.model.SupplyItemType
import java.io.Serializable

data class OrderInfoHelpBuy(
    var itemType: SupplyItemType,
    var remark: String,
    var buyAddressType: Int,
    var goodsAddress: OrderAddress? = null
):Serializable{
    /**
     * This is declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var targetAddress: OrderAddress? = null
}
