/*
 * Reports news-page views, article actions and exits, form errors and caller-named custom events
 * as protobuf log events. Each public method normalizes its arguments and builds the event's Data
 * message. It wraps the Data with the Common part built from the event name, serializes the result
 * and hands name and bytes to LoggerManager.sendData. No state is kept between calls, and the
 * methods can be called in any order. Beyond strings, this class also formats a Date and encrypts
 * a phone number before setting them.
 */
package com.obvalio.sxlogkit.reporter;

import android.content.Context;

import com.obvalio.sxlogkit.Common;
import com.obvalio.sxlogkit.LoggerManager;
import com.obvalio.sxlogkit.pb.ArticleExitProto;
import com.obvalio.sxlogkit.pb.ArticleOperationProto;
import com.obvalio.sxlogkit.pb.CommonProto;
import com.obvalio.sxlogkit.pb.EventContentProto;
import com.obvalio.sxlogkit.pb.FormExceptionProto;
import com.obvalio.sxlogkit.pb.ViewWebNewsDetailProto;

import java.util.Date;

/**
 * News pages, articles, form errors and custom events. Each method reports one event the way Content's do.
 */
public class Other extends EvnozaLogger {

    /**
     * Forwards context and group to EvnozaLogger; Other keeps nothing of its own.
     */
    public Other(Context context, String group) {
        super(context, group);
    }

    /**
     * Largest event here: nine strings go through checkNull, read_num is set as given, the publish
     * time is turned into text and the phone is encrypted.
     */
    public void ViewWebNewsDetail(String content_preseat, String content_show_type, String content_id,
                                  String content_title, String channel_id, String channel_name,
                                  int read_num, Date publish_time, String journalist_name,
                                  String photo_journalist_name, String editor_name, String auth_phone) {
        String str_content_preseat = StringUtil.checkNull(content_preseat);
        String str_content_show_type = StringUtil.checkNull(content_show_type);
        String str_content_id = StringUtil.checkNull(content_id);
        String str_content_title = StringUtil.checkNull(content_title);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        String str_journalist_name = StringUtil.checkNull(journalist_name);
        String str_photo_journalist_name = StringUtil.checkNull(photo_journalist_name);
        String str_editor_name = StringUtil.checkNull(editor_name);
        // The data field is a string, so the Date is rendered by DateUtil.ConverToString with the
        // pattern "yyyy-MM-dd HH:mm:ss"; in SimpleDateFormat style HH is the 24-hour clock, and
        // any change to the pattern changes the text of every publish_time sent.
        String str_publish_time = DateUtil.ConverToString(publish_time, "yyyy-MM-dd HH:mm:ss");
        // Only auth_phone goes through Common.encrypt instead of checkNull; the journalist and
        // editor name fields are set in the clear.
        String str_auth_phone = Common.encrypt(auth_phone);
        // Index 2 of the stack trace names this method on the Android runtime, so the event goes
        // out as "ViewWebNewsDetail"; the lookup has to stay in the reporting method itself.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        ViewWebNewsDetailProto.ViewWebNewsDetailData data = ViewWebNewsDetailProto.ViewWebNewsDetailData.newBuilder()
                .setContentPreseat(str_content_preseat)
                .setContentShowType(str_content_show_type)
                .setContentId(str_content_id)
                .setContentTitle(str_content_title)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setReadNum(read_num)
                .setPublishTime(str_publish_time)
                .setJournalistName(str_journalist_name)
                .setPhotoJournalistName(str_photo_journalist_name)
                .setEditorName(str_editor_name)
                .setAuthPhone(str_auth_phone)
                .build();
        ViewWebNewsDetailProto.ViewWebNewsDetail content = ViewWebNewsDetailProto.ViewWebNewsDetail.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * content_operation is a free string, so the caller decides which operation is named; it is
     * not checked against any list.
     */
    public void ArticleOperation(String content_show_type, String content_id, String content_title,
                                 String channel_id, String channel_name, String content_operation) {
        String str_content_show_type = StringUtil.checkNull(content_show_type);
        String str_content_id = StringUtil.checkNull(content_id);
        String str_content_title = StringUtil.checkNull(content_title);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        String str_content_operation = StringUtil.checkNull(content_operation);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        ArticleOperationProto.ArticleOperationData data = ArticleOperationProto.ArticleOperationData.newBuilder()
                .setContentShowType(str_content_show_type)
                .setContentId(str_content_id)
                .setContentTitle(str_content_title)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setContentOperation(str_content_operation)
                .build();
        ArticleOperationProto.ArticleOperation content = ArticleOperationProto.ArticleOperation.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * use_time is an int set as given; this method neither measures it nor fixes its unit, so the
     * caller has to time the visit.
     */
    public void ArticleExit(String content_show_type, String content_id, String content_title,
                            String channel_id, String channel_name, int use_time) {
        String str_content_show_type = StringUtil.checkNull(content_show_type);
        String str_content_id = StringUtil.checkNull(content_id);
        String str_content_title = StringUtil.checkNull(content_title);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        ArticleExitProto.ArticleExitData data = ArticleExitProto.ArticleExitData.newBuilder()
                .setContentShowType(str_content_show_type)
                .setContentId(str_content_id)
                .setContentTitle(str_content_title)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setUseTime(use_time)
                .build();
        ArticleExitProto.ArticleExit content = ArticleExitProto.ArticleExit.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * All three arguments are free text passed through checkNull; nothing here ties type or
     * cur_page to known values.
     */
    public void FormException(String msg, String type, String cur_page) {
        String str_msg = StringUtil.checkNull(msg);
        String str_type = StringUtil.checkNull(type);
        String str_cur_page = StringUtil.checkNull(cur_page);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        FormExceptionProto.FormExceptionData data = FormExceptionProto.FormExceptionData.newBuilder()
                .setMsg(str_msg)
                .setType(str_type)
                .setCurPage(str_cur_page)
                .build();
        FormExceptionProto.FormException content = FormExceptionProto.FormException.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * custom_event_name goes into the data's EventName field, while the transport name from the
     * stack trace stays "EventContent", so every custom event shares one event name and they
     * differ only inside the payload.
     */
    public void EventContent(String custom_event_name, String event_param) {
        String str_custom_event_name = StringUtil.checkNull(custom_event_name);
        String str_event_param = StringUtil.checkNull(event_param);
        // This name is the method's, not custom_event_name; keeping the two apart is what lets
        // arbitrary names ride on one message type.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        EventContentProto.EventContentData data = EventContentProto.EventContentData.newBuilder()
                .setEventName(str_custom_event_name)
                .setEventParam(str_event_param)
                .build();
        EventContentProto.EventContent content = EventContentProto.EventContent.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }
}
