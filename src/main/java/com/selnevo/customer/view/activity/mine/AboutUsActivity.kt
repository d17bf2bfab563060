/*
 * Shows the static about-us layout, sets the toolbar title, and closes the screen when the
 * toolbar's left button is tapped.
 */
package com.selnevo.customer.view.activity.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.selnevo.customer.R
import com.selnevo.customer.databinding.ActivityAboutUsBinding
import com.selnevo.customer.view.base.BaseCompatActivity

class AboutUsActivity : BaseCompatActivity<ActivityAboutUsBinding>() {

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityAboutUsBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_about_us)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_title).text = "关于我们"
    }

    override fun initClickListener() {
        // Runs the base class's listener setup first, then adds this screen's back button.
        super.initClickListener()

        // Finishes without setting any result.
        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener { finish() }
    }

}
