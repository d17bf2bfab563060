// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.view.OptionsPickerView): up to three linked columns.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private final int[] selected = new int[3];
    private final WheelView[] wheels = new WheelView[3];

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        String[] names = {"options1", "options2", "options3"};
        for (int i = 0; i < 3; i++) {
            final int column = i;
            wheels[i] = findWheel(names[i]);
            if (wheels[i] == null) continue;
            wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[column] = index;
                    refresh();
                }
            });
        }
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        refresh();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh();
    }

    /** Reports the current selection to the select listener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // Passes null as the view, where the library passes the view that was clicked to
            // confirm.
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], null);
        }
    }

    /** Keeps each index inside its column (the lower columns follow the upper selection) and shows the columns. */
    private void refresh() {
        List<T> column1 = items1;
        selected[0] = clamp(selected[0], column1);
        List<T> column2 = items2 == null || column1.isEmpty() ? null : items2.get(selected[0]);
        selected[1] = clamp(selected[1], column2);
        List<T> column3 = items3 == null || column2 == null || column2.isEmpty() ? null : items3.get(selected[0]).get(selected[1]);
        selected[2] = clamp(selected[2], column3);
        show(0, column1);
        show(1, column2);
        show(2, column3);
    }

    private void show(int column, List<T> items) {
        if (wheels[column] == null) return;
        wheels[column].setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheels[column].show(items, selected[column]);
    }

    private static int clamp(int index, List<?> items) {
        return items == null || items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
    }
}
