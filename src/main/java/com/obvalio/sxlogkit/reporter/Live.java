/*
 * Turns live-room activity into protobuf log events. Every public method takes plain values and
 * builds that event's Data message. It wraps the Data together with a Common message in the
 * event's outer message, serializes it and hands the event name and bytes to
 * LoggerManager.sendData. The methods share no state of their own and need no order of calls; each
 * is one independent report. The event name is read from the call stack, so each method's own name
 * is the name the event travels under. String arguments go through StringUtil.checkNull, or
 * Common.encrypt for phone numbers, before any setter sees them.
 */
package com.obvalio.sxlogkit.reporter;

import android.content.Context;

import com.obvalio.sxlogkit.Common;
import com.obvalio.sxlogkit.LoggerManager;
import com.obvalio.sxlogkit.pb.CommonProto;
import com.obvalio.sxlogkit.pb.LiveAppointmentProto;
import com.obvalio.sxlogkit.pb.LiveCollectProto;
import com.obvalio.sxlogkit.pb.LiveCommentProto;
import com.obvalio.sxlogkit.pb.LiveConnectProto;
import com.obvalio.sxlogkit.pb.LiveEndProto;
import com.obvalio.sxlogkit.pb.LiveHeartProto;
import com.obvalio.sxlogkit.pb.LiveInOutProto;
import com.obvalio.sxlogkit.pb.LivePKProto;
import com.obvalio.sxlogkit.pb.LiveRewardProto;
import com.obvalio.sxlogkit.pb.LiveShareProto;
import com.obvalio.sxlogkit.pb.LiveStartProto;
import com.obvalio.sxlogkit.pb.LiveSupportProto;

/**
 * Live rooms: entering and leaving, and what the viewer does there. Each method reports one event the way Content's do.
 */
public class Live extends EvnozaLogger {

    /**
     * Passes context and group straight to EvnozaLogger; Live adds no fields, so every reporting
     * method works from its arguments alone.
     */
    public Live(Context context, String group) {
        super(context, group);
    }

    /**
     * Reports a room visit, with page_in telling the direction; the widest live event, and the
     * only one here with a tag list, an encrypted phone and an optional enum.
     */
    public void LiveInOut(String live_id, String supplier_id, String supplier_name, String live_title,
                          boolean live_review, LiveInOutProto.LiveType type, String[] tag,
                          String channel_id, String channel_name, boolean page_in, String publisher_id,
                          String publisher_name, String auth_phone) {
        // Generated protobuf string setters throw NullPointerException on null, so each string
        // argument passes through StringUtil.checkNull before it reaches the builder.
        String str_live_id = StringUtil.checkNull(live_id);
        String str_supplier_id = StringUtil.checkNull(supplier_id);
        String str_supplier_name = StringUtil.checkNull(supplier_name);
        String str_live_title = StringUtil.checkNull(live_title);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        String str_publisher_id = StringUtil.checkNull(publisher_id);
        String str_publisher_name = StringUtil.checkNull(publisher_name);
        // The data message takes the tags as one string, so the array is collapsed by
        // StringUtil.join with ";" as separator instead of being set as a repeated field.
        String str_tag = StringUtil.join(tag, ";");
        // The phone goes through Common.encrypt rather than checkNull, so what is set below is
        // whatever encrypt returns for it, not the raw argument.
        String str_auth_phone = Common.encrypt(auth_phone);
        // On the Android runtime frames 0 and 1 of getStackTrace belong to the stack walk itself,
        // so index 2 is this method and the event is named "LiveInOut"; renaming the method
        // renames the event, and moving this lookup into a helper would shift the index onto the
        // helper's name.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The shared Common part is built on each call from the event name, so it has to follow
        // the lookup above.
        CommonProto.Common common = Common.getCommonData(event_name);
        // The builder stays open instead of being built in the chain, because type may still need
        // adding.
        LiveInOutProto.LiveInOutData.Builder builder = LiveInOutProto.LiveInOutData.newBuilder()
                .setLiveId(str_live_id)
                .setSupplierId(str_supplier_id)
                .setSupplierName(str_supplier_name)
                .setLiveTitle(str_live_title)
                .setLiveReview(live_review)
                .setTag(str_tag)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setPageIn(page_in)
                .setPublisherId(str_publisher_id)
                .setPublisherName(str_publisher_name)
                .setAuthPhone(str_auth_phone);
        // forNumber gives null for a number that names no LiveType, and the setter rejects null:
        // the event then goes without its type.
        if (type != null) {
            builder.setType(type);
        }
        // Built only after the optional type, so the type is part of the message whenever it was
        // given.
        LiveInOutProto.LiveInOutData data = builder.build();
        // The outer message pairs the Common part with this event's payload; every method in this
        // class ends with the same pairing.
        LiveInOutProto.LiveInOut content = LiveInOutProto.LiveInOut.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        // Serializes the whole outer message to protobuf wire bytes; this is the only form in
        // which the event leaves the class.
        byte[] bytes = content.toByteArray();
        // The same event name used for the Common part goes beside the payload; what happens to
        // both after this call is up to LoggerManager.
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports a heartbeat carrying only the room id; each call is one standalone event, so any
     * interval between beats is set by the caller.
     */
    public void LiveHeart(String live_id) {
        String str_live_id = StringUtil.checkNull(live_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LiveHeartProto.LiveHeartData data = LiveHeartProto.LiveHeartData.newBuilder()
                .setLiveId(str_live_id)
                .build();
        LiveHeartProto.LiveHeart content = LiveHeartProto.LiveHeart.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * LiveStart and LiveEnd carry the same two ids; only their message types and the event name
     * taken from the method name tell them apart.
     */
    public void LiveStart(String live_id, String supplier_id) {
        String str_live_id = StringUtil.checkNull(live_id);
        String str_supplier_id = StringUtil.checkNull(supplier_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LiveStartProto.LiveStartData data = LiveStartProto.LiveStartData.newBuilder()
                .setLiveId(str_live_id)
                .setSupplierId(str_supplier_id)
                .build();
        LiveStartProto.LiveStart content = LiveStartProto.LiveStart.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Mirror of LiveStart; the pair is not matched here, so an end can be reported with no start
     * before it.
     */
    public void LiveEnd(String live_id, String supplier_id) {
        String str_live_id = StringUtil.checkNull(live_id);
        String str_supplier_id = StringUtil.checkNull(supplier_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LiveEndProto.LiveEndData data = LiveEndProto.LiveEndData.newBuilder()
                .setLiveId(str_live_id)
                .setSupplierId(str_supplier_id)
                .build();
        LiveEndProto.LiveEnd content = LiveEndProto.LiveEnd.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Gift price and quantity go in as given ints; no total is computed and zero or negative
     * values are not rejected, so price 5 with quantity 3 arrives as 5 and 3, not 15.
     */
    public void LiveReward(String live_id, String supplier_id, String gift_id, String gift_name,
                           int gift_price, int gift_quantity) {
        String str_live_id = StringUtil.checkNull(live_id);
        String str_supplier_id = StringUtil.checkNull(supplier_id);
        String str_gift_id = StringUtil.checkNull(gift_id);
        String str_gift_name = StringUtil.checkNull(gift_name);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LiveRewardProto.LiveRewardData data = LiveRewardProto.LiveRewardData.newBuilder()
                .setLiveId(str_live_id)
                .setSupplierId(str_supplier_id)
                .setGiftId(str_gift_id)
                .setGiftName(str_gift_name)
                .setGiftPrice(gift_price)
                .setGiftQuantity(gift_quantity)
                .build();
        LiveRewardProto.LiveReward content = LiveRewardProto.LiveReward.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * status carries both directions of the toggle, so this one method reports switching it on
     * (true) and off (false).
     */
    public void LiveSupport(String live_id, boolean status) {
        String str_live_id = StringUtil.checkNull(live_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LiveSupportProto.LiveSupportData data = LiveSupportProto.LiveSupportData.newBuilder()
                .setLiveId(str_live_id)
                .setStatus(status)
                .build();
        LiveSupportProto.LiveSupport content = LiveSupportProto.LiveSupport.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Same shape as LiveSupport: the room id plus a status flag covering both directions.
     */
    public void LiveAppointment(String live_id, boolean status) {
        String str_live_id = StringUtil.checkNull(live_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LiveAppointmentProto.LiveAppointmentData data = LiveAppointmentProto.LiveAppointmentData.newBuilder()
                .setLiveId(str_live_id)
                .setStatus(status)
                .build();
        LiveAppointmentProto.LiveAppointment content = LiveAppointmentProto.LiveAppointment.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * The comment text is set as the data's Content field; the local named content further down is
     * the outer message, not the text.
     */
    public void LiveComment(String live_id, String comment_content, String comment_id) {
        String str_live_id = StringUtil.checkNull(live_id);
        String str_comment_content = StringUtil.checkNull(comment_content);
        String str_comment_id = StringUtil.checkNull(comment_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LiveCommentProto.LiveCommentData data = LiveCommentProto.LiveCommentData.newBuilder()
                .setLiveId(str_live_id)
                .setContent(str_comment_content)
                .setCommentId(str_comment_id)
                .build();
        LiveCommentProto.LiveComment content = LiveCommentProto.LiveComment.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * The platform is a free string passed through checkNull; no list of allowed platforms is
     * enforced here.
     */
    public void LiveShare(String live_id, String share_platform) {
        String str_live_id = StringUtil.checkNull(live_id);
        String str_share_platform = StringUtil.checkNull(share_platform);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LiveShareProto.LiveShareData data = LiveShareProto.LiveShareData.newBuilder()
                .setLiveId(str_live_id)
                .setSharePlatform(str_share_platform)
                .build();
        LiveShareProto.LiveShare content = LiveShareProto.LiveShare.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Like LiveSupport, one flag records both setting and clearing the collect state.
     */
    public void LiveCollect(String live_id, boolean status) {
        String str_live_id = StringUtil.checkNull(live_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LiveCollectProto.LiveCollectData data = LiveCollectProto.LiveCollectData.newBuilder()
                .setLiveId(str_live_id)
                .setStatus(status)
                .build();
        LiveCollectProto.LiveCollect content = LiveCollectProto.LiveCollect.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Records a second room id beside the current one; LivePK below has the same two-id shape
     * under its own message types.
     */
    public void LiveConnect(String live_id, String live_connect_id) {
        String str_live_id = StringUtil.checkNull(live_id);
        String str_live_connect_id = StringUtil.checkNull(live_connect_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LiveConnectProto.LiveConnectData data = LiveConnectProto.LiveConnectData.newBuilder()
                .setLiveId(str_live_id)
                .setLiveConnectId(str_live_connect_id)
                .build();
        LiveConnectProto.LiveConnect content = LiveConnectProto.LiveConnect.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    public void LivePK(String live_id, String live_pk_id) {
        String str_live_id = StringUtil.checkNull(live_id);
        String str_live_pk_id = StringUtil.checkNull(live_pk_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LivePKProto.LivePKData data = LivePKProto.LivePKData.newBuilder()
                .setLiveId(str_live_id)
                .setLivePkId(str_live_pk_id)
                .build();
        LivePKProto.LivePK content = LivePKProto.LivePK.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }
}
