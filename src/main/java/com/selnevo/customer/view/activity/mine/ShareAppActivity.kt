/*
 * Downloads a share poster image when the screen opens and lets the user send it to a WeChat chat,
 * post it to the WeChat timeline, or save it as a JPEG on external storage. The download callback
 * stores the bitmap in mImageBitmap, and every share or save button reads that field. Until the
 * download succeeds the field stays null, so those buttons only show a wait message. The WeChat
 * buttons check that WeChat is installed before they look at the bitmap.
 */
package com.selnevo.customer.view.activity.mine

import android.support.v4.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.selnevo.customer.R
import com.selnevo.customer.toast
import com.selnevo.customer.constant.API_GET_SHARE_PIC
import com.selnevo.customer.constant.WX_APP_ID
import com.selnevo.customer.databinding.ActivityShareAppBinding
import com.selnevo.customer.model.pay.WeChatWay
import com.selnevo.customer.view.base.BaseCompatActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.BitmapCallback
import com.lzy.okgo.model.Response
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.orhanobut.logger.Logger

import java.io.File
import java.io.FileOutputStream

class ShareAppActivity : BaseCompatActivity<ActivityShareAppBinding>() {
    /**
     * Null until the poster download succeeds. The null check in each button handler stops a share
     * or save from running before then.
     */
    var mImageBitmap: Bitmap? = null

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityShareAppBinding {
        return DataBindingUtil.setContentView<ActivityShareAppBinding>(this, R.layout.activity_share_app)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // The request starts as soon as the views are set up. Its result arrives asynchronously,
        // so the buttons can be pressed while it is still pending.
        OkGo.get<Bitmap>(API_GET_SHARE_PIC).execute(object : BitmapCallback(1082, 1920) {
            override fun onSuccess(response: Response<Bitmap>) {
                // INVISIBLE rather than GONE, so the hint keeps its space in the layout while the
                // image takes its place.
                findViewById<TextView>(R.id.tv_share_hint).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.rl_share_app_bg).setBackgroundColor(ContextCompat.getColor(this@ShareAppActivity, R.color.blue))
                mImageBitmap = response.body()
                findViewById<ImageView>(R.id.img_share_pic).setImageBitmap(mImageBitmap!!)
                findViewById<ImageView>(R.id.img_share_pic).visibility = View.VISIBLE
            }

            // On failure the bitmap stays null, so the hint shows an error text and later button
            // presses still get the wait message.
            override fun onError(response: Response<Bitmap>?) {
                super.onError(response)
                findViewById<TextView>(R.id.tv_share_hint).text = "图片加载失败,请稍后再尝试。"
            }
        })
    }

    override fun initClickListener() {
        super.initClickListener()
        findViewById<TextView>(R.id.tv_share_detail).setOnClickListener { this.toast("此功能未完成。。。") }
        findViewById<LinearLayout>(R.id.ll_share_wx).setOnClickListener {
            val api = WeChatWay.getInstance(WX_APP_ID).api
            if (!api.isWXAppInstalled) {
                this.toast("请先安装微信。")
                return@setOnClickListener
            }
            if (mImageBitmap != null) {
                WeChatWay.getInstance(WX_APP_ID).shareImageBitmap(SendMessageToWX.Req.WXSceneSession, this, mImageBitmap, "标题", "描述")
            } else {
                this.toast("请等待图片加载完成后再尝试")
            }
        }
        findViewById<LinearLayout>(R.id.ll_share_pyq).setOnClickListener {
            val api = WeChatWay.getInstance(WX_APP_ID).api
            if (!api.isWXAppInstalled) {
                this.toast("请先安装微信。")
                return@setOnClickListener
            }
            if (mImageBitmap != null) {
                // Works like the chat button, except that it shares to the timeline instead of a
                // chat.
                WeChatWay.getInstance(WX_APP_ID).shareImageBitmap(SendMessageToWX.Req.WXSceneTimeline, this, mImageBitmap, "标题", "描述")
            } else {
                this.toast("请等待图片加载完成后再尝试")
            }

        }
        findViewById<LinearLayout>(R.id.ll_share_save_locate).setOnClickListener {
            if (mImageBitmap != null) {
                // The name uses whole minutes since the epoch. For example, 1,200,000 ms divided
                // by 60,000 gives 20, so two saves in the same minute get the same name and the
                // second one finds the file already there.
                saveImage(mImageBitmap!!, "jspt_" + System.currentTimeMillis().div(1000 * 60) + ".jpg", this)
            } else {
                this.toast("请等待图片加载完成后再尝试")
            }
        }
        findViewById<TextView>(R.id.tv_share_cancel).setOnClickListener { finish() }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a folder under the path held in the
     * EXTERNAL_STORAGE environment variable, and creates that folder first if it is missing. If a
     * file with the same name already exists, it is left untouched and only its path is reported.
     * Any exception during these steps is caught and shown as a failure toast.
     */
    fun saveImage(bitmap: Bitmap, fileName: String, context: Context) {
        try {
            //获取外部存储目录即 SDCard
            val baseDir = System.getenv("EXTERNAL_STORAGE") + "/jspt/"
            val fileBaseDir = File(baseDir)
            if (!fileBaseDir.exists()) {
                fileBaseDir.mkdirs()
            }
            Logger.e("SaveImg : file uri==>$baseDir")
            val file = File(baseDir + fileName)
            if (file.exists()) {
                Toast.makeText(context, "图片已保存在$baseDir$fileName", Toast.LENGTH_LONG).show()
                return
            }
            // use closes the stream even when compress throws, and the exception still reaches the
            // catch below.
            FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) }
            val uri = Uri.fromFile(file)
            // Tells the media scanner about the new file so that gallery apps can list it.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            Toast.makeText(context, "图片已保存在$baseDir$fileName", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_LONG).show()
        }
    }

}
