/*
 * Loads out-of-date coupons. getData asks the OutDateCouponModel, and setData hands the resulting
 * list to the view as it is.
 */
package com.selnevo.customer.mvp.presenter.mine

import com.selnevo.customer.model.Coupon
import com.selnevo.customer.mvp.contract.mine.OutDateCouponContract
import com.selnevo.customer.mvp.model.mine.OutDateCouponModel

class OutDateCouponPresenter(val view: OutDateCouponContract.View): OutDateCouponContract.Presenter{
    /**
     * Built with this presenter, so the model can reach setData.
     */
    var model: OutDateCouponContract.Model = OutDateCouponModel(this)

    override fun setData(datalist: java.util.ArrayList<Coupon>) {
        view.setData(datalist)
    }

    override fun getData() {
        model.getData()
    }

}
