/*
 * Runs a paged first-use guide, with one inflated page per layout in pics and one dot per page. A
 * page-change listener moves the highlighted dot. On the last page it swaps the skip control for
 * the enter button. Both controls finish this screen and open MainActivity. initDots relies on the
 * dots already set in the content view, and setCurDot relies on dots and currentIndex set by
 * initDots.
 */
package com.selnevo.customer.view.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.startIntent
import com.selnevo.customer.databinding.ActivityUserGuideBinding
import com.selnevo.customer.view.adapter.GuideViewPagerAdapter
import com.selnevo.customer.view.base.BaseCompatActivity

/************************************************************************
 * 新手引导页
 */
class UserGuideActivity : BaseCompatActivity<ActivityUserGuideBinding>() {
    private var currentIndex = 0
    lateinit var dots: ArrayList<ImageView>

    lateinit var views: MutableList<View>

    private val pics = intArrayOf(R.layout.guid_view1, R.layout.guid_view2, R.layout.guid_view3, R.layout.guid_view4)
    lateinit var adapter: GuideViewPagerAdapter
    lateinit var vp: ViewPager
    lateinit var startBtn: Button


    /**
     * Sets the content view through data binding, so the findViewById calls that follow can find
     * the views of activity_user_guide.
     */
    override fun createDataBinding(savedInstanceState: Bundle?): ActivityUserGuideBinding {
        return DataBindingUtil.setContentView<ActivityUserGuideBinding>(this, R.layout.activity_user_guide)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        views = ArrayList()
        val len = pics.size
        for (i in 0 until len) {
            // Inflated with no parent, so each page view stays detached until the adapter adds it
            // to the pager.
            val view = LayoutInflater.from(this).inflate(pics[i], null)
            views.add(view)
        }
        vp = findViewById<ViewPager>(R.id.vp_guide)
        adapter = GuideViewPagerAdapter(views)
        vp.setAdapter(adapter)
        vp.setOnPageChangeListener(PageChangeListener())
        findViewById<LinearLayout>(R.id.ll_skip).setOnClickListener { enterMainActivity() }
        findViewById<TextView>(R.id.btn_enter).setOnClickListener { enterMainActivity() }
        initDots()
    }

    /**
     * 初始化图片集合
     */

    private fun initDots() {
        // Dots are the first pics.size children of R.id.ll, so that layout needs at least four
        // ImageView children, or the cast fails.
        dots = ArrayList()
        val len = pics.size
        for (i in 0..len - 1) {
            val imageView: ImageView = findViewById<LinearLayout>(R.id.ll).getChildAt(i) as ImageView
            // Every dot starts disabled, and setCurDot enables only the selected one.
            imageView.setEnabled(false);
            dots.add(imageView)
        }
        currentIndex = 0
        // Page 0 starts highlighted, and the other dots keep their layout images until the first
        // page change.
        dots[0].setImageResource(R.drawable.bg_gradient_point)

    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            setCurDot(position)
        }

    }

    /**
     * 设置当前页面的位置
     */
    private fun setCurView(position: Int) {
        if (position < 0 || position >= pics.size) {
            return
        }
        vp.setCurrentItem(position)
    }

    /**
     * 设置当前的小点的位置
     */
    private fun setCurDot(positon: Int) {
        // Selecting the page that is already current returns early, so the dots and buttons are
        // left as they are.
        if (positon < 0 || positon > pics.size || currentIndex == positon) {
            return
        }
        // Enables the new dot and disables the old one before currentIndex moves; going from page
        // 0 to 2 enables dots[2], disables dots[0], then sets currentIndex to 2.
        dots[positon].setEnabled(true);
        dots[currentIndex].setEnabled(false);
        dots[positon].setImageResource(R.drawable.bg_gradient_point);
        currentIndex = positon

        // Greys every dot except the current one; after the step to page 2, dots 0, 1 and 3 get
        // bg_gray_point.
        for (i in 0..pics.size - 1) {
            if (i != currentIndex) {
                dots[i].setImageResource(R.drawable.bg_gray_point)
            }
            // Index 3, the last of four pages, hides the dots and skip control and shows enter;
            // any other page restores them.
            if (positon == pics.size - 1) {
                for(view in dots) view.visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_skip).visibility = View.GONE
                findViewById<TextView>(R.id.btn_enter).visibility = View.VISIBLE
            } else {
                for(view in dots) view.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_skip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_enter).visibility = View.GONE
            }
        }
    }

    private fun enterMainActivity(){
        // The guide finishes before MainActivity starts, so Back from MainActivity does not return
        // to it.
        finish()
        this.startIntent(MainActivity::class.java)
    }
}
