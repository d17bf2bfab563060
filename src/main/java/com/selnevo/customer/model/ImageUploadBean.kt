package com.selnevo.customer.model

/**
 * 上传图片返回的实体
 */

data class ImageUploadBean(
    var path: String,
    var src: String
)
