package com.caltebex.sns.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around a dynamic's comment or like list, shown or hidden as a whole.
 */
public class DragLayout extends FrameLayout {
    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
