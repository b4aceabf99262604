/*
 * Reports clicks, push shows and push clicks. Each method passes its strings through
 * StringUtil.checkNull, since protobuf setters reject null, and takes the event name from stack
 * frame 2, which on Android is the method itself. It builds the header with Common.getCommonData,
 * wraps header and data in the event's message and queues the bytes with LoggerManager.sendData.
 * Nothing is sent on the calling thread, and a failed send is only logged.
 */
package com.obvalio.sxlogkit.reporter;

import android.content.Context;

import com.obvalio.sxlogkit.Common;
import com.obvalio.sxlogkit.LoggerManager;
import com.obvalio.sxlogkit.pb.AppClickProto;
import com.obvalio.sxlogkit.pb.AppClickCommonProto;
import com.obvalio.sxlogkit.pb.CommonProto;
import com.obvalio.sxlogkit.pb.PushClickProto;
import com.obvalio.sxlogkit.pb.PushShowProto;

/**
 * Clicks and pushes. Each method reports one event the way Content's do.
 */
public class Interactive extends EvnozaLogger {

    public Interactive(Context context, String group) {
        super(context, group);
    }

    /**
     * Reports a click with only its event type; the event is named AppClick after this method.
     */
    public void AppClick(String event_type) {
        String str_event_type = StringUtil.checkNull(event_type);
        // Frame 2 is this method, so the event name is the method's name; renaming it changes the
        // name in the header and in the address.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The header's time and user are read now, so they describe the moment of the call, not of
        // the send.
        CommonProto.Common common = Common.getCommonData(event_name);
        AppClickProto.AppClickData data = AppClickProto.AppClickData.newBuilder()
                .setEventType(str_event_type)
                .build();
        AppClickProto.AppClick content = AppClickProto.AppClick.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * As AppClick, with an event option as a second field.
     */
    public void AppClickCommon(String event_type, String event_option) {
        String str_event_type = StringUtil.checkNull(event_type);
        String str_event_option = StringUtil.checkNull(event_option);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        AppClickCommonProto.AppClickCommonData data = AppClickCommonProto.AppClickCommonData.newBuilder()
                .setEventType(str_event_type)
                .setEventOption(str_event_option)
                .build();
        AppClickCommonProto.AppClickCommon content = AppClickCommonProto.AppClickCommon.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports a shown push with eight string fields; PushClick takes the same fields in the same
     * order, and only the message type and event name differ.
     */
    public void PushShow(String push_title, String push_resource_id, String push_content, String push_type,
                         String link_url, String push_target_type, String segmentation_id,
                         String segmentation_name) {
        String str_push_title = StringUtil.checkNull(push_title);
        String str_push_resource_id = StringUtil.checkNull(push_resource_id);
        String str_push_content = StringUtil.checkNull(push_content);
        String str_push_type = StringUtil.checkNull(push_type);
        String str_link_url = StringUtil.checkNull(link_url);
        String str_push_target_type = StringUtil.checkNull(push_target_type);
        String str_segmentation_id = StringUtil.checkNull(segmentation_id);
        // Every one of the eight goes through checkNull, as a single null would make its setter
        // throw.
        String str_segmentation_name = StringUtil.checkNull(segmentation_name);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        PushShowProto.PushShowData data = PushShowProto.PushShowData.newBuilder()
                .setPushTitle(str_push_title)
                .setPushResourceId(str_push_resource_id)
                .setPushContent(str_push_content)
                .setPushType(str_push_type)
                .setLinkUrl(str_link_url)
                .setPushTargetType(str_push_target_type)
                .setSegmentationId(str_segmentation_id)
                .setSegmentationName(str_segmentation_name)
                .build();
        PushShowProto.PushShow content = PushShowProto.PushShow.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        // Serialized here, on the calling thread; only the post is deferred.
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Same fields as PushShow, sent as the PushClick event.
     */
    public void PushClick(String push_title, String push_resource_id, String push_content, String push_type,
                          String link_url, String push_target_type, String segmentation_id,
                          String segmentation_name) {
        String str_push_title = StringUtil.checkNull(push_title);
        String str_push_resource_id = StringUtil.checkNull(push_resource_id);
        String str_push_content = StringUtil.checkNull(push_content);
        String str_push_type = StringUtil.checkNull(push_type);
        String str_link_url = StringUtil.checkNull(link_url);
        String str_push_target_type = StringUtil.checkNull(push_target_type);
        String str_segmentation_id = StringUtil.checkNull(segmentation_id);
        String str_segmentation_name = StringUtil.checkNull(segmentation_name);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        PushClickProto.PushClickData data = PushClickProto.PushClickData.newBuilder()
                .setPushTitle(str_push_title)
                .setPushResourceId(str_push_resource_id)
                .setPushContent(str_push_content)
                .setPushType(str_push_type)
                .setLinkUrl(str_link_url)
                .setPushTargetType(str_push_target_type)
                .setSegmentationId(str_segmentation_id)
                .setSegmentationName(str_segmentation_name)
                .build();
        PushClickProto.PushClick content = PushClickProto.PushClick.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        // Queued behind any events reported before it, as the sender has one thread.
        LoggerManager.sendData(event_name, bytes);
    }
}
