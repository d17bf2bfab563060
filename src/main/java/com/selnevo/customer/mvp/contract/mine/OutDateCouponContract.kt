/*
 * Declares the contract for listing expired coupons. getData starts a load, and setData passes the
 * resulting list to the View.
 */
package com.selnevo.customer.mvp.contract.mine

import com.selnevo.customer.model.Coupon

interface OutDateCouponContract {

    interface Presenter {
        fun getData();
        fun setData(datalist: ArrayList<Coupon>)
    }

    interface View {
        fun setData(datalist: ArrayList<Coupon>)
    }

    interface Model {
        fun getData();
    }
}
