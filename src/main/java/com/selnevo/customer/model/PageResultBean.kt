package com.selnevo.customer.model

import java.util.ArrayList

/**
 * 分页结果.
 * @param list 数据list
 * @param totalrows 总行数
 * @param totalPages 总页数
 * @param pageSize 每页显示行数
 * @param pageNo 当前页数
 * @param hasNextPage 是否有下一页
 * @param nextPage 下一页页码
 * @param hasPreviousPage 是否有上一页
 * @param previousPage 上一页页码
 * @param startRow 开始数据行
 * @param endRow 结束行数
 */
data class PageResultBean<T>(
    var list: ArrayList<T>,
    var totalrows: Int,
    var totalPages: Int,
    var pageSize: Int,
    var pageNo: Int,
    var hasNextPage: Boolean,
    var nextPage: Int,
    var hasPreviousPage: Boolean,
    var previousPage: Int,
    var startRow: Int,
    var endRow: Int
)
