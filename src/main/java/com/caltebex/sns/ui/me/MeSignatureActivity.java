/*
 * Lets the user edit their signature. The text passed in the intent prefills the field, and the
 * save button sends the field's text to the user service's modifySignature through SnsRepository.
 * In that call's callback the screen shows a toast, hands the saved text back to the caller with
 * RESULT_OK, and closes.
 */
package com.caltebex.sns.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.BaseActivity;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Edits the signature given as "meSignature", saves it through the server and returns it as
 * "signatureText".
 */
public class MeSignatureActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_signature);
        initTitle("个性签名");
        EditText etSignature = findViewById(R.id.et_signature);
        etSignature.setText(getIntent().getStringExtra("meSignature"));
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // The text is read once, at tap time, so the callback returns exactly the text that
            // was sent, even if the field is edited while the request runs.
            String signature = etSignature.getText().toString();
            SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().modifySignature(signature), data -> {
                ToastUtils.showShort("保存成功，审核通过后生效");
                setResult(RESULT_OK, new Intent().putExtra("signatureText", signature));
                finish();
            });
        });
    }
}
