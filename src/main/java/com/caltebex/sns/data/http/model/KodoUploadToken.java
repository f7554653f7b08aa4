package com.caltebex.sns.data.http.model;

/**
 * Where a file goes in the object storage (its key) and the token that lets it be uploaded there.
 */
public class KodoUploadToken {
    private String key;
    private String uploadToken;

    public String getKey() {
        return key;
    }

    public String getUploadToken() {
        return uploadToken;
    }
}
