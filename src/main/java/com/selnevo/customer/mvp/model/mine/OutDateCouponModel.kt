/*
 * Fetches expired coupons for the current city, identified by the code and adcode of AppContext's
 * mCurCityModel, and hands the list to presenter.setData.
 */
package com.selnevo.customer.mvp.model.mine

import com.selnevo.customer.AppContext
import com.selnevo.customer.constant.API_GET_OUTDATE_COUPON
import com.selnevo.customer.model.Coupon
import com.selnevo.customer.mvp.contract.mine.OutDateCouponContract
import com.selnevo.customer.server.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class OutDateCouponModel(val presenter: OutDateCouponContract.Presenter) :
    OutDateCouponContract.Model {
    override fun getData() {
        OkGo.get<ArrayList<Coupon>>(API_GET_OUTDATE_COUPON).params(
            "cityCode",
            AppContext.instance.mCurCityModel.code
        ).params(
            "adCode",
            AppContext.instance.mCurCityModel.adcode
        ).execute(object : JsonCallback<ArrayList<Coupon>>(AppContext.instance.applicationContext) {
            override fun onSuccess(response: Response<ArrayList<Coupon>>?) {
                // A null response is skipped. The body is passed on as is, without a null or empty
                // check.
                if (response != null) {
                    presenter.setData(response.body())
                }
            }

        })
    }

}
