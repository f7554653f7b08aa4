/*
 * Stand-in for the Qiyu customer-service SDK (not served): the user of a session, and their data
 * as a JSON array string.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
