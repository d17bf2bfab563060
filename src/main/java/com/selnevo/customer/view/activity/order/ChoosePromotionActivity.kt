/*
 * Lets the user pick a coupon for an order and hands it back to the caller as an activity result.
 * The order price, mode and use-for filter arrive through the extras. initViewsAndEvents builds
 * the adapter around the shared mDiscountList and then requests the coupons. The request callback
 * fills that same list, caches it in preferences and refreshes the adapter. A tap must pass the
 * date and threshold checks; the chosen Discount is then returned under KEY_CHOOSE_DISCOUNT with
 * RESULT_OK and the screen closes, while taps in other modes do nothing.
 */
package com.selnevo.customer.view.activity.order

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.startIntent
import com.selnevo.customer.constant.API_GET_DOING_PROMOTION
import com.selnevo.customer.constant.ARTICLE_PROMOTION_USERGUIDE
import com.selnevo.customer.constant.DISCOUNT_REDUCE_TYPE_UPTO_REDUCE
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_UNLIMITED
import com.selnevo.customer.constant.KEY_ARTICLE_ID
import com.selnevo.customer.constant.KEY_CHOOSE_DISCOUNT
import com.selnevo.customer.constant.KEY_SHARE_PREFRENCES_PROMOTION_AND_COUPON
import com.selnevo.customer.databinding.ActivityChoosePromotionBinding
import com.selnevo.customer.model.Discount
import com.selnevo.customer.model.DoingPromotion
import com.selnevo.customer.mvp.view.mine.OutDateCouponActivity
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.view.activity.WebArticleActivity
import com.selnevo.customer.view.adapter.DiscountAdapter
import com.selnevo.customer.view.base.BaseCompatActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * 选择优惠券
 * */
class ChoosePromotionActivity : BaseCompatActivity<ActivityChoosePromotionBinding>() {
    /**
     * Handed to the adapter and compared against each threshold coupon's upTo when a tap is
     * checked.
     */
    var mOrderPrice = 0.0 //订单金额
    /**
     * Backing list shared by the adapter and the request callback; only getDiscountList adds to or
     * clears it.
     */
    var mDiscountList = arrayListOf<Discount>() //优惠券列表
    /**
     * Only mode 1 makes item taps select and return a coupon; any other value leaves taps without
     * effect.
     */
    var mMode = 1//1 为选择优惠券
    lateinit var mAdapter: DiscountAdapter
    /**
     * Sent as the useFor query parameter so the server filters the coupons; defaults to unlimited.
     */
    var mUseFor: Int = DISCOUNT_USE_FOR_UNLIMITED


    /**
     * Missing extras fall back to price 0.0, mode 1 and unlimited use.
     */
    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        mOrderPrice = extras.getDouble("order_price", 0.0)
        mMode = extras.getInt("choose_mode", 1)
        mUseFor = extras.getInt("discount_use_for", DISCOUNT_USE_FOR_UNLIMITED)
    }


    override fun createDataBinding(savedInstanceState: Bundle?): ActivityChoosePromotionBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_choose_promotion)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_header_title).text = "我的优惠券"
        findViewById<TextView>(R.id.tv_header_subtitle).text = "使用说明"
        mAdapter = DiscountAdapter(R.layout.item_promotion, mDiscountList)
        // Copies mOrderPrice as it stands at this point, so the extras must already have been read
        // for the adapter to see the real price.
        mAdapter.orderPrice = mOrderPrice
        findViewById<RecyclerView>(R.id.rv_choose_promotion_list).adapter = mAdapter
        mAdapter.setEmptyView(R.layout.bg_recyclerview_empty_promotion, findViewById<RecyclerView>(R.id.rv_choose_promotion_list))
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                //选择优惠券
                if (mMode == 1) {
                    // Each check below rejects a tap silently, with no message, and the screen
                    // stays open.
                    val discount = mAdapter.getItem(position)!!
                    //已经过期，不能选择
                    if (discount.expireDate < System.currentTimeMillis()) {
                        return
                    }
                    //还未到达使用日期，不能选择
                    if (discount.startDate > System.currentTimeMillis()) {
                        return
                    }
                    //订单金额未达到满减金额，不能选择
                    if (discount.discountType == DISCOUNT_REDUCE_TYPE_UPTO_REDUCE && discount.upTo > mOrderPrice) {
                        return
                    }
                    val intent = Intent()
                    intent.putExtra(KEY_CHOOSE_DISCOUNT, mDiscountList[position])
                    // The result must be set before finish so that it reaches the caller's
                    // onActivityResult.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
        // Runs last because its callback calls mAdapter.notifyDataSetChanged, which needs the
        // lateinit adapter assigned above.
        getDiscountList()
    }

    override fun initClickListener() {
        super.initClickListener()
        findViewById<ImageView>(R.id.img_header_back).setOnClickListener { finish() }
        //优惠券使用说明
        findViewById<TextView>(R.id.tv_header_subtitle).setOnClickListener {
            val bundle = Bundle()
            // Opens the usage guide article, identified by its article id.
            bundle.putInt(KEY_ARTICLE_ID, ARTICLE_PROMOTION_USERGUIDE)
            startIntent(WebArticleActivity::class.java, bundle)
        }
        //过期优惠券
        findViewById<TextView>(R.id.tv_choose_promotion_outdate).setOnClickListener { startIntent(OutDateCouponActivity::class.java) }
    }


    /**
     * 获取优惠券列表
     * */
    fun getDiscountList() {
        // The city code and adcode come from the current city held in AppContext.
        OkGo.get<DoingPromotion>(API_GET_DOING_PROMOTION)
                .params("cityCode", AppContext.instance.mCurCityModel.code)
                .params("adCode", AppContext.instance.mCurCityModel.adcode)
                .params("useFor",mUseFor)
                .execute(object : JsonCallback<DoingPromotion>(this) {
                    override fun onSuccess(response: Response<DoingPromotion>?) {
                        // A non-null response overwrites the cached JSON with the new discountList
                        // and appends it to mDiscountList without clearing that list first.
                        response?.let {
                            val gson = Gson()
                            PreferencesUtil.put(this@ChoosePromotionActivity, KEY_SHARE_PREFRENCES_PROMOTION_AND_COUPON, gson.toJson(response.body().discountList))
                            mDiscountList.addAll(it.body().discountList)
                        }
                        if (response == null) {
                            //获取不到优惠券和促销活动，则清空缓存
                            PreferencesUtil.put(this@ChoosePromotionActivity, KEY_SHARE_PREFRENCES_PROMOTION_AND_COUPON, "")
                            mDiscountList.clear()
                        }
                        // Runs on both branches, so the adapter redraws the list, or its empty
                        // view, after either outcome.
                        mAdapter.notifyDataSetChanged()
                    }
                })
    }
}
