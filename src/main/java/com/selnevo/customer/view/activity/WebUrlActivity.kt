/*
 * Shows one web page inside the app. The URL and title arrive as Bundle extras, the title fills
 * the header TextView, and the WebView loads the URL with JavaScript off and UTF-8 as the default
 * text encoding. The back image closes the screen.
 */
package com.selnevo.customer.view.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.constant.KEY_WEB_RUL
import com.selnevo.customer.constant.KEY_WEB_TITLE
import com.selnevo.customer.databinding.ActivityWebArticleBinding
import com.selnevo.customer.view.base.BaseCompatActivity

class WebUrlActivity : BaseCompatActivity<ActivityWebArticleBinding>() {

    // 文章地址
    var mWebUrl = ""
    var mWebTitle = ""

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        // With no URL extra, the WebView loads a fixed fallback address. A missing title leaves
        // the header blank.
        mWebUrl = extras.getString(KEY_WEB_RUL, "http://www.errand.example")
        mWebTitle = extras.getString(KEY_WEB_TITLE, "")
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityWebArticleBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_article)


    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // Settings are applied before loadUrl, so the first page is already rendered with them.
        initWebView()
        findViewById<TextView>(R.id.tv_article_title).text = mWebTitle
        findViewById<WebView>(R.id.web_article).loadUrl(mWebUrl)
    }

    override fun initClickListener() {
        super.initClickListener()
        findViewById<ImageView>(R.id.img_article_back).setOnClickListener { finish() }
    }

    private fun initWebView() {
        findViewById<WebView>(R.id.web_article).settings.javaScriptEnabled = false
        findViewById<WebView>(R.id.web_article).settings.defaultTextEncodingName = "UTF-8"
    }

}
