/*
 * Each call returns a plain list for one page, with no page count, and runs through
 * SnsRepository.execute.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.DynamicListBean;
import com.caltebex.sns.data.http.model.NewDynamicBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The dynamics feeds, and a dynamic's comments and likes.
 */
public interface UserDynamicService {
    /**
     * The three feeds take the same paging pair and return NewDynamicBean rows, whose id opens
     * DynamicDetailActivity.
     */
    @GET("dynamic/near")
    Call<List<NewDynamicBean>> getNearList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("dynamic/all")
    Call<List<NewDynamicBean>> getAllList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("dynamic/follow")
    Call<List<NewDynamicBean>> getFollowList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Comments and likes are keyed by the dynamicId that DynamicDetailActivity reads from its
     * intent. Both return DynamicListBean rows, and DynamicLikeListAdapter hides the like rows'
     * content.
     */
    @GET("dynamic/comment")
    Call<List<DynamicListBean>> getCommentList(@Query("dynamicId") int dynamicId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("dynamic/like")
    Call<List<DynamicListBean>> getLikeList(@Query("dynamicId") int dynamicId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
