/*
 * Adapts Glide to the customer-service SDK's image loader. Each loadImage call decodes the URI
 * into a bitmap at the requested width and height, then reports success or failure to the SDK's
 * listener. The failure is wrapped in an exception that names the URI.
 */
package com.caltebex.sns.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The customer-service SDK's image loader, loading through Glide.
 */
public class GlideImageLoader implements UnicornImageLoader {
    private final Context context;

    public GlideImageLoader(Context context) {
        // Keeps the application context, so the loader holds no activity and its Glide requests
        // are not tied to a single screen's lifecycle.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, Listener listener) {
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onLoadComplete(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadFailed(new IllegalStateException("图片加载失败: " + uri));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
