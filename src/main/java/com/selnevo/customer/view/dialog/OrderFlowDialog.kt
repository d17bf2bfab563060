/*
 * Shows an order's progress list and a map of its locations in a full-screen dialog. onCreateView
 * restores the order id and OrderInfo from saved state, wires both close controls and builds a
 * MainMapWidget whose info windows this class supplies. onViewCreated then writes the target
 * address, requests the order's flow list asynchronously for the RecyclerView, and places markers
 * and the camera from OrderInfo. The other lifecycle methods pass pause, resume, save and destroy
 * on to the map widget, and the saved bundle uses the same keys onCreateView reads back.
 */
package com.selnevo.customer.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.selnevo.customer.R
import com.selnevo.customer.constant.API_ORDER_FLOW
import com.selnevo.customer.constant.BUY_ADDRESS_TYPE_NEARBY
import com.selnevo.customer.constant.HELP_ME_ANY
import com.selnevo.customer.constant.HELP_ME_BUY
import com.selnevo.customer.constant.HELP_ME_CARRY
import com.selnevo.customer.constant.HELP_ME_TAKE
import com.selnevo.customer.model.order.OrderFlow
import com.selnevo.customer.model.order.OrderInfo
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.view.adapter.OrderFlowAdapter
import com.selnevo.customer.view.base.BaseDialogFragment
import com.selnevo.customer.widget.main.MainMapWidget
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class OrderFlowDialog : BaseDialogFragment(), AMap.InfoWindowAdapter {
    /**
     * Stays 0 until getInstance or restored state sets it; it is appended to the flow request URL.
     */
    var mOrderId = 0
    companion object {
        fun getInstance(orderId: Int): OrderFlowDialog {
            val dialog = OrderFlowDialog()
            dialog.mOrderId = orderId
            return dialog
        }
    }

    lateinit var rvOrderFlow: RecyclerView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The keys "order_id" and "order_info" match those written in onSaveInstanceState, so a
        // re-created dialog gets both fields back before onViewCreated reads them.
        savedInstanceState?.apply { mOrderId = getInt("order_id"); mOrderInfo = getSerializable("order_info") as OrderInfo }
        // Android requires a window feature to be requested before the dialog's content is set,
        // which is why this is done here rather than in onStart.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_order_flow, container)
        rvOrderFlow = view.findViewById(R.id.rv_order_flow)
        view.findViewById<TextView>(R.id.tv_order_flow_dialog_close).setOnClickListener { dismiss() }
        view.findViewById<ImageView>(R.id.img_order_flow_dialog_close).setOnClickListener { dismiss() }
        mapItem = MainMapWidget(context!!)
        // The same bundle receives the map's state in onSaveInstanceState, so the map can restore
        // from it.
        mapItem.onCreate(savedInstanceState)
        // Every marker's info window on this map is built by getInfoWindow and getInfoContents
        // below.
        mapItem.map.setInfoWindowAdapter(this)
        return view
    }

    lateinit var mapItem: MainMapWidget
    /**
     * Must be assigned before the view is created; getInstance sets only mOrderId, and
     * onViewCreated and getInfoContents read this without a check. A dialog the system re-creates
     * gets both back from its saved state.
     */
    lateinit var mOrderInfo: OrderInfo
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var address = getString(R.string.title_order_flow_target_address_format, mOrderInfo.targetAddress)
        if (mOrderInfo.targetAddressStreet != null && mOrderInfo.targetAddressStreet!!.isNotEmpty()) {
            // Appends the street in full-width parentheses, e.g. formatted address A with street B
            // gives A（B）.
            address = address + "（" + mOrderInfo.targetAddressStreet + "）"
        }
        view.findViewById<TextView>(R.id.tv_dialog_order_flow_targetaddress).text = address

        // The request is asynchronous, so markers and camera below are placed before the list
        // arrives. With mOrderId 42 the URL is API_ORDER_FLOW followed by 42.
        OkGo.get<ArrayList<OrderFlow>>(API_ORDER_FLOW + mOrderId).execute(object : JsonCallback<ArrayList<OrderFlow>>(context!!) {
            override fun onSuccess(response: Response<ArrayList<OrderFlow>>?) {
                // The response can arrive after the dialog is dismissed; without this check
                // rvOrderFlow and the fragment's state would be used while detached.
                if (isAdded) {
                    val orderFlows = response!!.body()
                    // Reverses in place, so a body of [a, b, c] is listed as c, b, a.
                    orderFlows.reverse()
                    val adapter = OrderFlowAdapter(R.layout.item_order_flow, orderFlows).apply {
                        mOrderInfo = this@OrderFlowDialog.mOrderInfo
                        mMapView = this@OrderFlowDialog.mapItem
                    }
                    rvOrderFlow.adapter = adapter
                }
            }

        })
        var orderLocation = LatLng(mOrderInfo.targetAddressLatitude, mOrderInfo.targetAddressLongitude)
        // Only the target marker opens its info window, whose contents come from getInfoContents.
        when (mOrderInfo.helpType) {
            HELP_ME_ANY -> {
                val marker = mapItem.addLocMarker(R.mipmap.icon_help, orderLocation)
                marker.showInfoWindow()
            }
            else -> {
                val marker = mapItem.addLocMarker(R.mipmap.icon_shou, orderLocation)
                marker.showInfoWindow()
            }
        }
        when(mOrderInfo.helpType) {
            HELP_ME_BUY -> {
                // A buy order with BUY_ADDRESS_TYPE_NEARBY shows only the target marker at zoom
                // 16. The return skips the goods marker, the bounds fit and the line.
                if (mOrderInfo.buyAddressType == BUY_ADDRESS_TYPE_NEARBY) {
                    mapItem.map.animateCamera(CameraUpdateFactory.newLatLngZoom(orderLocation, 16f))
                    return
                }
            }
        }
        val goodsLocation = LatLng(mOrderInfo.goodsAddressLatitude, mOrderInfo.goodsAddressLongitude)
        // No branch matches HELP_ME_ANY or any other type, so no goods marker is added, yet the
        // bounds and line below still use goodsLocation.
        when (mOrderInfo.helpType) {
            HELP_ME_BUY -> mapItem.addLocMarker(R.mipmap.icon_mai, goodsLocation)
            HELP_ME_CARRY -> mapItem.addLocMarker(R.mipmap.icon_song, goodsLocation)
            HELP_ME_TAKE -> mapItem.addLocMarker(R.mipmap.icon_qu, goodsLocation)
        }
        val bounds = LatLngBounds.Builder().include(goodsLocation).include(orderLocation).build()
        // The dimension is in pixels and toInt truncates it, e.g. 24.6 becomes 24.
        val padding = resources.getDimension(R.dimen.map_padding)
        // Moves without animation so both points fit inside the padded bounds.
        mapItem.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding.toInt()))
        mapItem.showLine(goodsLocation, orderLocation)
    }

    override fun onStart() {
        super.onStart()
        // Runs after the dialog is shown, when its window exists, and stretches it to fill the
        // screen.
        val window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The catch also covers a mapItem never assigned because onCreateView did not run,
            // which throws here.
            mapItem.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // The map widget is paused and resumed in step with the fragment.
        mapItem.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapItem.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapItem.onSaveInstanceState(outState)
        outState.putInt("order_id", mOrderId)
        outState.putSerializable("order_info", mOrderInfo)
    }

    /*订单标注替换为自定义content*/
    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    /**
     * Contents depend only on the order, not on which marker asks, and a fresh view is inflated on
     * each call.
     */
    override fun getInfoContents(marker: Marker): View {
        lateinit var view: View
        val distance: TextView
        when (mOrderInfo.helpType) {
            HELP_ME_ANY -> {
                view = layoutInflater.inflate(R.layout.item_marker_info_help, null)
                distance = view.findViewById(R.id.tv_item_distance)
                // Shows expectedTime as the whole number it is.
                distance.text = String.format("%d", mOrderInfo.expectedTime)
            }
            else -> {
                view = layoutInflater.inflate(R.layout.item_marker_info_driver_wait, null)
                distance = view.findViewById(R.id.tv_item_distance)
                // Two decimals under the default locale, e.g. 3.456 shows as 3.46.
                distance.text = String.format("%.2f", mOrderInfo.orderDistance)
            }
        }
        return view
    }
}
