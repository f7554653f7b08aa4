/*
 * Screen whose onCreate only calls the base class's onCreate and sets the title bar to 语音签名; it
 * inflates no layout of its own.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caltebex.sns.ui.BaseActivity;

/**
 * The voice signature screen.
 */
public class VoiceSignatureActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("语音签名");
    }
}
