/*
 * Shows one worker's profile, fetched by the id passed in the launch extras. Setup creates an
 * empty label list and gives it to the grid adapter, then starts the request. When the request
 * succeeds, the response bean is bound to the layout, its service labels are appended to that same
 * list, and the grid is refreshed. A non-empty avatar path is loaded into the image view.
 */
package com.selnevo.customer.view.activity.order

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.selnevo.customer.R
import com.selnevo.customer.constant.HOST_FILE_PATH
import com.selnevo.customer.constant.KEY_WORKER_INFO_ID
import com.selnevo.customer.constant.POST_ORDER_WORKER_INFO
import com.selnevo.customer.databinding.ActivityWorkerInfoBinding
import com.selnevo.customer.model.EssentialInformationBean
import com.selnevo.customer.model.Evaluationlabel
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.view.adapter.GridViewAssessAdapter
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.widget.VCRoundedImageView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * 跑男详情
 */
class WorkerInfoActivity: BaseCompatActivity<ActivityWorkerInfoBinding>() {

    /**
     * Stays 0 if KEY_WORKER_INFO_ID is absent, because getInt then returns 0, and the request is
     * sent with workerId=0.
     */
    var mWorkerId = 0

    /**
     * The grid adapter holds this same list instance. It is filled in place and then followed by
     * notifyDataSetChanged, and is never replaced.
     */
    lateinit var mDatalist: ArrayList<Evaluationlabel>
    lateinit var mGridViewAssessAdapter: GridViewAssessAdapter

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        mWorkerId = extras.getInt(KEY_WORKER_INFO_ID)
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityWorkerInfoBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_worker_info)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_title).text = "\u8dd1\u7537\u8be6\u60c5"
        // Must exist before the adapter is built and before getWorkerInfo runs, since the success
        // callback appends to it.
        mDatalist = arrayListOf()
        mGridViewAssessAdapter = GridViewAssessAdapter(this, mDatalist)
        mBinding.gridView.adapter = mGridViewAssessAdapter

        getWorkerInfo()
    }

    override fun initClickListener() {
        super.initClickListener()

        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    private fun getWorkerInfo(){
        // A GET carrying workerId as a query parameter. The request is tagged with this activity
        // so it can be cancelled by that tag.
        OkGo.get<EssentialInformationBean>(POST_ORDER_WORKER_INFO)
                .tag(this)
                .params("workerId", mWorkerId)
                .execute(object : JsonCallback<EssentialInformationBean>(this) {

                    override fun onSuccess(response: Response<EssentialInformationBean>) {
                        val bean = response.body()
                        // A null body skips all binding, and the screen keeps its empty state.
                        if (bean != null){
                            mBinding.essentialInformationBean = bean
                            // addAll appends, so calling getWorkerInfo again would show each label
                            // twice unless the list is cleared first.
                            mDatalist.addAll(bean.serviceLabels)
                            mGridViewAssessAdapter.notifyDataSetChanged()
                            // workerAvatar is a relative path joined to HOST_FILE_PATH. For
                            // example "a/b.jpg" gives HOST_FILE_PATH + "a/b.jpg". A null or empty
                            // path leaves view2 unchanged.
                            if (bean.workerAvatar != null && bean.workerAvatar.isNotEmpty()){
                                Glide.with(this@WorkerInfoActivity)
                                        .asBitmap()
                                        .load("$HOST_FILE_PATH${bean.workerAvatar}")
                                        .into(mBinding.view2)
                            }
                        }
                    }
                })
    }
}
