/*
 * Shows the user's saved home address, company address and list of common addresses, and lets them
 * set, collect, uncollect or batch-delete those entries. Home and company are read from the
 * AddressBeanDao table into the data binding, and the common list comes from CommonAddressBeanDao
 * and is shown through MineRadioAdapter. Server changes go through addCommonAddress (POST) and
 * removeCommonAddress (DELETE), and the address history table is written inside their success
 * callbacks. A toolbar button toggles edit mode, and the delete label shows index (selected list
 * rows) plus getHomeCompanyCheckNumber (checked home/company boxes). Editing home or company opens
 * AddressMapActivity for a result, which onActivityResult turns into a replace or an add.
 */
package com.selnevo.customer.view.activity.mine

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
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
import com.selnevo.customer.databinding.ActivityMyAddressBinding
import com.selnevo.customer.model.AddressBean
import com.selnevo.customer.model.CommonAddressBean
import com.selnevo.customer.model.exception.MyHttpException
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.server.StringCallback
import com.selnevo.customer.util.SpacesItemDecoration
import com.selnevo.customer.util.cancelCollectCommonAddress
import com.selnevo.customer.view.activity.address.AddressMapActivity
import com.selnevo.customer.view.adapter.MineRadioAdapter
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.startIntentForResult
import com.selnevo.customer.toAddressBean
import com.selnevo.customer.toOrderAddress
import com.selnevo.customer.toast
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_my_address.*

/**
 * 我的地址页面
 *
 */
class MyAddressActivity : BaseCompatActivity<ActivityMyAddressBinding>(),
    MineRadioAdapter.OnItemClickListener {
     // The adapter's dataList items carry the isSelect flags that selectAllMain and the tap
     // handler flip.
     lateinit var   mAdapter:MineRadioAdapter

     // Backing list handed to the adapter; it is refilled from CommonAddressBeanDao, newest Id
     // first, in initData and after a batch delete.
     lateinit var    mDataList:ArrayList<CommonAddressBean>
    /**
     * 是否选择全选的编辑模式 默认为false
     */
    private var isSelectAll: Boolean = false



    //管理编辑模式
    private var MYLIVE_MODE_CHECK = 0//查看模式
    // Both mode values are passed to the adapter through setEditMode so it can draw rows for
    // viewing or for selection.
    private val MYLIVE_MODE_EDIT = 1//编辑模式
    private var mEditMode: Int = MYLIVE_MODE_CHECK

    /**
     * 选中数目三个位置的总值的
     */
    private var index: Int = 0

    // Kept equal to mEditMode == MYLIVE_MODE_EDIT; onItemClickListener ignores taps while it is
    // false.
    private var editorStatus: Boolean = false


    // Rows here are keyed by the server id returned from the save call; home and company rows are
    // told apart by their Type column.
    val mAddressBeanDao = AppContext.instance.daoSession.addressBeanDao
    // A common-address row with a non-null addressId is collected on the server, and addressId
    // holds that server id.
    val mCommonAddressDao = AppContext.instance.daoSession.commonAddressBeanDao
    // These request codes tell onActivityResult which slot, home or company, the map result
    // belongs to.
    val  REQUEST_HOME_SET=5031
    val  REQUEST_COMPANY_SET=5032

    // Inflating through DataBindingUtil gives mBinding the homeAddress and companyAddress
    // variables that the rest of the class reads and assigns.
    override fun createDataBinding(savedInstanceState: Bundle?): ActivityMyAddressBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_my_address)
    }

    // mDataList and mAdapter must exist before initData fills them, so they are created first.
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        mDataList= ArrayList()
        mAdapter= MineRadioAdapter(this)

        recyclerview.addItemDecoration(SpacesItemDecoration(5))
        recyclerview.adapter = mAdapter

        mAdapter.setOnItemClickListener(this)


        initView()
        initData()
    }

    fun initView() {
        toolbar_title.text="我的地址"
        toolbar_cancel.visibility= View.VISIBLE

        toolbar_cancel.setOnClickListener { updataEditMode() }


        //全选
        select_all.setOnClickListener {
            // The flag is set to the inverse of the box's new state, and selectAllMain selects
            // everything when the flag is false. Checking the box therefore sets the flag to
            // false, and selectAllMain then marks every row and sets the flag back to true.
            if (select_all.isChecked) {
                isSelectAll = false
            } else {
                isSelectAll = true
            }

            selectAllMain()
        }
    }

    //更改全选状态
    private fun selectAllMain() {
        if (mAdapter == null) return
        // Selecting all sets index to the list size and checks both slot boxes, and clearing
        // resets both. With 4 rows and both boxes checked, the label shows 4 + 2 = 6.
        if (!isSelectAll) {
            for (i in 0..mAdapter.dataList.size - 1) {
                mAdapter.dataList[i].isSelect = true
            }
            index = mAdapter.dataList.size
            select_home.setChecked(true)
            select_company.setChecked(true)

            isSelectAll = true
        } else {
            for (i in 0..mAdapter.dataList.size - 1) {
                mAdapter.dataList[i].isSelect = false
            }
            index = 0
            select_home.setChecked(false)
            select_company.setChecked(false)
            isSelectAll = false
        }
        mAdapter.notifyDataSetChanged()
        tv_select_num.text= resources.getString(R.string.delete_num,index+ getHomeCompanyCheckNumber())
    }

    // Works only in edit mode and toggles one row's isSelect, moving index by one. With 3 rows and
    // 2 already selected, tapping the third makes index 3, which equals the size, so isSelectAll
    // becomes true. Deselecting any row clears isSelectAll.
    override fun onItemClickListener(pos: Int, datalist: List<CommonAddressBean>) {
        if (editorStatus){
            val bean=datalist[pos]
            if (!bean.isSelect){
                index += 1
                bean.isSelect=true
                if (index == datalist.size) {
                    isSelectAll = true
                }
            }else{
                bean.isSelect=false
                index-=1
                isSelectAll=false
            }
            tv_select_num.text= resources.getString(R.string.delete_num,index+ getHomeCompanyCheckNumber())
            mAdapter.notifyDataSetChanged()
        }
    }

    // The icon toggles collection. If a server id is present, the address is deleted on the server
    // and, on success, its history row and collection are cleared and addressId is set to null.
    // Otherwise it is saved with type ADDRESS_TYPE_COMMON, and the returned id is stored in
    // addressId and persisted.
    override fun onItemIconClickListener(position: Int, address: CommonAddressBean) {
        if (address.addressId!=null){
            // The !! is needed because addressId is a mutable property, so the null check above
            // cannot smart-cast it.
            removeCommonAddress(address.addressId!!){
                //更新至历史库
                mAddressBeanDao.deleteByKey(address.addressId)
                cancelCollectCommonAddress(mCommonAddressDao,address.addressId!!)
                address.addressId=null
                mAdapter.notifyItemChanged(position)
            }

        }else{
            addCommonAddress(address.toOrderAddress(),ADDRESS_TYPE_COMMON){
                    //更新至历史库
                    address.addressId=it.id
                    mCommonAddressDao.update(address)
                    mAdapter.notifyItemChanged(position)
            }


            }




    }

    fun initData(){
        // The loop keeps the last row the query returns, so if several rows share the home type,
        // the last one is bound. The result is null when no row matches.
        mBinding.homeAddress=mAddressBeanDao.queryBuilder().where(AddressBeanDao.Properties.Type.eq(
            ADDRESS_TYPE_HOME)).list().let {
            var info:AddressBean?=null
            for(bean in it){
                info= bean
            }
            info
        }
        mBinding.companyAddress=mAddressBeanDao.queryBuilder().where(AddressBeanDao.Properties.Type.eq(
            ADDRESS_TYPE_COMPANY)).list().let {
            var info:AddressBean?=null
            for(bean in it){
                info=bean
            }
        info
        }

       // Descending Id order puts the most recently inserted common address first.
       mCommonAddressDao.queryBuilder().orderDesc(CommonAddressBeanDao.Properties.Id).list().forEach {
           mDataList.add(it)
       }
        mAdapter.notifyAdapter(mDataList,false)





    }

    override fun initClickListener() {
        super.initClickListener()
        ib_toolbar_left.setOnClickListener { finish() }


        // Passes the current home address converted to OrderAddress, or an empty OrderAddress if
        // none is set. The map screen is asked to collect contact info, and its answer returns
        // under REQUEST_HOME_SET.
        address_home.setOnClickListener {
            var  bundle=Bundle()
            var  orderAddress=OrderAddress()
            //如果当前地址不为空 则取出设置
            if (mBinding.homeAddress!=null){
                orderAddress= mBinding.homeAddress!!.toOrderAddress()
            }
            bundle.putSerializable(KEY_ADDRESS_CURADDRESS,orderAddress)
            //需要补充扩展信息
            bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO,true)
            startIntentForResult(AddressMapActivity::class.java,bundle,REQUEST_HOME_SET)
        }

        // Same flow as home, but the answer returns under REQUEST_COMPANY_SET.
        address_company.setOnClickListener {
            var  bundle=Bundle()
            var  orderAddress=OrderAddress()
            //如果当前地址不为空 则取出设置
            if (mBinding.companyAddress!=null){
                orderAddress= mBinding.companyAddress!!.toOrderAddress()
            }
            bundle.putSerializable(KEY_ADDRESS_CURADDRESS,orderAddress)
            //需要补充扩展信息
            bundle.putBoolean(KEY_ADDRESS_NEED_CONNECT_INFO,true)

            startIntentForResult(AddressMapActivity::class.java,bundle,REQUEST_COMPANY_SET)
        }



        // The slot boxes only refresh the count here, and their checked state is read later by
        // getHomeCompanyCheckNumber and the delete handler.
        select_home.setOnClickListener {
            tv_select_num.text=resources.getString(R.string.delete_num,index+ getHomeCompanyCheckNumber())

        }


        select_company.setOnClickListener {
            tv_select_num.text=resources.getString(R.string.delete_num,index+ getHomeCompanyCheckNumber())

        }



        // Batch delete. Each checked slot box is unchecked at once, and a server delete is sent
        // using the bean id, which addCommonAddress set from the server response. The binding and
        // history row are cleared only when that request succeeds.
        tv_select_num.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {


               if (select_home.isChecked){
                   select_home.isChecked=false
                    mBinding.homeAddress?.let {
                        removeCommonAddress(it.id){
                          //更新至历史库
                            mBinding.homeAddress=null
                            mAddressBeanDao.deleteByKey(it.id)
                        }

                    }



                }

                if (select_company.isChecked){
                    select_company.isChecked=false
                    mBinding.companyAddress?.let {
                        removeCommonAddress(it.id){
                            //更新至历史库
                            mBinding.companyAddress=null
                            mAddressBeanDao.deleteByKey(it.id)

                        }

                    }

                }

                // A selected row that is also collected gets a server delete, and its history row
                // is dropped on success. The local common-address row is deleted right away,
                // without waiting for the request.
                mDataList.forEach {
                    if (it.isSelect){
                        if (it.addressId!=null){
                            removeCommonAddress(it.addressId!!){
                              //更新至历史库
                                mAddressBeanDao.deleteByKey(it.addressId)
                            }

                        }
                        mCommonAddressDao.deleteByKey(it.id)
                    }
                }


                // The reload reads the table synchronously, so it reflects the local deletions
                // above even before any network callback has run.
                mDataList.clear()
                mCommonAddressDao.queryBuilder().orderDesc(CommonAddressBeanDao.Properties.Id).list().forEach {
                    mDataList.add(it)
                }
                mAdapter.notifyAdapter(mDataList,false)

                // Selection counters and the select-all box are reset because every selected row
                // was just removed.
                index = 0
                tv_select_num.text=getString(R.string.delete_num,0)
                select_all.isChecked=false

            }
        })

    }

    /**
     * 更改编辑状态
     */
    private fun updataEditMode() {
        // Entering edit mode shows the slot check boxes and bottom bar, hides the img_home and
        // img_gongshi icons and relabels the toolbar button. Leaving edit mode reverses each of
        // these.
        mEditMode = if (mEditMode == MYLIVE_MODE_CHECK)
            MYLIVE_MODE_EDIT
        else
            MYLIVE_MODE_CHECK

        if (mEditMode == MYLIVE_MODE_EDIT) {
            toolbar_cancel. text = "完成"
            select_home.visibility = View.VISIBLE
            select_company.visibility = View.VISIBLE
            img_home.visibility = View.GONE
            img_gongshi.visibility = View.GONE
            bottom.visibility = View.VISIBLE
            editorStatus = true
        } else {
            toolbar_cancel. text = "管理"
            select_home.visibility = View.GONE
            select_company.visibility = View.GONE
            editorStatus = false
            img_home.visibility = View.VISIBLE
            img_gongshi.visibility = View.VISIBLE
            bottom.visibility = View.GONE

        }
        mAdapter.setEditMode(mEditMode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled. The picked address is read from the
        // KEY_ADDRESS_MAP_DATA extra and cast to OrderAddress.
        if (resultCode==Activity.RESULT_OK){

            if (requestCode==REQUEST_HOME_SET){
               if ( mBinding.homeAddress!=null){
                 //先删除后添加
                   mBinding.homeAddress?.let {
                       // The add is nested inside the delete's success callback, so the new
                       // address is saved only after the old one is gone. If the delete fails, the
                       // old entry stays bound and nothing is added.
                       removeCommonAddress(it.id){
                           //更新至历史库
                           mAddressBeanDao.deleteByKey(it.id)
                           data?.let {
                               addCommonAddress(data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress,ADDRESS_TYPE_HOME){
                                mBinding.homeAddress=it
                               }
                           }
                       }
                   }

               }else{
                   //如果为空 则添加
                   data?.let {
                       addCommonAddress(it.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress,ADDRESS_TYPE_HOME){
                           mBinding.homeAddress=it
                       }
                   }
               }

            }else  if (requestCode==REQUEST_COMPANY_SET){
                // Company mirrors the home flow: remove the old entry first if one exists,
                // otherwise add directly.
                if ( mBinding.companyAddress!=null){
                    //先删除后添加
                    mBinding.companyAddress?.let {
                        removeCommonAddress(it.id){
                            //更新至历史库
                            mAddressBeanDao.deleteByKey(it.id)
                            data?.let {
                                addCommonAddress(data.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress,ADDRESS_TYPE_COMPANY){
                                    mBinding.companyAddress=it
                                }
                            }
                        }
                    }

                }else{
                    //如果为空 则添加
                    data?.let {
                        addCommonAddress(it.getSerializableExtra(KEY_ADDRESS_MAP_DATA) as OrderAddress,ADDRESS_TYPE_COMPANY){
                            mBinding.companyAddress=it
                        }                }
                }
            }
        }
    }


    // Sends the address fields plus the logged-in user's id, so a logged-in user is required. On
    // success the history table gets the new row before addOnSuccess runs, and on failure
    // addOnSuccess is never called.
    fun  addCommonAddress(orderAddress: OrderAddress, addressType: String, addOnSuccess: (AddressBean) -> Unit){


        OkGo.post<String>(API_ADDRESS_SAVE)
            .params("userId",AppContext.instance.loginUser!!.id)
            .params("type",addressType)
            .params("city",orderAddress.city)
            .params("address",orderAddress.addressAddress)
            .params("building",orderAddress.addressBuilding)
            .params("street",orderAddress.addressStreet)
            .params("longitude",orderAddress.addressLongitude)
            .params("latitude",orderAddress.addressLatitude)
            .params("unitId",orderAddress.unitId)
            .params("contactName",orderAddress.contactName)
            .params("contactPhone",orderAddress.contactPhone)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    //保存为AddressBean类型
                    val  info=orderAddress.toAddressBean()
                    // The response body is taken as the new record's id, so a body of "42" gives
                    // the bean id 42. A non-numeric body would make toLong throw.
                    info.setId((response!!.body().toLong())) //赋值ID
                    info.userId=AppContext.instance.loginUser!!.id.toInt()
                    info.type=addressType
                    //更新至历史库
                    mAddressBeanDao.insert(info)
                    addOnSuccess(info)
                }

                // A MyHttpException shows its own message, and any other exception shows the
                // generic network error. If the exception has no message, nothing is shown.
                override fun onError(response: Response<String>) {
                    response.exception.message?.let {
                        if (response.exception is MyHttpException) {
                            toast(it)
                        } else {
                            response.exception.printStackTrace()
                            toast(R.string.error_network)
                        }
                    }

                }
            })
    }

    // The id is appended to the endpoint, so id 42 produces API_ADDRESS_DELETE followed by "42".
    // handleDeleteSuccess runs only on success, and errors are reported the same way as in
    // addCommonAddress.
    fun   removeCommonAddress(id:Long,handleDeleteSuccess:() -> Unit){

        OkGo.delete<String>(API_ADDRESS_DELETE+id)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                   handleDeleteSuccess()
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    response.exception.message?.let {
                        if (response.exception is MyHttpException) {
                            toast(it)
                        } else {
                            response.exception.printStackTrace()
                            toast(R.string.error_network)
                        }
                    }
                }
            })
    }


    //    公司家那几个点击返回几个
     fun getHomeCompanyCheckNumber(): Int {
        // Counts the checked slot boxes, from 0 to 2; with both boxes checked it returns 2.
        var total=0
        total=  if(select_home.isChecked)
            1
        else
            0

        total=  if(select_company.isChecked)
            total+1
        else
          total
        return total
    }

    fun castToOrderAddress(){
    }





}
