/*
 * Hosts a city picker. initViewsAndEvents builds a CityChooseDelegate widget, binds its callbacks
 * and places it in rl_address_choose. onResume tells the widget the current city. The delegate
 * then either returns the chosen CityModel as the activity result or simply closes the screen.
 */
package com.selnevo.customer.view.activity.address

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout

import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.databinding.ActivityCityChooseBinding
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.widget.citychoose.CityChooseDelegate
import com.selnevo.customer.widget.citychoose.ICityChooseModule
import com.selnevo.customer.widget.citychoose.util.CityModel

class CityChooseActivity : BaseCompatActivity<ActivityCityChooseBinding>() {

    companion object {
        /**
         * Intent extra key for the city name to preselect; onResume reads it.
         */
        val CURR_CITY_KEY = "curr_city_key"
        /**
         * Result extra key under which the chosen CityModel goes back to the caller.
         */
        val CHOOSE_CITY_TYPE = "choose_city_type"
    }

    /**
     * Assigned only in initViewsAndEvents; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCityChooseDelegate: CityChooseDelegate

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityCityChooseBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_city_choose)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        mCityChooseDelegate = CityChooseDelegate()
        // Routes the widget's choose and cancel events to mCityChooseParentDelegate below.
        mCityChooseDelegate.bindParentDelegate(mCityChooseParentDelegate)

        val rlAddressChoose = findViewById<RelativeLayout>(R.id.rl_address_choose)

        rlAddressChoose.addView(mCityChooseDelegate.getWidget(this))
    }

    override fun onResume() {
        super.onResume()

        // 定位到 当前城市
        var currCity = intent.getStringExtra(CURR_CITY_KEY)
        // When the launcher passed no city, or an empty one, the app-wide current city model is
        // used instead.
        if (TextUtils.isEmpty(currCity)) {
            currCity = AppContext.instance.mCurCityModel.city

        }
        // Runs on every resume, so coming back to this screen applies the current city again.
        mCityChooseDelegate.setCurrCity(currCity)
    }

    /**
     * A property initializer, so it is set when the activity is constructed, before any lifecycle
     * method uses it.
     */
    private val mCityChooseParentDelegate = object : ICityChooseModule.IParentDelegate {
        override fun onChooseCity(city: CityModel) {
            val intentDataBack = Intent()
            intentDataBack.putExtra(CHOOSE_CITY_TYPE, city)
            // RESULT_OK is set only on a real choice; onCancel sets no result, so the caller gets
            // the default canceled result.
            setResult(Activity.RESULT_OK, intentDataBack)

            finish()
            // No enter animation; the closing screen slides out downward.
            overridePendingTransition(0, R.anim.pickerview_slide_out_bottom)
        }

        override fun onCancel() {
            finish()
            overridePendingTransition(0, R.anim.pickerview_slide_out_bottom)
        }

    }
}
