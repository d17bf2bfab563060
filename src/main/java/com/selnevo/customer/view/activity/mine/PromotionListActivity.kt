/*
 * Shows a promotion selection screen: a header view above three rows from PromotionDemoAdapter,
 * with a back button that finishes the activity.
 */
package com.selnevo.customer.view.activity.mine

import android.os.Bundle
import android.view.View
import com.selnevo.customer.R
import com.selnevo.customer.databinding.ActivityPromotionListBinding
import com.selnevo.customer.view.adapter.PromotionDemoAdapter
import com.selnevo.customer.view.base.BaseCompatActivity
import android.databinding.DataBindingUtil
import kotlinx.android.synthetic.main.activity_promotion_list.*

class PromotionListActivity : BaseCompatActivity<ActivityPromotionListBinding>() {
    override fun createDataBinding(savedInstanceState: Bundle?): ActivityPromotionListBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_promotion_list)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        tv_header_title.text = "选择可用优惠"
        tv_header_subtitle.text = "使用说明"
        // Each empty string becomes one row, so the screen shows exactly three items.
        val dataList = ArrayList<String>()
        with(dataList) {
            add("")
            add("")
            add("")
        }
        val adapter = PromotionDemoAdapter(R.layout.item_promotion_demo, dataList)
        rv_promotion_list.adapter = adapter
        // The header is inflated with a null parent, so its root's layout params are not taken
        // from the list.
        adapter.addHeaderView(View.inflate(this, R.layout.header_promotion, null))
    }

    override fun initClickListener() {
        super.initClickListener()
        img_header_back.setOnClickListener {
            finish()
        }
    }

}
