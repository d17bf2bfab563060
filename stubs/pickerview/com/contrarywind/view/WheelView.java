// Stand-in for Android-PickerView 4.1.x (com.contrarywind.view.WheelView): one picker column showing its selected item;
// a tap on its upper half selects the previous item, on its lower half the next one.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class WheelView extends TextView {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private List<?> items = Collections.emptyList();
    private int currentItem;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Sets the column's items and selected index without telling the listener. */
    public void show(List<?> items, int index) {
        this.items = items == null ? Collections.emptyList() : items;
        currentItem = Math.max(0, Math.min(index, this.items.size() - 1));
        setText(this.items.isEmpty() ? "" : String.valueOf(this.items.get(currentItem)));
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects an item as the user does, telling the listener when the selection changes. */
    public void setCurrentItem(int index) {
        int before = currentItem;
        show(items, index);
        if (currentItem != before && listener != null) listener.onItemSelected(currentItem);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setCurrentItem(currentItem + (event.getY() < getHeight() / 2f ? -1 : 1));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
