/*
 * Shows the options as a one-line-per-row ListView inside a dialog. A row tap dismisses the dialog
 * and then passes the tapped row's position, which is its index in options, to the listener set
 * with setOnItemClick.
 */
package com.caltebex.sns.ui.task.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A list of options; a tap closes the dialog and hands the picked row to the OnItemClick.
 */
public class OptionListDialog extends Dialog {
    /**
     * Null until setOnItemClick is called; a tap with no listener only dismisses the dialog.
     */
    private OnItemClick onItemClick;

    public OptionListDialog(Context context, List<String> options) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (onItemClick != null) {
                onItemClick.onClick(position);
            }
        });
        setContentView(listView);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
