/*
 * Shows one order fetched by its id, with a map of its addresses and, while a worker is active on
 * it, the worker's live position. getBundleExtras reads the id. initViewsAndEvents wires up the
 * map widget and its distance callback. onStart calls getOrderInfo, which labels the screen for
 * the order's help type, stores the order in the binding and sets the status header. On the first
 * successful load only, it also adds address markers, frames the camera and starts
 * showWorkerLocation. showWorkerLocation places or moves the worker marker and asks the widget for
 * a line to the next address, and the widget's distance callback writes the marker title and
 * reframes the map. EventBus order notifications patch status and worker fields into the bound
 * order, then rerun the status header and the worker lookup.
 */
package com.selnevo.customer.view.activity.order

import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.bumptech.glide.Glide
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.API_GET_WORKER_POINT
import com.selnevo.customer.constant.API_ORDER_CANCEL
import com.selnevo.customer.constant.API_ORDER_DETAIL
import com.selnevo.customer.constant.ACTION_CANCEL_ORDER
import com.selnevo.customer.constant.ACTION_ORDER_TRANSFROM
import com.selnevo.customer.constant.ACTION_TAKE_ORDER
import com.selnevo.customer.constant.BUY_ADDRESS_TYPE_TARGET
import com.selnevo.customer.constant.HELP_ME_ANY
import com.selnevo.customer.constant.HELP_ME_BUY
import com.selnevo.customer.constant.HELP_ME_CARRY
import com.selnevo.customer.constant.HELP_ME_TAKE
import com.selnevo.customer.constant.HOST_FILE_PATH
import com.selnevo.customer.constant.KEY_ORDER_DETAIL_ID
import com.selnevo.customer.constant.KEY_ORDER_PRICE_DEST_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_PRICE_DISTANCE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_PRICE
import com.selnevo.customer.constant.KEY_ORDER_PRICE_START_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_PRICE_TYPE
import com.selnevo.customer.constant.KEY_ORDER_RATING_ORDER_ID
import com.selnevo.customer.constant.KEY_ORDER_RATING_WORKER_AVATAR
import com.selnevo.customer.constant.KEY_ORDER_RATING_WORKER_NAME
import com.selnevo.customer.constant.KEY_WORKER_INFO_ID
import com.selnevo.customer.constant.OrderStatus
import com.selnevo.customer.databinding.ActivityOrderDetailBinding
import com.selnevo.customer.model.WorkerPoint
import com.selnevo.customer.model.eventbus.OrderNotify
import com.selnevo.customer.model.exception.MyHttpException
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.model.order.OrderInfo
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.server.StringCallback
import com.selnevo.customer.util.IMServiceUtil
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.dialog.CancelNotifyDialog
import com.selnevo.customer.view.dialog.OrderFlowDialog
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.selnevo.customer.widget.VCRoundedImageView
import com.selnevo.customer.widget.main.MainMapWidget
import com.selnevo.customer.dpToPx
import com.selnevo.customer.recallOrder
import com.selnevo.customer.startIntent
import com.selnevo.customer.toast
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the map's info-window adapter: getInfoWindow returns null and getInfoContents inflates a
 * one-line view holding the marker's title. That title is the worker distance text written by
 * mHandleOnCalculate.
 */
class OrderDetailActivity : BaseCompatActivity<ActivityOrderDetailBinding>(), AMap.InfoWindowAdapter {

    /**
     * Guards the one-time marker setup in getOrderInfo. It is set to true before the markers are
     * added and never reset, so refetches from later onStart calls update the data and labels
     * without adding duplicate markers.
     */
    var hadAddIcon = false
    /**
     * Assigned only inside the first successful getOrderInfo, to a marker whose icon depends on
     * whether the help type is HELP_ME_ANY.
     */
    lateinit var mTargetMarker: Marker
    lateinit var mGoodsMarker: Marker
    /**
     * Null until the first worker point arrives, and set back to null when the order status leaves
     * the active range. Its null check decides whether the distance title is written and whether
     * the worker is included in the camera bounds.
     */
    var mWorkerMarker: Marker? = null
    /**
     * Taken from the launch extras and used for the detail URL, the cancel request, the flow
     * dialog and matching incoming order notifications. Bundle.getInt yields 0 when the key is
     * absent.
     */
    var mOrderId = 0
    /**
     * Header height in dp for statuses with a worker involved. It is converted with dpToPx
     * wherever the header is resized.
     */
    val mScrollerHeaderHeight = 280f
    /**
     * Smaller header height in dp, used only for a cancelled order that never had a worker.
     */
    val mDefaultScrollerHeaderHeight = 200f
    private val REQUEST_PERMISSION = 5101
    /**
     * Created in initDialog during initViewsAndEvents. The flow click handler reads it and assigns
     * the current order to it just before each show.
     */
    lateinit var mOrderFlowDialog: OrderFlowDialog
    /**
     * Inflates the order detail layout as the data-binding content view; the bound order drives
     * the layout's bound fields.
     */
    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOrderDetailBinding {
        return DataBindingUtil.setContentView(this,
                R.layout.activity_order_detail)
    }

    /**
     * Reads the order id after the base class handles the extras. Everything that talks to the
     * server depends on this value.
     */
    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        mOrderId = extras.getInt(KEY_ORDER_DETAIL_ID)
    }

    /**
     * The map widget is given savedInstanceState first, then its own line drawing is turned off,
     * this activity becomes its info-window adapter, and scroll gestures are disabled so the user
     * cannot pan away from the framing set by showBothIcon.
     */
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_header_title).setText(getString(R.string.title_order_detail))
        findViewById<MainMapWidget>(R.id.map_order_detail).onCreate(savedInstanceState)
        findViewById<MainMapWidget>(R.id.map_order_detail).mNeedDrawLine = false
        findViewById<MainMapWidget>(R.id.map_order_detail).map.setInfoWindowAdapter(this)
        findViewById<MainMapWidget>(R.id.map_order_detail).map.uiSettings.setScrollGesturesEnabled(false)
        // Shows the worker's distance to the next address on the worker marker
        findViewById<MainMapWidget>(R.id.map_order_detail).mHandleOnCalculate = { distance: Int, _: Int ->
            if (mWorkerMarker != null) {
                // Example: 850 formats as "850米", and 1500 becomes 1500 / 1000f = 1.5, formatted
                // as "1.50公里".
                var disDesc = ""
                if (distance < 1000) {
                    disDesc = String.format("%d米", distance)
                } else {
                    disDesc = String.format("%.2f公里", distance / 1000f)
                }
                // PICKED and ARRIVE_TAKING mean the worker is heading to the goods address, so the
                // label names that address by help type. TOOK and ARRIVE_RECEIVING mean the worker
                // is heading to the receiving side. Any other status leaves the old title in
                // place, but the info window is still shown.
                if (mBinding.orderInfo!!.orderStatus == OrderStatus.PICKED.status || mBinding.orderInfo!!.orderStatus == OrderStatus.ARRIVE_TAKING.status) {
                    if (mBinding.orderInfo!!.helpType == HELP_ME_BUY) {
                        mWorkerMarker!!.title = "距离购买地点：" + disDesc
                    } else if (mBinding.orderInfo!!.helpType == HELP_ME_CARRY) {
                        mWorkerMarker!!.title = "距离发货地点：" + disDesc
                    } else if (mBinding.orderInfo!!.helpType == HELP_ME_TAKE) {
                        mWorkerMarker!!.title = "距离取货地点：" + disDesc
                    } else if (mBinding.orderInfo!!.helpType == HELP_ME_ANY) {
                        mWorkerMarker!!.title = "距离帮办地点：" + disDesc
                    }
                } else if (mBinding.orderInfo!!.orderStatus == OrderStatus.TOOK.status || mBinding.orderInfo!!.orderStatus == OrderStatus.ARRIVE_RECEIVING.status) {
                    if (mBinding.orderInfo!!.helpType == HELP_ME_ANY) {
                        mWorkerMarker!!.title = "距离帮办地点：" + disDesc
                    } else {
                        mWorkerMarker!!.title = "距离收货地点：" + disDesc
                    }
                }
                // Showing the info window makes the map call getInfoContents, which renders this
                // title. The reframe afterwards includes the worker marker's current position.
                mWorkerMarker!!.showInfoWindow()
                showBothIcon(mBinding.orderInfo!!)
            }
            findViewById<SwipeRefreshLayout>(R.id.sr_order_detail).isRefreshing = false
        }
        // Pulling to refresh reloads only the worker position, not the order. The spinner is
        // cleared in mHandleOnCalculate or in the failure paths of showWorkerLocation.
        findViewById<SwipeRefreshLayout>(R.id.sr_order_detail).setOnRefreshListener {
            // Reads mBinding.orderInfo with !!, so it relies on the order having loaded before the
            // user pulls.
            showWorkerLocation()
        }
        // Must run before any click on the flow row, since mOrderFlowDialog is lateinit.
        initDialog()
    }

    /**
     * Refetches the order each time the screen becomes visible, for example on return from the
     * rating, price or worker screens, so status and labels stay current.
     */
    override fun onStart() {
        super.onStart()
        getOrderInfo()
    }

    override fun initClickListener() {
        super.initClickListener()
        // Hands the dialog the order loaded at click time. The !! throws if the order has not
        // loaded yet.
        findViewById<LinearLayout>(R.id.ll_order_detail_flow).setOnClickListener {
            mOrderFlowDialog.mOrderInfo = mBinding.orderInfo!!
            mOrderFlowDialog.show(supportFragmentManager, null)
        }
        findViewById<ImageView>(R.id.img_header_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.img_order_detail_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.img_order_detail_phone_call).setOnClickListener {
            // Asks for confirmation first. ACTION_DIAL only opens the dialer with the number
            // filled in, and any exception from startActivity, such as a device with no dialer,
            // becomes a toast instead of a crash.
            VCConfirmDialog.getInstance("提示", "是否拨打" + mBinding.orderInfo?.workerPhone)
                    .setCancel("取消") {

                    }
                    .setConfirm("拨打") {
                        try {
                            val intent = Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + mBinding.orderInfo?.workerPhone))
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } catch (ex: Exception) {
                            toast(R.string.warn_device_not_support_call)
                        }
                    }
                    .show(supportFragmentManager, null)
        }
        findViewById<ImageView>(R.id.img_order_detail_im).setOnClickListener {
            // Opens chat from the app-wide IM account and token to the order's worker, whose id is
            // passed as a string.
            IMServiceUtil.IntoIm(this, AppContext.instance.mIMInfo.imAccount, AppContext.instance.mIMInfo.imToken, false, "", mBinding.orderInfo!!.workerId.toString())
        }
        findViewById<LinearLayout>(R.id.ll_order_detail_worker).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt(KEY_WORKER_INFO_ID, mBinding.orderInfo!!.workerId)
            this.startIntent(WorkerInfoActivity::class.java, bundle)
        }
        // Opens rating only for an order whose commented flag is 0. The local copy gives a
        // smart-cast non-null value, and a missing avatar is passed as an empty string.
        findViewById<TextView>(R.id.tv_order_detail_rating).setOnClickListener {
            if (mBinding.orderInfo != null && mBinding.orderInfo!!.commented == 0) {
                val orderInfo = mBinding.orderInfo
                if (orderInfo != null) {
                    val bundle = Bundle()
                    bundle.putInt(KEY_ORDER_RATING_ORDER_ID, orderInfo.id)
                    bundle.putString(KEY_ORDER_RATING_WORKER_NAME, orderInfo.workerName)
                    bundle.putString(KEY_ORDER_RATING_WORKER_AVATAR, orderInfo.workerAvatar ?: "")
                    this.startIntent(OrderRatingActivity::class.java, bundle)
                }

            }
        }
        // Both recall buttons run the same reCall path, which hands the whole loaded order to
        // recallOrder.
        findViewById<TextView>(R.id.tv_order_detail_recall1).setOnClickListener {
            reCall()
        }
        findViewById<TextView>(R.id.tv_order_detail_recall2).setOnClickListener {
            reCall()
        }
        // On confirm, posts the order id to the cancel API. Success toasts and closes the screen.
        // On error, a MyHttpException shows its own message, while any other exception is printed
        // and reported as a network error; when the message is null, nothing is shown.
        findViewById<TextView>(R.id.tv_order_detail_cancel).setOnClickListener {
            VCConfirmDialog.getInstance("提示", getString(R.string.warn_order_cancel, "30分钟内"))
                    .setCancel("暂不取消") {}
                    .setConfirm("取消订单") {
                        OkGo.post<String>(API_ORDER_CANCEL)
                                .params("orderId", mOrderId)
                                .execute(object : StringCallback() {
                                    override fun onSuccess(response: Response<String>?) {
                                        super.onSuccess(response)
                                        toast("订单取消成功")
                                        finish()
                                    }

                                    override fun onError(response: Response<String>) {
                                        val message = response.exception.message
                                        if (message != null) {
                                            if (response.exception is MyHttpException) {
                                                toast(message)
                                            } else {
                                                response.exception.printStackTrace()
                                                toast(R.string.error_network)
                                            }
                                        }
                                    }
                                })
                    }
                    .show(supportFragmentManager, null)
        }
        // Starts the price screen. For HELP_ME_ANY the distance key carries expectedTime converted
        // to Double instead of orderDistance. Both addresses are passed as OrderAddress objects
        // with only their coordinates filled in.
        findViewById<LinearLayout>(R.id.ll_order_detail_price).setOnClickListener {
            val orderInfo = mBinding.orderInfo!!
            val bundle = Bundle()
            bundle.putSerializable(KEY_ORDER_PRICE_PRICE, orderInfo.serviceDetailPrice)
            if (orderInfo.helpType == HELP_ME_ANY) {
                bundle.putSerializable(KEY_ORDER_PRICE_DISTANCE, orderInfo.expectedTime.toDouble())
            } else {
                bundle.putSerializable(KEY_ORDER_PRICE_DISTANCE, orderInfo.orderDistance)
            }
            bundle.putString(KEY_ORDER_PRICE_TYPE, orderInfo.helpType)
            val end = OrderAddress()
            end.addressLongitude = orderInfo.targetAddressLongitude
            end.addressLatitude = orderInfo.targetAddressLatitude
            bundle.putSerializable(KEY_ORDER_PRICE_DEST_ADDRESS, end)
            val start = OrderAddress()
            start.addressLongitude = orderInfo.goodsAddressLongitude
            start.addressLatitude = orderInfo.goodsAddressLatitude
            bundle.putSerializable(KEY_ORDER_PRICE_START_ADDRESS, start)
            this.startIntent(OrderPriceActivity::class.java, bundle)
        }
    }

    /**
     * Builds the flow dialog for this order id. It runs after getBundleExtras, so mOrderId is
     * already set.
     */
    private fun initDialog() {
        mOrderFlowDialog = OrderFlowDialog.getInstance(mOrderId)
    }

    /**
     * The map widget's lifecycle calls are forwarded from the matching activity callbacks so its
     * map follows the activity's lifecycle.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<MainMapWidget>(R.id.map_order_detail).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MainMapWidget>(R.id.map_order_detail).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MainMapWidget>(R.id.map_order_detail).onResume()
    }

    /**
     * Passes the same outState to the map widget so its state can come back through the onCreate
     * call in initViewsAndEvents.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        findViewById<MainMapWidget>(R.id.map_order_detail).onSaveInstanceState(outState)
    }

    /**
     * Loads the order by appending the id to the detail URL. Only onSuccess is overridden, so
     * failures fall to JsonCallback's own handling, and a null response does nothing.
     */
    fun getOrderInfo() {
        OkGo.get<OrderInfo>(API_ORDER_DETAIL + mOrderId)
                .execute(object : JsonCallback<OrderInfo>(this) {
                    override fun onSuccess(response: Response<OrderInfo>?) {
                        if (response != null) {
                            // Relabels the time and address rows by help type. Buy orders hide the
                            // goods phone row, while carry and take orders show it with their own
                            // title. HELP_ME_ANY instead retitles the target rows, swaps the
                            // target icon and shows the use-time row.
                            if (response.body().helpType == HELP_ME_BUY) {
                                findViewById<TextView>(R.id.tv_order_detail_execute_time_title).setText(R.string.title_order_time_buy)
                                findViewById<TextView>(R.id.tv_order_detail_goods_address_title).setText(R.string.title_order_address_buy)
                                findViewById<LinearLayout>(R.id.ll_order_detail_goods_phone).visibility = View.GONE
                            } else if (response.body().helpType == HELP_ME_CARRY) {
                                findViewById<TextView>(R.id.tv_order_detail_execute_time_title).setText(R.string.title_order_time_carry)
                                findViewById<TextView>(R.id.tv_order_detail_goods_address_title).setText(R.string.title_order_address_carry)
                                findViewById<TextView>(R.id.tv_order_detail_goods_phone_title).setText(R.string.title_order_goods_phone_carry)
                                findViewById<LinearLayout>(R.id.ll_order_detail_goods_phone).visibility = View.VISIBLE
                            } else if (response.body().helpType == HELP_ME_TAKE) {
                                findViewById<TextView>(R.id.tv_order_detail_execute_time_title).setText(R.string.title_order_time_take)
                                findViewById<TextView>(R.id.tv_order_detail_goods_address_title).setText(R.string.title_order_address_take)
                                findViewById<TextView>(R.id.tv_order_detail_goods_phone_title).setText(R.string.title_order_goods_phone_take)
                                findViewById<LinearLayout>(R.id.ll_order_detail_goods_phone).visibility = View.VISIBLE
                            } else if (response.body().helpType == HELP_ME_ANY) {
                                findViewById<TextView>(R.id.tv_order_detail_execute_time_title).setText("帮办时间")
                                findViewById<TextView>(R.id.tv_order_detail_target_address_title).setText("帮办地址")
                                findViewById<TextView>(R.id.tv_order_detail_target_phone_title).setText("联系电话")
                                findViewById<ImageView>(R.id.img_order_detail_target_address_icon).setImageResource(R.mipmap.icon_help)
                                findViewById<LinearLayout>(R.id.ll_order_detail_use_time).visibility = View.VISIBLE
                            }
                            // Storing the order must come before resetStatusTitle and
                            // showWorkerLogo, because both read mBinding.orderInfo with !!.
                            mBinding.orderInfo = response.body()
                            resetStatusTitle(response.body().orderStatus)
                            showWorkerLogo()
                            // Marker setup and the first worker lookup happen only on the first
                            // load. Later loads rely on notifications and pull-to-refresh to move
                            // the worker.
                            if (!hadAddIcon) {
                                hadAddIcon = true
                                val orderInfo = mBinding.orderInfo!!
                                if (orderInfo.helpType != HELP_ME_ANY) {
                                    mTargetMarker = findViewById<MainMapWidget>(R.id.map_order_detail).addLocMarker(R.mipmap.icon_shou, LatLng(orderInfo.targetAddressLatitude, orderInfo.targetAddressLongitude))
                                } else {
                                    mTargetMarker = findViewById<MainMapWidget>(R.id.map_order_detail).addLocMarker(R.mipmap.icon_help, LatLng(orderInfo.targetAddressLatitude, orderInfo.targetAddressLongitude))
                                }
                                // For HELP_ME_BUY the goods marker is added only when
                                // buyAddressType equals BUY_ADDRESS_TYPE_TARGET. HELP_ME_ANY gets
                                // no goods marker, so mGoodsMarker stays uninitialised for those
                                // orders.
                                if (orderInfo.helpType == HELP_ME_BUY) {
                                    if (orderInfo.buyAddressType == BUY_ADDRESS_TYPE_TARGET) {
                                        mGoodsMarker = findViewById<MainMapWidget>(R.id.map_order_detail).addLocMarker(R.mipmap.icon_mai, LatLng(orderInfo.goodsAddressLatitude, orderInfo.goodsAddressLongitude))
                                    }
                                } else if (orderInfo.helpType == HELP_ME_CARRY) {
                                    mGoodsMarker = findViewById<MainMapWidget>(R.id.map_order_detail).addLocMarker(R.mipmap.icon_song, LatLng(orderInfo.goodsAddressLatitude, orderInfo.goodsAddressLongitude))
                                } else if (orderInfo.helpType == HELP_ME_TAKE) {
                                    mGoodsMarker = findViewById<MainMapWidget>(R.id.map_order_detail).addLocMarker(R.mipmap.icon_qu, LatLng(orderInfo.goodsAddressLatitude, orderInfo.goodsAddressLongitude))
                                }
                                // Frames the addresses before the worker lookup. mWorkerMarker is
                                // still null at this point, so only the two addresses are framed
                                // until a distance callback reframes.
                                showBothIcon(orderInfo)
                                // Starts the first worker lookup, which either adds the worker
                                // marker or, outside the active statuses, just clears the refresh
                                // spinner.
                                showWorkerLocation()
                            }
                        }
                    }

                })
    }

    /**
     * Fits the camera to the goods and target coordinates, and to the worker marker when one
     * exists. Both addresses are included even when no goods marker was drawn. The horizontal
     * padding is used for left and right, and moveCamera jumps without animation.
     */
    fun showBothIcon(orderInfo: OrderInfo) {
        val builder = LatLngBounds.Builder().include(LatLng(orderInfo.goodsAddressLatitude, orderInfo.goodsAddressLongitude))
                .include(LatLng(orderInfo.targetAddressLatitude, orderInfo.targetAddressLongitude))
        if (mWorkerMarker != null) {
            builder.include(mWorkerMarker!!.position)
        }
        val bounds = builder.build()
        val paddingBottom = resources.getDimension(R.dimen.map_padding_bottom).toInt()
        val paddingTop = resources.getDimension(R.dimen.map_padding_top).toInt()
        val paddingHor = resources.getDimension(R.dimen.map_padding_horizontal).toInt()
        findViewById<MainMapWidget>(R.id.map_order_detail).map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingHor, paddingHor, paddingTop, paddingBottom))
    }

    /**
     * Loads the avatar only when the path is non-null and non-empty, prefixing it with
     * HOST_FILE_PATH. Otherwise the image view keeps whatever it already shows.
     */
    fun showWorkerLogo() {
        if (mBinding.orderInfo!!.workerAvatar != null && mBinding.orderInfo!!.workerAvatar!!.isNotEmpty()) {
            Glide.with(this@OrderDetailActivity).asBitmap().load(HOST_FILE_PATH + mBinding.orderInfo!!.workerAvatar).into(findViewById<VCRoundedImageView>(R.id.img_order_detail_worker))
        }
    }

    /**
     * Reads the order with !!, so it needs the order to be loaded.
     */
    fun reCall() {
        recallOrder(this, mBinding.orderInfo!!)
    }

    /**
     * Maps a status to header text and layout. Waiting statuses only set the text. Worker statuses
     * show the finish row and the tall header. A cancel shows them only if a worker name exists,
     * and otherwise shrinks the header and hides the cancel button. Unmatched statuses change
     * nothing, and no branch here hides the finish row except a cancel without a worker.
     */
    fun resetStatusTitle(orderStatus: Int, isNotify: Boolean = false) {
        if (orderStatus == OrderStatus.PAID.status || orderStatus == OrderStatus.CASH_PAY.status) {
            findViewById<TextView>(R.id.tv_order_detail_status).setText("等待接单")
        } else if (orderStatus == OrderStatus.PICKED.status) {
            findViewById<TextView>(R.id.tv_order_detail_status).setText(OrderStatus.PICKED.title)
            findViewById<LinearLayout>(R.id.ll_order_detail_finish).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.scrolling_header).apply {
                val params = layoutParams
                // Example: 280f dp becomes 840 px on a screen with density 3, assuming dpToPx
                // scales by density.
                params.height = this@OrderDetailActivity.dpToPx(mScrollerHeaderHeight)
                layoutParams = params
            }
            // Of the worker statuses, only PICKED reloads the avatar here.
            showWorkerLogo()
        } else if (orderStatus == OrderStatus.ARRIVE_TAKING.status) {
            // HELP_ME_ANY orders use their own wording instead of the enum title.
            if (mBinding.orderInfo!!.helpType == HELP_ME_ANY) {
                findViewById<TextView>(R.id.tv_order_detail_status).setText("已到达帮办地址")
            } else {
                findViewById<TextView>(R.id.tv_order_detail_status).setText(OrderStatus.ARRIVE_TAKING.title)
            }
            findViewById<LinearLayout>(R.id.ll_order_detail_finish).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.scrolling_header).apply {
                val params = layoutParams
                params.height = this@OrderDetailActivity.dpToPx(mScrollerHeaderHeight)
                layoutParams = params
            }
        } else if (orderStatus == OrderStatus.TOOK.status) {
            if (mBinding.orderInfo!!.helpType == HELP_ME_ANY) {
                findViewById<TextView>(R.id.tv_order_detail_status).setText("正在进行帮办任务")
            } else {
                findViewById<TextView>(R.id.tv_order_detail_status).setText(OrderStatus.TOOK.title)
            }
            findViewById<LinearLayout>(R.id.ll_order_detail_finish).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.scrolling_header).apply {
                val params = layoutParams
                params.height = this@OrderDetailActivity.dpToPx(mScrollerHeaderHeight)
                layoutParams = params
            }
        } else if (orderStatus == OrderStatus.ARRIVE_RECEIVING.status) {
            if (mBinding.orderInfo!!.helpType == HELP_ME_ANY) {
                findViewById<TextView>(R.id.tv_order_detail_status).setText("正在进行帮办任务")
            } else {
                findViewById<TextView>(R.id.tv_order_detail_status).setText(OrderStatus.ARRIVE_RECEIVING.title)
            }
            findViewById<LinearLayout>(R.id.ll_order_detail_finish).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.scrolling_header).apply {
                val params = layoutParams
                params.height = this@OrderDetailActivity.dpToPx(mScrollerHeaderHeight)
                layoutParams = params
            }
        } else if (orderStatus == OrderStatus.VERIFIED.status) {
            // VERIFIED reuses the ARRIVE_RECEIVING title text.
            findViewById<TextView>(R.id.tv_order_detail_status).setText(OrderStatus.ARRIVE_RECEIVING.title)
            findViewById<LinearLayout>(R.id.ll_order_detail_finish).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.scrolling_header).apply {
                val params = layoutParams
                params.height = this@OrderDetailActivity.dpToPx(mScrollerHeaderHeight)
                layoutParams = params
            }
        } else if (orderStatus == OrderStatus.CANCEL.status) {
            findViewById<TextView>(R.id.tv_order_detail_status).setText(OrderStatus.CANCEL.title)
            // An empty or null worker name is taken to mean no worker was ever assigned.
            if (mBinding.orderInfo!!.workerName == null || mBinding.orderInfo!!.workerName.isEmpty()) {
                findViewById<LinearLayout>(R.id.ll_order_detail_finish).visibility = View.GONE
                findViewById<ImageView>(R.id.scrolling_header).apply {
                    val params = layoutParams
                    params.height = this@OrderDetailActivity.dpToPx(mDefaultScrollerHeaderHeight)
                    layoutParams = params
                }
                // Once hidden here, the cancel button is never made visible again by the shown
                // code.
                findViewById<TextView>(R.id.tv_order_detail_cancel).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_order_detail_finish).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.scrolling_header).apply {
                    val params = layoutParams
                    params.height = this@OrderDetailActivity.dpToPx(mScrollerHeaderHeight)
                    layoutParams = params
                }
            }
        }
    }

    /**
     * The active range relies on status values from PICKED to ARRIVE_RECEIVING, inclusive, being
     * numerically contiguous. Each call refetches the worker's point by worker id.
     */
    fun showWorkerLocation() {
        if (mBinding.orderInfo!!.orderStatus >= OrderStatus.PICKED.status && mBinding.orderInfo!!.orderStatus <= OrderStatus.ARRIVE_RECEIVING.status) {
            OkGo.get<WorkerPoint>(API_GET_WORKER_POINT)
                    .params("workerId", mBinding.orderInfo!!.workerId)
                    .execute(object : JsonCallback<WorkerPoint>(this) {
                        override fun onSuccess(response: Response<WorkerPoint>?) {
                            // When a body arrives, the spinner is not cleared here.
                            // mHandleOnCalculate clears it once a distance is reported. Without a
                            // body, it is cleared at once.
                            if (response!!.body() != null) {
                                // The first point creates the worker marker, and later points move
                                // the existing one so only one worker marker exists.
                                if (mWorkerMarker == null) {
                                    mWorkerMarker = findViewById<MainMapWidget>(R.id.map_order_detail).addLocMarker(R.mipmap.home_icon_paonan, LatLng(response.body().latitude, response.body().longitude))
                                } else {
                                    mWorkerMarker!!.position = LatLng(response.body().latitude, response.body().longitude)
                                }
                                // The line runs from the goods address while the worker is heading
                                // to pick up, and from the target address otherwise.
                                if (mBinding.orderInfo!!.orderStatus == OrderStatus.PICKED.status || mBinding.orderInfo!!.orderStatus == OrderStatus.ARRIVE_TAKING.status) {
                                    findViewById<MainMapWidget>(R.id.map_order_detail).showLine(LatLng(mBinding.orderInfo!!.goodsAddressLatitude, mBinding.orderInfo!!.goodsAddressLongitude),
                                            LatLng(response.body().latitude, response.body().longitude))
                                } else {
                                    findViewById<MainMapWidget>(R.id.map_order_detail).showLine(LatLng(mBinding.orderInfo!!.targetAddressLatitude, mBinding.orderInfo!!.targetAddressLongitude),
                                            LatLng(response.body().latitude, response.body().longitude))
                                }

                            } else {
                                findViewById<SwipeRefreshLayout>(R.id.sr_order_detail).isRefreshing = false
                            }
                        }

                        // Calls the base error handling first, then always stops the spinner.
                        override fun onError(response: Response<WorkerPoint>) {
                            super.onError(response)
                            findViewById<SwipeRefreshLayout>(R.id.sr_order_detail).isRefreshing = false
                        }
                    })
        } else {
            // Outside the active range the worker marker is removed, so mHandleOnCalculate skips
            // its title update and showBothIcon frames only the two addresses.
            if (mWorkerMarker != null) {
                mWorkerMarker!!.destroy()
                mWorkerMarker = null
            }
            findViewById<SwipeRefreshLayout>(R.id.sr_order_detail).isRefreshing = false
        }
    }

    /**
     * Returning null keeps the map's default window frame and makes the map ask getInfoContents
     * for the inner view.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        return null
    }

    /**
     * Inflates a fresh view on each call. The !! assumes the map always passes a marker.
     */
    override fun getInfoContents(marker: Marker?): View {
        val infoView = layoutInflater.inflate(R.layout.item_marker_info_text, null)
        val tvTitle = infoView.findViewById<TextView>(R.id.tv_marker_info_title)
        // The marker title is set by mHandleOnCalculate, so the window shows the worker's distance
        // text.
        tvTitle.text = marker!!.title
        return infoView
    }

    /**
     * Handles EventBus order notifications. Only events whose id matches mOrderId are applied
     * here, and all others go to the base class. Every branch reads mBinding.orderInfo with !!, so
     * an event that arrives before the first load would throw.
     */
    @Subscribe
    override fun onOrderAccept(result: OrderNotify) {
        if (result.id == mOrderId) {
            // A cancel shows the notice dialog and copies the reason and type into the bound
            // order. Take and transfer events refresh the avatar, and a take also shows a notice
            // whose buttons do nothing further.
            if (result.action == ACTION_CANCEL_ORDER) {
                CancelNotifyDialog.getInstance(result).show(supportFragmentManager, null)
                mBinding.orderInfo!!.cancelReason = result.cancelReason
                mBinding.orderInfo!!.cancelType = result.cancelType
            } else if (result.action == ACTION_TAKE_ORDER) {
                mBinding.orderInfo = mBinding.orderInfo!!.apply { this.workerAvatar = result.workerAvatar }
                showWorkerLogo()
                VCConfirmDialog.getInstance("订单通知", "已有跑男接受您的订单了哦~")
                        .setCancel("查看详情") {

                        }
                        .setConfirm("確定") {
                        }
                        .show(supportFragmentManager, null)
            } else if (result.action == ACTION_ORDER_TRANSFROM) {
                mBinding.orderInfo = mBinding.orderInfo!!.apply { this.workerAvatar = result.workerAvatar }
                showWorkerLogo()
            }
            // For every matching action, including ones not named above, status and worker fields
            // are copied from the event and the order is assigned back to the binding.
            mBinding.orderInfo!!.orderStatus = result.orderStatus
            mBinding.orderInfo = mBinding.orderInfo!!.apply {
                this.orderStatus = result.orderStatus
                this.workerName = result.workerName
                this.workerId = result.workerId
                workerPhone = result.workerPhone
                workerSerialNo = result.workerSerialNo
            }
            // Rerunning the header and worker lookup with the new status adds, moves or removes
            // the worker marker. For example, a cancel status falls outside the active range, so
            // the marker is destroyed.
            resetStatusTitle(result.orderStatus)
            showWorkerLocation()
        } else {
            // Events for other orders are left to the base class.
            super.onOrderAccept(result)
        }
    }
}
