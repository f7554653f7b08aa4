package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.Gift;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Diamonds: gifts and the records of what was spent.
 */
public interface PayService {
    @GET("gift/list")
    Call<List<Gift>> getGiftList();

    @POST("gift/send")
    Call<Boolean> sendGift(@Query("userId") long userId, @Query("giftId") int giftId);
}
