/*
 * Stand-in for Android-PickerView's OptionsPickerView (not served by the registry): one to three
 * linked wheels; the second lists the entries under the first's selection, the third those under
 * the second's. returnData hands the three indexes to the listener.
 */
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private final int[] selected = new int[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            WheelView wheel = new WheelView(options.context);
            options.applyTo(wheel);
            final int column = i;
            wheel.setOnItemSelectedListener(index -> {
                selected[column] = index;
                fill(column + 1);
            });
            wheels[i] = wheel;
        }
        initCustomLayout();
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheelRow.removeAllViews();
        int columns = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < columns; i++) {
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        fill(0);
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
        selected[1] = 0;
        selected[2] = 0;
        fill(0);
    }

    private List<T> column(int column) {
        if (column == 0) {
            return options1;
        }
        if (column == 1) {
            return options2 == null || selected[0] >= options2.size() ? null : options2.get(selected[0]);
        }
        if (options3 == null || selected[0] >= options3.size() || selected[1] >= options3.get(selected[0]).size()) {
            return null;
        }
        return options3.get(selected[0]).get(selected[1]);
    }

    private void fill(int from) {
        for (int c = from; c < 3; c++) {
            List<T> items = column(c);
            if (items == null) {
                selected[c] = 0;
                continue;
            }
            selected[c] = Math.max(0, Math.min(selected[c], items.size() - 1));
            List<String> texts = new ArrayList<>();
            for (T item : items) {
                // Each item shows as String.valueOf(item) in this stub, unlike the library's
                // wheel, which shows getPickerViewText() for items that implement IPickerViewData.
                texts.add(String.valueOf(item));
            }
            wheels[c].setItems(texts, selected[c]);
        }
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], panel);
        }
    }
}
