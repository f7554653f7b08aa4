package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The signed-in user's account.
 */
public interface UserService {
    @GET("user/info")
    Call<UserInfo> userInfo();
}
