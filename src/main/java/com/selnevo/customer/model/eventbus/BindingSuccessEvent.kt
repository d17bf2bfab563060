package com.selnevo.customer.model.eventbus

/**
 * 绑定成功事件
 */
class BindingSuccessEvent
