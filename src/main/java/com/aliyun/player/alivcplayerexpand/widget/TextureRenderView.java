/*
 * Wraps the TextureView's SurfaceTexture in a Surface when it becomes available, hands it and
 * every size change to the render callbacks, and releases it after they hear of its end.
 */
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
    private final List<IRenderCallback> mCallbacks = new ArrayList<>();
    /**
     * Exists from onSurfaceTextureAvailable until onSurfaceTextureDestroyed.
     */
    private Surface mSurface;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        for (IRenderCallback callback : mCallbacks) {
            callback.onSurfaceCreate(mSurface);
            // The starting size is sent right after create, since no size-change call comes for
            // it.
            callback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        for (IRenderCallback callback : mCallbacks) {
            callback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        for (IRenderCallback callback : mCallbacks) {
            callback.onSurfaceDestroyed();
        }
        // Released after the callbacks, so they stop using it first.
        mSurface.release();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
