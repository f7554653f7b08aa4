package com.caltebex.sns.ui.task.View.dialog.DialogMenager;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The base of the app's queued dialogs.
 */
public class DialogQueue extends Dialog {
    public DialogQueue(@NonNull Context context) {
        super(context);
    }
}
