/*
 * Builds a dialog entirely in code: a vertical LinearLayout holding an EditText prefilled with
 * content and a confirm button, under the given title. A confirm tap dismisses the dialog first
 * and then passes the field's current text to the listener set with setOnClick. With no listener
 * set, the tap only closes the dialog.
 */
package com.caltebex.sns.ui.task.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An input prefilled with content, of at most maxLeng characters; 确定 hands the text to the
 * OnCommitResult and closes the dialog.
 */
public class InputDialog extends Dialog {
    private final EditText editText;
    private OnCommitResult onCommitResult;

    public InputDialog(Context context, String title, String content) {
        super(context);
        setTitle(title);
        editText = new EditText(context);
        editText.setText(content);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dismiss();
            if (onCommitResult != null) {
                onCommitResult.onClick(editText.getText().toString());
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editText);
        layout.addView(confirm);
        setContentView(layout);
    }

    /**
     * Replaces every filter on the field with a single length limit. For example, with maxLeng 10
     * a 15-character prefill is cut to its first 10 characters.
     */
    public void setMaxLeng(int maxLeng) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLeng)});
        // the filter cuts the prefilled text too
        editText.setText(editText.getText());
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setOnClick(OnCommitResult onCommitResult) {
        this.onCommitResult = onCommitResult;
    }

    public interface OnCommitResult {
        void onClick(String content);
    }
}
