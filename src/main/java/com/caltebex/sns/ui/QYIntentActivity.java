/*
 * Sets no layout: onCreate opens the customer-service screen and then finishes at once, so this
 * activity does not stay open.
 */
package com.caltebex.sns.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caltebex.sns.ui.utils.OpenQYServiceUtils;

/**
 * What a customer-service notification opens: the service screen.
 */
public class QYIntentActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenQYServiceUtils.getInstance().OpenQY("客服", this);
        finish();
    }
}
