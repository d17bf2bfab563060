// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.configure.PickerOptions): what a builder hands to its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public ViewGroup decorView;
    public int layoutRes;
    public CustomListener customListener;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public boolean cancelable = true;
    /**
     * Both start at 0 here; the library's PickerOptions defaults to a dark grey centre colour and
     * text size 18.
     */
    public int textColorCenter;
    public int textSizeContent;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
}
