/*
 * Calls for the signed-in user, converted by Gson and run through SnsRepository.execute. Most
 * modify calls share the user/modify path and differ only in the query keys they send.
 * modifyUserInfo uses its own path with a generic key and value pair.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.data.http.model.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The signed-in user's account, profile and daily sign-in. Each modify call sets the fields named by its
 * parameters.
 */
public interface UserService {
    @GET("user/info")
    Call<UserInfo> userInfo();

    /**
     * The timestamp is sent as a query value, the same way signInList and triggerSignIn send
     * theirs.
     */
    @GET("user/myUserInfo")
    Call<MyUserInfo> myUserInfo(@Query("timestamp") long timestamp);

    /**
     * Declared as Call<Object>, so Gson accepts whatever JSON comes back. The other user/modify
     * calls expect a Boolean instead.
     */
    @POST("user/modify")
    Call<Object> modifyNickName(@Query("nickName") String nickName);

    @POST("user/modifyUserInfo")
    Call<Object> modifyUserInfo(@Query("key") String key, @Query("value") String value);

    @POST("user/modify")
    Call<Boolean> modifyWxCode(@Query("wxCode") String wxCode);

    @POST("user/modify")
    Call<Boolean> modifySignature(@Query("signature") String signature);

    @POST("user/modify")
    Call<Boolean> modifyBirthday(@Query("birthday") String birthday);

    /**
     * Province and city travel in one request, matching the prov and city fields of MyUserInfo.
     */
    @POST("user/modify")
    Call<Boolean> modifyArea(@Query("prov") String prov, @Query("city") String city);

    @POST("user/modify")
    Call<Boolean> modifyDirection(@Query("occupation") String occupation, @Query("direction") String direction);

    @POST("user/modify")
    Call<Boolean> modifyMakeFriends(@Query("make_friends") String makeFriends);

    @POST("user/modify")
    Call<Boolean> modifyAcceptLive(@Query("accept_live") String acceptLive);

    @POST("user/modify")
    Call<Boolean> modifyAcceptTryst(@Query("accept_tryst") String acceptTryst);

    @POST("user/modify")
    Call<Boolean> modifyMaritalStatus(@Query("marital_status") String maritalStatus);

    @POST("user/modify")
    Call<Boolean> modifyHeight(@Query("height") String height);

    @POST("user/modify")
    Call<Boolean> modifyIncome(@Query("income") String income);

    /**
     * Each TaskMsg is one day of the week with its reward and status code.
     */
    @GET("task/signInList")
    Call<List<TaskMsg>> signInList(@Query("timestamp") long timestamp);

    /**
     * The answer's msg field carries the server's text about the sign-in.
     */
    @POST("task/triggerSignIn")
    Call<TaskMsg> triggerSignIn(@Query("timestamp") long timestamp);
}
