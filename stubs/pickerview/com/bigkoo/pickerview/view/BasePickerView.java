// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.view.BasePickerView): the app's picker layout shown at the
// bottom of a dimmed overlay added to the decor view.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

public class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final View contentView;
    private final FrameLayout rootView;
    private OnDismissListener onDismissListener;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerOptions.cancelable) dismiss();
            }
        });
        contentView = pickerOptions.layoutRes != 0
                ? LayoutInflater.from(context).inflate(pickerOptions.layoutRes, rootView, false)
                : new FrameLayout(context);
        contentView.setClickable(true);
        rootView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (pickerOptions.customListener != null) pickerOptions.customListener.customLayout(contentView);
    }

    /** The column of the app's layout with this id name, styled as the builder says; null when the layout has none. */
    protected WheelView findWheel(String idName) {
        Context context = mPickerOptions.context;
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = id == 0 ? null : contentView.findViewById(id);
        if (!(view instanceof WheelView)) return null;
        WheelView wheel = (WheelView) view;
        if (mPickerOptions.textColorCenter != 0) wheel.setTextColor(mPickerOptions.textColorCenter);
        if (mPickerOptions.textSizeContent != 0) wheel.setTextSize(mPickerOptions.textSizeContent);
        return wheel;
    }

    /**
     * In this stub the overlay is added at once with no slide-in animation, unlike the library,
     * which by default animates the picker in from the bottom.
     */
    public void show() {
        if (isShowing()) return;
        ViewGroup decorView = mPickerOptions.decorView != null ? mPickerOptions.decorView
                : (ViewGroup) ((Activity) mPickerOptions.context).getWindow().getDecorView();
        decorView.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * In this stub the overlay is removed and the dismiss listener called at once, where the
     * library by default first plays its exit animation.
     */
    public void dismiss() {
        if (!isShowing()) return;
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /** The picker shows in the decor view, not in a dialog, so there is no dialog to make cancelable. */
    public void setDialogOutSideCancelable() {
    }
}
