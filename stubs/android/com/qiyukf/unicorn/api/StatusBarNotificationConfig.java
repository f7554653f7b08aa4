/*
 * Stand-in for the Qiyu customer-service SDK (not served): how its notifications look and which
 * activity they open.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public String contentTitle;
    public Class<? extends Activity> notificationEntrance;
}
