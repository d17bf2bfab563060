/*
 * Holds the app's network endpoints and a few article numbers as top-level String and Int
 * properties of this package. Each is a var rather than a const, so any code can reassign one at
 * runtime and every later reader then sees the new value. Most endpoints are complete URLs used as
 * they are. Those ending in a slash or in a query parameter are prefixes that a caller must
 * complete by appending a path segment or a value.
 */
package com.selnevo.customer.constant

 var API_LOGIN_SMS_CAPTCHA: String = "https://api.app.example/sms_captcha"//get 获取验证码

 /**
  * Shares its URL with API_LOGIN_LOGIN_BY_PASSWORD, so the two logins differ only in what the
  * caller posts. Changing one of these strings leaves the other at the old address.
  */
 var API_LOGIN_LOGIN_BY_AUTHCODE: String = "https://api.app.example/login"//post 登录

 var API_LOGIN_LOGIN_BY_PASSWORD: String = "https://api.app.example/login"//Post 密码登录

 var API_LOGIN_LOGOUT: String = "https://api.app.example/logout"//post 退出登录

 var API_LOGIN_LOGIN_BY_WEIXIN: String = "https://api.app.example/login_by_weixin"//post 微信登录

 var API_LOGIN_LOGIN_BY_WEIXIN_BIND: String = "https://api.app.example/bind_weixin"//post 微信登录绑定手机号

 var API_ACCOUNT_CHECK: String = "https://api.app.example/account_check"//get 校验用户帐号是否合法&是否有效

 var API_GET_HISTORY_WORKER: String = "https://api.app.example/order/history_workers"//get 获取用户历史骑手信息

 var API_FEEDBACK: String = "https://api.app.example/feedback"//post 意见反馈

 var API_ADDRESS_LIST: String = "https://api.app.example/user/addresses"//get 常用地址列表

 var API_ADDRESS_SAVE: String = "https://api.app.example/user/address"//post 插入或者更新常用地址

 var API_ADDRESS_DELETE: String = "https://api.app.example/user/address/"//delete 删除常用地址

 var API_CHANGE_PASSWORD_CHECK_AUTHCODE: String = "https://api.app.example/sms_captcha/check"//Get 验证手机验证码

 var API_CHANGE_PASSWORD_SET: String = "https://api.app.example/user/password"//post 设置登录密码

 var API_UPDATE_CLIENT_ID: String = "https://api.app.example/push/client_id"//patch 更新个推clientId

 var API_CHECK_UPDATE: String = "https://api.app.example/app/check_update"//get 检查更新

 var UPLOAD_FILE_BATCH: String = "https://file.app.example/file/batch/upload"//post 上传文件

 /**
  * A prefix ending in fileName=, so a download URL is this string followed directly by the file
  * name.
  */
 var HOST_FILE_PATH: String = "https://file.app.example/file/download?fileName="//文件下载地址前缀

 /**
  * Like the other order and worker reads, this is a bare URL; any query parameters are added by
  * the caller.
  */
 var API_GET_NEAR_WORKERS: String = "https://api.app.example/worker/near_workers"//get 获取附近骑手

 var API_GET_WORKER_POINT: String = "https://api.app.example/worker/worker_point"//get 获取骑手实时定位

 var API_GET_IMACCOUNT: String = "https://api.app.example/im/account"//GET 获取私信账号

 var API_GET_IMTOKEN: String = "https://api.app.example/im/token"//GET 获取私信token

 var API_ORDER_LIST: String = "https://api.app.example/order/orders"//获取订单列表

 /**
  * A base that ends in a slash, so the order's id must be appended before the request is sent.
  */
 var API_ORDER_DETAIL: String = "https://api.app.example/order/"//GET 获取订单详情

 var POST_ORDER_WORKER_INFO: String = "https://api.app.example/order/worker_info"//订单骑手信息

 var API_ORDER_PRICE_REFRENCE: String = "https://api.app.example/order/price_reference"//订单配送费参考价格

 var API_ORDER_RATING: String = "https://api.app.example/order/rating"//订单评价

 var API_ORDER_CANCEL: String = "https://api.app.example/order/user_cancel"//订单取消

 var API_ORDER_HISTORY_ADDRESS: String = "https://api.app.example/order/history_address"//订单历史地址

 /**
  * Like API_ORDER_DETAIL and API_ORDER_FLOW, ends in a slash and is unusable until a segment is
  * appended.
  */
 var API_ORDER_DELETE: String = "https://api.app.example/order/delete/"//隐藏订单

 var API_GET_USER_PROFILE: String = "https://api.app.example/user/customer_info"//获取用户信息

 /**
  * Same URL as API_GET_USER_PROFILE, so reading and updating the profile are told apart only by
  * the HTTP method the caller uses.
  */
 var API_SET_USER_PROFILE: String = "https://api.app.example/user/customer_info"//更新用户信息

 var API_ORDER_FLOW: String = "https://api.app.example/order/track/"//订单流程

 var API_ORDER_CONFIRM: String = "https://api.app.example/order/confirm"//订单确认下单

 /**
  * Uses a different host from the api endpoints, as UPLOAD_FILE_BATCH and HOST_FILE_PATH also do.
  */
 var API_LOCATION_UPLOAD: String = "https://geo.app.example/location"//上传当前定位

 var API_GET_BALANCE: String = "https://api.app.example/wallet/balance"//GET 获取我的钱包余额

 var API_TRADE_RECORDS: String = "https://api.app.example/wallet/trade_records"//GET 获取账户交易明细

 var API_RECHARGE: String = "https://api.app.example/wallet/recharge"//POST 充值

 var API_ZHIFUBAO_PAY_NOTIFY: String = "https://api.app.example/payment/alipay_notify"//支付宝支付通知

 var API_WEIXIN_PAY_NOTIFY: String = "https://api.app.example/payment/wxpay_notify"//微信支付通知

 /**
  * Ends in a slash, so a segment naming the article is appended to this base.
  */
 var API_ARTICLE: String = "https://api.app.example/article/"//获取自定的文章

 var API_GET_RECHARGE_ITEM: String = "https://api.app.example/wallet/recharge_item"//获取充值配置

 var API_PRICE_DETAIL: String = "https://api.app.example/order/price_detail"//订单价格详情

 var API_GET_ORDER_WORKER: String = "https://api.app.example/order/worker"//GET 查询订单所关联骑手信息

 var API_GET_DEFAULT_DATA: String = "https://api.app.example/init/default_data"//获取默认定位和城市

 var API_GET_DOING_PROMOTION: String = "https://api.app.example/market/doing_promotions"//获取进行中的促销信息

 var API_GET_OUTDATE_COUPON: String = "https://api.app.example/user/coupons/expire"//返回用户过期的优惠券

 var API_GET_ORDER_PRICE: String = "https://api.app.example/order/price"//获取订单价格

 var API_CONFIG_GET_RATING: String = "https://api.app.example/config/service_rating"//获取配置评论标签

 var API_GET_TRADE_RECORD_DETAIL: String = "https://api.app.example/wallet/trade_record"
 //获取交易流水详情
 var API_GET_SHARE_PIC: String = "https://api.app.example/share/invitation"//获取分享图片

 var API_NOTIFY_LIST: String = "https://api.app.example/notify/list"//GET 消息通知列表(分页)

 /**
  * These ARTICLE_ values are plain Int vars, not URLs. They are distinct but not consecutive (1,
  * 3, 5, 6, 7), so code must not assume a contiguous range.
  */
 var ARTICLE_USER_KNOW: Int = 1//用户协议

 var ARTICLE_SERVICE_TIPS: Int = 3//消费者服务标准

 var ARTICLE_ABOUT_US: Int = 5//关于我们

 var ARTICLE_PROMOTION_USERGUIDE: Int = 6//优惠券使用说明

 var ARTICLE_RECHARGE_NOTICE: Int = 7//充值说明
