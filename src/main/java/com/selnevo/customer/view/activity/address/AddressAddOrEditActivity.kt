/*
 * Screen for adding a new saved address or editing an existing one. The extras pick add or edit
 * mode and supply the AddressBean that the layout binds to; a map widget opens on that bean's
 * coordinates or on the current location. When the map stops moving, a reverse POI search fills in
 * the building, address, city, coordinates and unit id. An OrderAddress in a redelivered intent
 * replaces the bound address and moves the map, and that move's own search result is skipped.
 * Confirm checks the contact fields and posts the address; edit mode also offers delete. The
 * contact icon runs a READ_CONTACTS permission request and then a contact picker that fills in
 * name and phone.
 */
package com.selnevo.customer.view.activity.address

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.jakewharton.rxbinding2.view.RxView
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.startIntent
import com.selnevo.customer.toAddressBean
import com.selnevo.customer.toast
import com.selnevo.customer.CheckPhoneNumber
import com.selnevo.customer.constant.API_ADDRESS_DELETE
import com.selnevo.customer.constant.API_ADDRESS_SAVE
import com.selnevo.customer.constant.ADDRESS_TYPE_COMMON
import com.selnevo.customer.constant.RXCLICK_DURATION
import com.selnevo.customer.constant.KEY_ADD_OR_EDIT_ADDRESS_TYPE
import com.selnevo.customer.constant.KEY_ADD_OR_EDIT_ADDRRESS_BEAN
import com.selnevo.customer.constant.KEY_ADDRESS_CURADDRESS
import com.selnevo.customer.constant.KEY_ADDRESS_SEARCH_KEYWORD
import com.selnevo.customer.constant.KEY_ADDRESS_NEED_CONNECT_INFO
import com.selnevo.customer.constant.KEY_ADDRESS_SEARCH_FROM
import com.selnevo.customer.databinding.ActivityAddressAddOrEditBinding
import com.selnevo.customer.model.AddressBean
import com.selnevo.customer.model.eventbus.map.MapMoveEvent
import com.selnevo.customer.model.eventbus.map.ACTION_MAP_MOVE
import com.selnevo.customer.model.eventbus.map.ACTION_MAP_STOP
import com.selnevo.customer.model.exception.MyHttpException
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.server.StringCallback
import com.selnevo.customer.util.AMapSearchUtil
import com.selnevo.customer.util.DoPoiSearch
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.selnevo.customer.view.dialog.VCProgressDialog
import com.selnevo.customer.widget.main.MainMapWidget
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.orhanobut.logger.Logger

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Description  1、获取参数
 *              2、初始化UI
 *              3、设置监听
 */
class AddressAddOrEditActivity : BaseCompatActivity<ActivityAddressAddOrEditBinding>(), EasyPermissions.PermissionCallbacks {

    /**
     * Timestamp of the latest POI search started by doPoiSearch; any result tagged with an older
     * id is dropped.
     */
    var mSearchId: Long = 0

    /**
     * lateinit, so getBundleExtras must assign it before initViewsAndEvents reads it, or the read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAddressBean: AddressBean

    /**
     * Request code for the contact picker; onActivityResult handles only results with this code.
     */
    val REQUEST_CODE_CONTACT = 0x1540

    /**
     * Request code used for the READ_CONTACTS permission request; onPermissionsDenied logs only
     * for this code.
     */
    val PERMISSON_REQUEST_CODE_ADDRESS_MAP = 2333

    /**
     * Set just before onNewIntent moves the map itself. The next current POI result clears it and
     * is dropped, so the address taken from the intent is not overwritten.
     */
    var mIgnoreMapMove = false

    /**
     * Shown while the save request runs, and dismissed in both of its callbacks.
     */
    lateinit var mProgressDialog: VCProgressDialog

    /**
     * The initial true never takes effect once getBundleExtras runs, because an absent extra reads
     * as false (add mode).
     */
    var isEdit = true

    /**
     * With no bean extra, the screen edits a fresh AddressBean; the mode comes only from the
     * boolean extra.
     */
    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        isEdit = extras.getBoolean(KEY_ADD_OR_EDIT_ADDRESS_TYPE,false)
        if (extras.getSerializable(KEY_ADD_OR_EDIT_ADDRRESS_BEAN) != null) {
            mAddressBean = extras.getSerializable(KEY_ADD_OR_EDIT_ADDRRESS_BEAN) as AddressBean
        }else{
            mAddressBean = AddressBean()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Runs only when the new intent carries extras holding an OrderAddress; otherwise the
        // bound address stays as it is.
        intent.extras?.let {
            ((it.getSerializable(KEY_ADDRESS_CURADDRESS) as OrderAddress?)?.let {
                // Non-empty contact phone, contact name and street already on the bound address
                // are copied onto the incoming OrderAddress, so user input outlives the
                // replacement.
                mBinding.address?.let { a ->
                    if(a.contactPhone!=null && a.contactPhone.isNotEmpty()){
                        it.contactPhone = a.contactPhone
                    }
                    if(a.contactName!=null && a.contactName.isNotEmpty()){
                        it.contactName = a.contactName
                    }
                    if(a.street!=null && a.street.isNotEmpty()){
                        it.addressStreet = a.street
                    }
                }
                // The converted bean keeps the current id, so a later save in edit mode still
                // targets the same record; `!!` throws if no address is bound.
                mBinding.address = it.toAddressBean().apply { id = mBinding.address!!.id }
                // Must be set before the move below, because that move fires a map-stop event and
                // its POI result would otherwise overwrite the fields just taken from the intent.
                mIgnoreMapMove = true
                findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).moveToLatLng(LatLng(it.addressLatitude,it.addressLongitude))
            })
        }
    }

    /**
     * Inflates the layout and makes the generated binding mBinding, which every method here reads
     * the address through.
     */
    override fun createDataBinding(savedInstanceState: Bundle?): ActivityAddressAddOrEditBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_address_add_or_edit)
    }

    /**
     * Edit mode turns the toolbar cancel text into a visible blue delete button. The map is
     * created and centred at zoom 17 before gestures are restricted.
     */
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        mProgressDialog = VCProgressDialog.instance
        mProgressDialog.isCancelable = false
        if(isEdit){
            findViewById<TextView>(R.id.toolbar_title).text = "编辑地址"
            findViewById<TextView>(R.id.toolbar_cancel).text = "删除"
            findViewById<TextView>(R.id.toolbar_cancel).setTextColor(ContextCompat.getColor(this,R.color.color_blue))
            findViewById<TextView>(R.id.toolbar_cancel).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.toolbar_title).text = "新增地址"
        }

        mBinding.address = mAddressBean
        // The map widget must get onCreate with the saved state before its map is used below.
        findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).onCreate(mSavedInstanceState)
        // A latitude of exactly 0.0 counts as having no saved location. A new bean with latitude
        // 0.0 therefore opens on AppContext's current location, and `!!` throws if that location
        // is null.
        if(mAddressBean.latitude != 0.0){
            findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mAddressBean.latitude,mAddressBean.longitude), 17f))
        }else{
            findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(AppContext.instance.mCurLocation!!.latitude,AppContext.instance.mCurLocation!!.longitude), 17f))
        }
        //取消旋转
        findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).let {
            // The rotate and tilt gestures are turned off so the camera target used for POI
            // searches comes only from panning and zooming.
            val uiSettings = it!!.map.uiSettings
            uiSettings.isRotateGesturesEnabled = false
            //取消俯仰
            uiSettings.isTiltGesturesEnabled = false
        }
    }

    /**
     * The delete handler is attached only in edit mode; in add mode the toolbar cancel view gets
     * no listener here.
     */
    override fun initClickListener() {
        super.initClickListener()
        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener { finish() }
        if(isEdit){
            //删除地址
            findViewById<TextView>(R.id.toolbar_cancel).setOnClickListener {
                // Nothing is deleted until the user confirms; the cancel action is empty and only
                // closes the dialog.
                VCConfirmDialog.getInstance("提醒","确定要删除这个地址吗？")
                        .setCancel("取消") {}
                        .setConfirm("确定") {
                            // The record id is appended to the delete endpoint path. On success
                            // the screen shows a toast and closes.
                            OkGo.delete<String>(API_ADDRESS_DELETE+mAddressBean.id).execute(object : StringCallback() {
                                override fun onSuccess(response: Response<String>?) {
                                    super.onSuccess(response)
                                    toast("删除成功")
                                    finish()
                                }

                                override fun onError(response: Response<String>) {
                                    // A toast appears only when the exception has a message:
                                    // MyHttpException shows its own text, any other exception
                                    // shows the generic error string, and a null message shows
                                    // nothing.
                                    when {
                                        response.exception.message != null -> when(response.exception){
                                            is MyHttpException -> Toast.makeText(this@AddressAddOrEditActivity, response.exception.message, Toast.LENGTH_LONG).show()
                                            else -> Toast.makeText(this@AddressAddOrEditActivity, R.string.error_errorcode, Toast.LENGTH_LONG).show()
                                        }
                                    }
                                }
                            })
                        }.show(supportFragmentManager, null)
            }
        }
        // throttleFirst passes only the first click in each RXCLICK_DURATION window, so quick
        // double taps send one save. bindToLifecycle ends the subscription with the activity.
        RxView.clicks(findViewById(R.id.tv_address_add_or_edit_confirm))
                .throttleFirst(RXCLICK_DURATION, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe{
                    // Checks run in order: empty phone, phone failing CheckPhoneNumber (both give
                    // the same toast), then empty name. The first failure returns from the
                    // subscribe lambda, so nothing is saved.
                    mBinding.address?.let {
                        if(it.contactPhone.isEmpty()){
                            toast("请输入正确的联系人手机号码")
                            return@subscribe
                        }else if (!CheckPhoneNumber(it.contactPhone)){
                            toast("请输入正确的联系人手机号码")
                            return@subscribe
                        }else if(it.contactName.isEmpty()){
                            toast("请输入联系人姓名")
                            return@subscribe
                        }
                    }
                    addOrEditAddress()
                }
        //添加地址
        findViewById<LinearLayout>(R.id.ll_address_add_or_edit_search).setOnClickListener {
            //地址搜索activity
            this@AddressAddOrEditActivity.startIntent(AddressSearchActivity::class.java,
                    Bundle().apply {
                        // The current building text becomes the search activity's starting
                        // keyword, and the two flags are set to true.
                        this.putString(KEY_ADDRESS_SEARCH_KEYWORD, mBinding.address?.building)
                        this.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO,true)
                        this.putBoolean(KEY_ADDRESS_SEARCH_FROM,true)
                    })
        }
        //联系人
        findViewById<ImageView>(R.id.img_address_add_edit_or_connect_phone).setOnClickListener { getPermission() }
    }

    override fun onDestroy() {
        super.onDestroy()
        //activity销毁时必须调用MapView.onDestroy()
        findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        //activity暂停时必须调用MapView.onPause()
        findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).onPause()
    }

    override fun onResume() {
        super.onResume()
        //activity恢复时必须调用MapView.onResume()
        findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        //activity保存状态时必须调用MapView.onSaveInstanceState()
        findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).onSaveInstanceState(outState)
    }





    /**
     * 添加或编辑 地址
     */
    fun addOrEditAddress(){
        // Shows the progress dialog, then sends the bound address as form parameters; `!!` throws
        // if no user is logged in.
        mBinding.address!!.let {
            mProgressDialog.show(supportFragmentManager,null)
            val post = OkGo.post<String>(API_ADDRESS_SAVE)
                    .params("userId", AppContext.instance.loginUser!!.id)
                    .params("type", ADDRESS_TYPE_COMMON)
                    .params("city", it.city)
                    .params("address", it.address)
                    .params("building", it.building)
                    .params("street", it.street)
                    .params("longitude", it.longitude)
                    .params("latitude", it.latitude)
                    .params("unitId", it.unitId)
                    .params("contactName", it.contactName)
                    .params("contactPhone", it.contactPhone)
            // Only edit mode sends the id, so an add request carries no id field.
            if(isEdit){
                post.params("id", it.id)
            }
            // Success dismisses the dialog and closes the screen; failure dismisses it and stays,
            // so the user can retry.
            post.execute(object : StringCallback() {
                // Adds nothing beyond the superclass behaviour; the dialog is already shown before
                // execute.
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)

                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    mProgressDialog.dismiss()
                    finish()
                }
                override fun onError(response: Response<String>) {
                    mProgressDialog.dismiss()
                    when {
                        // As in delete, a toast appears only for a non-null message;
                        // non-MyHttpException errors show the network error string.
                        response.exception.message != null -> when(response.exception){
                            is MyHttpException -> toast(response.exception.message!!)
                            else -> toast(R.string.error_network)
                        }
                    }
                }
            })
        }
    }









    /**
     * The rationale and button texts are used if the system asks for an explanation. The result
     * comes back through onRequestPermissionsResult, which EasyPermissions turns into
     * onPermissionsGranted or onPermissionsDenied.
     */
    fun getPermission(){
        val pReq = PermissionRequest.Builder(this, PERMISSON_REQUEST_CODE_ADDRESS_MAP, Manifest.permission.READ_CONTACTS)
                .setRationale(R.string.request_permission_contacts)
                .setPositiveButtonText(R.string.request_permission_yes)
                .setNegativeButtonText(R.string.request_permission_no)
                .build()
        EasyPermissions.requestPermissions(pReq)
    }
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Joins the denied permission names with newlines and then removes the trailing newline,
        // e.g. [A, B] becomes "A\nB"; this text goes into the settings dialog's rationale.
        val sb = StringBuffer()
        for(s in perms){
            sb.append(s)
            sb.append("\n")
        }
        sb.replace(sb.length-1, sb.length, "")
        when(requestCode){
            PERMISSON_REQUEST_CODE_ADDRESS_MAP -> Logger.i("已拒绝权限${perms[0]}")
        }
        //判断是否勾选禁止后不再询问
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
            AppSettingsDialog.Builder(this)
                    .setRationale(java.lang.String.format(getString(R.string.request_rationale_title), sb))
                    .setPositiveButton(R.string.request_permission_yes)
                    .setNegativeButton(R.string.request_permission_no)
                    .build().show()
        }

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Permission granted, so the system contact picker opens; the choice comes back in
        // onActivityResult under REQUEST_CODE_CONTACT.
        startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CODE_CONTACT)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
        // get called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 获取联系人
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CONTACT) {
            val uri = data!!.data
            val cursor = contentResolver.query(uri, null, null, null, null)
            if (cursor.moveToFirst()) {
                // The Phone column constants resolve to the same display_name and _id column names
                // that the picked contact row carries.
                val userName = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                // The contact's phone rows are looked up by CONTACT_ID; only the first number is
                // used.
                val phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", arrayOf(contactId), null)
                // A contact without a stored number leaves the phone empty.
                var userphone = if (phones.moveToFirst()) phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) else ""
                // Spaces are removed, so "123 456 7890" is stored as "1234567890" before it is
                // checked by CheckPhoneNumber on confirm.
                userphone = userphone.replace(" ", "")
                phones.close()
                cursor.close()

                mBinding.address.contactPhone = userphone
                mBinding.address.contactName = userName
                // Assigning the same object again makes the binding re-read the changed name and
                // phone into the views.
                mBinding.address = mBinding.address
            } else cursor.close()
        }
    }



    private fun doPoiSearch(context: Context, lat: Double, lng: Double) {
        // The current time becomes this search's id, so a later search always gets an id at least
        // as large and older results can be recognised.
        mSearchId = System.currentTimeMillis()
        DoPoiSearch(context,"", lat, lng,mSearchId, object : AMapSearchUtil.OnLatestPoiSearchListener{
            // Whole-result callbacks are ignored; only the single-item callback below updates the
            // address.
            override fun onPoiSearched(poiResult: PoiResult, rCode: Int, searchId: Long) {
            }

            override fun onPoiItemSearched(poiItem: PoiItem, rCode: Int, searchId: Long) {
                // Example: a search started at 1000 and a newer one at 1200; when the 1000 result
                // arrives, 1000 < 1200, so it is dropped. Equal ids pass.
                if(searchId < mSearchId){
                    return
                }
                //ignore next moved
                if (mIgnoreMapMove) {
                    // The flag is cleared by the first current result, so only one result is
                    // skipped per programmatic move.
                    mIgnoreMapMove = false
                    return
                }
                mBinding.address.building = poiItem.title
                mBinding.address.address = poiItem.snippet
                mBinding.address.city = poiItem.cityCode
                // The coordinates come from the camera target at the moment the result arrives,
                // not from the lat and lng the search was started with.
                mBinding.address.latitude = findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).map.cameraPosition.target.latitude
                mBinding.address.longitude = findViewById<MainMapWidget>(R.id.map_address_add_or_edit_map).map.cameraPosition.target.longitude
                mBinding.address.unitId = poiItem.poiId
                // These two views are set directly as well as through the binding fields above.
                findViewById<TextView>(R.id.tv_address_add_or_edit_building).text = poiItem.title
                findViewById<TextView>(R.id.tv_address_add_or_edit_address).text = poiItem.snippet
            }
        })
    }

    /**
     * Runs on the main thread, so the binding and views can be updated directly. Only a stop with
     * a non-null location starts a POI search at the camera target; move events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMapMoveEvent(event: MapMoveEvent){

        when(event.action){
            ACTION_MAP_MOVE->{
            }
            ACTION_MAP_STOP->{
                event.location?.run { doPoiSearch(this@AddressAddOrEditActivity,target.latitude,target.longitude) }
            }
            else->{}
        }
    }

}
