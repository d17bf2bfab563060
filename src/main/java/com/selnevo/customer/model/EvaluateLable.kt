package com.selnevo.customer.model

/**
 * 评价可选标签
 */
data class EvaluateLable(var id: Int, var text: String, var isSelect: Boolean = false)
