package com.caltebex.sns.common;

/**
 * Log tags shared by the app's KLog calls.
 */
public class LogTag {
    public static final String COMMON = "SNS--COMMON";
    public static final String API = "SNS--API";
    public static final String FILE = "SNS--FILE";
}
