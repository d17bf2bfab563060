/*
 * Loads and saves the user's profile. getProfile passes the fetched profile to
 * presenter.setProfile. Changing the avatar chains two requests: uploadAvatarAndSaveProfile
 * uploads the image and stores the first returned fileName as profile.avatar. It then calls
 * saveProfile, which posts the profile fields. On success it updates the login user, rewrites the
 * local user row and finishes the view. The dialog shown when the upload starts stays up until
 * saveProfile finishes, or until the upload fails.
 */
package com.selnevo.customer.mvp.model.mine

import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.API_GET_USER_PROFILE
import com.selnevo.customer.constant.API_SET_USER_PROFILE
import com.selnevo.customer.constant.UPLOAD_FILE_BATCH
import com.selnevo.customer.model.UserProfile
import com.selnevo.customer.model.exception.MyHttpException
import com.selnevo.customer.mvp.contract.mine.ProfileContract
import com.selnevo.customer.mvp.view.BaseLoadingView
import com.selnevo.customer.mvp.view.mine.FeedBackActivity.UploadFile
import com.selnevo.customer.server.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

import java.io.File

class ProfileModel(val presenter: ProfileContract.Presenter) : ProfileContract.Model {

    override fun getProfile() {
        OkGo.get<UserProfile>(API_GET_USER_PROFILE)
            .execute(object : JsonCallback<UserProfile>(AppContext.instance.applicationContext) {
                override fun onSuccess(response: Response<UserProfile>?) {
                    // The !! throws if the response is null. The body is forwarded without a
                    // check.
                    presenter.setProfile(response!!.body())
                }
            })
    }

    override fun uploadAvatarAndSaveProfile(
        profile: UserProfile,
        filePath: String
    ) {
        OkGo.post<ArrayList<UploadFile>>(UPLOAD_FILE_BATCH)
            .params("file", File(filePath))
            .execute(object : JsonCallback<ArrayList<UploadFile>>(AppContext.instance.applicationContext) {
                override fun onStart(request: Request<ArrayList<UploadFile>, out Request<*, *>>?) {
                    super.onStart(request)
                    presenter.showProgressDialog(
                        BaseLoadingView.PROGRESS_DIALOG_SHOW
                    )
                }

                override fun onSuccess(response: Response<ArrayList<UploadFile>>) {
                    // Only one file is posted, so only the first entry is read. An empty list
                    // would throw here.
                    profile.avatar = response.body()[0].fileName
                    saveProfile(profile)
                }

                // saveProfile is not reached after a failed upload, so the dialog is hidden here.
                override fun onError(response: Response<ArrayList<UploadFile>>) {
                    super.onError(response)
                    presenter.showProgressDialog(
                        BaseLoadingView.PROGRESS_DIALOG_HIDE
                    )
                }

            })
    }

    /**
     * This can be called directly when the avatar is unchanged. gender must be non-null, because
     * the !! throws before any request is built.
     */
    override fun saveProfile(profile: UserProfile) {
        OkGo.post<String>(API_SET_USER_PROFILE)
            .params("avatar", profile.avatar)
            .params("nickName", profile.nickName)
            .params("gender", profile.gender!!)
            .params("birthday", profile.birthdayString)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    AppContext.instance.toastMessage("修改成功")
                    // Only avatar and nickname are copied to the login user; gender and birthday
                    // are sent but not kept there.
                    AppContext.instance.loginUser?.avatar = profile.avatar
                    AppContext.instance.loginUser?.nickName = profile.nickName
                    // Same single-row rewrite as in MineModel: clear the table, then store the
                    // updated login user, if any.
                    AppContext.instance.daoSession.userBeanDao.let {
                        it.deleteAll()
                        AppContext.instance.loginUser?.let(it::insert)
                    }
                    presenter.finishView()
                }

                // If the exception has no message, no toast is shown. A MyHttpException shows its
                // own message, and any other error shows the generic error string.
                override fun onError(response: Response<String>) {
                    val errorMessage =
                        response.exception.message
                    if (errorMessage != null) {
                        if (response.exception is MyHttpException) {
                            AppContext.instance.toastMessage(errorMessage)
                        } else
                            AppContext.instance.toastMessage(AppContext.instance.applicationContext.getString(R.string.error_errorcode))
                    }
                }

                // After an avatar upload the dialog is already showing, so this repeats the show.
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    presenter.showProgressDialog(
                        BaseLoadingView.PROGRESS_DIALOG_SHOW
                    )
                }

                // This runs after success or error and hides the dialog for both saveProfile and
                // the upload chain that led here.
                override fun onFinish() {
                    super.onFinish()
                    presenter.showProgressDialog(
                        BaseLoadingView.PROGRESS_DIALOG_HIDE
                    )
                }
            })
    }

}
