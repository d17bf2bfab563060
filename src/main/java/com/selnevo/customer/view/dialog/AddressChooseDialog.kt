/*
 * Shows a bottom dialog that offers the user's home address, company address and stored common
 * addresses, all read from local DAO tables when the view is created. Picking an existing entry
 * posts a CommonAddressReturnEvent on the default EventBus and closes the dialog. A missing home
 * or company address instead opens AddressMapActivity, and the result comes back through
 * onActivityResult. Every change goes to the server first through addCommonAddress or
 * removeCommonAddress, and the local AddressBean table is only written in their success callbacks.
 * A common address counts as saved while its addressId holds the id of an AddressBean.
 */
package com.selnevo.customer.view.dialog

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.toAddressBean
import com.selnevo.customer.toOrderAddress
import com.selnevo.customer.constant.ADDRESS_TYPE_COMMON
import com.selnevo.customer.constant.ADDRESS_TYPE_COMPANY
import com.selnevo.customer.constant.ADDRESS_TYPE_HOME
import com.selnevo.customer.constant.API_ADDRESS_DELETE
import com.selnevo.customer.constant.API_ADDRESS_SAVE
import com.selnevo.customer.constant.KEY_ADDRESS_CURADDRESS
import com.selnevo.customer.constant.KEY_ADDRESS_MAP_DATA
import com.selnevo.customer.constant.KEY_ADDRESS_NEED_CONNECT_INFO
import com.selnevo.customer.dao.AddressBeanDao
import com.selnevo.customer.dao.CommonAddressBeanDao
import com.selnevo.customer.databinding.DialogAddressChooseBinding
import com.selnevo.customer.model.AddressBean
import com.selnevo.customer.model.CommonAddressBean
import com.selnevo.customer.model.eventbus.CommonAddressReturnEvent
import com.selnevo.customer.model.exception.MyHttpException
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.server.StringCallback
import com.selnevo.customer.util.SpacesItemDecoration
import com.selnevo.customer.util.cancelCollectCommonAddress
import com.selnevo.customer.view.activity.address.AddressMapActivity
import com.selnevo.customer.view.adapter.MineRadioAdapter
import com.selnevo.customer.view.base.BaseDialogFragment
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own item listener for the common-address list, so row taps and icon taps both come
 * back into this dialog.
 */
class AddressChooseDialog : BaseDialogFragment(), MineRadioAdapter.OnItemClickListener {

    /**
     * Request codes for AddressMapActivity, matched again in onActivityResult to decide whether
     * the result becomes the home or the company address.
     */
    val REQUEST_HOME_SET = 5031
    val REQUEST_COMPANY_SET = 5032

    /**
     * Sent as the request code of every CommonAddressReturnEvent this dialog posts; it is a public
     * var, so a caller can set it before showing the dialog.
     */
    var mRequestCode = 1

    /**
     * Holds server-backed addresses keyed by the id the save API returns. mCommonAddressDao holds
     * the common entries, whose addressId points into this table.
     */
    val mAddressBeanDao = AppContext.instance.daoSession.addressBeanDao
    val mCommonAddressDao = AppContext.instance.daoSession.commonAddressBeanDao

    lateinit var mBinding: DialogAddressChooseBinding
    lateinit var rvAddress: RecyclerView
    lateinit var mDataList: ArrayList<CommonAddressBean>
    lateinit var mAdapter: MineRadioAdapter

    /**
     * Pins the dialog window to the bottom of the screen, at full width and content height, with
     * the BottomDialogAnimation style for showing and hiding.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog.window!!

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)

        val attributes = window.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.windowAnimations = R.style.BottomDialogAnimation
        window.attributes = attributes
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Android only accepts requestWindowFeature before the window gets its content, which the
        // DialogFragment adds after onCreateView returns, so this call must stay here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_address_choose,
                container, false)
        rvAddress = mBinding.root.findViewById(R.id.rv_address_choose)
        mBinding.root.findViewById<ImageView>(R.id.img_address_choose_dialog_close).setOnClickListener {
            dismiss()
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps read mBinding, which is only set in onCreateView, so they cannot run any
        // earlier.
        initHomeAndCompany()
        initCommonAddress()
    }

    private fun initHomeAndCompany() {
        // If several rows share a type, lastOrNull keeps the last one the query returns; with no
        // rows the binding gets null, and the row then acts as a "set address" button.
        mBinding.homeAddress = mAddressBeanDao.queryBuilder()
                .where(AddressBeanDao.Properties.Type.eq(ADDRESS_TYPE_HOME)).list().lastOrNull()
        mBinding.companyAddress = mAddressBeanDao.queryBuilder()
                .where(AddressBeanDao.Properties.Type.eq(ADDRESS_TYPE_COMPANY)).list().lastOrNull()

        mBinding.rlAddressChooseHome.setOnClickListener {
            // No home address yet: start the map picker. Since homeAddress is null here, the Elvis
            // expression always passes an empty OrderAddress.
            if (mBinding.homeAddress == null) {
                val bundle = Bundle()
                bundle.putSerializable(KEY_ADDRESS_CURADDRESS, mBinding.homeAddress?.toOrderAddress() ?: OrderAddress())
                bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
                val intent = Intent(context, AddressMapActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, REQUEST_HOME_SET)
            } else {
                // The non-null assertion holds because the null case is handled above.
                EventBus.getDefault().post(CommonAddressReturnEvent(mRequestCode, mBinding.homeAddress!!.toOrderAddress()))
                dismiss()
            }
        }
        mBinding.rlAddressChooseCompany.setOnClickListener {
            // Same flow as the home row, but it uses REQUEST_COMPANY_SET, so the result is stored
            // as the company address.
            if (mBinding.companyAddress == null) {
                val bundle = Bundle()
                bundle.putSerializable(KEY_ADDRESS_CURADDRESS, mBinding.companyAddress?.toOrderAddress() ?: OrderAddress())
                bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
                val intent = Intent(context, AddressMapActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, REQUEST_COMPANY_SET)
            } else {
                EventBus.getDefault().post(CommonAddressReturnEvent(mRequestCode, mBinding.companyAddress!!.toOrderAddress()))
                dismiss()
            }
        }
    }

    private fun initCommonAddress() {
        mDataList = arrayListOf()
        mAdapter = MineRadioAdapter(context)
        mBinding.rvAddressChoose.addItemDecoration(SpacesItemDecoration(5))
        mBinding.rvAddressChoose.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)

        // Entries are shown with the highest Id first, in the same order that onItemClickListener
        // later indexes into mDataList.
        mCommonAddressDao.queryBuilder()
                .orderDesc(CommonAddressBeanDao.Properties.Id)
                .list().forEach {
                    mDataList.add(it)
                }
        mAdapter.notifyAdapter(mDataList, false)

        // This check only runs once, when the list is built. Icon toggles only change addressId
        // and never add or remove rows, so they cannot empty the list.
        if (mDataList.isEmpty()) {
            mBinding.rvAddressChoose.visibility = View.GONE
            mBinding.includeDialogAddressChooseEmptyview!!.visibility = View.VISIBLE
        }
    }

    override fun onItemClickListener(pos: Int, datalist: MutableList<CommonAddressBean>?) {
        // Reads the bean from mDataList by position and ignores the adapter's datalist argument,
        // so pos must match the order loaded in initCommonAddress.
        val bean = mDataList[pos]
        EventBus.getDefault().post(CommonAddressReturnEvent(mRequestCode, bean.toOrderAddress()))
        dismiss()
    }

    override fun onItemIconClickListener(position: Int, address: CommonAddressBean) {
        // Toggles the saved state. A linked entry is deleted on the server, then its AddressBean
        // is deleted and the link is cleared. An unlinked entry is saved with type
        // ADDRESS_TYPE_COMMON, and the returned id becomes its addressId. On failure, neither
        // branch changes local data.
        if (address.addressId != null) {
            removeCommonAddress(address.addressId) {
                // remove the saved address linked to this common address
                mAddressBeanDao.deleteByKey(address.addressId)
                cancelCollectCommonAddress(mCommonAddressDao, address.addressId)
                address.addressId = null
                mAdapter.notifyItemChanged(position)
            }
        } else {
            addCommonAddress(address.toOrderAddress(), ADDRESS_TYPE_COMMON) {
                address.addressId = it.id
                // link the saved address to this common address
                mCommonAddressDao.update(address)
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored. A missing data Intent also skips saving, so the
        // old address stays.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_HOME_SET -> {
                    // Replacing an existing home address is a chain. For example, with id 7 the
                    // code sends a DELETE for 7; only if that succeeds does it delete local row 7
                    // and POST the new address. The returned id then becomes mBinding.homeAddress.
                    // If the delete fails, the old address remains both locally and on the server.
                    if (mBinding.homeAddress != null) {
                        mBinding.homeAddress?.let {
                            removeCommonAddress(it.id) {
                                mAddressBeanDao.deleteByKey(it.id)
                                if (data != null) {
                                    // The cast assumes the map activity put an OrderAddress under
                                    // KEY_ADDRESS_MAP_DATA; any other value makes the cast throw.
                                    val address = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                                    addCommonAddress(address, ADDRESS_TYPE_HOME) {
                                        mBinding.homeAddress = it
                                    }
                                }
                            }
                        }
                    } else {
                        if (data != null) {
                            val address = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                            addCommonAddress(address, ADDRESS_TYPE_HOME) {
                                mBinding.homeAddress = it
                            }
                        }
                    }
                }
                // Mirrors the home branch for the company address, saving with
                // ADDRESS_TYPE_COMPANY.
                REQUEST_COMPANY_SET -> {
                    if (mBinding.companyAddress != null) {
                        mBinding.companyAddress?.let {
                            removeCommonAddress(it.id) {
                                mAddressBeanDao.deleteByKey(it.id)
                                if (data != null) {
                                    val address = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                                    addCommonAddress(address, ADDRESS_TYPE_COMPANY) {
                                        mBinding.companyAddress = it
                                    }
                                }
                            }
                        }
                    } else {
                        if (data != null) {
                            val address = data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress
                            addCommonAddress(address, ADDRESS_TYPE_COMPANY) {
                                mBinding.companyAddress = it
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * POSTs the address fields with the logged-in user's id. It only calls addOnSuccess after the
     * new AddressBean has been inserted locally, so callers can rely on the row existing.
     */
    fun addCommonAddress(orderAddress: OrderAddress, addressType: String, addOnSuccess: (AddressBean) -> Unit) {
        OkGo.post<String>(API_ADDRESS_SAVE)
                .params("userId", AppContext.instance.loginUser!!.id)
                .params("type", addressType)
                .params("city", orderAddress.city)
                .params("address", orderAddress.addressAddress)
                .params("building", orderAddress.addressBuilding)
                .params("street", orderAddress.addressStreet)
                .params("longitude", orderAddress.addressLongitude)
                .params("latitude", orderAddress.addressLatitude)
                .params("unitId", orderAddress.unitId)
                .params("contactName", orderAddress.contactName)
                .params("contactPhone", orderAddress.contactPhone)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        val addressBean = orderAddress.toAddressBean()
                        // The response body is taken to be the new id as plain digits; any other
                        // body makes toLong throw inside this callback, before the insert.
                        addressBean.id = response!!.body().toLong()
                        addressBean.userId = AppContext.instance.loginUser!!.id.toInt()
                        addressBean.type = addressType
                        mAddressBeanDao.insert(addressBean)
                        addOnSuccess(addressBean)
                    }

                    override fun onError(response: Response<String>) {
                        // A toast appears only when the exception has a message: MyHttpException
                        // messages are shown as they are, any other exception shows
                        // error_errorcode, and a null message shows nothing. addOnSuccess is not
                        // called either way.
                        val errorDesc = response.exception.message
                        if (errorDesc != null) {
                            if (response.exception is MyHttpException) {
                                Toast.makeText(context, errorDesc, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(context, R.string.error_errorcode, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                })
    }

    /**
     * The id is appended straight to API_ADDRESS_DELETE, so id 42 turns into that path followed by
     * "42". Local cleanup belongs to the caller's handleDeleteSuccess, which runs only on success.
     */
    fun removeCommonAddress(id: Long, handleDeleteSuccess: () -> Unit) {
        OkGo.delete<String>(API_ADDRESS_DELETE + id.toString())
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        handleDeleteSuccess()
                    }

                    // Uses the same error-toast rules as addCommonAddress; handleDeleteSuccess is
                    // skipped, so local tables keep the entry.
                    override fun onError(response: Response<String>) {
                        val errorDesc = response.exception.message
                        if (errorDesc != null) {
                            if (response.exception is MyHttpException) {
                                Toast.makeText(context, errorDesc, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(context, R.string.error_errorcode, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                })
    }

    companion object {
        /**
         * Returns a new dialog each time, with no arguments set.
         */
        fun getInstance() = AddressChooseDialog()
    }
}
