package com.selnevo.customer.model.eventbus

import com.selnevo.customer.model.order.OrderAddress

/**
 * 需要选择地址事件
 */
data class NeedSelectAddressEvent(var type : Int = 0 , var address : OrderAddress?)
