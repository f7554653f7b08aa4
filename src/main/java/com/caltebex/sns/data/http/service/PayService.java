/*
 * Retrofit endpoints for diamonds. Gson converts every answer into the model classes, and callers
 * get it through SnsRepository.execute.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ConsumerDetail;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.data.http.model.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Diamonds: gifts and the records of what was spent.
 */
public interface PayService {
    /**
     * The three record lists page with pageNum and pageSize and come back as a Page, whose
     * totalPage tells how many pages exist.
     */
    @GET("pay/consumerDetail")
    Call<Page<ConsumerDetail>> getConsumerDetail(@Query("pageNum") int page, @Query("pageSize") int size);

    @GET("pay/consumerDetailGreen")
    Call<Page<ConsumerDetail>> getConsumerDetailGreen(@Query("pageNum") int page, @Query("pageSize") int size);

    @GET("pay/exchangeDetail")
    Call<Page<ConsumerDetail>> getExchangeDetail(@Query("pageNum") int page, @Query("pageSize") int size);

    @GET("gift/list")
    Call<List<Gift>> getGiftList();

    /**
     * Both values travel as query parameters of a POST with no body fields. UserInfoActivity shows
     * its toast on any successful answer.
     */
    @POST("gift/send")
    Call<Boolean> sendGift(@Query("userId") long userId, @Query("giftId") int giftId);
}
