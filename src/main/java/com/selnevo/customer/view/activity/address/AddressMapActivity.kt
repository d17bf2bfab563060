/*
 * Lets the user pick an address by dragging a map under a fixed pin, fill in a contact name and
 * phone, and returns the finished OrderAddress to the caller. Extras read in getBundleExtras set
 * the starting address, the screen title and whether contact fields are shown, and
 * initViewsAndEvents then binds mAddress and centres the map on it. Each MapMoveEvent with
 * ACTION_MAP_STOP starts a reverse POI search whose result is written into mAddress. The shared
 * flag mIgnoreMapMove lets the code move the map itself without that search overwriting the
 * address. Phone entry, the contacts picker and new intents also update mAddress and rebind it.
 */
package com.selnevo.customer.view.activity.address

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.CheckPhoneNumber
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_BUY
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_FA
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_HELP
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_QU
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_SHOU
import com.selnevo.customer.constant.API_ORDER_HISTORY_ADDRESS
import com.selnevo.customer.constant.KEY_ADDRESS_CURADDRESS
import com.selnevo.customer.constant.KEY_ADDRESS_MAP_DATA
import com.selnevo.customer.constant.KEY_ADDRESS_NEED_CONNECT_INFO
import com.selnevo.customer.constant.KEY_ADDRESS_SEARCH_KEYWORD
import com.selnevo.customer.constant.KEY_ADDRESS_TITLE_TYPE
import com.selnevo.customer.databinding.ActivityAddressMapBinding
import com.selnevo.customer.model.eventbus.map.ACTION_MAP_MOVE
import com.selnevo.customer.model.eventbus.map.ACTION_MAP_STOP
import com.selnevo.customer.model.eventbus.map.MapMoveEvent
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.model.order.OrderHistoryAddress
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.util.AMapSearchUtil
import com.selnevo.customer.util.DoPoiSearch
import com.selnevo.customer.util.MyConverUtil
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.selnevo.customer.widget.NoEmojiEditText
import com.selnevo.customer.startIntent
import com.selnevo.customer.toast
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_address_map.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class AddressMapActivity : BaseCompatActivity<ActivityAddressMapBinding>(),
        EasyPermissions.PermissionCallbacks {

    /**
     * 是否忽略地图移动 定位导致的移动 第一次获取的位置就不进行解析
     */
    var mIgnoreMapMove = false

    /** 当前搜索id */
    var mSearchId: Long = 0L

    /** 搜索地址 间接获取数据的request code */
    val REQUEST_CODE_FOR_SEARCH = 5530

    /** 获取联系人电话request code  */
    val REQUEST_CODE_CONTACT = 5540

    /** 通讯录权限申请的request code */
    val PERMISSON_REQUEST_CODE_ADDRESS_MAP = 2333

    /** 当前地址 */
    var mAddress = OrderAddress()

    /** 是否需要填写联系人信息 */
    var mNeedConnectInfo = true

    /** 标题小标 */
    var mTitleType: Int = ADDRESS_TYPE_TITLE_BUY

    /** 城市code */
    var mCityCode: String? = AppContext.instance.mCurCityModel.code

    /**
     * Reads the starting address, title type and contact flag; missing keys fall back to
     * ADDRESS_TYPE_TITLE_BUY and true, and a missing address keeps the empty OrderAddress.
     */
    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)

        val item = extras.getSerializable(KEY_ADDRESS_CURADDRESS)
        if (item != null) {
            mAddress = item as OrderAddress
        }
        mTitleType = extras.getInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_BUY)
        mNeedConnectInfo = extras.getBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
    }

    /**
     * Handles a new intent that carries KEY_ADDRESS_CURADDRESS: the incoming address replaces
     * mAddress, but a non-empty contact phone, contact name or street already held in the binding
     * is copied over, so those typed values survive.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras: Bundle? = intent.extras
        if (extras != null) {
            val item = extras.getSerializable(KEY_ADDRESS_CURADDRESS)
            if (item != null) {
                this.mAddress = item as OrderAddress

                //  此处比较绕 因为必须要先给懂给绑定model，所以要用到mAddress，并且mAddress是一个新对象，因此保存原有地址数据进变量
                val curAddress = mBinding.address
                if (curAddress != null) {
                    if (curAddress.contactPhone != null && curAddress.contactPhone.isNotEmpty()) {
                        mAddress.contactPhone = curAddress.contactPhone
                    }
                    if (curAddress.contactName != null && curAddress.contactName.isNotEmpty()) {
                        mAddress.contactName = curAddress.contactName
                    }
                    if (curAddress.addressStreet != null && curAddress.addressStreet.isNotEmpty()) {
                        mAddress.addressStreet = curAddress.addressStreet
                    }
                }
                mBinding.setAddress(this.mAddress)
                // The flag is raised before the move so the stop event it causes doesn't replace
                // the new address with a reverse search result.
                mIgnoreMapMove = true
                map_address_map.moveToLatLng(LatLng(mAddress.addressLatitude, mAddress.addressLongitude))
            }
        }
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityAddressMapBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_address_map)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // Picks the header text and label icon from mTitleType; a value matching none of the five
        // types leaves both as the layout sets them.
        tv_address_map_cityname.text = getString(R.string.title_subcity_name_format, MyConverUtil.getCityName(AppContext.instance.mCurCityModel))
        when (mTitleType) {
            ADDRESS_TYPE_TITLE_BUY ->// 买
            {
                tv_address_map_title.text = "购买地址"
                img_address_map_label.setImageResource(R.mipmap.icon_mai)
            }
            ADDRESS_TYPE_TITLE_SHOU ->// 收
            {
                tv_address_map_title.text = "收货地址"
                img_address_map_label.setImageResource(R.mipmap.icon_shou)
            }
            ADDRESS_TYPE_TITLE_FA ->// 发
            {
                tv_address_map_title.text = "发货地址"
                img_address_map_label.setImageResource(R.mipmap.icon_song)
            }
            ADDRESS_TYPE_TITLE_QU ->// 取
            {
                tv_address_map_title.text = "取货地址"
                img_address_map_label.setImageResource(R.mipmap.icon_qu)
            }
            ADDRESS_TYPE_TITLE_HELP ->// 帮
            {
                tv_address_map_title.text = "帮办地址"
                img_address_map_label.setImageResource(R.mipmap.icon_help)
            }
        }

        // When no contact info is needed, both contact rows and their divider are hidden; the
        // confirm button then clears those fields instead of checking them.
        if (!mNeedConnectInfo) {
            ll_address_map_connect_name.visibility = View.GONE
            ll_address_map_connect_phone.visibility = View.GONE
            include_address_map_connect_line.visibility = View.GONE
        }

        // A phone number is capped at 11 characters, the length that starts the history lookup
        // below.
        val filterArray = arrayOf<InputFilter>(
                InputFilter.LengthFilter(11), // 最大输入长度
                NoEmojiEditText.EmojiExcludeFilter()  // 不允许输入表情
        )
        et_address_map_phone.filters = filterArray

        et_address_map_phone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An edit that inserts all 11 characters at once from position 0, such as a paste
                // or text set in one step, is skipped, so only typing up to the eleventh digit
                // looks up history.
                if (start == 0 && count == 11) {//从头一次输入正好11位
                    return
                }
                if (s?.toString()?.length == 11) {// 输入11位
                    // Asks the server for the last address used with this mobile number; the
                    // response fills the address fields but not contactPhone, which keeps the
                    // number just typed.
                    OkGo.get<OrderHistoryAddress>(API_ORDER_HISTORY_ADDRESS)
                            .params("mobile", s?.toString())
                            .execute(object : JsonCallback<OrderHistoryAddress>(this@AddressMapActivity) {
                                override fun onSuccess(response: Response<OrderHistoryAddress>?) {
                                    if (response != null) {
                                        val address = response.body()
                                        if (address != null) {
                                            // When the screen already holds an address, the user
                                            // is asked before it is replaced. Otherwise the
                                            // history address is filled in without asking. A
                                            // history record without an address fills nothing.
                                            if (mAddress.addressAddress.isNotEmpty() && address.targetAddress.isNotEmpty()) {
                                                val vcdialog = VCConfirmDialog.getInstance(
                                                        "发现" + address.targetContactPhone + "客户地址",
                                                        address.targetAddress + address.targetAddressBuilding + address.targetAddressStreet + "，是否自动填上？")
                                                vcdialog.setCancel("否") {

                                                }
                                                // Copies the history fields into mAddress, rebinds
                                                // it and moves the map, raising mIgnoreMapMove first
                                                // so the move doesn't trigger a reverse search that
                                                // overwrites the copied building.
                                                vcdialog.setConfirm("填上") {
                                                    mAddress.addressBuilding = address.targetAddressBuilding
                                                    mAddress.addressAddress = address.targetAddress
                                                    mAddress.addressLatitude = address.targetAddressLatitude
                                                    mAddress.addressLongitude = address.targetAddressLongitude
                                                    mAddress.contactName = address.targetContactName
                                                    mAddress.addressStreet = address.targetAddressStreet

                                                    mBinding.setAddress(mAddress)
                                                    mIgnoreMapMove = true
                                                    map_address_map.moveToLatLng(LatLng(mAddress.addressLatitude, mAddress.addressLongitude))
                                                }
                                                vcdialog.show(supportFragmentManager, null)

                                            } else if (address.targetAddress.isNotEmpty()) {
                                                mAddress.addressBuilding = address.targetAddressBuilding
                                                mAddress.addressAddress = address.targetAddress
                                                mAddress.addressLatitude = address.targetAddressLatitude
                                                mAddress.addressLongitude = address.targetAddressLongitude
                                                mAddress.contactName = address.targetContactName
                                                mAddress.addressStreet = address.targetAddressStreet

                                                mBinding.setAddress(mAddress)
                                                mIgnoreMapMove = true
                                                map_address_map.moveToLatLng(LatLng(mAddress.addressLatitude, mAddress.addressLongitude))
                                            }
                                        }
                                    } else {
                                        throw NullPointerException()
                                    }
                                }
                            })
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        // Binding comes before the map's onCreate, and the MapView needs the saved state to be
        // passed to onCreate before its map is used.
        mBinding.setAddress(mAddress)
        map_address_map.onCreate(mSavedInstanceState)

        // Raised before either branch, because both relocating and animating end in a map stop
        // whose reverse search would otherwise replace the passed-in address.
        mIgnoreMapMove = true
        // A latitude or longitude of zero or less counts as no position, so the map locates the
        // device instead; otherwise it zooms to level 17 on the stored point.
        if (mAddress.addressLatitude <= 0 || mAddress.addressLongitude <= 0) {
            map_address_map.relocate()
        } else {
            // 移动到地址中心
            map_address_map.map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(LatLng(mAddress.addressLatitude, mAddress.addressLongitude), 17f))
        }
        // Turning off rotation and tilt keeps the map flat and north-up, so the camera target
        // stays the point under the pin.
        val uiSettings = map_address_map.map.uiSettings
        uiSettings.isRotateGesturesEnabled = false //设置地图是否可以旋转
        uiSettings.isTiltGesturesEnabled = false //设置地图是否可以倾斜
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initClickListener() {
        super.initClickListener()
        img_address_map_back.setOnClickListener { finish() }
        // Checks run in order: a building must be chosen, then, if contact info is needed, a phone
        // that passes CheckPhoneNumber, then a name; the first failure shows a toast and stops.
        // Without contact info, both fields are blanked so none reaches the caller. On success the
        // address is returned under KEY_ADDRESS_MAP_DATA with RESULT_OK.
        tv_address_map_confirm.setOnClickListener {
            if (mAddress.addressBuilding.isEmpty()) {
                toast("请选择" + tv_address_map_title.text + "坐标")
                return@setOnClickListener
            } else {
                if (mNeedConnectInfo) {
                    if (mAddress.contactPhone.isEmpty() || !CheckPhoneNumber(mAddress.contactPhone)) {
                        toast("请输入正确的联系人手机号码")
                        return@setOnClickListener
                    }
                    if (mAddress.contactName.isEmpty()) {
                        toast("请输入联系人姓名")
                        return@setOnClickListener
                    }
                } else {
                    mAddress.contactPhone = ""
                    mAddress.contactName = ""
                }
            }

            val intent = Intent()

            intent.putExtra(KEY_ADDRESS_MAP_DATA, mAddress)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Opens the search screen with the current building text as its keyword, and passes on the
        // title type and contact flag so that screen uses the same settings.
        ll_address_map_tosearch.setOnClickListener {
            // 跳转
            val bundle = Bundle()
            bundle.putString(KEY_ADDRESS_SEARCH_KEYWORD, tv_address_map_building.text.toString())
            bundle.putInt(KEY_ADDRESS_TITLE_TYPE, mTitleType)
            bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, mNeedConnectInfo)
            startIntent(AddressSearchActivity::class.java, bundle)
        }

        // The contacts picker opens only after READ_CONTACTS is granted; onPermissionsGranted
        // starts it.
        img_address_map_connect_phone.setOnClickListener {
            // 查询电话簿
            getPermission()
        }
    }

    /**
     * The MapView has to be told of each lifecycle change of the activity; these overrides pass on
     * destroy, pause, resume and state saving.
     */
    override fun onDestroy() {
        super.onDestroy()
        map_address_map.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        map_address_map.onPause()
    }

    override fun onResume() {
        super.onResume()
        map_address_map.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        map_address_map.onSaveInstanceState(outState)
    }

    /**
     * 获得通讯录权限
     */
    fun getPermission() {
        // EasyPermissions shows the rationale dialog when needed and reports back through
        // onPermissionsGranted or onPermissionsDenied with PERMISSON_REQUEST_CODE_ADDRESS_MAP.
        EasyPermissions.requestPermissions(PermissionRequest.Builder(this, PERMISSON_REQUEST_CODE_ADDRESS_MAP,
                Manifest.permission.READ_CONTACTS)
                .setRationale(R.string.request_permission_contacts)
                .setPositiveButtonText(R.string.request_permission_yes)
                .setNegativeButtonText(R.string.request_permission_no)
                .build()
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Joins the denied permissions with newlines and then drops the last newline, so
        // ["android.permission.READ_CONTACTS"] becomes one line with nothing after it, ready for
        // the settings dialog text.
        val sb = StringBuffer()
        for (str in perms) {
            sb.append(str)
            sb.append("\n")
        }
        // 去掉末尾的换行
        sb.replace(sb.length - 1, sb.length, "")
        //用户选择不再询问，弹dialog提示跳转去授权页面
        when (requestCode) {
            PERMISSON_REQUEST_CODE_ADDRESS_MAP -> {
                Logger.i("已拒绝权限" + perms[0])
            }
        }
        // The settings dialog appears only when a permission can no longer be asked for in app; a
        // plain denial just logs.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                    .setRationale(String.format(getString(R.string.request_rationale_title), sb))//这里的rationale为您描述您要权限用途的语句
                    .setPositiveButton(R.string.request_permission_yes)
                    .setNegativeButton(R.string.request_permission_no)
                    .build()
                    .show()
        }
    }

    /**
     * Any grant opens the system contact picker; its result comes back in onActivityResult under
     * REQUEST_CODE_CONTACT.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CODE_CONTACT)
    }

    /**
     * Without this forwarding EasyPermissions would never see the system's answer, and neither
     * callback above would run.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 将结果转发给 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick under REQUEST_CODE_CONTACT is handled; cancelling, or any other
        // request code, changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CONTACT) { // 获取联系人返回付给手机信息
                if (data == null) {
                    throw java.lang.NullPointerException()
                }
                val contactData = data.data
                // Two queries are needed: the picked contact row gives the display name and _id,
                // and the phone table is then searched for rows whose CONTACT_ID equals that _id,
                // with the first number used.
                val cursor = contentResolver.query(contactData, null, null, null, null)
                if (cursor.moveToFirst()) {
                    val contact = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    val phoneId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                    val phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", arrayOf(phoneId), null)
                    // A contact without a stored number leaves the phone empty.
                    var phone = if (phoneCursor.moveToFirst()) phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) else ""
                    // Removes spaces so a number shown as "138 1234 5678" is stored as
                    // "13812345678", the form the confirm button checks.
                    phone = phone.replace(" ", "")  //去空格
                    phoneCursor.close()
                    cursor.close()

                    // Name and phone from the contact replace whatever was typed, and rebinding
                    // shows them.
                    mAddress.contactPhone = phone
                    mAddress.contactName = contact
                    mBinding.setAddress(mAddress)
                } else cursor.close()
            }
        }
    }


    // 解析当前位置的地址数据
    private fun doPoiSearch(context: Context, lat: Double, lng: Double) {
        // Each search is tagged with the current time; a result whose tag is lower than the latest
        // tag belongs to an earlier move. For example, a search tagged 1000 that answers after one
        // tagged 1500 has started is discarded.
        mSearchId = System.currentTimeMillis()
        DoPoiSearch(context, "", lat, lng, mSearchId, object : AMapSearchUtil.OnLatestPoiSearchListener {
            override fun onPoiItemSearched(poiItem: PoiItem, code: Int, searchId: Long) {
                if (searchId < mSearchId) { // 小于当前id 则不刷新 不属于当前id
                    return
                }
                // The id check comes first, so only the newest result can clear the ignore flag.
                if (mIgnoreMapMove) { // 忽略map响应
                    mIgnoreMapMove = false
                    return
                }
                mCityCode = poiItem.cityCode

                mAddress.addressBuilding = poiItem.title
                mAddress.addressAddress = poiItem.snippet
                mAddress.cityCode = poiItem.cityCode
                // The coordinates come from the camera target, not from the POI, so the saved
                // point is exactly where the pin sits while building, address, city and unit come
                // from the nearest POI.
                mAddress.addressLatitude = map_address_map.map.cameraPosition.target.latitude
                mAddress.addressLongitude = map_address_map.map.cameraPosition.target.longitude
                mAddress.city = poiItem.cityName
                mAddress.unitId = poiItem.poiId

                tv_address_map_building.text = poiItem.title
                tv_address_map_address.text = poiItem.snippet
                tv_address_map_address.visibility = View.VISIBLE
            }

            // Only the single-item callback is used here; the full result list is ignored.
            override fun onPoiSearched(poiResult: PoiResult, code: Int, searchId: Long) {
            }
        })
    }

    /**
     * 地图移动后 将会触发此事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMapMoveEvent(event: MapMoveEvent) {
        // Delivered on the main thread; only ACTION_MAP_STOP starts a reverse search, so dragging
        // fires no requests until the map settles, and a stop event without a location is ignored.
        when (event.action) {
            ACTION_MAP_MOVE -> {
                // 地图全程移动时 将会触发
            }
            ACTION_MAP_STOP -> {
                // 地图停下时 才会触发
                val location = event.location
                if (location != null) {
                    doPoiSearch(this, location.target.latitude, location.target.longitude)
                }
            }
        }
    }
}
