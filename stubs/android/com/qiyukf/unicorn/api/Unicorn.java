/*
 * Stand-in for the Qiyu customer-service SDK (a service, not served here): it connects nowhere.
 * openServiceActivity opens a plain screen that shows the title and the user data set for the
 * session.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.content.Intent;

public class Unicorn {
    private static boolean init;
    static YSFUserInfo userInfo;

    public static boolean isInit() {
        return init;
    }

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        init = true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        context.startActivity(new Intent(context, ServiceActivity.class)
                .putExtra("title", title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The user of the session; null ends it.
     */
    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }
}
