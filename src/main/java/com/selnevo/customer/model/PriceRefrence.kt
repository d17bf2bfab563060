package com.selnevo.customer.model

import java.util.ArrayList

/**
 * 价格参考.
 * @param helpTypeCode 救援类型
 * @param helpTypeDesc 救援类型描述
 * @param references 服务价格参考集合
 */
data class PriceRefrence(
    var helpTypeCode: String,
    var helpTypeDesc: String,
    var references: ArrayList<PriceRefrenceItem>
)
