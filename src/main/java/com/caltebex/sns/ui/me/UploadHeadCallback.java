/*
 * Holds the activity, the crop result and the cropped file path passed in by
 * MeEditActivity.UploadHead, and works on the activity directly by writing its avatar views and
 * calling its initData. The work runs in three steps: the token response, the storage upload, then
 * the profile update, each started from the previous step's callback.
 */
package com.caltebex.sns.ui.me;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.KodoUploadToken;
import com.caltebex.sns.data.kodo.KodoUploadUtils;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.soundcloud.android.crop.Crop;

import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * Receives the storage token for the cropped avatar, uploads the file at path, then saves the
 * returned key as header_img and reloads the screen, which then shows the pending avatar. A
 * failed upload saves nothing, hides the review label and reloads the screen back to the avatar
 * it had; errors from the two requests are ignored.
 */
class UploadHeadCallback implements HttpCallBack<KodoUploadToken> {
    final MeEditActivity activity;
    final Intent data;
    final String path;

    UploadHeadCallback(final MeEditActivity activity, final Intent data, final String path) {
        this.activity = activity;
        this.data = data;
        this.path = path;
    }

    @Override
    public void onSuccess(KodoUploadToken kodoUploadToken) {
        KLog.i(LogTag.COMMON, "key=" + kodoUploadToken.getKey() + ",UploadToken=" + kodoUploadToken.getUploadToken());
        ToastUtils.showShort("上传头像中");
        // The cropped image and the review label appear before the upload starts, so the new
        // avatar shows while it uploads.
        activity.ivEditAvatar.setImageURI(Crop.getOutput(data));
        activity.tvAvatarStatus.setVisibility(View.VISIBLE);
        try {
            KodoUploadUtils.upload(kodoUploadToken, path, (key, info, response) -> {
                KLog.i(LogTag.COMMON, "key=" + key);
                // info reports the upload outcome; on success, key is the stored file's key, which
                // is what the profile update sends.
                if (!info.isOK()) {
                    ToastUtils.showShort("上传头像失败");
                    activity.tvAvatarStatus.setVisibility(View.GONE);
                    activity.initData();
                    return;
                }
                Call<Object> call = SnsRepository.getInstance().getUserService().
                        modifyUserInfo("header_img", key);
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("修改头像成功，审核通过后生效");
                        activity.initData();
                    }

                    @Override
                    public void onError(int errCode, String message) {

                    }
                });
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // Progress is only logged.
                    KLog.i(LogTag.COMMON, "key=" + key + ",percent=" + percent);
                }
            }, null));
        } catch (Exception e) {
            // An exception while starting the upload is only logged, so the preview and review
            // label set above stay shown.
            Log.e("test--", Objects.requireNonNull(e.getMessage()));
        }

    }

    @Override
    public void onError(int errCode, String message) {

    }
}
