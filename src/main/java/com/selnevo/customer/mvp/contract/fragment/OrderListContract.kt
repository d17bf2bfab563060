/*
 * Defines the contract for a paged order list. The Model issues list, delete and cancel requests
 * and reports back to the Presenter. The Presenter then relays each outcome through the View
 * method of the same name.
 */
package com.selnevo.customer.mvp.contract.fragment

import com.selnevo.customer.model.order.OrderInfo
import com.lzy.okgo.model.Response

interface OrderListContract {

    interface Presenter {
        fun loadMoreData(status: List<Int>)
        fun refreshData(status: List<Int>)
        /**
         * data may be null. isRefresh comes back unchanged from the loadingData call that fetched
         * the page, and hasNextPage comes from that page's result.
         */
        fun setData(isRefresh: Boolean, hasNextPage: Boolean, data: List<OrderInfo>?)
        fun setAdapterEmptyView(isStart: Boolean)
        /**
         * position rides along with the request, so removeItem or cancelItem can update the same
         * row once the server answers.
         */
        fun removeOrder(id: Int, position: Int)
        fun cancelOrder(id: Int, position: Int)
        fun removeItem(position: Int)
        fun cancelItem(position: Int)
        fun removeError(response: Response<String>)
        fun cancelError(response: Response<String>)
    }

    interface View {
        fun setData(isRefresh: Boolean, hasNextPage: Boolean, data: List<OrderInfo>?)
        fun setAdapterEmptyView(isStart: Boolean)
        fun removeItem(position: Int)
        fun cancelItem(position: Int)
        fun removeError(response: Response<String>)
        fun cancelError(response: Response<String>)
    }

    interface Model {
        fun loadingData(pageNo: Int, pageSize: Int, status: List<Int>, isRefresh: Boolean)
        fun removeOrder(id: Int, position: Int)
        fun cancelOrder(id: Int, position: Int)
    }
}
