/*
 * Reports the app's own events: user info, app start, app end and screen views. Each report method
 * builds a shared header with Common.getCommonData and its own data message, wraps both in one
 * protobuf message, and passes the serialized bytes with the event name to LoggerManager.sendData.
 * Init and setTestUrl change static state that later events use, so they should be called before
 * any event is reported. SetUserInfo also saves the user in the app's shared preferences, and
 * cleanUserInfo clears it.
 */
package com.obvalio.sxlogkit.reporter;

import android.content.Context;
import android.util.Base64;

import com.obvalio.sxlogkit.Common;
import com.obvalio.sxlogkit.LoggerManager;
import com.obvalio.sxlogkit.pb.AppEndProto;
import com.obvalio.sxlogkit.pb.AppStartProto;
import com.obvalio.sxlogkit.pb.AppViewScreenProto;
import com.obvalio.sxlogkit.pb.CommonProto;
import com.obvalio.sxlogkit.pb.SetUserInfoProto;

import java.util.Date;

/**
 * The app's own events, and what the other events' header carries: the app id, the collector's
 * address and the user.
 */
public class Systematic extends EvnozaLogger {

    public Systematic(Context context, String group) {
        super(context, group);
    }

    /** Keeps the app id for the header of every later event. The host passes "" for reserved. */
    public void Init(String app_id, String reserved) {
        // Common.app_id is static, so every instance shares it and a later Init call replaces it;
        // a null id is stored as "".
        Common.app_id = StringUtil.checkNull(app_id);
    }

    /** Every later event goes to the test collector. */
    public void setTestUrl() {
        LoggerManager.useTestUrl();
    }

    /**
     * Keeps the user in the context's preferences, so the header of every later event carries it,
     * after a restart too, until cleanUserInfo; then reports the event.
     */
    public void SetUserInfo(Context context, String user_id, String username, String sex, Date birthday,
                            String province, String city, String county, String mobile, String email,
                            String extra) {
        // Every string field goes through checkNull or a converter, because generated protobuf
        // setters throw on null; birthday is formatted with the pattern yyyy-MM-dd, and mobile
        // goes through Common.encrypt instead of checkNull.
        CommonProto.User user = CommonProto.User.newBuilder()
                .setUserId(StringUtil.checkNull(user_id))
                .setUsername(StringUtil.checkNull(username))
                .setSex(StringUtil.checkNull(sex))
                .setBirthday(DateUtil.ConverToString(birthday, "yyyy-MM-dd"))
                .setProvince(StringUtil.checkNull(province))
                .setCity(StringUtil.checkNull(city))
                .setCounty(StringUtil.checkNull(county))
                .setMobile(Common.encrypt(mobile))
                .setEmail(StringUtil.checkNull(email))
                .setExtra(StringUtil.checkNull(extra))
                .build();
        // The user is stored as Base64 of its protobuf bytes, and NO_WRAP keeps that on one line.
        // commit() writes synchronously, so the entry is saved before the event is built below.
        context.getSharedPreferences(Common.USER_INFO, Context.MODE_PRIVATE).edit()
                .putString(Common.USER, Base64.encodeToString(user.toByteArray(), Base64.NO_WRAP))
                .commit();
        // getStackTrace()[0] is getStackTrace itself and [1] is this method, so [2] is the method
        // that called SetUserInfo; the event is named after that caller.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        SetUserInfoProto.SetUserInfoData data = SetUserInfoProto.SetUserInfoData.newBuilder()
                .setUser(user)
                .build();
        SetUserInfoProto.SetUserInfo content = SetUserInfoProto.SetUserInfo.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        // Only the event name and these serialized bytes reach LoggerManager.sendData; every event
        // method below ends with the same build, serialize and send steps.
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /** Removes the stored user: later headers carry none. */
    public static void cleanUserInfo(Context context) {
        // clear() empties the whole USER_INFO preferences file, not just the USER key; the method
        // is static, so no instance is needed.
        context.getSharedPreferences(Common.USER_INFO, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Same steps as SetUserInfo without storing anything: build the header, put the two flags in
     * the data, then send.
     */
    public void AppStart(boolean is_first_time, boolean resume_from_background) {
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        AppStartProto.AppStartData data = AppStartProto.AppStartData.newBuilder()
                .setIsFirstTime(is_first_time)
                .setResumeFromBackground(resume_from_background)
                .build();
        AppStartProto.AppStart content = AppStartProto.AppStart.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    public void AppEnd(String screen_name) {
        // A null screen name becomes "" here, before it reaches the setter, which would otherwise
        // throw.
        String str_screen_name = StringUtil.checkNull(screen_name);
        // As in SetUserInfo, index 2 gives the name of the method that called AppEnd.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        AppEndProto.AppEndData data = AppEndProto.AppEndData.newBuilder()
                .setScreenName(str_screen_name)
                .build();
        AppEndProto.AppEnd content = AppEndProto.AppEnd.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    public void AppViewScreen(String title, String content_id, String channel_id, String channel_name,
                              boolean page_in) {
        // All four strings are checked for null; page_in is a primitive boolean and needs no
        // check.
        String str_title = StringUtil.checkNull(title);
        String str_content_id = StringUtil.checkNull(content_id);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        AppViewScreenProto.AppViewScreenData data = AppViewScreenProto.AppViewScreenData.newBuilder()
                .setTitle(str_title)
                .setContentId(str_content_id)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setPageIn(page_in)
                .build();
        AppViewScreenProto.AppViewScreen content = AppViewScreenProto.AppViewScreen.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }
}
