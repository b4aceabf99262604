/*
 * Stand-in for the uni-app host SDK (not served): the base of a native component. The host calls
 * createView, which builds the host view through initComponentHostView; fireEvent hands the
 * event's name and data to the page instance.
 */
package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.view.View;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

import java.util.Map;

public abstract class UniComponent<T extends View> {
    public UniSDKInstance mUniSDKInstance;
    private T mHost;

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        // The parent and component data are ignored here, unlike the host SDK, whose components
        // keep their parent.
        mUniSDKInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    public T createView() {
        mHost = initComponentHostView(mUniSDKInstance.getContext());
        return mHost;
    }

    public T getHostView() {
        return mHost;
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    public void fireEvent(String type, Map<String, Object> data) {
        mUniSDKInstance.fireEvent(this, type, data);
    }

    public void onActivityDestroy() {
    }

    public void destroy() {
    }
}
