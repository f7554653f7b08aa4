/*
 * Stand-in for Android-PickerView (not served): one or two wheels (NumberPickers) in a dialog; the
 * second wheel lists the options of the first wheel's pick. Submit calls back with the positions.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView {
    private final OptionsPickerBuilder builder;
    private List<?> options1;
    private List<? extends List<?>> options2;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        Context context = builder.context;
        LinearLayout wheels = new LinearLayout(context);
        NumberPicker first = new NumberPicker(context);
        NumberPicker second = new NumberPicker(context);
        setValues(first, options1, builder.option1, builder.cyclic1);
        wheels.addView(first);
        if (options2 != null) {
            setValues(second, options2.get(first.getValue()), builder.option2, builder.cyclic2);
            first.setOnValueChangedListener((picker, oldVal, newVal) -> setValues(second, options2.get(newVal), 0, builder.cyclic2));
            wheels.addView(second);
        }
        // Unlike Android-PickerView, which can show a third wheel and report its position, this
        // stub shows at most two wheels and always passes 0 as options3.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(wheels)
                .setPositiveButton(builder.submitText, (d, which) ->
                        builder.listener.onOptionsSelect(first.getValue(), options2 == null ? 0 : second.getValue(), 0, wheels))
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }

    private static void setValues(NumberPicker picker, List<?> options, int selected, boolean cyclic) {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            // Every item is shown with String.valueOf, while the library shows an IPickerViewData
            // item by its getPickerViewText().
            names[i] = String.valueOf(options.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        picker.setDisplayedValues(names.length == 0 ? null : names);
        picker.setValue(selected);
        picker.setWrapSelectorWheel(cyclic);
    }
}
