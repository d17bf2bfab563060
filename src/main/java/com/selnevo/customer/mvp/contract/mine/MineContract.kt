/*
 * Declares the contract for the account screen. The Presenter and Model share profile, logout and
 * balance calls, and the View shows the balance and user details.
 */
package com.selnevo.customer.mvp.contract.mine

interface MineContract {

    interface Presenter {
        fun getUserProfile()
        fun logout()
        fun getBalance()
        fun initBalance(money: Double)
        fun initUserView()
    }

    interface View {
        fun initBalance(money: Double)
        fun initUserView()
    }

    interface Model {
        fun getUserProfile()
        fun logout()
        fun getBalance()
    }
}
