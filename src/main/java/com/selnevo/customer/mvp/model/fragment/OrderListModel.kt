/*
 * Sends order list, delete and cancel requests and reports each result to the
 * OrderListContract.Presenter it was built with. A list load signals the empty view on start and
 * on error. On success it passes the page's records, its hasNextPage flag and the caller's
 * isRefresh flag to setData. Delete and cancel carry the row position through the request. That
 * way the Presenter can update the matching row on success or get the raw response on failure.
 */
package com.selnevo.customer.mvp.model.fragment

import com.selnevo.customer.AppContext
import com.selnevo.customer.constant.API_ORDER_CANCEL
import com.selnevo.customer.constant.API_ORDER_DELETE
import com.selnevo.customer.constant.API_ORDER_LIST
import com.selnevo.customer.model.PageResultBean
import com.selnevo.customer.model.order.OrderInfo
import com.selnevo.customer.mvp.contract.fragment.OrderListContract
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.server.StringCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

class OrderListModel(val presenter: OrderListContract.Presenter) : OrderListContract.Model {

    /**
     * Builds a GET with pageNo, pageSize and one status parameter per value. For example, status
     * [1, 3] sends status=1 and status=3. An empty list sends no status parameter.
     */
    override fun loadingData(pageNo: Int, pageSize: Int, status: List<Int>, isRefresh: Boolean) {
        val request = OkGo.get<PageResultBean<OrderInfo>>(API_ORDER_LIST)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)

        // append each status without replacing the previous ones
        for (number in status) {
            request.params("status", number, false)
        }

        request.execute(object : JsonCallback<PageResultBean<OrderInfo>>(AppContext.instance.applicationContext) {

            override fun onStart(request: Request<PageResultBean<OrderInfo>, out Request<*, *>>?) {
                super.onStart(request)
                // Runs before the request goes out and passes true. onError later passes false for
                // the same empty view.
                presenter.setAdapterEmptyView(true)
            }

            override fun onSuccess(response: Response<PageResultBean<OrderInfo>>?) {
                // With no body, the callback returns here without calling setData, so the empty
                // view stays as onStart left it.
                val data = response?.body() ?: return
                presenter.setData(isRefresh, response.body().hasNextPage, data.list)
            }

            override fun onError(response: Response<PageResultBean<OrderInfo>>) {
                super.onError(response)
                // Runs after the superclass handles the error.
                presenter.setAdapterEmptyView(false)
            }
        })
    }

    override fun removeOrder(id: Int, position: Int) {
        // The id is appended to the delete path as text, so id 42 gives API_ORDER_DELETE followed
        // by 42.
        OkGo.delete<String>(API_ORDER_DELETE + id)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        // position is forwarded unchanged, so the Presenter must still hold the
                        // same row order as when the delete was sent.
                        presenter.removeItem(position)
                    }

                    override fun onError(response: Response<String>) {
                        presenter.removeError(response)
                    }
                })
    }


    override fun cancelOrder(id: Int, position: Int) {
        // Unlike delete, cancel is a POST that carries the id as the orderId parameter rather than
        // in the path.
        OkGo.post<String>(API_ORDER_CANCEL)
                .params("orderId", id)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        presenter.cancelItem(position)
                    }

                    // The failed response goes straight to the Presenter, without the superclass
                    // error handling.
                    override fun onError(response: Response<String>) {
                        presenter.cancelError(response)
                    }
                })
    }
}
