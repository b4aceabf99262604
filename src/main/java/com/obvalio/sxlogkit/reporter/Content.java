/*
 * Reports user actions as protobuf messages: banner clicks, commodity detail views, collects,
 * comments, follows, shares, share clicks, share methods, content reports, dislikes, likes, and
 * video and audio playback. Each public method first prepares its arguments. Strings go through
 * StringUtil.checkNull; for some events, arrays are joined with ';', a Date is formatted and a
 * phone number goes through Common.encrypt. The method then reads its own event name from the
 * current thread's stack trace. That name is passed to Common.getCommonData for the shared header
 * and to LoggerManager.sendData along with the serialized bytes. Some events hand off to a private
 * __ helper to build and send, while others do it inline; no event method reads any field.
 */
package com.obvalio.sxlogkit.reporter;

import android.content.Context;

import com.obvalio.sxlogkit.Common;
import com.obvalio.sxlogkit.LoggerManager;
import com.obvalio.sxlogkit.pb.AudioPlayProto;
import com.obvalio.sxlogkit.pb.BannerClickProto;
import com.obvalio.sxlogkit.pb.CollectProto;
import com.obvalio.sxlogkit.pb.CommentProto;
import com.obvalio.sxlogkit.pb.CommodityDetailProto;
import com.obvalio.sxlogkit.pb.CommonProto;
import com.obvalio.sxlogkit.pb.DislikeProto;
import com.obvalio.sxlogkit.pb.FollowProto;
import com.obvalio.sxlogkit.pb.ReportInqueueProto;
import com.obvalio.sxlogkit.pb.ShareClickProto;
import com.obvalio.sxlogkit.pb.ShareCommonProto;
import com.obvalio.sxlogkit.pb.ShareProto;
import com.obvalio.sxlogkit.pb.SupportProto;
import com.obvalio.sxlogkit.pb.VideoPlayProto;

import java.util.Arrays;
import java.util.Date;

/**
 * The event methods call no inherited members. They reach Common, StringUtil, DateUtil and
 * LoggerManager only through static calls.
 */
public class Content extends EvnozaLogger {

    /**
     * This field is public and non-final, so callers can replace the value the constructor
     * assigned at any time.
     */
    public String app_id;

    /**
     * org_no goes to the EvnozaLogger constructor.
     */
    public Content(Context context, String org_no, String app_id) {
        // Java requires the superclass constructor to run first, so app_id is assigned only after
        // EvnozaLogger has received the context and org_no.
        super(context, org_no);
        this.app_id = app_id;

    }


    /**
     * Reports one banner click. The five strings are normalized, and banner_rank is forwarded as
     * received, so zero or negative ranks are not rejected. Building and sending happen in
     * __BannerClick.
     */
    public void BannerClick(String page_type, String banner_belong_area, String banner_name,
                            String banner_id, String banner_url, int banner_rank) {
        // Protobuf-generated string setters throw NullPointerException on null, so every string
        // headed for a builder first passes through StringUtil.checkNull. A new field added
        // without this step would let a null argument end the report with that exception.
        String str_page_type = StringUtil.checkNull(page_type);
        String str_banner_belong_area = StringUtil.checkNull(banner_belong_area);
        String str_banner_name = StringUtil.checkNull(banner_name);
        String str_banner_id = StringUtil.checkNull(banner_id);
        String str_banner_url = StringUtil.checkNull(banner_url);
        // The event name is the method name at index 2 of the current thread's stack trace. Which
        // frame that is depends on how many runtime frames the platform places before it. The
        // lookup must stay in this public method: moving it one call deeper, into __BannerClick or
        // a new helper, shifts the frame index 2 points at and changes the name sent for every
        // banner click.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The helper receives the event name first, followed by the already-normalized strings, in
        // the same order as its own parameters.
        __BannerClick(event_name, str_page_type, str_banner_belong_area, str_banner_name,
                str_banner_id, str_banner_url, banner_rank);
    }

    /**
     * Builds the event in two layers: a shared header from Common.getCommonData and the
     * banner-specific data. It then wraps both in one BannerClick message and sends its bytes.
     */
    private void __BannerClick(String event_name, String str_page_type, String str_banner_belong_area, String str_banner_name,
                               String str_banner_id, String str_banner_url, int banner_rank) {
        // The header is requested per call with the event name, so it can only be built after the
        // caller has resolved that name.
        CommonProto.Common common = Common.getCommonData(event_name);
        BannerClickProto.BannerClickData data = BannerClickProto.BannerClickData.newBuilder()
                .setPageType(str_page_type)
                .setBannerBelongArea(str_banner_belong_area)
                .setBannerName(str_banner_name)
                .setBannerId(str_banner_id)
                .setBannerUrl(str_banner_url)
                .setBannerRank(banner_rank)
                .build();
        // The outer message has exactly two parts, header and data; every event in this class uses
        // the same setCommon/setData shape with its own proto types.
        BannerClickProto.BannerClick content = BannerClickProto.BannerClick.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        // toByteArray yields the protobuf wire encoding of header and data together. Apart from
        // these bytes, sendData receives only the event name, so the name is the only indication
        // of which message type the bytes hold.
        byte[] bytes = content.toByteArray();
        // No step in this method catches exceptions, so if any earlier step throws, sendData is
        // never reached and nothing is sent for this click.
        LoggerManager.sendData(event_name, bytes);
    }


    /**
     * <p>
     * 产品详情页
     * @param commodity_detail_source
     * @param commodity_id
     * @param commodity_name
     * @param supplier_id
     * @param supplier_name
     * @param content_type_name
     * @param author_name
     * @param publish_time
     * @param channel_id
     * @param channel_name
     * @param tag
     * @param review_count
     * @param link
     * @param comment_count
     * @param collect_count
     * @param share_count
     * @param like_count
     */
    public void CommodityDetail(String commodity_detail_source, String commodity_id, String commodity_name,
                                String supplier_id, String supplier_name, String content_type_name,
                                String author_name, Date publish_time, String channel_id, String channel_name,
                                String[] tag, int review_count, String link, int comment_count,
                                int collect_count, int share_count, int like_count,
                                String publisher_id, String publisher_name, String auth_phone) {
        //检查并处理空值
        String str_commodity_detail_source = StringUtil.checkNull(commodity_detail_source);
        // With the line above, twelve string arguments are normalized here. auth_phone, tag and
        // publish_time skip checkNull and get their own conversions below, so whatever encrypt,
        // join and ConverToString return for null input is what reaches the builder.
        String str_commodity_id = StringUtil.checkNull(commodity_id);
        String str_commodity_name = StringUtil.checkNull(commodity_name);
        String str_supplier_id = StringUtil.checkNull(supplier_id);
        String str_supplier_name = StringUtil.checkNull(supplier_name);
        String str_content_type_name = StringUtil.checkNull(content_type_name);
        String str_author_name = StringUtil.checkNull(author_name);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        String str_link = StringUtil.checkNull(link);
        String str_publisher_id = StringUtil.checkNull(publisher_id);
        // Both publisher fields are normalized independently, so one can be filled while the other
        // is an empty or default value from checkNull.
        String str_publisher_name = StringUtil.checkNull(publisher_name);

        //1.加密处理
        String str_auth_phone = Common.encrypt(auth_phone);

        //2.数组转换
        String strTag = StringUtil.join(tag, ";");

        //3.时间转换
        String str_publish_time = DateUtil.ConverToString(publish_time, "yyyy-MM-dd HH:mm:ss");

        // This uses the same stack-trace lookup as BannerClick and must stay in this public method
        // for the same frame-depth reason.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The arguments are positional and almost all Strings, so the compiler cannot catch a
        // swap. This call and __CommodityDetail put publisher_name before publisher_id, the
        // reverse of the public signature and of __VideoPlay, so check any edit against the
        // helper's parameter list.
        __CommodityDetail(event_name, str_commodity_detail_source, str_commodity_id,
                str_commodity_name, str_supplier_id, str_supplier_name,
                str_content_type_name, str_author_name, str_publish_time,
                str_channel_id, str_channel_name, strTag, review_count,
                str_link, comment_count, collect_count, share_count, like_count,
                str_publisher_name, str_publisher_id, str_auth_phone);

    }

    /**
     * Builds the twenty-field CommodityDetailData and wraps it with the header into
     * CommodityDetail before sending. The five counts (review, comment, collect, share, like) are
     * forwarded as received, with no range check.
     */
    private void __CommodityDetail(String event_name, String str_commodity_detail_source, String str_commodity_id,
                                   String str_commodity_name, String str_supplier_id, String str_supplier_name,
                                   String str_content_type_name, String str_author_name, String str_publish_time,
                                   String str_channel_id, String str_channel_name, String strTag, int review_count,
                                   String str_link, int comment_count, int collect_count, int share_count, int like_count,
                                   String str_publisher_name, String str_publisher_id, String str_auth_phone) {
        CommonProto.Common common = Common.getCommonData(event_name);
        // Fields map one-to-one by name. The builder only sees the joined tag string, the
        // formatted time and the encrypted phone, never the raw array, Date or phone number.
        CommodityDetailProto.CommodityDetailData data = CommodityDetailProto.CommodityDetailData.newBuilder()
                .setCommodityDetailSource(str_commodity_detail_source)
                .setCommodityId(str_commodity_id)
                .setCommodityName(str_commodity_name)
                .setSupplierId(str_supplier_id)
                .setSupplierName(str_supplier_name)
                .setContentTypeName(str_content_type_name)
                .setAuthorName(str_author_name)
                .setPublishTime(str_publish_time)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setTag(strTag)
                .setReviewCount(review_count)
                .setLink(str_link)
                .setCommentCount(comment_count)
                .setCollectCount(collect_count)
                .setShareCount(share_count)
                .setLikeCount(like_count)
                .setPublisherId(str_publisher_id)
                .setPublisherName(str_publisher_name)
                .setAuthPhone(str_auth_phone)
                .build();

        // The wrapper message pairs the freshly built header with this data, so each serialized
        // commodity event is self-contained.
        CommodityDetailProto.CommodityDetail content = CommodityDetailProto.CommodityDetail
                .newBuilder()
                .setCommon(common)
                .setData(data)
                .build();

        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * 收藏事件
     *
     * @param commodity_id
     * @param commodity_name
     * @param channel_id
     * @param channel_name
     */
    public void Collect(String commodity_id, String commodity_name,
                        String channel_id, String channel_name, boolean status) {

        //检查并处理空值
        String str_commodity_id = StringUtil.checkNull(commodity_id);
        // All four commodity and channel strings are normalized; status is a primitive and cannot
        // be null.
        String str_commodity_name = StringUtil.checkNull(commodity_name);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);

        // The lookup stays in the public Collect method, so the helper below never computes its
        // own event name.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        __Collect(event_name, str_commodity_id, str_commodity_name,
                str_channel_id, str_channel_name, status);
    }

    /**
     * status is sent as a plain boolean, so both of its values share one event name and can only
     * be told apart by this field.
     */
    private void __Collect(String event_name, String str_commodity_id, String str_commodity_name,
                           String str_channel_id, String str_channel_name, boolean status) {
        CommonProto.Common common = Common.getCommonData(event_name);
        // CollectData has five fields: four normalized strings and the status flag.
        CollectProto.CollectData data = CollectProto.CollectData.newBuilder()
                .setCommodityId(str_commodity_id)
                .setCommodityName(str_commodity_name)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setStatus(status)
                .build();
        CollectProto.Collect content = CollectProto.Collect.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }


    /**
     * 评论事件
     *
     * @param commodity_id
     * @param commodity_name
     * @param channel_id
     * @param channel_name
     */
    public void Comment(String commodity_id, String commodity_name,
                        String channel_id, String channel_name) {

        //检查并处理空值
        String str_commodity_id = StringUtil.checkNull(commodity_id);
        // As with Collect, only the four commodity and channel strings take part in a comment
        // event; the comment text itself is not sent.
        String str_commodity_name = StringUtil.checkNull(commodity_name);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);

        // The event name is read here, in the public method, before the call into __Comment adds a
        // frame.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        // __Comment is declared further down, after Follow; Java resolves methods no matter where
        // they appear in the class body.
        __Comment(event_name, str_commodity_id, str_commodity_name,
                str_channel_id, str_channel_name);
    }

    /**
     * <p>关注事件
     *
     * @param target_id
     * @param target_name
     * @param ftype
     * @param status
     */
    public void Follow(String target_id, String target_name, String ftype, boolean status) {

        //检查并处理空值
        String str_target_id = StringUtil.checkNull(target_id);
        String str_target_name = StringUtil.checkNull(target_name);
        // The parameter is ftype, but it fills the proto field Type through str_type below.
        String str_type = StringUtil.checkNull(ftype);

        // Follow has no private helper, so the lookup, header, build and send all happen here. The
        // frame-depth rule still holds because the lookup sits directly in this public method.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        // FollowData carries the target id and name, the type string and status; unlike the
        // commodity events, it has no channel fields.
        FollowProto.FollowData data = FollowProto.FollowData.newBuilder()
                .setTargetId(str_target_id)
                .setTargetName(str_target_name)
                .setType(str_type)
                .setStatus(status)
                .build();
        FollowProto.Follow content = FollowProto.Follow.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        // The message is serialized and handed over in the same way as the helper-based events, so
        // the receiver sees no difference between inline and helper paths.
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);


    }

    private void __Comment(String event_name, String str_commodity_id, String str_commodity_name,
                           String str_channel_id, String str_channel_name) {
        CommonProto.Common common = Common.getCommonData(event_name);
        CommentProto.CommentData data = CommentProto.CommentData.newBuilder()
                .setCommodityId(str_commodity_id)
                .setCommodityName(str_commodity_name)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .build();
        CommentProto.Comment content = CommentProto.Comment.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * 分享事件
     *
     * @param commodity_id
     * @param commodity_name
     * @param channel_id
     * @param channel_name
     * @param share_type
     * @param is_success
     */
    public void Share(String commodity_id, String commodity_name,
                      String channel_id, String channel_name, String share_type, boolean is_success) {

        //检查并处理空值
        String str_commodity_id = StringUtil.checkNull(commodity_id);
        // Share normalizes five strings, including share_type; is_success stays a primitive
        // boolean.
        String str_commodity_name = StringUtil.checkNull(commodity_name);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        String str_share_type = StringUtil.checkNull(share_type);

        // The name is resolved before the call into __Share, keeping the lookup one frame above
        // the helper.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        __Share(event_name, str_commodity_id, str_commodity_name, str_channel_id,
                str_channel_name, str_share_type, is_success);
    }

    /**
     * Builds ShareData with six fields, the last being is_success, and sends it under the resolved
     * event name.
     */
    private void __Share(String event_name, String str_commodity_id, String str_commodity_name,
                         String str_channel_id, String str_channel_name, String str_share_type,
                         boolean is_success) {

        CommonProto.Common common = Common.getCommonData(event_name);
        // share_type travels as free text; nothing here limits it to a fixed set of values.
        ShareProto.ShareData data = ShareProto.ShareData.newBuilder()
                .setCommodityId(str_commodity_id)
                .setCommodityName(str_commodity_name)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setShareType(str_share_type)
                .setIsSuccess(is_success)
                .build();
        ShareProto.Share content = ShareProto.Share.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * <p>
     * 分享点击
     * @param commodity_id
     * @param commodity_name
     * @param channel_id
     * @param channel_name
     */

    public void ShareClick(String commodity_id, String commodity_name,
                           String channel_id, String channel_name) {
        //检查并处理空值
        String str_commodity_id = StringUtil.checkNull(commodity_id);
        // ShareClick takes the same four ids as Comment but goes into its own ShareClick message
        // type, so the two events do not share a schema.
        String str_commodity_name = StringUtil.checkNull(commodity_name);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);

        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        __ShareClick(event_name, str_commodity_id, str_commodity_name,
                str_channel_id, str_channel_name);
    }

    /**
     * This helper differs from __Comment only in the proto types it builds.
     */
    private void __ShareClick(String event_name, String str_commodity_id, String str_commodity_name,
                              String str_channel_id, String str_channel_name) {
        CommonProto.Common common = Common.getCommonData(event_name);
        ShareClickProto.ShareClickData data = ShareClickProto.ShareClickData.newBuilder()
                .setCommodityId(str_commodity_id)
                .setCommodityName(str_commodity_name)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .build();
        ShareClickProto.ShareClick content = ShareClickProto.ShareClick.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /***
     * 分享公共
     * @param share_method
     * @param share_from
     */
    public void ShareCommon(String share_method, String share_from) {
        //检查并处理空值
        String str_share_method = StringUtil.checkNull(share_method);
        // ShareCommon has just two strings and no commodity or channel ids.
        String str_share_from = StringUtil.checkNull(share_from);

        // The inline lookup stays in the public method, as it must for the frame index to point at
        // the same place as in the other events.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        // ShareCommonData takes the normalized method and source strings and nothing else.
        ShareCommonProto.ShareCommonData data = ShareCommonProto.ShareCommonData.newBuilder()
                .setShareMethod(str_share_method)
                .setShareFrom(str_share_from)
                .build();
        ShareCommonProto.ShareCommon content = ShareCommonProto.ShareCommon.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * <p>
     * 举报
     *
     * @param content_id
     * @param content_type
     * @param reason
     */
    public void ReportInqueue(String content_id, String content_type,
                              String[] reason) {
        //检查并处理空值
        String str_content_id = StringUtil.checkNull(content_id);
        // content_id and content_type are normalized; reason is an array and goes through join
        // instead of checkNull.
        String str_content_type = StringUtil.checkNull(content_type);

        //1.数组转换reason
        String str_reason = StringUtil.join(reason, ";");
        // The joined reason becomes one proto field. Whatever StringUtil.join returns for a null
        // or empty array goes to setReason with no further check.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        // This setter is spelled setContentID with an upper-case ID, unlike Dislike's
        // setContentId, because the two messages are separate proto types with their own field
        // names.
        ReportInqueueProto.ReportInqueueData data = ReportInqueueProto.ReportInqueueData.newBuilder()
                .setContentID(str_content_id)
                .setContentType(str_content_type)
                .setReason(str_reason)
                .build();
        ReportInqueueProto.ReportInqueue content = ReportInqueueProto.ReportInqueue.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }


    /**
     * <p>
     * 不喜欢
     *
     * @param content_id
     * @param content_type
     * @param content_title
     */
    public void Dislike(String content_id, String content_type, String content_title) {
        //检查并处理空值
        String str_content_id = StringUtil.checkNull(content_id);
        // The three content strings are normalized; Dislike takes no channel or status arguments.
        String str_content_type = StringUtil.checkNull(content_type);
        String str_content_title = StringUtil.checkNull(content_title);
        // The lookup comes right after normalization and before any builder call, all inside the
        // public Dislike method.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        // DislikeData carries id, type and title; the header added next provides the shared
        // context.
        DislikeProto.DislikeData data = DislikeProto.DislikeData.newBuilder()
                .setContentId(str_content_id)
                .setContentType(str_content_type)
                .setContentTitle(str_content_title)
                .build();
        DislikeProto.Dislike content = DislikeProto.Dislike.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }


    /**
     * <p>
     * 点赞事件
     *
     * @param support_target
     * @param support_position
     * @param content_id
     * @param content_title
     * @param content_show_type
     * @param channel_id
     * @param channel_name
     * @param status
     */
    public void Support(String support_target, String support_position,
                        String content_id, String content_title, String content_show_type,
                        String channel_id, String channel_name, boolean status) {
        //检查并处理空值
        String str_support_target = StringUtil.checkNull(support_target);
        // Seven strings are normalized here; status is the only non-string argument.
        String str_support_position = StringUtil.checkNull(support_position);
        String str_content_id = StringUtil.checkNull(content_id);
        String str_content_title = StringUtil.checkNull(content_title);
        String str_content_show_type = StringUtil.checkNull(content_show_type);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        // The name is read here, before __Support is entered, so the helper's own frame does not
        // affect it.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        __Support(event_name, str_support_target, str_support_position, str_content_id,
                str_content_title, str_content_show_type, str_channel_id, str_channel_name, status);

    }

    /**
     * Builds the eight-field SupportData with status last and sends it under the event name
     * resolved by Support.
     */
    private void __Support(String event_name, String str_support_target, String str_support_position,
                           String str_content_id, String str_content_title, String str_content_show_type,
                           String str_channel_id, String str_channel_name, boolean status) {
        CommonProto.Common common = Common.getCommonData(event_name);
        // As in ReportInqueue, the content id goes through setContentID with an upper-case ID,
        // matching this proto type's field name.
        SupportProto.SupportData data = SupportProto.SupportData.newBuilder()
                .setSupportTarget(str_support_target)
                .setSupportPosition(str_support_position)
                .setContentID(str_content_id)
                .setContentTitle(str_content_title)
                .setContentShowType(str_content_show_type)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setStatus(status)
                .build();
        SupportProto.Support content = SupportProto.Support.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }


    /**
     * <p>
     * 视频播放
     * @param content_preseat
     * @param play_type
     * @param content_id
     * @param content_title
     * @param channel_id
     * @param channel_name
     * @param content_time
     * @param is_finish
     * @param play_duration
     * @param tag
     * @param author
     * @param publish_time
     * @param play_count
     * @param comment_count
     * @param collect_count
     * @param share_count
     * @param like_count
     * @param status
     */
    public void VideoPlay(String content_preseat, String play_type, String content_id, String content_title,
                          String channel_id, String channel_name, int content_time, boolean is_finish, int play_duration,
                          String[] tag, String author, Date publish_time,
                          int play_count, int comment_count, int collect_count, int share_count, int like_count, boolean status,
                          String publisher_id, String publisher_name, String auth_phone) {

        // the phone number is sensitive, so only its presence is logged
        Common.logI("VideoPlay -> " + "content_preseat: " + content_preseat + ", play_type: " + play_type +
                ", content_id: " + content_id + ", content_title: " + content_title + ", channel_id: " + channel_id +
                ", channel_name: " + channel_name + ", content_time: " + content_time + ", is_finish: " + is_finish +
                ", play_duration: " + play_duration + ", tag: " + Arrays.toString(tag) + ", author: " + author +
                ", publish_time: " + publish_time + ", play_count: " + play_count + ", comment_count: " + comment_count +
                ", collect_count: " + collect_count + ", share_count: " + share_count + ", like_count: " + like_count +
                ", status: " + status + ", publisher_id: " + publisher_id + ", publisher_name: " + publisher_name +
                ", auth_phone: " + (auth_phone == null ? null : "***"));

        //检查并处理空值
        String str_content_preseat = StringUtil.checkNull(content_preseat);
        // The log call above runs before normalization. It shows raw values, including null,
        // prints the tag array with Arrays.toString and prints publish_time with Date.toString,
        // not the formatted string that is sent.
        String str_play_type = StringUtil.checkNull(play_type);
        String str_content_id = StringUtil.checkNull(content_id);
        String str_content_title = StringUtil.checkNull(content_title);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        String str_author = StringUtil.checkNull(author);
        String str_publisher_id = StringUtil.checkNull(publisher_id);
        // Nine strings are normalized. The phone, tag array and Date are converted separately
        // below, as in CommodityDetail.
        String str_publisher_name = StringUtil.checkNull(publisher_name);
        //1.加密处理
        String str_auth_phone = Common.encrypt(auth_phone);

        //2.数组转换
        String strTag = StringUtil.join(tag, ";");
        //3.时间转换
        String str_publish_time = DateUtil.ConverToString(publish_time, "yyyy-MM-dd HH:mm:ss");

        // The event name comes after the three conversions; what matters is only that it is read
        // directly in VideoPlay.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        // Unlike the log at the top, this one shows the joined tag and formatted time, so the raw
        // and converted forms can be compared for a single call.
        Common.logI("VideoPlay, event_name: " + event_name + ", strTag: " + strTag + ", str_publish_time: " + str_publish_time);
        // This has the same argument order as __VideoPlay's parameters, with publisher_id before
        // publisher_name, the opposite of the CommodityDetail pair.
        __VideoPlay(event_name, str_content_preseat, str_play_type, str_content_id,
                str_content_title, str_channel_id, str_channel_name, content_time,
                is_finish, play_duration, strTag, str_author, str_publish_time,
                play_count, comment_count, collect_count, share_count, like_count, status
                , str_publisher_id, str_publisher_name, str_auth_phone);
    }

    /**
     * Has the same shape as __AudioPlay, with numbered logI markers between steps. If a later step
     * throws, the last marker printed shows how far the build got.
     */
    private void __VideoPlay(String event_name, String str_content_preseat, String str_play_type, String str_content_id,
                             String str_content_title, String str_channel_id, String str_channel_name,
                             int contentTime, boolean is_finish, int play_duration, String strTag, String str_author,
                             String str_publish_time, int play_count, int comment_count, int collect_count,
                             int share_count, int like_count, boolean status, String str_publisher_id,
                             String str_publisher_name, String str_auth_phone) {
        Common.logI("send VideoPlay 1");
        // The header is built between markers 1 and 2, so a failure inside getCommonData shows up
        // as marker 1 with no marker 2.
        CommonProto.Common common = Common.getCommonData(event_name);
        Common.logI("send VideoPlay 2");

        // The twenty-one fields map one-to-one to the arguments; the phone reaches the builder
        // only in its encrypted form.
        VideoPlayProto.VideoPlayData data = VideoPlayProto.VideoPlayData.newBuilder()
                .setContentPreseat(str_content_preseat)
                .setPlayType(str_play_type)
                .setContentID(str_content_id)
                .setContentTitle(str_content_title)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setContentTime(contentTime)
                .setIsFinish(is_finish)
                .setPlayDuration(play_duration)
                .setTag(strTag)
                .setAuthor(str_author)
                .setPublishTime(str_publish_time)
                .setPlayCount(play_count)
                .setCommentCount(comment_count)
                .setCollectCount(collect_count)
                .setShareCount(share_count)
                .setLikeCount(like_count)
                .setStatus(status)
                .setPublisherId(str_publisher_id)
                .setPublisherName(str_publisher_name)
                .setAuthPhone(str_auth_phone)
                .build();
        // Marker 3 confirms that the data message was built without a setter throwing on a null
        // value.
        Common.logI("send VideoPlay 3");
        VideoPlayProto.VideoPlay content = VideoPlayProto.VideoPlay.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();

        // Marker 4 follows the wrapper build; the next marker comes after serialization, just
        // before the send.
        Common.logI("send VideoPlay 4");
        byte[] bytes = content.toByteArray();
        Common.logI("send VideoPlay");
        // The send is the final step; if the markers stop before "send VideoPlay", nothing was
        // passed to LoggerManager.
        LoggerManager.sendData(event_name, bytes);
    }


    /**
     * <p>
     * 音频播放
     * @param content_preseat
     * @param play_type
     * @param content_id
     * @param content_title
     * @param channel_id
     * @param channel_name
     * @param content_time
     * @param is_finish
     * @param play_duration
     * @param tag
     * @param author
     * @param publish_time
     * @param play_count
     * @param comment_count
     * @param collect_count
     * @param share_count
     * @param like_count
     * @param status
     */
    public void AudioPlay(String content_preseat, String play_type, String content_id, String content_title,
                          String channel_id, String channel_name, int content_time, boolean is_finish, int play_duration,
                          String[] tag, String author, Date publish_time,
                          int play_count, int comment_count, int collect_count, int share_count, int like_count, boolean status,
                          String publisher_id, String publisher_name, String auth_phone) {

        //检查并处理空值
        String str_content_preseat = StringUtil.checkNull(content_preseat);
        // AudioPlay takes exactly the same parameters as VideoPlay and normalizes the same nine
        // strings, but logs nothing.
        String str_play_type = StringUtil.checkNull(play_type);
        String str_content_id = StringUtil.checkNull(content_id);
        String str_content_title = StringUtil.checkNull(content_title);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        String str_author = StringUtil.checkNull(author);
        String str_publisher_id = StringUtil.checkNull(publisher_id);
        String str_publisher_name = StringUtil.checkNull(publisher_name);
        // Here the name is read before the phone is encrypted, unlike VideoPlay and
        // CommodityDetail. Earlier or later gives the same frame, as long as the lookup sits
        // directly in AudioPlay.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        //1.加密处理
        String str_auth_phone = Common.encrypt(auth_phone);

        //2.数组转换
        String strTag = StringUtil.join(tag, ";");
        //3.时间转换
        String str_publish_time = DateUtil.ConverToString(publish_time, "yyyy-MM-dd HH:mm:ss");

        // This uses the same positional order as the VideoPlay call, with publisher_id before
        // publisher_name.
        __AudioPlay(event_name, str_content_preseat, str_play_type, str_content_id,
                str_content_title, str_channel_id, str_channel_name, content_time,
                is_finish, play_duration, strTag, str_author, str_publish_time,
                play_count, comment_count, collect_count, share_count, like_count, status
                , str_publisher_id, str_publisher_name, str_auth_phone);
    }

    /**
     * Mirrors __VideoPlay field for field and differs only in the AudioPlayProto types and the
     * absence of progress logging.
     */
    private void __AudioPlay(String event_name, String str_content_preseat, String str_play_type, String str_content_id,
                             String str_content_title, String str_channel_id, String str_channel_name,
                             int contentTime, boolean is_finish, int play_duration, String strTag, String str_author,
                             String str_publish_time, int play_count, int comment_count, int collect_count,
                             int share_count, int like_count, boolean status, String str_publisher_id,
                             String str_publisher_name, String str_auth_phone) {

        CommonProto.Common common = Common.getCommonData(event_name);
        // contentTime, play_duration and the five counts are forwarded as received; no check ties
        // play_duration to contentTime or is_finish.
        AudioPlayProto.AudioPlayData data = AudioPlayProto.AudioPlayData.newBuilder()
                .setContentPreseat(str_content_preseat)
                .setPlayType(str_play_type)
                .setContentID(str_content_id)
                .setContentTitle(str_content_title)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setContentTime(contentTime)
                .setIsFinish(is_finish)
                .setPlayDuration(play_duration)
                .setTag(strTag)
                .setAuthor(str_author)
                .setPublishTime(str_publish_time)
                .setPlayCount(play_count)
                .setCommentCount(comment_count)
                .setCollectCount(collect_count)
                .setShareCount(share_count)
                .setLikeCount(like_count)
                .setStatus(status)
                .setPublisherId(str_publisher_id)
                .setPublisherName(str_publisher_name)
                .setAuthPhone(str_auth_phone)
                .build();

        // The header and audio data are combined in the same setCommon/setData shape as every
        // other event.
        AudioPlayProto.AudioPlay content = AudioPlayProto.AudioPlay.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        // The audio event is serialized and handed to LoggerManager under its resolved name,
        // exactly as the other events are.
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

}
