package com.selnevo.customer.model

/**
 * 骑手基本信息
 */
data class EssentialInformationBean(val workerName: String,
                                    val serialNo: String,
                                    val joinTime: Long,
                                    val workDays: Int,
                                    val orderCount: Int,
                                    val fiveStarCount: Int,
                                    val workerAvatar: String?,
                                    val serviceLabels: List<Evaluationlabel>)
