/*
 * Stand-in for the uni-app host SDK (not served): the instance of one uni-app page. It gives its
 * modules and components their context and hands each event a component fires, with the component, to whoever hosts it.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;

import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.util.Map;

public class UniSDKInstance {
    public interface EventListener {
        void onEvent(UniComponent<?> component, String type, Map<String, Object> data);
    }

    private final Context mContext;
    private EventListener mEventListener;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    public void fireEvent(UniComponent<?> component, String type, Map<String, Object> data) {
        // With no listener set, the event is simply dropped here, whereas the host SDK sends it on
        // to the page's scripts.
        if (mEventListener != null) {
            mEventListener.onEvent(component, type, data);
        }
    }
}
