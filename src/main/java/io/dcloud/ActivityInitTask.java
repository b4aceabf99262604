/*
 * Performs the activity's startup steps as a Runnable: path and image-loader setup, a startup
 * event report, intent handling, then app initialization with a callback holding this task.
 */
package io.dcloud;

import android.os.Bundle;

import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.ImageLoaderUtil;

class ActivityInitTask implements Runnable {
    final Bundle bundle;
    final AppActivity activity;

    ActivityInitTask(AppActivity activity,Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {

        // 初始化路径文件夹
        DeviceInfo.initPath(activity.that);
        // 初始化sdcard图片加载机
        ImageLoaderUtil.initImageLoader(activity.that);
        ImageLoaderUtil.initImageLoaderL(activity.that);
        StatisticsHelper.reportEvent(activity, null, "ba_pull", null);
        AppActivity.handleIntent(activity,activity.getIntent());
        // Built after handleIntent, so it uses the appId the activity holds at that point.
        activity.mainPath = "Main_Path_" + activity.appId;
        io.dcloud.feature.internal.splash.SplashTrace.mark("Main_App");
        Logger.d(activity.mainPath, "onCreate appid=" + activity.appId);

        // Runs last; the callback receives this task and, with it, the saved bundle.
        AppActivity.initApp(activity,new InitCallback(this));

    }
}
