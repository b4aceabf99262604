/*
 * Forwards the SurfaceHolder's create, change and destroy calls to every added render callback, in
 * the order the callbacks were added.
 */
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
    private final List<IRenderCallback> mCallbacks = new ArrayList<>();

    public SurfaceRenderView(Context context) {
        super(context);
        // Listens from construction, but a callback added after the surface exists gets no create
        // call for it.
        getHolder().addCallback(this);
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
    public void surfaceCreated(SurfaceHolder holder) {
        for (IRenderCallback callback : mCallbacks) {
            callback.onSurfaceCreate(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The pixel format is dropped; only the size is passed on.
        for (IRenderCallback callback : mCallbacks) {
            callback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Callbacks are told while the surface is still valid, as SurfaceHolder calls this before
        // destroying it.
        for (IRenderCallback callback : mCallbacks) {
            callback.onSurfaceDestroyed();
        }
    }
}
