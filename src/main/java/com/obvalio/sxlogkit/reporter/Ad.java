/*
 * Each method turns its arguments into a protobuf message and queues it. Strings pass through
 * StringUtil.checkNull first, as protobuf setters reject null. The event name is read from frame 2
 * of the stack, which on Android is the reporting method itself, so renaming a method renames its
 * event. The header from Common.getCommonData goes in with the data, and the bytes go to
 * LoggerManager.sendData, which returns before anything is sent.
 */
package com.obvalio.sxlogkit.reporter;

import android.content.Context;

import com.obvalio.sxlogkit.Common;
import com.obvalio.sxlogkit.LoggerManager;
import com.obvalio.sxlogkit.pb.AdstartClickProto;
import com.obvalio.sxlogkit.pb.AdstartExposureProto;
import com.obvalio.sxlogkit.pb.CommonProto;

/**
 * Ads shown and clicked. Each method reports one event the way Content's do.
 */
public class Ad extends EvnozaLogger {

    public Ad(Context context, String group) {
        super(context, group);
    }

    public void AdstartExposure(String ad_id, String ad_put_id, String ad_position, int ad_exposetime) {
        String str_ad_id = StringUtil.checkNull(ad_id);
        String str_ad_put_id = StringUtil.checkNull(ad_put_id);
        String str_ad_position = StringUtil.checkNull(ad_position);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        // Common.init has already run, through the constructor's call to super.
        CommonProto.Common common = Common.getCommonData(event_name);
        AdstartExposureProto.AdstartExposureData data = AdstartExposureProto.AdstartExposureData.newBuilder()
                .setAdId(str_ad_id)
                .setAdPutId(str_ad_put_id)
                .setAdPosition(str_ad_position)
                .setAdExposetime(ad_exposetime)
                .build();
        AdstartExposureProto.AdstartExposure content = AdstartExposureProto.AdstartExposure.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        // Returns at once; the post happens later on the sender thread.
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Same steps as AdstartExposure, without an exposure time.
     */
    public void AdstartClick(String ad_id, String ad_put_id, String ad_position) {
        String str_ad_id = StringUtil.checkNull(ad_id);
        String str_ad_put_id = StringUtil.checkNull(ad_put_id);
        String str_ad_position = StringUtil.checkNull(ad_position);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        AdstartClickProto.AdstartClickData data = AdstartClickProto.AdstartClickData.newBuilder()
                .setAdId(str_ad_id)
                .setAdPutId(str_ad_put_id)
                .setAdPosition(str_ad_position)
                .build();
        AdstartClickProto.AdstartClick content = AdstartClickProto.AdstartClick.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }
}
