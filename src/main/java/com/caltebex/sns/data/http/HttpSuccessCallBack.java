package com.caltebex.sns.data.http;

import com.caltebex.sns.common.LogTag;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * A callback that handles the data alone; an error is only logged.
 */
public interface HttpSuccessCallBack<T> extends HttpCallBack<T> {
    @Override
    default void onError(int errCode, String message) {
        KLog.w(LogTag.API, "请求失败 " + errCode + ": " + message);
    }
}
