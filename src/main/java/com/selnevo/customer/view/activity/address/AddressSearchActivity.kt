/*
 * Lets the user choose an address by typing a keyword, browsing history, or looking at nearby
 * places, then hands the choice to the next address screen. initViewsAndEvents builds three pages
 * in a ViewPager and wires the search box so each non-empty edit starts a POI search tagged with a
 * timestamp kept in mSearchId. It also runs one nearby search around the current location. A
 * choice arrives as an EventBus event on the main thread, either a PoiItem or an OrderAddress.
 * Both handlers open the add/edit or map screen, pass on the title type and contact flag, and
 * finish this activity.
 */
package com.selnevo.customer.view.activity.address

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.amap.api.services.core.PoiItem
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.toOrderAddress
import com.selnevo.customer.constant.ADDRESS_TYPE_COMMON
import com.selnevo.customer.constant.ADDRESS_TYPE_TITLE_BUY
import com.selnevo.customer.constant.KEY_ADDRESS_CURADDRESS
import com.selnevo.customer.constant.KEY_ADDRESS_NEED_CONNECT_INFO
import com.selnevo.customer.constant.KEY_ADDRESS_SEARCH_FROM
import com.selnevo.customer.constant.KEY_ADDRESS_SEARCH_KEYWORD
import com.selnevo.customer.constant.KEY_ADDRESS_TITLE_TYPE
import com.selnevo.customer.dao.AddressBeanDao
import com.selnevo.customer.databinding.ActivityAddresSearchBinding
import com.selnevo.customer.model.AddressBean
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.util.AMapSearchUtil
import com.selnevo.customer.util.DoPoiSearch
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.fragment.AddressListFragment
import com.selnevo.customer.view.fragment.HistoryAddressFragment
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_addres_search.*
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//选择地址
class AddressSearchActivity : BaseCompatActivity<ActivityAddresSearchBinding>() {

    val mAddressBeanDao = AppContext.instance.daoSession.addressBeanDao

    /**
     * Id of the latest keyword search; a search callback is applied only when its searchId equals
     * this value. Example: typing "a" then "ab" sets ids t1 and then t2, so a late result for t1
     * is dropped because mSearchId is already t2. It stays -1 until the first search.
     */
    var mSearchId: Long = -1L
    /**
     * Read once when the activity is created, so every search here uses that city code.
     */
    var mCityCode = AppContext.instance.mCurCityModel.code
    var mSearchKeyword: String = ""
    var mAddressType: Int = ADDRESS_TYPE_TITLE_BUY
    var mNeedConnectInfo: Boolean = true

    /**
     * Filled in initViewsAndEvents with the stored addresses whose type is ADDRESS_TYPE_COMMON.
     */
    lateinit var mMyAddresses: ArrayList<AddressBean>
    /**
     * Stays null until the nearby search callback delivers its list.
     */
    var nearlyPoiResult: ArrayList<PoiItem>? = null

    lateinit var mAddressSearchFragment: AddressListFragment

    lateinit var mHistoryAddressFragment: HistoryAddressFragment

    lateinit var mAddressNearlyFragment: AddressListFragment

    /**
     * The order here sets the page positions (0 search, 1 history, 2 nearby), which must match the
     * title array given to the tab strip.
     */
    var mFragments = ArrayList<Fragment>()

    private lateinit var mAdapter: MyPagerAdapter

    /**
     * When true, a selection opens AddressAddOrEditActivity; otherwise it opens
     * AddressMapActivity.
     */
    var mIsFromAddressList = false

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        // Each read falls back to a default when the caller did not supply that extra.
        mSearchKeyword = extras.getString(KEY_ADDRESS_SEARCH_KEYWORD, "")
        mAddressType = extras.getInt(KEY_ADDRESS_TITLE_TYPE, ADDRESS_TYPE_TITLE_BUY)
        mNeedConnectInfo = extras.getBoolean(KEY_ADDRESS_NEED_CONNECT_INFO, true)
        mIsFromAddressList = extras.getBoolean(KEY_ADDRESS_SEARCH_FROM, false)
    }

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityAddresSearchBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_addres_search)
    }

    /**
     * AppContext.instance.mCurLocation must be set before this runs; the !! calls below throw if
     * it is null.
     */
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        mMyAddresses = ArrayList()
        mAddressBeanDao.queryBuilder()
                .where(AddressBeanDao.Properties.Type.eq(ADDRESS_TYPE_COMMON)).list().forEach {
                    mMyAddresses.add(it)
                }
        mAddressNearlyFragment = AddressListFragment.getInstance(false)
        mAddressSearchFragment = AddressListFragment.getInstance(false)
        mHistoryAddressFragment = HistoryAddressFragment.getInstance()

        mFragments.add(mAddressSearchFragment)
        mFragments.add(mHistoryAddressFragment)
        mFragments.add(mAddressNearlyFragment)

        mAdapter = MyPagerAdapter(supportFragmentManager)
        vp_address_search.adapter = mAdapter
        // With three pages, a limit of 2 keeps every page alive next to whichever one is shown, so
        // no page is torn down when switching tabs.
        vp_address_search.offscreenPageLimit = 2
        tab_address_search_type.setViewPager(vp_address_search, arrayOf("搜索结果", "历史地址", "附近地址"))

        //监听用户输入
        et_address_search.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Both fragments get the keyword on every edit, including when it becomes empty.
                mHistoryAddressFragment.keyWord = s.toString()
                mAddressSearchFragment.setKeyWord(s.toString())
                if (s.toString().isNotEmpty()) {
                    searchAddress(s.toString())
                    img_address_search_cancel.visibility = View.VISIBLE
                } else {
                    Logger.e("reset null")
                    // A fresh id makes any search still in flight fail the searchId check, so late
                    // results cannot refill the list cleared below.
                    mSearchId = System.currentTimeMillis()
                    mAddressSearchFragment.resetData(ArrayList())
                    img_address_search_cancel.visibility = View.GONE
                }
            }
        })

        //监听键盘发送按钮或回车键
        et_address_search.setOnEditorActionListener { v, actionId, event ->
            var ret = false
            // For IME actions the event is null, so the Enter check guards against null first.
            // Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                //隐藏键盘
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(window.decorView.windowToken, 0)
                ret = true
            }
            ret
        }

        //获取附近地址
        DoPoiSearch(this, "", mCityCode, AppContext.instance.mCurLocation!!.latitude, AppContext.instance.mCurLocation!!.longitude, 1,
                object : AMapSearchUtil.OnPoiInterstListener() {
                    // This nearby search uses an empty keyword and id 1, and its callback ignores
                    // searchId, so no later keyword search can discard it.
                    override fun onPoisSearched(tips: ArrayList<PoiItem>, pageNum: Int, searchId: Long) {
                        nearlyPoiResult = tips
                        mAddressNearlyFragment.resetData(tips)
                    }
                })

        //初始值传进来，设置输入框值
        if (mSearchKeyword.isNotEmpty()) {
            // setText fires afterTextChanged, so a keyword passed in by the caller starts a search
            // straight away. setSelection then moves the cursor to the end.
            et_address_search.setText(mSearchKeyword)
            et_address_search.setSelection(mSearchKeyword.length)
        }

        showSoftInput()
    }

    //延迟弹出键盘
    private fun showSoftInput() {
        // The task runs after 500 ms on the Timer's own thread, which then ends.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val imm = et_address_search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et_address_search, 0)
                timer.cancel()
            }
        }, 500)
    }

    override fun initClickListener() {
        super.initClickListener()
        //清空输入框
        img_address_search_cancel.setOnClickListener {
            // Emptying the text goes through the empty branch of afterTextChanged, which clears
            // the results and hides this button.
            et_address_search.setText("")
        }
        //取消搜索
        tv_address_search_cancel.setOnClickListener {
            finish()
        }
    }

    fun searchAddress(keyWord: String) {
        // The id is stamped before the request is sent, so only the newest request's callback
        // passes the check below.
        mSearchId = System.currentTimeMillis()
        DoPoiSearch(this, keyWord, mCityCode, AppContext.instance.mCurLocation!!.latitude, AppContext.instance.mCurLocation!!.longitude, mSearchId,
                object : AMapSearchUtil.OnPoiInterstListener() {
                    override fun onPoisSearched(tips: ArrayList<PoiItem>, pageNum: Int, searchId: Long) {
                        if (searchId == mSearchId) {
                            mAddressSearchFragment.resetData(tips)
                        }
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePoiItemSelect(event: PoiItem) {
        // Both handlers pick their target in the same way and pass the same three extras.
        val intent = if (mIsFromAddressList) {
            Intent(this@AddressSearchActivity, AddressAddOrEditActivity::class.java)
        } else {
            Intent(this@AddressSearchActivity, AddressMapActivity::class.java)
        }

        // The PoiItem is converted with toOrderAddress, so the target screen gets an OrderAddress
        // from either handler.
        intent.putExtra(KEY_ADDRESS_CURADDRESS, event.toOrderAddress())
        intent.putExtra(KEY_ADDRESS_TITLE_TYPE, mAddressType)
        intent.putExtra(KEY_ADDRESS_NEED_CONNECT_INFO, mNeedConnectInfo)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // Because this activity finishes right after, FORWARD_RESULT sends any result from the
        // target back to the activity that started this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleHistoryAddressSelect(event: OrderAddress) {
        val intent = if (mIsFromAddressList) {
            Intent(this@AddressSearchActivity, AddressAddOrEditActivity::class.java)
        } else {
            Intent(this@AddressSearchActivity, AddressMapActivity::class.java)
        }
        // A history entry is already an OrderAddress, so it is passed on without conversion.
        intent.putExtra(KEY_ADDRESS_CURADDRESS, event)
        intent.putExtra(KEY_ADDRESS_TITLE_TYPE, mAddressType)
        intent.putExtra(KEY_ADDRESS_NEED_CONNECT_INFO, mNeedConnectInfo)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        finish()
    }

    /**
     * Pages come straight from mFragments, so the page count and order follow that list.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles are left empty because the tab strip takes its labels from the array passed
            // to setViewPager.
            return ""
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }


}
