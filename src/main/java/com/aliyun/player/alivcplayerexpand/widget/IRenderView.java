/*
 * One interface over the SurfaceView and TextureView render views.
 */
package com.aliyun.player.alivcplayerexpand.widget;

import android.view.Surface;
import android.view.View;

/**
 * A view the player draws into. It hands its Surface, and the surface's size changes, to every
 * callback added.
 */
public interface IRenderView {

    void addRenderCallback(IRenderCallback callback);

    View getView();

    /**
     * Implementations call create before any size change and destroyed last.
     */
    interface IRenderCallback {
        void onSurfaceCreate(Surface surface);

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroyed();
    }
}
