/*
 * Shows one article by id, taken from the launch extras with 1 as the default. It configures the
 * WebView first, then sends a GET to the article endpoint with the app version as a query
 * parameter. On success it puts the title in a TextView and loads the HTML content into the
 * WebView. Article is the response shape that JsonCallback delivers, and the back image closes the
 * screen.
 */
package com.selnevo.customer.view.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.constant.API_ARTICLE
import com.selnevo.customer.constant.KEY_ARTICLE_ID
import com.selnevo.customer.databinding.ActivityWebArticleBinding
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.util.SystemInfoUtil
import com.selnevo.customer.view.base.BaseCompatActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger

class WebArticleActivity : BaseCompatActivity<ActivityWebArticleBinding>() {

    /**
     * Stays 1 unless the extras carry KEY_ARTICLE_ID.
     */
    var mArticleId = 1

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        mArticleId = extras.getInt(KEY_ARTICLE_ID, 1)
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityWebArticleBinding {
        return DataBindingUtil.setContentView<ActivityWebArticleBinding>(this, R.layout.activity_web_article)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // Settings are applied before the request starts, so they are already in place when
        // loadData runs.
        initWebView()
        // The id is appended straight onto API_ARTICLE; with id 5 and version name 1.2, the path
        // ends in 5?version=1.2.
        OkGo.get<Article>(API_ARTICLE + mArticleId + "?version=" + SystemInfoUtil.getVerName(this))
                .execute(object : JsonCallback<Article>(this) {
                    override fun onSuccess(response: Response<Article>?) {
                        // A null response skips both the title and the content update.
                        response?.let {
                            findViewById<TextView>(R.id.tv_article_title).text = it.body()!!.title
                            Logger.e("${it.body()!!.content}")
                            // A null encoding means the content is not decoded as base64, and the
                            // MIME string declares UTF-8 text.
                            findViewById<WebView>(R.id.web_article).loadData(it.body()!!.content,
                                    "text/html; charset=UTF-8", null)
                        }
                    }

                })
    }

    override fun initClickListener() {
        super.initClickListener()
        findViewById<ImageView>(R.id.img_article_back).setOnClickListener {
            finish()
        }
    }

    private fun initWebView() {
        findViewById<WebView>(R.id.web_article).settings.apply {
            // JavaScript is off, so scripts inside the article HTML do not run.
            javaScriptEnabled = false
        }
        findViewById<WebView>(R.id.web_article).settings.apply {
            // UTF-8 is the fallback text encoding for content that does not declare its own.
            defaultTextEncodingName = "UTF-8"
        }
    }

    /**
     * Of these fields, only title and content are read on this screen.
     */
    data class Article(var id: Int,
                       var type: Int,
                       var title: String,
                       var content: String,
                       var creatTime: Long)
}
