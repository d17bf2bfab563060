/*
 * Defines the top-level string keys that code on both sides of a hand-off must share, grouped by
 * screen in the Chinese comments. A value is found again only under exactly the same text. Every
 * value in the file is distinct, so no two keys collide. The keys are plain val rather than const
 * val, so each read goes through a property getter instead of being inlined.
 */
package com.selnevo.customer.constant

//首页地址搜索选择
val KEY_ADDRESS_NEED_CONNECT_INFO="address_need_connect_info"
val KEY_ADDRESS_CURADDRESS="address_curaddress"
val KEY_ADDRESS_SEARCH_KEYWORD="address_search_keyword"
val KEY_ADDRESS_SEARCH_RESULT="address_search_result"
val KEY_ADDRESS_SEARCH_CITYCODE="address_search_city_code"
val KEY_ADDRESS_SEARCH_FROM="address_search_from"
val KEY_ADDRESS_LIST_IS_SELECT="address_list_is_select"
val KEY_ADDRESS_MAP_DATA="address_map_data"
val KEY_ADDRESS_TITLE_TYPE="address_title_type"
//用于区分添加地址和编辑地址
val KEY_ADD_OR_EDIT_ADDRESS_TYPE="address_type"
/**
 * The lookup matches on the stored text "address_bean", not on the constant's name, so the
 * spelling of the name does not matter.
 */
val KEY_ADD_OR_EDIT_ADDRRESS_BEAN="address_bean"
//交易记录
val KEY_TRADE_RECORD="trade_record"
//知识ID
val KEY_ARTICLE_ID="article_id"
/**
 * Stores "web_url". A key matches by this value, so readers and writers must both use this
 * constant.
 */
val KEY_WEB_RUL="web_url"
val KEY_WEB_TITLE="web_title"

//订单价格列表界面
val KEY_ORDER_PRICE_PRICE="order_price_price"
val KEY_ORDER_PRICE_START_ADDRESS="order_price_start_address"
val KEY_ORDER_PRICE_DEST_ADDRESS="order_price_dest_address"
val KEY_ORDER_PRICE_DISTANCE="order_price_distance"
val KEY_ORDER_PRICE_PROMITION="order_price_promotion"
val KEY_ORDER_PRICE_TYPE="order_price_type"

//订单完成评分界面
val KEY_ORDER_RATING_WORKER_NAME="order_rating_worker_name"
val KEY_ORDER_RATING_WORKER_AVATAR="order_rating_worker_avatar"
val KEY_ORDER_RATING_ORDER_ID="order_rating_order_id"

//添加地址
val KEY_ORDER_CARRY_TAKE_LOCATION_ADDRESS="location_address"
val KEY_ORDER_CARRY_TAKE_TARGET_ADDRESS="target_address"
val KEY_ORDER_CARRY_TAKE_REMARK="order_address_remark"
val KEY_ORDER_CARRY_TAKE_TYPE="carry_take_type"
val KEY_ORDER_ITEM_TYPE="order_item_type"
val KEY_ORDER_SERIVCE_NEED="order_service_need"
val KEY_ORDER_SERIVCE_CAR_NEED="order_service_need_car"
val KEY_ORDER_WEIGHT="order_weight"
val KEY_ORDER_REMARK="order_remark"

//订单详情ID
val KEY_ORDER_DETAIL_ID="order_detail_id"

//跳转到帮购的界面
val KEY_INFO_HELP_HELP="info_help_help"
val KEY_INFO_HELP_TO_BUY="info_help_to_buy"
val KEY_INFO_HELP_EXPECTED_TIME="info_help_expected_time"

val KEY_CHOOSE_DISCOUNT="choose_discount"
//司机ID
val KEY_WORKER_INFO_ID="worker_info_id"
