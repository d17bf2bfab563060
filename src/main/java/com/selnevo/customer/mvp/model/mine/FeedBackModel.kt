/*
 * Sends user feedback in two chained network steps. uploadPhoto posts the chosen photo files as a
 * batch upload, then on success turns the returned thumbnail paths into one comma-separated string
 * and passes it to sendFeedBack. sendFeedBack posts that string together with the feedback text,
 * the qqMobile value and device and app details. The presenter's progress dialog is shown when
 * each request starts. It is hidden if the upload fails or when the feedback request finishes. On
 * success a confirmation toast appears and the presenter is asked to close the view.
 */
package com.selnevo.customer.mvp.model.mine

import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.UPLOAD_FILE_BATCH
import com.selnevo.customer.constant.API_FEEDBACK
import com.selnevo.customer.constant.Base64Utils
import com.selnevo.customer.mvp.contract.mine.FeedBackContract
import com.selnevo.customer.mvp.view.BaseLoadingView
import com.selnevo.customer.mvp.view.mine.FeedBackActivity.UploadFile
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.util.SystemInfoUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

import java.io.File

/**
 * The presenter receives the dialog and finish calls. It must stay valid until both requests'
 * callbacks have run.
 */
class FeedBackModel(val presenter: FeedBackContract.Presenter) : FeedBackContract.Model {

    /**
     * This is the entry point when photos are attached; it reaches sendFeedBack only through a
     * successful upload. content and qqMobile are captured by the callback and passed on
     * unchanged.
     */
    override fun uploadPhoto(
        content: String,
        photos: ArrayList<File>,
        qqMobile: String
    ) {
        // All files in photos go under the same "file" form key. JsonCallback parses the reply
        // into UploadFile entries, and only their thumb field is read.
        OkGo.post<ArrayList<UploadFile>>(UPLOAD_FILE_BATCH)
            .headers(
                "Authorization",
                Base64Utils.getBase64("YOUR_USERNAME", "YOUR_PASSWORD")
            )
            .headers(
                "Content-type",
                "application/x-www-form-urlencoded"
            )
            .addFileParams(
                "file",
                photos
            ).execute(object : JsonCallback<ArrayList<UploadFile>>(AppContext.instance.applicationContext) {
                // The dialog shown here stays up through sendFeedBack, whose onFinish hides it; a
                // failed upload hides it at once.
                override fun onStart(request: Request<ArrayList<UploadFile>, out Request<*, *>>?) {
                    super.onStart(request)
                    presenter.showProgressDialog(
                        BaseLoadingView.PROGRESS_DIALOG_SHOW
                    )
                }

                // sendFeedBack never runs after a failed upload, so nothing else would hide the
                // dialog.
                override fun onError(response: Response<ArrayList<UploadFile>>) {
                    super.onError(response)
                    presenter.showProgressDialog(BaseLoadingView.PROGRESS_DIALOG_HIDE)
                }

                override fun onSuccess(response: Response<ArrayList<UploadFile>>) {
                    // Join the thumbnail paths with commas, then drop the leading comma
                    var photosString: String = ""
                    response.body().run {
                        for (image in this) {
                            photosString += "," + image.thumb
                        }
                    }
                    // For example, thumbs "a" and "b" build ",a,b", which becomes "a,b".
                    photosString = photosString.substring(1)
                    sendFeedBack(
                        content,
                        photosString,
                        qqMobile
                    )
                }
            })
    }

    /**
     * photosString is sent as given in "images". When called from uploadPhoto it is the
     * comma-joined thumb list.
     */
    override fun sendFeedBack(
        content: String,
        photosString: String,
        qqMobile: String
    ) {
        OkGo.post<String>(API_FEEDBACK)
            .params("phoneBrand", SystemInfoUtil.deviceBrand)
            .params("phoneModel", SystemInfoUtil.systemModel)
            .params("systemVersion", SystemInfoUtil.systemVersion)
            .params(
                "appVersion",
                SystemInfoUtil.getVerName(AppContext.instance.applicationContext)
            )
            .params("content", content)
            .params("images", photosString)
            .params("qqMobile", qqMobile)
            .execute(object : JsonCallback<String>(AppContext.instance.applicationContext) {
                // After an upload the dialog is already visible, so this call repeats the show.
                override fun onStart(request: Request<String, out Request<*, *>>?) {
                    super.onStart(request)
                    presenter.showProgressDialog(
                        BaseLoadingView.PROGRESS_DIALOG_SHOW
                    )
                }

                // onFinish runs after success or error, so the dialog is hidden in both cases.
                override fun onFinish() {
                    super.onFinish()
                    presenter.showProgressDialog(
                        BaseLoadingView.PROGRESS_DIALOG_HIDE
                    )
                }

                // Only success closes the view. A failed send leaves the screen open so the user
                // can retry.
                override fun onSuccess(response: Response<String>?) {
                    AppContext.instance.toastMessage(
                        AppContext.instance.getString(R.string.success_feedback_save)
                    )
                    presenter.finishView()
                }
            })
    }

}
