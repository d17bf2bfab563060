package com.selnevo.customer.model.eventbus

import com.selnevo.customer.model.SupplyItemType

/**
 * 接受界面发出的选中后的重量和补给类型
 * */
data class WeightAndSupplyType(var weight: Int, var type: SupplyItemType)
