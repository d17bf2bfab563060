// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.view.TimePickerView): a year/month/day picker inside a range.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
    private static final String[] LABELS = {"年", "月", "日"};

    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private final WheelView[] wheels = new WheelView[3];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        start = copy(pickerOptions.startDate, 1900, Calendar.JANUARY, 1);
        end = copy(pickerOptions.endDate, 2100, Calendar.DECEMBER, 31);
        String[] names = {"year", "month", "day"};
        for (int i = 0; i < 3; i++) {
            final int column = i;
            wheels[i] = findWheel(names[i]);
            if (wheels[i] == null) continue;
            wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    select(column, first(column) + index);
                }
            });
        }
        // Only the date columns are used (the default type): the time columns stay hidden.
        for (String name : new String[]{"hour", "min", "second"}) {
            WheelView wheel = findWheel(name);
            if (wheel != null) wheel.setVisibility(View.GONE);
        }
        setDate(pickerOptions.date);
    }

    public void setDate(Calendar date) {
        selected.setTimeInMillis(date != null ? date.getTimeInMillis() : System.currentTimeMillis());
        refresh();
    }

    /** Reports the selected date to the select listener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // Passes null as the view, where the library passes the view that was clicked to
            // confirm.
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }

    private void select(int column, int value) {
        if (column == 2) {
            selected.set(Calendar.DAY_OF_MONTH, value);
        } else {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[column], value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    /** Keeps the date inside the range and shows each column with the values the range allows. */
    private void refresh() {
        if (selected.before(start)) selected.setTimeInMillis(start.getTimeInMillis());
        if (selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());
        for (int column = 0; column < 3; column++) {
            if (wheels[column] == null) continue;
            List<String> items = new ArrayList<>();
            int offset = column == 1 ? 1 : 0;
            for (int v = first(column); v <= last(column); v++) items.add((v + offset) + LABELS[column]);
            wheels[column].show(items, selected.get(FIELDS[column]) - first(column));
        }
    }

    /** The smallest value of a column: the range's own where every column above sits on the range's start. */
    private int first(int column) {
        if (column == 0) return start.get(Calendar.YEAR);
        boolean atStart = selected.get(Calendar.YEAR) == start.get(Calendar.YEAR)
                && (column == 1 || selected.get(Calendar.MONTH) == start.get(Calendar.MONTH));
        return atStart ? start.get(FIELDS[column]) : (column == 1 ? Calendar.JANUARY : 1);
    }

    private int last(int column) {
        if (column == 0) return end.get(Calendar.YEAR);
        boolean atEnd = selected.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                && (column == 1 || selected.get(Calendar.MONTH) == end.get(Calendar.MONTH));
        return atEnd ? end.get(FIELDS[column]) : selected.getActualMaximum(FIELDS[column]);
    }

    private static Calendar copy(Calendar given, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        if (given != null) calendar.setTimeInMillis(given.getTimeInMillis());
        else calendar.set(year, month, day);
        return calendar;
    }
}
