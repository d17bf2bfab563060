/*
 * Downloads an APK with OkGo while showing its progress in a dialog, then hands the file to the
 * system package installer. A caller sets mDownloadURL and mDownloadFilePath, shows the dialog,
 * and then calls startDownload. The views must already be inflated by then, because progress
 * callbacks write straight into them through refreshProgress. On success the dialog closes and
 * installApk launches the installer. Cancel stops every request tagged TAG_DOWNLOAD.
 */
package com.selnevo.customer.view.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView

import com.selnevo.customer.R
import com.selnevo.customer.view.base.BaseDialogFragment
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class DownloadProgressDialog : BaseDialogFragment() {

    lateinit var mProgressBar: ProgressBar
    lateinit var tvDownloadPercent: TextView
    /**
     * This tag links the request made in startDownload to the cancel button, so cancelTag stops
     * exactly this download.
     */
    val TAG_DOWNLOAD = "download_update"
    var mDownloadURL = ""
    /**
     * Must be set before startDownload. The APK is saved under this path plus "/download".
     */
    var mDownloadFilePath = ""


    companion object {
        fun getInstance(): DownloadProgressDialog {
            return DownloadProgressDialog()
        }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        // 去掉dialog的标题，需要在setContentView()之前
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_fragment_download_progress, container)
        mProgressBar = view.findViewById(R.id.progressbar)
        tvDownloadPercent = view.findViewById(R.id.tv_dialog_title)
        view.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener {
            OkGo.getInstance().cancelTag(TAG_DOWNLOAD)
            dismiss()
        }
        // Starts the bar and title at 0% before any progress callback arrives.
        refreshProgress(0)
        return view
    }

    fun refreshProgress(percent: Int) {
        // A literal "%" is appended after the formatted string resource, so a value of 42 shows
        // the title text for 42 followed by "%".
        tvDownloadPercent.text = getString(R.string.title_download_percent, percent) + "%"
        mProgressBar.progress = percent
    }

    fun startDownload() {
        OkGo.get<File>(mDownloadURL)
                .tag(TAG_DOWNLOAD)
                .execute(object : FileCallback(mDownloadFilePath + "/download", "customer_" + SimpleDateFormat("yyMMdd").format(Date()) + ".apk") {

                    override fun onSuccess(response: Response<File>?) {
                        dismiss()
                        installApk(response?.body()!!)


                    }

                    override fun downloadProgress(progress: Progress?) {
                        super.downloadProgress(progress)
                        progress?.let {
                            // The fraction runs from 0 to 1, and scaling then truncating turns it
                            // into whole percent, for example 0.437 becomes 43.
                            refreshProgress((it.fraction * 100).toInt())
                        }
                    }
                })
    }

    fun installApk(apkFile: File) {
        Logger.e("file:" + apkFile.absolutePath + " " + apkFile.exists())
        val intent = Intent(Intent.ACTION_VIEW)
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val contentUri = FileProvider.getUriForFile(context!!, "com.selnevo.customer.fileProvider", apkFile)
            Logger.e("contentUri:" + contentUri)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")

        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")

        }
        startActivity(intent)
        // Ends this app's own process right after the installer activity is started.
        android.os.Process.killProcess(android.os.Process.myPid())
    }


}
