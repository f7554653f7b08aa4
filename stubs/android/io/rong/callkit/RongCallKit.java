/*
 * Stand-in for RongCloud's chat and call kit (a service, not served here): it connects nowhere and
 * only shows which peer and which mode were asked for.
 */
package io.rong.callkit;

import android.app.AlertDialog;
import android.content.Context;

public class RongCallKit {
    public static void startSingleCall(Context context, String targetId, String mode) {
        new AlertDialog.Builder(context)
                .setTitle("融云（未连接）")
                .setMessage(mode + "：" + targetId)
                .setPositiveButton("关闭", null)
                .show();
    }
}
