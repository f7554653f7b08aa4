package com.caltebex.sns.data.kodo;

import android.net.Uri;

import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.http.model.KodoUploadToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

/**
 * Uploads files to the object storage with qiniu's UploadManager. Its upload host is fixed to the
 * server's address (the server_url setting), so no zone is looked up anywhere else.
 */
public class KodoUploadUtils {
    private static UploadManager uploadManager;

    public static void upload(KodoUploadToken token, String path, UpCompletionHandler handler, UploadOptions options) {
        if (uploadManager == null) {
            String host = Uri.parse(SnsApplication.getContext().getString(R.string.server_url)).getEncodedAuthority();
            uploadManager = new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host}))
                    .useHttps(false)
                    .build());
        }
        uploadManager.put(path, token.getKey(), token.getUploadToken(), handler, options);
    }
}
