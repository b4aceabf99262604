/*
 * Stand-in for the Aliyun short-video common image loader (not served): hands on to Universal
 * Image Loader, which fetches the image and sets it on the view.
 */
package com.aliyun.svideo.common.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderImpl {
    private Context mContext;
    private String mUrl;

    public ImageLoaderImpl loadImage(Context context, String url) {
        mContext = context;
        mUrl = url;
        return this;
    }

    public void into(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(mContext.getApplicationContext()));
        }
        loader.displayImage(mUrl, view);
    }
}
