/*
 * Shows the customer's orders as five tabs, each an OrderListFragment filtered by a set of order
 * statuses. The toolbar's cancel slot is turned into a search button that opens
 * OrderSearchActivity. A tap on an order reaches this activity as an OrderItemClick event, and the
 * activity opens OrderDetailActivity for that order id.
 */
package com.selnevo.customer.mvp.view.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.selnevo.customer.R
import com.selnevo.customer.constant.KEY_ORDER_DETAIL_ID
import com.selnevo.customer.constant.OrderStatus
import com.selnevo.customer.databinding.ActivityOrderListBinding
import com.selnevo.customer.model.eventbus.OrderItemClick
import com.selnevo.customer.mvp.view.fragment.OrderListFragment
import com.selnevo.customer.startIntent
import com.selnevo.customer.view.activity.mine.OrderSearchActivity
import com.selnevo.customer.view.activity.order.OrderDetailActivity
import com.selnevo.customer.view.base.BaseCompatActivity
import org.greenrobot.eventbus.Subscribe

/**
 * 订单列表
 */

class OrderListActivity : BaseCompatActivity<ActivityOrderListBinding>() {

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOrderListBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_order_list)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.order_manager)
        // The toolbar_cancel text view is reused as the search entry, shown in blue and made
        // visible.
        findViewById<TextView>(R.id.toolbar_cancel).text = "搜索"
        findViewById<TextView>(R.id.toolbar_cancel).setTextColor(ContextCompat.getColor(this, R.color.color_blue))
        findViewById<TextView>(R.id.toolbar_cancel).visibility = View.VISIBLE

        // The order of added fragments must match the title array given to the tab layout. Index 0
        // gets an empty status list for the all-orders tab, and index 1 gets PAID and CASH_PAY.
        mFragments.add(OrderListFragment.getInstance(arrayListOf()))
        mFragments.add(OrderListFragment.getInstance(mutableListOf(OrderStatus.PAID.status, OrderStatus.CASH_PAY.status)))
        mFragments.add(OrderListFragment.getInstance(mutableListOf(OrderStatus.PICKED.status, OrderStatus.ARRIVE_TAKING.status, OrderStatus.TOOK.status, OrderStatus.ARRIVE_RECEIVING.status)))
        mFragments.add(OrderListFragment.getInstance(mutableListOf(OrderStatus.VERIFIED.status)))
        mFragments.add(OrderListFragment.getInstance(mutableListOf(OrderStatus.CANCEL.status)))

        mAdapter = MyPagerAdapter(supportFragmentManager)

        findViewById<ViewPager>(R.id.vp_order_list).adapter = mAdapter
        // Keeps up to two pages on each side of the current tab alive, so nearby tabs are not
        // rebuilt on every swipe.
        findViewById<ViewPager>(R.id.vp_order_list).offscreenPageLimit = 2
        // Tab titles come from this array, not from the adapter, and its five entries pair by
        // index with the five fragments.
        findViewById<SlidingTabLayout>(R.id.tab_order_list).setViewPager(findViewById<ViewPager>(R.id.vp_order_list), arrayOf("全部", "待接单", "进行中", "已完成", "已取消"))
    }

    /**
     * Built once in initViewsAndEvents. The adapter serves these same instances and does not
     * create new fragments.
     */
    var mFragments = arrayListOf<Fragment>()
    private lateinit var mAdapter: MyPagerAdapter

    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Returns an empty title because SlidingTabLayout takes its labels from the array passed
         * to setViewPager.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }

        /**
         * FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
         * position yet.
         */
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }

    override fun initClickListener() {
        super.initClickListener()

        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener {
            finish()
        }

        // The search action opens the separate OrderSearchActivity and does not filter the current
        // tabs.
        findViewById<TextView>(R.id.toolbar_cancel).setOnClickListener {
            this.startIntent(OrderSearchActivity::class.java)
        }
    }

    @Subscribe
    fun handleOrderItemClick(orderClick: OrderItemClick) {
        val bundle = Bundle()
        // Only the order id travels to the detail screen, under KEY_ORDER_DETAIL_ID.
        bundle.putInt(KEY_ORDER_DETAIL_ID, orderClick.orderId)
        this.startIntent(OrderDetailActivity::class.java, bundle)
    }
}
