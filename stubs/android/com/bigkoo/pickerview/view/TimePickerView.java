/*
 * Stand-in for Android-PickerView (not served): a DatePicker limited to the builder's range in a
 * dialog; submit calls back with the picked date.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder builder;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        DatePicker picker = new DatePicker(builder.context);
        if (builder.startDate != null) picker.setMinDate(builder.startDate.getTimeInMillis());
        if (builder.endDate != null) picker.setMaxDate(builder.endDate.getTimeInMillis());
        if (builder.date != null) {
            picker.updateDate(builder.date.get(Calendar.YEAR), builder.date.get(Calendar.MONTH), builder.date.get(Calendar.DAY_OF_MONTH));
        }
        new AlertDialog.Builder(builder.context)
                .setView(picker)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    // Only year, month and day come from the picker, so the date keeps the current
                    // time of day. The library's wheels can also pick hours, minutes and seconds.
                    picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    builder.listener.onTimeSelect(picked.getTime(), picker);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
