/*
 * Shows a menu of extra services and rewards. The toolbar back button closes the screen, and the
 * coupon row opens PromotionListActivity through the startIntent helper.
 */
package com.selnevo.customer.view.activity.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.selnevo.customer.R
import com.selnevo.customer.databinding.ActivityMoreOtherBinding
import com.selnevo.customer.startIntent
import com.selnevo.customer.view.base.BaseCompatActivity

class MoreOtherActivity : BaseCompatActivity<ActivityMoreOtherBinding>() {

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityMoreOtherBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_more_other)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_title).text = "更多服务/奖励"
    }

    override fun initClickListener() {
        super.initClickListener()

        // Finishes without setting any result.
        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener { finish() }

        // The coupon row is the only menu entry wired in this class; it opens the promotion list
        // with no extras.
        findViewById<LinearLayout>(R.id.ll_more_other_coupon).setOnClickListener { startIntent(PromotionListActivity::class.java) }
    }

}
