/*
 * Stand-in for the Qiyu customer-service SDK (not served): its options.
 */
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
