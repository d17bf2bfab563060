/*
 * Asks a server for the latest release and compares it with the installed version code. When the
 * server's version is newer, it shows a dialog whose confirm button starts an APK download.
 * checkUpdate is an AppCompatActivity extension that sends the GET request and picks which dialog,
 * if any, to show. showUndateDialog builds the view from a confirm layout and hands the download
 * to AppUpdater. For silent checks, a preference flag keyed by the server version can hold the
 * dialog back; these methods only read that flag.
 */
package com.selnevo.customer.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.selnevo.customer.R
import com.selnevo.customer.constant.API_CHECK_UPDATE
import com.selnevo.customer.model.VersionCheckBean
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.king.app.dialog.AppDialog
import com.king.app.updater.AppUpdater
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger

/**
 * If needShowDialog is true, the update dialog shows whenever the server is newer, and a no-update
 * notice shows otherwise. If it is false, the update dialog shows only when that version's flag is
 * unset, and nothing shows otherwise.
 */
fun AppCompatActivity.checkUpdate(needShowDialog: Boolean) {

    // Falls back to 0 if looking up the app's own package fails, so any positive server version
    // counts as newer.
    val versionCode = try {
        packageManager.getPackageInfo(packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        0
    }

    OkGo.get<VersionCheckBean>(API_CHECK_UPDATE)
            .params("system", "android")
            .params("appKey", "customer")
            .execute(object : JsonCallback<VersionCheckBean>(this) {
                override fun onSuccess(response: Response<VersionCheckBean>) {
                    // The key includes the server version, so version 12 reads HAS_CHECK_12 and a
                    // flag for one release never hides the next; a missing key reads as false.
                    val hasCheck = PreferencesUtil[this@checkUpdate, "HAS_CHECK_" + response.body().version, false] as Boolean
                    if (response.body().version > versionCode) {
                        if (needShowDialog) {
                            showUndateDialog(response.body(), this@checkUpdate)
                        } else {
                            if (!hasCheck) showUndateDialog(response.body(), this@checkUpdate)
                        }
                    } else {
                        if (needShowDialog) {
                            VCConfirmDialog.getInstance(getString(R.string.title_warn), getString(R.string.title_no_update))
                                    .setConfirm(getString(R.string.confirm)) {
                                    }.show(supportFragmentManager, null)
                        }
                    }

                }
            })

}


fun showUndateDialog(checkBean: VersionCheckBean, context: Context) {

    val view = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_confirm, null)

    view.findViewById<TextView>(R.id.tv_dialog_title).text = context.getString(R.string.title_update)
    // The message is parsed as HTML: the localized prefix joined to the server-supplied content.
    view.findViewById<TextView>(R.id.tv_dialog_message).text = Html.fromHtml(context.getString(R.string.title_update_context) + checkBean.content)

    val viewCancel = view.findViewById<TextView>(R.id.tv_dialog_cancel)
    // Cancel is hidden, so confirming is the only button left.
    viewCancel.visibility = View.GONE

    val viewConfirm = view.findViewById<TextView>(R.id.tv_dialog_confirm)
    viewConfirm.text = context.getString(R.string.title_update_now)
    viewConfirm.setBackgroundResource(R.drawable.dialog_background_bottom_button)
    viewConfirm.setOnClickListener {
        val appBuilder = AppUpdater.Builder().serUrl(checkBean.apkDownloadUrl)

        // On API 24 and above the APK is saved under the app-private files/download directory;
        // below that AppUpdater's default path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appBuilder.setPath(context.filesDir.path + "/download")
            Logger.e(context.filesDir.path + "/download")
        }
        appBuilder.setFilename("jspt.apk").setNotificationIcon(R.mipmap.icon_small_white).build(context).start()
        // The dialog closes as soon as the download starts, and a toast tells the user it
        // continues in the background.
        AppDialog.dismissDialog()

        Toast.makeText(context, "后台下载中...", Toast.LENGTH_LONG).show()

    }

    AppDialog.showDialog(context, view, false)

}
