/*
 * Bridges the mine page and MineModel. Profile, balance and logout requests go to the model.
 * initUserView and initBalance push the results to the view.
 */
package com.selnevo.customer.mvp.presenter.mine

import com.selnevo.customer.mvp.contract.mine.MineContract
import com.selnevo.customer.mvp.model.mine.MineModel

class MinePresenter(val view: MineContract.View): MineContract.Presenter{
    var model: MineContract.Model = MineModel(this)

    override fun getUserProfile() {
        model.getUserProfile()
    }

    override fun initUserView() {
        view.initUserView()
    }

    override fun logout() {
        model.logout()
    }

    override fun getBalance() {
        model.getBalance()
    }

    /**
     * The balance arrives as a Double and is passed on unchanged.
     */
    override fun initBalance(money: Double) {
        view.initBalance(money)
    }
}
