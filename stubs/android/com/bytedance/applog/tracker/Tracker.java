/*
 * Stand-in for ByteDance's analytics Tracker (a service, not served here): it records and sends
 * nothing.
 */
package com.bytedance.applog.tracker;

import android.view.View;

public class Tracker {
    public static void onClick(View view) {
    }
}
