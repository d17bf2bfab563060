// Stand-in for FlycoTabLayout 2.1.x (com.flyco.tablayout.SlidingTabLayout): text tabs that follow and switch a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The library throws IllegalStateException for a null pager, a null adapter, or a title count
     * unlike the page count; this stub checks none of these.
     */
    public void setViewPager(final ViewPager vp, String[] titles) {
        mTabStrip.setTitles(titles, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                vp.setCurrentItem(position);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabStrip.select(position);
            }
        });
        mTabStrip.select(vp.getCurrentItem());
    }
}
