/*
 * Shows the price standards for the city currently held in AppContext. The header title gets that
 * city's name, and the back icon closes the screen. getData sends a GET to
 * API_ORDER_PRICE_REFRENCE with the same city's code. When the response succeeds, it builds a
 * PriceRefrenceAdapter over the returned list and attaches it to the RecyclerView. The list stays
 * blank until that response arrives.
 */
package com.selnevo.customer.view.activity.order

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.API_ORDER_PRICE_REFRENCE
import com.selnevo.customer.databinding.ActivityOrderPriceRefrenceBinding
import com.selnevo.customer.model.PriceRefrence
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.view.adapter.PriceRefrenceAdapter
import com.selnevo.customer.view.base.BaseCompatActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class OrderPriceRefrenceActivity : BaseCompatActivity<ActivityOrderPriceRefrenceBinding>() {

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOrderPriceRefrenceBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_order_price_refrence)
    }
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        val title = findViewById<TextView>(R.id.tv_header_title)
        // The city name comes from AppContext.instance.mCurCityModel, the same model whose code
        // filters the request in getData, so the title and the prices refer to one city.
        title.text = "计价标准·${AppContext.instance.mCurCityModel.city}"
        getData()
    }

    override fun initClickListener() {
        super.initClickListener()
        val back = findViewById<ImageView>(R.id.img_header_back)
        back.setOnClickListener {
            finish()
        }
    }

    private fun getData() {
        // The response body is parsed straight into ArrayList<PriceRefrence> by JsonCallback; only
        // the "cityCode" parameter selects which prices come back.
        OkGo.get<ArrayList<PriceRefrence>>(API_ORDER_PRICE_REFRENCE)
                .params("cityCode", AppContext.instance.mCurCityModel.code).execute(object : JsonCallback<ArrayList<PriceRefrence>>(this) {
                    override fun onSuccess(response: Response<ArrayList<PriceRefrence>>) {
                        val recycler = findViewById<RecyclerView>(R.id.rv_order_price_refrence)
                        // A new adapter is set on each success, and each entry of the body is
                        // drawn with the item_price_refrence layout.
                        recycler.adapter = PriceRefrenceAdapter(R.layout.item_price_refrence, response.body())
                    }
                })
    }
}
