/*
 * Rates an order's worker. getBundleExtras reads the order id, worker name and avatar path, which
 * then fill the header. initData loads selectable rating labels into a grid and ties the star bar
 * to a text description of the chosen mark. mDatalist is the same list instance the grid adapter
 * shows, so label selections made in onItemClickListener are the ones read back when the confirm
 * button builds its request. The confirm button refuses a zero star mark, then posts the order id,
 * star count, comment text and selected label ids, and closes the screen once the post succeeds.
 */
package com.selnevo.customer.view.activity.order

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.selnevo.customer.R
import com.selnevo.customer.constant.API_CONFIG_GET_RATING
import com.selnevo.customer.constant.API_ORDER_RATING
import com.selnevo.customer.constant.HOST_FILE_PATH
import com.selnevo.customer.constant.KEY_ORDER_RATING_ORDER_ID
import com.selnevo.customer.constant.KEY_ORDER_RATING_WORKER_AVATAR
import com.selnevo.customer.constant.KEY_ORDER_RATING_WORKER_NAME
import com.selnevo.customer.databinding.ActivityOrderRatingBinding
import com.selnevo.customer.listener.KeyboardChangeListener
import com.selnevo.customer.model.EvaluateLable
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.toast
import com.selnevo.customer.view.adapter.GridViewLableAdapter
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.widget.StarBar
import com.selnevo.customer.widget.VCRoundedImageView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * Implementing GridViewLableAdapter.OnItemClickListener lets taps on grid cells reach
 * onItemClickListener, which toggles label selection.
 */
class OrderRatingActivity : BaseCompatActivity<ActivityOrderRatingBinding>(), GridViewLableAdapter.OnItemClickListener {

    /**
     * mOrderId keeps its value of 0 unless the extras set it; Bundle.getInt returns 0 for a
     * missing key.
     */
    var mOrderId = 0
    var mWorkerName = ""
    var mWorkerAvatar = ""

    /**
     * Each EvaluateLable carries its own isSelect flag, so this list is both the grid's data and
     * the record of which labels the user picked.
     */
    lateinit var mDatalist: ArrayList<EvaluateLable>
    lateinit var mGridViewLableAdapter: GridViewLableAdapter

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        mOrderId = extras.getInt(KEY_ORDER_RATING_ORDER_ID)
        mWorkerName = extras.getString(KEY_ORDER_RATING_WORKER_NAME)
        mWorkerAvatar = extras.getString(KEY_ORDER_RATING_WORKER_AVATAR)
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOrderRatingBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_order_rating)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // When the keyboard appears, the scroll view scrolls down by its own height, which brings
        // its lower content into view above the keyboard.
        KeyboardChangeListener(this)
                .setKeyBoardListener(object : KeyboardChangeListener.KeyBoardListener {
                    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
                        if (isShow) {
                            val scroll = findViewById<NestedScrollView>(R.id.scroll_order_rating)
                            scroll.smoothScrollTo(0, findViewById<NestedScrollView>(R.id.scroll_order_rating).height)
                        }
                    }
                })
        var title = findViewById<TextView>(R.id.toolbar_title)
        title.text = "评价"
        mDatalist = arrayListOf()
        // The adapter receives the empty mDatalist itself, so the later addAll plus
        // notifyDataSetChanged in initData fills the grid without a new adapter.
        mGridViewLableAdapter = GridViewLableAdapter(this, mDatalist)
        mBinding.gridView.adapter = mGridViewLableAdapter
        mGridViewLableAdapter.setOnItemClickListener(this)

        // Only the first character of the worker's name is shown, followed by a fixed suffix.
        findViewById<TextView>(R.id.tv_order_rating_worker_name).text = "${mWorkerName.substring(0, 1)}师傅"
        // The avatar path is relative and gets HOST_FILE_PATH in front; an empty path leaves the
        // image view as laid out.
        if (mWorkerAvatar.isNotEmpty()) {
            Glide.with(this).load(HOST_FILE_PATH + mWorkerAvatar)
                    .into(findViewById<VCRoundedImageView>(R.id.img_order_rating_avatar))
        }

        initData()
    }

    fun initData() {
        // Starting at 0 means the confirm button rejects the rating until the user picks at least
        // one star.
        findViewById<StarBar>(R.id.star_bar).setStarMark(0f)
        findViewById<StarBar>(R.id.star_bar).setOnStarChangeListener(object : StarBar.OnStarChangeListener {
            override fun onStarChange(mark: Float) {
                // The mark is truncated, so 3.5 shows the text for 3; a value outside 0 to 5
                // leaves the text unchanged.
                when (mark.toInt()) {
                    0 -> findViewById<TextView>(R.id.tv_order_rating_common).text = "请选择评价星数"
                    1 -> findViewById<TextView>(R.id.tv_order_rating_common).text = "非常不满意"
                    2 -> findViewById<TextView>(R.id.tv_order_rating_common).text = "不满意"
                    3 -> findViewById<TextView>(R.id.tv_order_rating_common).text = "一般"
                    4 -> findViewById<TextView>(R.id.tv_order_rating_common).text = "满意"
                    5 -> findViewById<TextView>(R.id.tv_order_rating_common).text = "非常满意"
                }
            }
        })

        // The label list is fetched without parameters and appended to mDatalist, which starts
        // empty.
        OkGo.get<ArrayList<EvaluateLable>>(API_CONFIG_GET_RATING)
                .execute(object : JsonCallback<ArrayList<EvaluateLable>>(this) {
                    override fun onSuccess(response: Response<ArrayList<EvaluateLable>>?) {
                        mDatalist.addAll(response!!.body())
                        mGridViewLableAdapter.notifyDataSetChanged()
                    }
                })
    }

    override fun initClickListener() {
        super.initClickListener()
        val back = findViewById<ImageView>(R.id.ib_toolbar_left)
        back.setOnClickListener {

            finish()
        }

        val confirm = findViewById<TextView>(R.id.tv_order_rating_confirm)
        confirm.setOnClickListener {
            val starBar = findViewById<StarBar>(R.id.star_bar)
            // Truncation also catches a fractional mark below 1: 0.5 becomes 0 and is rejected the
            // same way.
            if (0 == starBar.getStarMark().toInt()) {
                toast("请选择评价星数")
                return@setOnClickListener
            }
            // Comma-separated ids of the selected labels
            var lableStr = ""
            // Each selected id is followed by a comma, and the final comma is then cut off. For
            // example, ids 3 and 7 give "3,7," and then "3,7"; with nothing selected, an empty
            // string is sent.
            for (item in mDatalist) {
                if (item.isSelect) {
                    lableStr += item.id.toString() + ","
                }
            }
            if (lableStr.isNotEmpty()) {
                lableStr = lableStr.substring(0, lableStr.length - 1)
            }
            OkGo.post<String>(API_ORDER_RATING)
                    .params("orderId", mOrderId)
                    .params("star", findViewById<StarBar>(R.id.star_bar).getStarMark().toInt())
                    .params("comment", findViewById<EditText>(R.id.edit_order_rating_comment).text.toString())
                    .params("ratingLabel", lableStr)
                    .execute(object : JsonCallback<String>(this) {
                        // The screen closes only after the post succeeds, so the user stays on the
                        // form otherwise.
                        override fun onSuccess(response: Response<String>?) {
                            toast("评价成功")
                            finish()
                        }
                    })
        }
    }

    /**
     * position indexes mDatalist, which the adapter also holds; myLiveList is not read. Flipping
     * isSelect and redrawing the whole grid shows the new state, and the confirm handler later
     * reads that same flag.
     */
    override fun onItemClickListener(position: Int, myLiveList: MutableList<EvaluateLable>?) {
        val item = mDatalist[position]
        if (!item.isSelect) {
            item.isSelect = true
        } else {
            item.isSelect = false
        }
        mGridViewLableAdapter.notifyDataSetChanged()
    }
}
