package com.caltebex.sns.app;

import android.app.Application;
import android.content.Context;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The application; keeps its context for code that runs outside an activity.
 */
public class SnsApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ToastUtils.init(context);
    }

    public static Context getContext() {
        return context;
    }
}
