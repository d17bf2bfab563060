package com.selnevo.customer

/**
 * 标示是否已经查找过服务地址
 */
const val KEY_HAS_INIT_ADDRESS = "has_init_address"
