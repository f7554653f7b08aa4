/*
 * Stand-in for the Qiyu customer-service SDK (not served): the image loader the app hands in.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    void loadImage(String uri, int width, int height, Listener listener);

    interface Listener {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed(Throwable e);
    }
}
