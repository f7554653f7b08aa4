package com.caltebex.sns.data.http;

/**
 * The answer of a server call: its data, or the error's code and message.
 */
public interface HttpCallBack<T> {
    void onSuccess(T data);

    void onError(int errCode, String message);
}
