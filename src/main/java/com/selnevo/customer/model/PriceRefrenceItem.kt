package com.selnevo.customer.model

/**
 * 价格参考项.
 * @param serviceDesc 服务项
 * @param servicePrice 服务价格
 */
data class PriceRefrenceItem(
    var serviceDesc: String,
    var servicePrice: String
)
