package com.selnevo.customer.model

/**
 * 评论Label
 */
data class Evaluationlabel(var label: String, var count: Int)
