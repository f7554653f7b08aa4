/*
 * Builds one Retrofit client for the whole app: its base URL is the server_url string, Gson turns
 * JSON into the model classes, and callbacks are posted to the main looper. Screens take a service
 * from a get...Service method, build a Call with it and pass that Call to execute, which splits
 * the outcome into onSuccess or onError. MainActivity stores the signed-in user here, so any
 * screen can read it through getMyUserInfo.
 */
package com.caltebex.sns.data;

import android.os.Handler;
import android.os.Looper;

import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.service.KodoService;
import com.caltebex.sns.data.http.service.PayService;
import com.caltebex.sns.data.http.service.UserDynamicService;
import com.caltebex.sns.data.http.service.UserListService;
import com.caltebex.sns.data.http.service.UserService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one way to the server: its services, and execute(), which hands each answer to the
 * callback on the main thread. Also keeps the signed-in user.
 */
public class SnsRepository {
    private static SnsRepository INSTANCE;
    private final Retrofit retrofit;
    /**
     * Null until setMyUserInfo is called. MainActivity sets it only when its user/info request
     * succeeds, so a read before that answer arrives gets null.
     */
    private UserInfo myUserInfo;

    private SnsRepository() {
        // Posting through a Handler on the main looper makes Retrofit run onResponse and onFailure
        // on the UI thread, so callbacks may touch views directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The base URL is read through SnsApplication.getContext(), which stays null until the
        // Application's onCreate has run. The first getInstance call must come after that.
        retrofit = new Retrofit.Builder()
                .baseUrl(SnsApplication.getContext().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    public static SnsRepository getInstance() {
        // The unlocked check skips the lock once the instance exists. The check inside the lock
        // stops a second thread that also saw null from building another client.
        if (INSTANCE == null) {
            synchronized (SnsRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SnsRepository();
                }
            }
        }
        return INSTANCE;
    }

    public UserDynamicService getUserDynamicService() {
        // retrofit.create builds a proxy of the interface on each call, and all of these proxies
        // share the one client.
        return retrofit.create(UserDynamicService.class);
    }

    public UserService getUserService() {
        return retrofit.create(UserService.class);
    }

    public KodoService getKodoService() {
        return retrofit.create(KodoService.class);
    }

    public PayService getPayService() {
        return retrofit.create(PayService.class);
    }

    public UserListService getUserListService() {
        return retrofit.create(UserListService.class);
    }

    public UserInfo getMyUserInfo() {
        return myUserInfo;
    }

    public void setMyUserInfo(UserInfo myUserInfo) {
        this.myUserInfo = myUserInfo;
    }

    /**
     * The form a lambda takes: data -> {...}.
     */
    public <T> void execute(Call<T> call, HttpSuccessCallBack<T> callBack) {
        // The cast sends the call to the HttpCallBack overload; without it, the more specific
        // HttpSuccessCallBack overload would be chosen again and this method would call itself
        // forever. A lambda fits HttpSuccessCallBack only because its onError has a default, which
        // leaves one abstract method.
        execute(call, (HttpCallBack<T>) callBack);
    }

    public <T> void execute(Call<T> call, HttpCallBack<T> callBack) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful means a 2xx status. The body is passed on as it is and can be null.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.body());
                    return;
                }
                // The status line's reason phrase is the fallback; an error body's text replaces
                // it. For example, a 400 with a JSON body reaches onError as 400 and that JSON
                // text.
                String message = response.message();
                try {
                    message = response.errorBody().string();
                } catch (IOException | NullPointerException e) {
                    // the status line's message stays
                }
                callBack.onError(response.code(), message);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Reached when there is no usable response, such as a network error or a body Gson
                // could not convert. The code -1 marks that case, and String.valueOf turns a null
                // message into the text "null".
                callBack.onError(-1, String.valueOf(t.getMessage()));
            }
        });
    }
}
