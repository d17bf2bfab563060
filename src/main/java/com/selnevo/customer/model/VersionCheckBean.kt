/*
 * Holds one version-check record: numeric and string version, APK download link, text and creation
 * time.
 */
package com.selnevo.customer.model

data class VersionCheckBean(var id: Int,
                            var versionCode: String,
                            var version: Int,
                            var apkDownloadUrl: String,
                            var content: String,
                            var createTime: Long)
