package com.selnevo.customer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView of the worker-info screen.
 */
public class TextViewColor extends AppCompatTextView {

    public TextViewColor(Context context) {
        super(context);
    }

    public TextViewColor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
