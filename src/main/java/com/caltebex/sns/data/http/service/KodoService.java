/*
 * One GET returns a KodoUploadToken for a file type and suffix. KodoUploadUtils.upload then puts
 * the file under that token's key.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.KodoUploadToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Upload tokens for the object storage.
 */
public interface KodoService {
    @GET("kodo/uploadToken")
    Call<KodoUploadToken> getUploadToken(@Query("type") String type, @Query("suffix") String suffix);
}
