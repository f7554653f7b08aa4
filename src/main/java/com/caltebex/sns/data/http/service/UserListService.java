/*
 * Calls about another user, keyed by a long userId and run through SnsRepository.execute.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Other users: their profiles, and following them.
 */
public interface UserListService {
    @GET("user/detail")
    Call<UserInfo> getUserInfo(@Query("userId") long userId);

    @GET("user/uidToUserId")
    Call<Long> uidToUserId(@Query("uid") long uid);

    /**
     * A POST whose answer is the followed user's UserInfo, which UserInfoActivity redraws the
     * profile from.
     */
    @POST("user/follow")
    Call<UserInfo> follow(@Query("userId") long userId);
}
