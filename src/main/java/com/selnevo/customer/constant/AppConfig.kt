/*
 * Holds top-level shared constants: string codes for device, user, address and service kinds, and
 * integer codes for address titles, discount filters and types, reduction types, statuses and
 * order times. It also holds key strings and a few tuning values. Most are vals, but
 * DEFAULT_BUY_NEARBY_DISTANCE is a var and filterCodeList is a mutable list, so any caller can
 * change both at runtime.
 */
package com.selnevo.customer.constant

/**
 * 微信appid
 */
val WX_APP_ID = "YOUR_WX_APP_ID"
/**
 * app端
 */
val APP_DEVICE_TYPE = "1"
/**
 * 消费者
 */
val APP_USER_TYPE = "1"

/**
 * 地址类型：居家地址
 */
val ADDRESS_TYPE_HOME = "HOME"
/**
 * 地址类型：公司地址
 */
val ADDRESS_TYPE_COMPANY = "COMPANY"
/**
 * 地址类型：常用地址
 */
val ADDRESS_TYPE_COMMON = "COMMON"

/**
 * 消息重发
 */
val MESSAGE_RESEND_TIME = 60

/**
 * 帮我送
 */
val HELP_ME_CARRY = "HELP_ME_CARRY"

/**
 * 帮我取
 */
val HELP_ME_TAKE = "HELP_ME_TAKE"

/**
 * 帮我买
 */
val HELP_ME_BUY = "HELP_ME_BUY"

/**
 * 帮我找
 */
val HELP_ME_ANY = "HELP_ME_ANY"

/**
 * 常量：发
 */
val ADDRESS_TYPE_TITLE_FA = 3

/**
 * 常量：买
 */
val ADDRESS_TYPE_TITLE_BUY = 1

/**
 * 常量：收
 */
val ADDRESS_TYPE_TITLE_SHOU = 2

/**
 * 常量：取
 */
val ADDRESS_TYPE_TITLE_QU = 4


/**
 * 常量：帮送地址
 */
val ADDRESS_TYPE_TITLE_HELP = 5

/**
 * 筛选类型 不限
 */
val DISCOUNT_USE_FOR_UNLIMITED = 0

/**
 * 筛选类型 仅持帮买
 */
val DISCOUNT_USE_FOR_BUY = 1

/**
 * 筛选类型 仅限帮送
 */
val DISCOUNT_USE_FOR_DELIVERY = 2

/**
 * 筛选类型 仅限帮取
 */
val DISCOUNT_USE_FOR_TAKE = 3

/**
 * 筛选类型 排队
 */
val DISCOUNT_USE_FOR_QUEUE = 4

/**
 * 优惠类型 优惠券
 */
val DISCOUNT_TYPE_COUPON = 2

/**
 * 优惠类型 优惠活动
 */
val DISCOUNT_TYPE_PROMOTION = 1


/**
 * 优惠减免类型 减数
 */
val DISCOUNT_REDUCE_TYPE_REDUCE = 2

/**
 * 优惠减免类型 折扣
 */
val DISCOUNT_REDUCE_TYPE_DISCOUNT = 1
/**
 * 优惠减免类型 立减
 */
val DISCOUNT_REDUCE_TYPE_UPTO_REDUCE = 3

/**
 * 正常状态
 */
val STATUS_NORMAL = 2

/**
 * 强制杀死
 */
val STATUS_FORCE_KILLED = -1

/**
 * 优惠活动与优惠券列表
 */
val KEY_SHARE_PREFRENCES_PROMOTION_AND_COUPON = "promition_and_coupon_list"


/**
 * 买手常量：地址类型：目标地址
 */
val BUY_ADDRESS_TYPE_TARGET = 1

/**
 * 买手常量：地址类型：附近地址
 */
val BUY_ADDRESS_TYPE_NEARBY = 2


/**
 * A MutableList of fifteen six-digit code strings; entries added or removed anywhere are seen by
 * every reader.
 */
val filterCodeList = mutableListOf<String>("190101", "190102", "190103", "190104", "190105", "190106", "190107", "190108", "190109",
                                            "190200", "190201", "190202", "190203", "190204", "190205")

/**
 * Keys come in pairs per service, one with a has_ prefix and one without: carry (these two) and
 * take (the next two).
 */
val KEY_HAS_CARRY_DEFAULT_ADDRESS = "default_has_carry_address"

val KEY_CARRY_DEFAULT_ADDRESS = "default_carry_address"

val KEY_HAS_TAKE_DEFAULT_ADDRESS = "default_has_take_address"

val KEY_TAKE_DEFAULT_ADDRESS = "default_take_address"



/**
 * Widget types are chained by +1, giving FA = 0, BUY = 1, QU = 2 and HELP = 3, so inserting one in
 * the middle shifts every later value.
 */
val MAIN_WIDGET_TYPE_FA = 0
val MAIN_WIDGET_TYPE_BUY= MAIN_WIDGET_TYPE_FA + 1

val MAIN_WIDGET_TYPE_QU = MAIN_WIDGET_TYPE_BUY + 1

val MAIN_WIDGET_TYPE_HELP = MAIN_WIDGET_TYPE_QU + 1

val RXCLICK_DURATION = 300L

val KEY_HOME_ACTION = "key_home_action"

val ACTION_BACK_TO_HOME = 0

/**
 * Derives to 1, one past ACTION_BACK_TO_HOME.
 */
val ACTION_RESTART_APP = ACTION_BACK_TO_HOME + 1


val ORDER_TIME_NOW = 1

val ORDER_TIME_RESERVE = 2

/**
 * Declared var, so unlike its neighbours it can be reassigned at runtime and every reader sees the
 * latest value.
 */
var DEFAULT_BUY_NEARBY_DISTANCE = 3.0

val MAX_REMARK_COUNT = 100



val DEFAULT_ROUTE_SEARCH_MODE = 2
