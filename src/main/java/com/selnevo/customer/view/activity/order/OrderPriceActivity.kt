/*
 * Shows an order's price breakdown over a map. getBundleExtras reads the price, distance,
 * destination and optional start address from the extras, and initViewsAndEvents reads them back,
 * so the lateinit fields must be set before it runs. initViewsAndEvents places the destination
 * marker, whose info window this class builds itself, and adds a start marker and route only when
 * a start address exists. It also fills a non-scrolling list from the price's detail items. The
 * lifecycle overrides pass each event on to the map widget.
 */
package com.selnevo.customer.view.activity.order

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.HELP_ME_ANY
import com.selnevo.customer.constant.HELP_ME_BUY
import com.selnevo.customer.constant.HELP_ME_CARRY
import com.selnevo.customer.constant.HELP_ME_TAKE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_DEST_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_PRICE_DISTANCE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_PRICE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_START_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_PRICE_TYPE
import com.selnevo.customer.databinding.ActivityOrderPriceBinding
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.model.order.OrderPrice
import com.selnevo.customer.model.order.priceItem
import com.selnevo.customer.startIntent
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.widget.main.MainMapWidget

/**
 * 订单费用详情
 */
class OrderPriceActivity : BaseCompatActivity<ActivityOrderPriceBinding>(), AMap.InfoWindowAdapter {
    /**
     * The coordinates of this address can be overwritten in initViewsAndEvents when its latitude
     * is 0.0.
     */
    lateinit var mOrderDestAddress: OrderAddress
    /**
     * Stays null when the extras carry no start address. The camera then zooms on the destination
     * alone and no route is drawn.
     */
    var mOrderStartAddress: OrderAddress? = null
    /**
     * Shown in the marker's info window, with a precision that depends on mOrderType.
     */
    var mDistance: Double = 0.0
    lateinit var mDestLatLng: LatLng
    var mStartLatLng: LatLng? = null
    lateinit var mPrice: OrderPrice
    /**
     * Also falls back to HELP_ME_BUY when the type extra is absent.
     */
    var mOrderType = HELP_ME_BUY
    /**
     * Assigned in initViewsAndEvents. Its info window content comes from getInfoContents.
     */
    lateinit var mDestMarker: Marker

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)

        mPrice = extras.getSerializable(KEY_ORDER_PRICE_PRICE) as OrderPrice
        mDistance = extras.getDouble(KEY_ORDER_PRICE_DISTANCE)
        mOrderDestAddress = extras.getSerializable(KEY_ORDER_PRICE_DEST_ADDRESS) as OrderAddress
        // Assigned only when the extra is present, so the field keeps its null default otherwise.
        if (extras.getSerializable(KEY_ORDER_PRICE_START_ADDRESS) != null) {
            mOrderStartAddress = extras.getSerializable(KEY_ORDER_PRICE_START_ADDRESS) as OrderAddress
        }

        mOrderType = extras.getString(KEY_ORDER_PRICE_TYPE, HELP_ME_BUY)
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOrderPriceBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_price)

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // The map widget gets onCreate before its map is used. This activity then serves as the
        // map's info window adapter.
        findViewById<MainMapWidget>(R.id.map_order_price).onCreate(mSavedInstanceState)
        findViewById<MainMapWidget>(R.id.map_order_price).map.setInfoWindowAdapter(this)

        // A latitude of exactly 0.0 is treated as missing. The address then takes the current
        // location fix, or the current city's coordinates when there is no fix. For example, a 0.0
        // latitude with a fix at (31.2, 121.4) places the marker at (31.2, 121.4).
        if (mOrderDestAddress.addressLatitude == 0.0) {
            if (AppContext.instance.mCurLocation != null) {
                mOrderDestAddress.addressLatitude = AppContext.instance.mCurLocation!!.latitude
                mOrderDestAddress.addressLongitude = AppContext.instance.mCurLocation!!.longitude
            } else {
                mOrderDestAddress.addressLatitude = AppContext.instance.mCurCityModel.lat
                mOrderDestAddress.addressLongitude = AppContext.instance.mCurCityModel.lng
            }
        }

        mDestLatLng = LatLng(mOrderDestAddress.addressLatitude
                , mOrderDestAddress.addressLongitude)

        // HELP_ME_ANY orders get icon_help for the destination; every other type gets icon_shou.
        if (mOrderType != HELP_ME_ANY) {
            mDestMarker = findViewById<MainMapWidget>(R.id.map_order_price).addLocMarker(R.mipmap.icon_shou
                    , mDestLatLng)
        } else {
            mDestMarker = findViewById<MainMapWidget>(R.id.map_order_price).addLocMarker(R.mipmap.icon_help
                    , mDestLatLng)
        }
        // Because getInfoWindow returns null, this call shows the default frame filled by
        // getInfoContents.
        mDestMarker.showInfoWindow()

        if (mOrderStartAddress == null) {
            findViewById<MainMapWidget>(R.id.map_order_price).map.animateCamera(CameraUpdateFactory.newLatLngZoom(mDestLatLng, 16f))
        } else {
            mStartLatLng = LatLng(mOrderStartAddress!!.addressLatitude
                    , mOrderStartAddress!!.addressLongitude)

            // This when has no else branch, so HELP_ME_ANY or any other type gets no start marker.
            // The bounds and route below are still applied.
            when (mOrderType) {
                HELP_ME_BUY -> {
                    findViewById<MainMapWidget>(R.id.map_order_price).addLocMarker(R.mipmap.icon_mai
                            , mStartLatLng!!)
                }
                HELP_ME_CARRY -> {
                    findViewById<MainMapWidget>(R.id.map_order_price).addLocMarker(R.mipmap.icon_song
                            , mStartLatLng!!)
                }
                HELP_ME_TAKE -> {
                    findViewById<MainMapWidget>(R.id.map_order_price).addLocMarker(R.mipmap.icon_qu
                            , mStartLatLng!!)
                }
            }

            // The bounds span both points, and the padding dimension is truncated to whole pixels
            // by toInt.
            val bounds = LatLngBounds.Builder().include(mStartLatLng!!).include(mDestLatLng).build()
            val padding = resources.getDimension(R.dimen.map_padding).toInt()

            // The camera jumps straight to the bounds here, while the single-point case at 93
            // animates instead.
            findViewById<MainMapWidget>(R.id.map_order_price).map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))

            findViewById<MainMapWidget>(R.id.map_order_price).showLine(mStartLatLng!!, mDestLatLng)
        }

        // Hands the price to the layout's data binding.
        with(mBinding) {
            this.price = mPrice
        }

        // Vertical scrolling is disabled on the list's layout manager.
        findViewById<RecyclerView>(R.id.rv_order_price).layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The adapter is backed directly by mPrice.priceDetail, one row per item.
        findViewById<RecyclerView>(R.id.rv_order_price).adapter = object : BaseQuickAdapter<priceItem, BaseViewHolder>(R.layout.item_order_price_show, mPrice.priceDetail) {
            override fun convert(helper: BaseViewHolder, item: priceItem) {
                helper.setText(R.id.tv_item_title, item.priceKey)
                // Formats each item's price through the string resource's format pattern.
                val price = String.format(getString(R.string.title_order_price_format), item.price)
                helper.setText(R.id.tv_item_value, price)

                // Both branches set a color because view holders are recycled. Without the else
                // branch, a reused row could keep the red highlight.
                if (item.highlight) {
                    helper.setTextColor(R.id.tv_item_title, ContextCompat.getColor(this@OrderPriceActivity, R.color.color_red))
                    helper.setTextColor(R.id.tv_item_value, ContextCompat.getColor(this@OrderPriceActivity, R.color.color_red))
                } else {
                    helper.setTextColor(R.id.tv_item_title, ContextCompat.getColor(this@OrderPriceActivity, R.color.text_color_black))
                    helper.setTextColor(R.id.tv_item_value, ContextCompat.getColor(this@OrderPriceActivity, R.color.text_color_black))
                }
            }
        }
    }

    override fun initClickListener() {
        super.initClickListener()

        findViewById<ImageView>(R.id.img_order_price_back).setOnClickListener {
            //返回
            finish()
        }

        // Opens the reference price screen without passing any extras.
        findViewById<TextView>(R.id.tv_order_price_right).setOnClickListener {
            //参考价格详情

            this@OrderPriceActivity.startIntent(OrderPriceRefrenceActivity::class.java)
        }

    }

    /**
     * Each lifecycle override forwards its event to the map widget after the super call.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<MainMapWidget>(R.id.map_order_price).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MainMapWidget>(R.id.map_order_price).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MainMapWidget>(R.id.map_order_price).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        findViewById<MainMapWidget>(R.id.map_order_price).onSaveInstanceState(outState)
    }

    /**
     * Builds the content for any marker's info window; only the destination marker calls
     * showInfoWindow. The layout is inflated without a parent. Distance uses the default locale:
     * 3.456 shows as "3.46" for non-HELP_ME_ANY orders and "3" for HELP_ME_ANY.
     */
    override fun getInfoContents(marker: Marker): View {

        val infoView: View

        if (mOrderType != HELP_ME_ANY) {
            infoView = layoutInflater.inflate(R.layout.item_marker_info_driver_wait, null)

            infoView.findViewById<TextView>(R.id.tv_item_distance).text = String.format("%.2f", mDistance)
        } else {
            infoView = layoutInflater.inflate(R.layout.item_marker_info_help, null)

            infoView.findViewById<TextView>(R.id.tv_item_distance).text = String.format("%.0f", mDistance)
        }

        return infoView
    }

    /**
     * Returning null keeps the map's default window frame and uses getInfoContents for the inside.
     */
    override fun getInfoWindow(marker: Marker): View? {
        return null
    }


}
