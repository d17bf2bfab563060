/*
 * Gathers device and app facts from platform APIs. Locale, OS release, model and brand come from
 * Locale and Build. The IMEI comes from TelephonyManager, the process name from the /proc
 * filesystem, and the version name from PackageManager. The properties are recomputed on every
 * read. The methods catch their expected failures and return an empty string or null instead of
 * throwing.
 */
package com.selnevo.customer.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.Locale

/**
 * @desc 获取手机系统的各种信息
 */
object SystemInfoUtil {

    ///获当前系统语言
    val systemLanguage: String
        get() = Locale.getDefault().language

    ///获取当前系统上的语言列表(Locale列表)
    val systemLanguageList: Array<Locale>
        get() = Locale.getAvailableLocales()

    ///获取当前系统版本
    val systemVersion: String
        get() = Build.VERSION.RELEASE

    ///获取手机型号
    val systemModel: String
        get() = Build.MODEL

    ///获取手机厂商
    val deviceBrand: String
        get() = Build.BRAND

    ///获取手机IMEI
    @SuppressLint("MissingPermission")
    fun getIMEI(ctx: Context): String {
        // "" where there is no telephony, no IMEI or no right to read it (Android 10 and later).
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return try { tm?.deviceId ?: "" } catch (e: SecurityException) { "" }

    }

    /**
     * 获取app运行的进程名称
     */
    fun getMyProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            // For an app process, the first entry of cmdline is the process name, such as
            // com.selnevo.customer or com.selnevo.customer:push.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // Trimming every char up to a space also strips the NUL bytes that end cmdline,
                // which readLine leaves in place.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
        // Reached only when opening or reading throws; an empty file already gives null through
        // readLine.
        return null
    }



    /**
     *  获取当前的 versionName 名称
     */
    fun getVerName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }


}
