package com.selnevo.customer.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Expands a view to, or collapses it from, a fixed height by animating its layout height.
 */
public class HiddenAnimUtils {

    private static final long DURATION = 100;

    private final View mView;
    private final int mHeight;

    private HiddenAnimUtils(Context context, View view, int height) {
        mView = view;
        mHeight = height;
    }

    public static HiddenAnimUtils newInstance(Context context, View view, int height) {
        return new HiddenAnimUtils(context, view, height);
    }

    /**
     * Shows the view and grows it from 0 to the full height.
     */
    public void openAnim() {
        mView.setVisibility(View.VISIBLE);
        animate(0, mHeight, null, false);
    }

    /**
     * Grows the view from fromHeight to the full height, then shows showAfter.
     */
    public void openAnim(int fromHeight, View showAfter) {
        mView.setVisibility(View.VISIBLE);
        animate(fromHeight, mHeight, showAfter, false);
    }

    /**
     * Shrinks the view from its current height to 0, then hides it.
     */
    public void closeAnimate() {
        animate(currentHeight(), 0, null, true);
    }

    /**
     * Shrinks the view from the full height to toHeight; it stays visible.
     */
    public void closeAnimate(int toHeight) {
        animate(mHeight, toHeight, null, false);
    }

    private int currentHeight() {
        int h = mView.getHeight();
        return h > 0 ? h : mHeight;
    }

    private void animate(int from, int to, final View showAfter, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = mView.getLayoutParams();
                lp.height = (Integer) animation.getAnimatedValue();
                mView.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAtEnd) {
                    mView.setVisibility(View.GONE);
                }
                if (showAfter != null) {
                    showAfter.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }
}
