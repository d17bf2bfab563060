/*
 * Lets the user choose a worker and returns that choice to the calling screen as an activity
 * result. The screen lists workers from a history request in a quick adapter, and tapping a row
 * returns that row's worker. The confirm button instead looks up a worker by the typed mobile
 * number and returns the server's answer. Both paths put the worker under the same
 * "appointed_worker" extra with RESULT_OK and then finish, so the caller reads one key whichever
 * path was taken.
 */
package com.selnevo.customer.view.activity.order

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.toast
import com.selnevo.customer.constant.API_GET_HISTORY_WORKER
import com.selnevo.customer.constant.API_GET_ORDER_WORKER
import com.selnevo.customer.constant.HOST_FILE_PATH
import com.selnevo.customer.databinding.ActivityAppointWorkerBinding
import com.selnevo.customer.model.AppointWorker
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.util.getDayFormatString
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.widget.NoEmojiEditText
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request


class AppointWorkerActivity : BaseCompatActivity<ActivityAppointWorkerBinding>() {

    /**
     * Assigned in initViewsAndEvents before getHistoryWorker is called, because that request's
     * callbacks use its data list.
     */
    lateinit var mAdapter: BaseQuickAdapter<AppointWorker, BaseViewHolder>

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityAppointWorkerBinding {
        return DataBindingUtil.setContentView<ActivityAppointWorkerBinding>(this, R.layout.activity_appoint_worker)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_title).text = "指定跑男"

        mAdapter = object : BaseQuickAdapter<AppointWorker, BaseViewHolder>(R.layout.item_appointed_worker, ArrayList<AppointWorker>()) {
            override fun convert(helper: BaseViewHolder, item: AppointWorker) {
                // Shows only the first character of realName followed by a fixed suffix, not the
                // full name.
                helper.setText(R.id.tv_item_name, item.realName!!.substring(0, 1) + "师傅")
                helper.setText(R.id.tv_item_phone, item.mobile)
                helper.setText(R.id.tv_item_date, getDayFormatString(item.lastOrderTime))
                var workerIcon = item.avatar
                // The literal string "null" counts as a missing avatar, just like null and empty,
                // and all three fall back to the placeholder. Any other value is treated as a path
                // and appended to HOST_FILE_PATH.
                if (workerIcon != null && workerIcon != "null" && workerIcon.isNotEmpty()) {
                    Glide.with(this@AppointWorkerActivity)
                            .load(HOST_FILE_PATH + workerIcon)
                            .into(helper.getView<ImageView>(R.id.img_item_logo))
                } else {
                    helper.setImageResource(R.id.img_item_logo, R.mipmap.bg_hand_rm)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_appoint_worker).adapter = mAdapter
        getHistoryWorker()
        // Picks the worker by its position in the adapter's data, which getHistoryWorker keeps in
        // step with the rows on screen.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent()
            intent.putExtra("appointed_worker", mAdapter.data[i])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }


    }

    override fun initClickListener() {
        super.initClickListener()
        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_appointed_worker_confirm).setOnClickListener {
            // Stops before any request when the mobile field is empty. The field is read again
            // below to fill the request parameter.
            if (findViewById<NoEmojiEditText>(R.id.et_appointed_worker_mobile).text.toString().isEmpty()) {
                this.toast("请输入跑男电话号码")
                return@setOnClickListener
            }
            OkGo.get<AppointWorker>(API_GET_ORDER_WORKER)
                    .params("mobile", findViewById<NoEmojiEditText>(R.id.et_appointed_worker_mobile).text.toString())
                    .execute(object : JsonCallback<AppointWorker>(this@AppointWorkerActivity) {
                        override fun onSuccess(response: Response<AppointWorker>?) {
                            val intent = Intent()
                            // Returns the looked-up worker under the same key and result code as a
                            // tapped row.
                            intent.putExtra("appointed_worker", response!!.body())
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    })
        }
    }

    /**
     * Reloads the history list. onStart empties the adapter's data before the request goes out,
     * and onSuccess appends the result and redraws, so calling this again replaces the rows
     * instead of duplicating them.
     */
    fun getHistoryWorker() {
        OkGo.get<ArrayList<AppointWorker>>(API_GET_HISTORY_WORKER).execute(object : JsonCallback<ArrayList<AppointWorker>>(this@AppointWorkerActivity) {
            override fun onStart(request: Request<ArrayList<AppointWorker>, out Request<*, *>>?) {
                super.onStart(request)
                mAdapter.data.clear()
            }

            override fun onSuccess(response: Response<ArrayList<AppointWorker>>) {
                mAdapter.data.addAll(response.body())
                mAdapter.notifyDataSetChanged()
            }
        })
    }
}
