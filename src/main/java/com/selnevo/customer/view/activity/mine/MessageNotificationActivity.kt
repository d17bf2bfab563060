package com.selnevo.customer.view.activity.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.selnevo.customer.R
import com.selnevo.customer.databinding.ActivityMessageNotificationBinding
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.fragment.OrderNotifyFragment

class MessageNotificationActivity : BaseCompatActivity<ActivityMessageNotificationBinding>() {

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityMessageNotificationBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_message_notification)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_title).text = "消息通知"

        val instance = OrderNotifyFragment.instance

        // Places OrderNotifyFragment into fl_message. commit() is asynchronous, so the fragment is
        // not yet attached when this method returns. A re-created screen gets its old one back.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(R.id.fl_message,instance).commit()
    }

    override fun initClickListener() {
        super.initClickListener()

        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener { finish() }
    }

}
