/*
 * Stand-in for MVVMHabit's KLog (not served): writes to android.util.Log.
 */
package me.goldze.mvvmhabit.utils;

import android.util.Log;

public class KLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
