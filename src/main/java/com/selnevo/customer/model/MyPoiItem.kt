package com.selnevo.customer.model

import com.amap.api.services.core.PoiItem

/**
 * 搜索获取的poiItem实体类.
 * @param poiItem 高德提供的PoiItem.
 * @param id 数据库id.
 * @param isCommon 是否为常用地址.
 */
data class MyPoiItem(
    var poiItem: PoiItem,
    var id: Long = -1,
    var isCommon: Boolean = false
)
