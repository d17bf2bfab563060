/*
 * Backs the "mine" screen with three server calls. getUserProfile copies avatar, nickname and
 * customer type onto the in-memory login user. It refreshes the view only when a login user exists
 * and then persists that user locally. getBalance forwards the returned balance to the presenter.
 * logout sends the server request without waiting for it and clears the local session at once.
 */
package com.selnevo.customer.mvp.model.mine

import com.selnevo.customer.AppContext
import com.selnevo.customer.constant.API_GET_USER_PROFILE
import com.selnevo.customer.constant.API_LOGIN_LOGOUT
import com.selnevo.customer.constant.API_GET_BALANCE
import com.selnevo.customer.model.MyBalance
import com.selnevo.customer.model.UserProfile
import com.selnevo.customer.mvp.contract.mine.MineContract
import com.selnevo.customer.mvp.presenter.mine.MinePresenter
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.server.StringCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class MineModel(val presenter: MinePresenter) : MineContract.Model {

    override fun getUserProfile() {
        OkGo.get<UserProfile>(API_GET_USER_PROFILE)
            .execute(object : JsonCallback<UserProfile>(AppContext.instance.applicationContext) {
                override fun onSuccess(response: Response<UserProfile>?) {
                    // The safe calls mean nothing is copied when no user is logged in. The !! on
                    // response and body throws if either is null.
                    AppContext.instance.loginUser?.avatar = response!!.body()!!.avatar
                    AppContext.instance.loginUser?.nickName = response!!.body()!!.nickName
                    AppContext.instance.loginUser?.customerType = response!!.body()!!.customerType
                    if (AppContext.instance.loginUser != null) {
                        presenter.initUserView()
                    }
                    // The user table keeps a single row. It is cleared, then the current login
                    // user, if any, is written back.
                    AppContext.instance.daoSession.userBeanDao.let {
                        it.deleteAll()
                        AppContext.instance.loginUser?.let(it::insert)
                    }

                }
            })
    }

    override fun logout() {
        OkGo.get<String>(API_LOGIN_LOGOUT)
            .execute(object : StringCallback() {})
        // This runs right after the request is queued, not in a callback. The local logout
        // therefore happens whatever the server replies.
        AppContext.instance.logout()
    }

    override fun getBalance() {
        OkGo.get<MyBalance>(API_GET_BALANCE)
            .execute(object : JsonCallback<MyBalance>(AppContext.instance.applicationContext) {
                override fun onSuccess(response: Response<MyBalance>) {
                    // The balance is passed through unchanged, and a null body throws at the !!.
                    presenter.initBalance(response.body()!!.balance)
                }
            })
    }
}
