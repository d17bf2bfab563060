/*
 * Lists the user's common address slots and lets each one be linked to, or unlinked from, an
 * address saved on the server. A CommonAddressBean row counts as saved while its addressId is set;
 * that id matches an AddressBean held in mMyCommonAddress and in the AddressBeanDao table. Tapping
 * a row posts it over EventBus, and tapping its icon calls addCommonAddress or
 * removeCommonAddress. On success those calls update both lists, both DAO tables and the one
 * adapter row. The layout is inflated in onCreateView, but the adapter is wired up only in
 * onViewCreated.
 */
package com.selnevo.customer.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.ADDRESS_TYPE_COMMON
import com.selnevo.customer.constant.API_ADDRESS_DELETE
import com.selnevo.customer.constant.API_ADDRESS_SAVE
import com.selnevo.customer.dao.AddressBeanDao
import com.selnevo.customer.dao.CommonAddressBeanDao
import com.selnevo.customer.model.AddressBean
import com.selnevo.customer.model.CommonAddressBean
import com.selnevo.customer.model.exception.MyHttpException
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.server.StringCallback
import com.selnevo.customer.toAddressBean
import com.selnevo.customer.toOrderAddress
import com.selnevo.customer.view.adapter.MyCommonAddressAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.EventBus

class CommonAddressesFragment : Fragment() {
    /**
     * Assigned in onViewCreated, so it must not be used before the view exists.
     */
    lateinit var mAdapter: MyCommonAddressAdapter
    lateinit var rvAddressList: RecyclerView
    /**
     * Read from the arguments on first use; the !! throws if the arguments were never set.
     */
    val mMyCommonAddress by lazy { arguments!!.getSerializable("my_common_address") as ArrayList<AddressBean> }
    val mCommonAddresses by lazy { arguments!!.getSerializable("common_addresses") as ArrayList<CommonAddressBean> }
    /**
     * Both DAOs are taken from the app-wide session when the fragment object is constructed.
     */
    val mAddressBeanDao: AddressBeanDao = AppContext.instance.daoSession.addressBeanDao
    val mCommonAddressDao: CommonAddressBeanDao = AppContext.instance.daoSession.commonAddressBeanDao

    companion object {
        /**
         * Both lists go in the arguments, so a fragment the system recreates gets them back. They
         * are kept by reference, so saves and deletes below also change the caller's lists.
         */
        fun getInstance(
            mAddresses: ArrayList<AddressBean>,
            mCommonAddresses: ArrayList<CommonAddressBean>
        ): CommonAddressesFragment {
            val fragment = CommonAddressesFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("my_common_address", mAddresses)
                putSerializable("common_addresses", mCommonAddresses)
            }
            return fragment
        }
    }

    /**
     * Refreshes only while attached, and mAdapter must already have been set by onViewCreated.
     */
    fun notifyData() {
        if (isAdded) {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_common_addresses, container, false)
        rvAddressList = view.findViewById(R.id.rv_common_address_list)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = MyCommonAddressAdapter(R.layout.item_poiitem_address, mCommonAddresses)
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                EventBus.getDefault().post(mCommonAddresses[position])
            }
        })
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The icon works as a toggle. A row already linked to a saved address is deleted
                // by that id; otherwise its data is turned into an OrderAddress and saved as a new
                // common address.
                if (view.id == R.id.img_item_icon) {
                    val bean = mCommonAddresses[position]
                    if (bean.addressId != null)
                        removeCommonAddress(bean.addressId!!, position)
                    else
                        addCommonAddress(bean.toOrderAddress(), position)
                }
            }
        })
        rvAddressList.adapter = mAdapter
        mAdapter.setEmptyView(
            R.layout.bg_recyclerview_empty_view_common_address,
            rvAddressList
        )
    }

    /**
     * Sends the address as form parameters, with the common-address type and the logged-in user's
     * id. The tapped position is captured in the callback and used when the response arrives.
     */
    fun addCommonAddress(orderAddress: OrderAddress, position: Int) {
        OkGo.post<String>(API_ADDRESS_SAVE)
            .params("userId", AppContext.instance.loginUser!!.id)
            .params("type", ADDRESS_TYPE_COMMON)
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
                    val bean = orderAddress.toAddressBean()
                    // The response body is parsed as the new address id. For example, a body of 42
                    // gives id 42, which becomes the row's addressId and later the id that
                    // removeCommonAddress deletes.
                    bean.id = response!!.body().toLong()
                    bean.userId = AppContext.instance.loginUser!!.id.toInt()
                    bean.type = ADDRESS_TYPE_COMMON
                    // The AddressBean is stored and listed first. Then the row is linked to its
                    // id, the change is written to its own table, and only that row is redrawn.
                    mAddressBeanDao.insert(bean)
                    mMyCommonAddress.add(bean)
                    mCommonAddresses[position].addressId = bean.id
                    mCommonAddressDao.update(mCommonAddresses[position])
                    mAdapter.notifyItemChanged(position)
                }

                override fun onError(response: Response<String>) {
                    // Nothing is shown when the message is null. A MyHttpException shows its own
                    // message, and any other error shows a generic string.
                    response.exception.message?.let {
                        if (response.exception is MyHttpException)
                            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                        else
                            Toast.makeText(context, R.string.error_errorcode, Toast.LENGTH_LONG)
                                .show()
                    }
                }
            })

    }

    fun removeCommonAddress(id: Long, position: Int) {
        // The id is appended to the delete path, so id 42 targets API_ADDRESS_DELETE followed by
        // 42.
        OkGo.delete<String>(API_ADDRESS_DELETE + id)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)

                    // The break right after the removal is needed, because continuing a for-each
                    // over the list it just changed can throw ConcurrentModificationException. If
                    // no bean matches, neither the list nor the table changes.
                    for (bean in mMyCommonAddress) {
                        if (bean.id == id) {
                            mMyCommonAddress.remove(bean)
                            mAddressBeanDao.deleteByKey(bean.id)
                            break
                        }
                    }
                    // The row is unlinked whether or not a matching AddressBean was found above.
                    mCommonAddresses[position].addressId = null
                    mCommonAddressDao.update(mCommonAddresses[position])
                    mAdapter.notifyItemChanged(position)
                }

                override fun onError(response: Response<String>) {
                    // Same error handling as in addCommonAddress.
                    response.exception.message?.let {
                        if (response.exception is MyHttpException)
                            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                        else
                            Toast.makeText(context, R.string.error_errorcode, Toast.LENGTH_LONG)
                                .show()
                    }
                }
            })
    }
}
