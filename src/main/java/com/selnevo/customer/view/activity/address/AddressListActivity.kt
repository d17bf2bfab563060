/*
 * Lists the user's saved addresses and supports editing, adding and text search; when opened for
 * picking, it returns the tapped address as a result. The full list is fetched from
 * API_ADDRESS_LIST on every onStart, so coming back from the add/edit screen reloads it. mDataList
 * keeps the last server response, while the adapter's own data holds what is currently displayed.
 * Typing in the search box filters mDataList by the building field and stores the query in the
 * adapter's keyWord, which the reload also filters by. Edit and add both open
 * AddressAddOrEditActivity, told apart by a boolean under KEY_ADD_OR_EDIT_ADDRESS_TYPE.
 */
package com.selnevo.customer.view.activity.address

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.startIntent
import com.selnevo.customer.toOrderAddress
import com.selnevo.customer.toast
import com.selnevo.customer.constant.API_ADDRESS_LIST
import com.selnevo.customer.constant.KEY_ADDRESS_LIST_IS_SELECT
import com.selnevo.customer.constant.KEY_ADD_OR_EDIT_ADDRRESS_BEAN
import com.selnevo.customer.constant.KEY_ADD_OR_EDIT_ADDRESS_TYPE
import com.selnevo.customer.constant.KEY_ADDRESS_MAP_DATA
import com.selnevo.customer.databinding.ActivityAddressListBinding
import com.selnevo.customer.model.AddressBean
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.view.adapter.MyAddressListAdapter
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.widget.NoEmojiEditText
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.util.ArrayList

class AddressListActivity : BaseCompatActivity<ActivityAddressListBinding>() {

    // RecyclerView Adapter
    lateinit var mAdapter: MyAddressListAdapter
    // 是否是对单下单时选择地址进入的，如果是则点击条目时会直接返回地址到订单界面
    var mIsSelect = false
    // 地址预览数据
    var mDataList : ArrayList<AddressBean> = ArrayList()

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        // Defaults to false, so the screen acts as a plain address book unless the caller asks for
        // selection. A row tap then does nothing.
        mIsSelect = extras.getBoolean(KEY_ADDRESS_LIST_IS_SELECT, false)
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityAddressListBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_address_list)


    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // 设置传标题
        findViewById<TextView>(R.id.toolbar_title).text = "地址簿"
        // 设置适配器
        mAdapter = MyAddressListAdapter(R.layout.item_address_list, mDataList)
        findViewById<RecyclerView>(R.id.rv_address_list).adapter = mAdapter
        // 列表底部留白
        // The footer is inflated against the list's parent for layout params only; attachToRoot is
        // false because the adapter adds it.
        mAdapter.addFooterView(layoutInflater.inflate(R.layout.item_order_address_space, findViewById<RecyclerView>(R.id.rv_address_list).parent as ViewGroup, false))
        // 设置适配空布局
        mAdapter.setEmptyView(R.layout.bg_recyclerview_empty_address_list, findViewById<RecyclerView>(R.id.rv_address_list))
        // RecyclerView条目中控件点击事件
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.img_item_edit -> {
                    val bundle = Bundle()
                    // The edit screen receives the tapped AddressBean together with the flag true,
                    // which selects edit mode.
                    bundle.putSerializable(KEY_ADD_OR_EDIT_ADDRRESS_BEAN, mAdapter.getItem(position))
                    bundle.putSerializable(KEY_ADD_OR_EDIT_ADDRESS_TYPE, true)
                    this.startIntent(AddressAddOrEditActivity::class.java, bundle)
                }
            }
        }
        // RecyclerView条目点击事件
        mAdapter.setOnItemClickListener { _, _, position ->
            // 选择地址时，点击条目直接返回地址到上个界面
            if (mIsSelect) {
                // 规范判断
               if (mAdapter.data[position].contactPhone != null && mAdapter.data[position].contactPhone.isNotEmpty()) {
                   // Only an entry with a non-empty contactPhone is returned. It is converted with
                   // toOrderAddress and sent back with RESULT_OK to the screen that started this
                   // one for a result.
                   val intent = Intent()
                   intent.putExtra(KEY_ADDRESS_MAP_DATA, mAdapter.data[position].toOrderAddress())
                   setResult(Activity.RESULT_OK, intent)
                   finish()
               } else {
                   // Otherwise the user is asked to complete the contact name and phone and is
                   // sent to the edit screen for that entry. This screen stays open, so the reload
                   // in onStart shows the change.
                   toast("请补充联系人姓名，电话。")
                   val bundle = Bundle()
                   bundle.putSerializable(KEY_ADD_OR_EDIT_ADDRRESS_BEAN, mAdapter.getItem(position))
                   bundle.putSerializable(KEY_ADD_OR_EDIT_ADDRESS_TYPE, true)
                   this.startIntent(AddressAddOrEditActivity::class.java, bundle)
               }
            }
        }
        // 搜索栏
        findViewById<NoEmojiEditText>(R.id.et_address_list_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                // A non-empty query builds a new list of the mDataList entries whose building
                // contains the query as a case-sensitive substring. For example, query "A" keeps
                // "Block A" but not "block a".
                if (s.toString().isNotEmpty()) {
                    // 提示语隐藏
                    findViewById<LinearLayout>(R.id.ll_address_list_search_hint).visibility = View.GONE
                    // 设置listView内容为查询到的内容，显示地址内容
                    val searchDataList = ArrayList<AddressBean>()
                    mDataList.forEach {
                        val building = it.building
                        if (building.contains(s.toString())) {
                            searchDataList.add(it)
                        }
                    }
                    mAdapter.setNewData(searchDataList)
                } else {
                    // 提示语显示
                    findViewById<LinearLayout>(R.id.ll_address_list_search_hint).visibility = View.VISIBLE
                    // 设置listView内容为全部内容
                    mAdapter.setNewData(mDataList)
                }
                // 显示关键字
                mAdapter.keyWord = s.toString()
                // keyWord is set before this redraw, so the rows drawn now already see the current
                // query.
                mAdapter.notifyDataSetChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun initClickListener() {
        super.initClickListener()
        // 返回
        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener { finish() }
        // 添加按钮
        findViewById<TextView>(R.id.tv_address_list_add).setOnClickListener {
            val bundle = Bundle()
            // false selects add mode, and no address bean is passed.
            bundle.putSerializable(KEY_ADD_OR_EDIT_ADDRESS_TYPE, false)
            this.startIntent(AddressAddOrEditActivity::class.java, bundle)
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading here rather than once at creation refreshes the list each time the screen
        // becomes visible again, for example after saving in AddressAddOrEditActivity.
        initData()
    }

    /**
     * 加载地址预览数据
     * */
    fun initData() {
        // JsonCallback parses the GET response into a list of AddressBean and is given this
        // activity.
        OkGo.get<ArrayList<AddressBean>>(API_ADDRESS_LIST).execute(object : JsonCallback<ArrayList<AddressBean>>(this) {
            override fun onStart(request: Request<ArrayList<AddressBean>, out Request<*, *>>?) {
                super.onStart(request)
                // The displayed rows are emptied before the request runs, so old entries are not
                // shown while it is in flight.
                mAdapter.data.clear()
                mAdapter.notifyDataSetChanged()
            }

            override fun onSuccess(response: Response<ArrayList<AddressBean>>?) {
                // A null response or body leaves the list as it was cleared in onStart.
                if (null != response && null != response.body()) {
                    // mDataList takes the full, unfiltered response, so later searches filter
                    // against the fresh data.
                    mDataList = response.body()
                    // Rows are appended to the list cleared in onStart, not replaced; a query in the
                    // search box still filters them.
                    mAdapter.data.addAll(response.body().filter { it.building.contains(mAdapter.keyWord) })
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
    }

}
