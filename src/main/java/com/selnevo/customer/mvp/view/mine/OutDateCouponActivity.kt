/*
 * Shows the user's expired coupons. initViewsAndEvents sets up an adapter over mDiscountList,
 * attaches it and an empty-state layout to the RecyclerView, then creates the presenter and asks
 * it for data. The presenter answers through setData, which converts each Coupon with
 * castToDiscount, appends it to mDiscountList and refreshes the adapter. The header back button
 * only finishes the activity.
 */
package com.selnevo.customer.mvp.view.mine

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.databinding.ActivityOutDateCouponBinding
import com.selnevo.customer.model.Coupon
import com.selnevo.customer.model.Discount
import com.selnevo.customer.mvp.contract.mine.OutDateCouponContract
import com.selnevo.customer.mvp.presenter.mine.OutDateCouponPresenter
import com.selnevo.customer.view.adapter.OutDateCouponAdapter
import com.selnevo.customer.view.base.BaseCompatActivity

class OutDateCouponActivity : BaseCompatActivity<ActivityOutDateCouponBinding>(), OutDateCouponContract.View {

    lateinit var mAdapter: OutDateCouponAdapter

    lateinit var presenter: OutDateCouponContract.Presenter

    var mDiscountList = ArrayList<Discount>()

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOutDateCouponBinding
            = DataBindingUtil.setContentView(this, R.layout.activity_out_date_coupon)

    override fun initViewsAndEvents(savedInstanceState: Bundle?)
    {
        findViewById<TextView>(R.id.tv_header_title).text = "已过期优惠券"
        mAdapter = OutDateCouponAdapter(R.layout.item_promotion, mDiscountList)
        findViewById<RecyclerView>(R.id.rv_outdate_coupon_list).adapter = mAdapter
        mAdapter.setEmptyView(R.layout.bg_recyclerview_empty_out_date_coupon, findViewById<RecyclerView>(R.id.rv_outdate_coupon_list) )
        presenter = OutDateCouponPresenter(this)
        // Runs last because setData uses mAdapter, which must be assigned by then.
        presenter.getData()
    }

    override fun initClickListener()
    {
        super.initClickListener()

        findViewById<ImageView>(R.id.img_header_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }


    /**
     * Appends rather than replaces, so two calls with the same coupons list them twice. An empty
     * list adds nothing but still triggers a refresh.
     */
    override fun setData(datalist: ArrayList<Coupon>) {
        for (item in datalist ) {
            mDiscountList.add(item.castToDiscount())
        }
        mAdapter.notifyDataSetChanged()
    }
}
