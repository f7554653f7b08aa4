/*
 * Stand-in for the Qiyu customer-service SDK (not served): the service screen, showing its title
 * and the session's user data; no messages go anywhere.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ServiceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        YSFUserInfo user = Unicorn.userInfo;
        text.setText(getTitle() + "（客服未连接）\n\n"
                + (user == null ? "无用户资料" : "用户：" + user.userId + "\n" + user.data));
        setContentView(text);
    }
}
