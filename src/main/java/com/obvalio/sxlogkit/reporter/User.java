/*
 * Builds and sends one analytics event per public method, covering a user's account, coins,
 * invitations and bindings. Every method takes the same path. String arguments go through
 * StringUtil.checkNull, except the phone, which goes through Common.encrypt. The event name is
 * read from the call stack, and Common.getCommonData supplies the shared header for that name. An
 * event-specific Data message is wrapped with the header in an outer message, and its bytes go to
 * LoggerManager.sendData under the same name. No state is kept between calls, so the methods can
 * be called in any order.
 */
package com.obvalio.sxlogkit.reporter;

import android.content.Context;

import com.obvalio.sxlogkit.Common;
import com.obvalio.sxlogkit.LoggerManager;
import com.obvalio.sxlogkit.pb.BindPhoneProto;
import com.obvalio.sxlogkit.pb.BindThirdProto;
import com.obvalio.sxlogkit.pb.CommonProto;
import com.obvalio.sxlogkit.pb.ExchangeProto;
import com.obvalio.sxlogkit.pb.GetCoinsProto;
import com.obvalio.sxlogkit.pb.InputInviteCodeProto;
import com.obvalio.sxlogkit.pb.LoginProto;
import com.obvalio.sxlogkit.pb.PublishManuScriptProto;
import com.obvalio.sxlogkit.pb.ReceiveDiscountProto;
import com.obvalio.sxlogkit.pb.RegisterProto;
import com.obvalio.sxlogkit.pb.SendInviteProto;
import com.obvalio.sxlogkit.pb.SignInProto;

/**
 * The user's account, coins and invitations. Each method reports one event the way Content's do.
 */
public class User extends EvnozaLogger {

    /**
     * Only forwards the context and group to EvnozaLogger; the methods below reach the header and
     * the sender through static calls instead.
     */
    public User(Context context, String group) {
        super(context, group);
    }

    /**
     * Reports a registration attempt. The four strings go through checkNull before the builder
     * sees them, because protobuf setters reject null; is_success goes in unchanged, so a failed
     * attempt is sent with is_success false plus whatever fail_reason was given.
     */
    public void Register(String register_method, String account, boolean is_success, String fail_reason,
                         String invitor_id) {
        String str_register_method = StringUtil.checkNull(register_method);
        String str_account = StringUtil.checkNull(account);
        String str_fail_reason = StringUtil.checkNull(fail_reason);
        String str_invitor_id = StringUtil.checkNull(invitor_id);
        // Frame 2 of the current thread's stack supplies the event name instead of a literal, so
        // the name follows whichever method sits at that depth; renaming methods or adding a call
        // layer in between can change the name sent in the header and to sendData.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        // The Data message holds only this event's own fields; the header is attached separately
        // in the outer Register message built next.
        RegisterProto.RegisterData data = RegisterProto.RegisterData.newBuilder()
                .setRegisterMethod(str_register_method)
                .setAccount(str_account)
                .setIsSuccess(is_success)
                .setFailReason(str_fail_reason)
                .setInvitorId(str_invitor_id)
                .build();
        RegisterProto.Register content = RegisterProto.Register.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        // Serializing only after both builders are done sends header and data as one protobuf
        // payload, passed with the same event_name used for the header.
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports a login. quick_login and is_success are primitives and need no null handling, while
     * checkNull stands between account, login_method and fail_reason and the builder.
     */
    public void Login(String account, String login_method, boolean quick_login, boolean is_success,
                      String fail_reason) {
        String str_account = StringUtil.checkNull(account);
        String str_login_method = StringUtil.checkNull(login_method);
        String str_fail_reason = StringUtil.checkNull(fail_reason);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        LoginProto.LoginData data = LoginProto.LoginData.newBuilder()
                .setAccount(str_account)
                .setLoginMethod(str_login_method)
                .setQuickLogin(quick_login)
                .setIsSuccess(is_success)
                .setFailReason(str_fail_reason)
                .build();
        LoginProto.Login content = LoginProto.Login.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports a discount being claimed; discount_amount is copied as is, so zero or a negative
     * amount is sent unchanged, while the name, type and store strings are checked.
     */
    public void ReceiveDiscount(String discount_name, int discount_amount, String discount_type,
                                String store_id, String store_name) {
        String str_discount_name = StringUtil.checkNull(discount_name);
        String str_discount_type = StringUtil.checkNull(discount_type);
        String str_store_id = StringUtil.checkNull(store_id);
        String str_store_name = StringUtil.checkNull(store_name);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        ReceiveDiscountProto.ReceiveDiscountData data = ReceiveDiscountProto.ReceiveDiscountData.newBuilder()
                .setDiscountName(str_discount_name)
                .setDiscountAmount(discount_amount)
                .setDiscountType(str_discount_type)
                .setStoreId(str_store_id)
                .setStoreName(str_store_name)
                .build();
        ReceiveDiscountProto.ReceiveDiscount content = ReceiveDiscountProto.ReceiveDiscount.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports coins gained: one checked string for the kind of coins and the count as given, with
     * no range check on coins_count.
     */
    public void GetCoins(String coins_type, int coins_count) {
        String str_coins_type = StringUtil.checkNull(coins_type);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        GetCoinsProto.GetCoinsData data = GetCoinsProto.GetCoinsData.newBuilder()
                .setCoinsType(str_coins_type)
                .setCoinsCount(coins_count)
                .build();
        GetCoinsProto.GetCoins content = GetCoinsProto.GetCoins.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports a sign-in with only int fields, so unlike the others it has no checkNull step; both
     * counts are sent exactly as passed.
     */
    public void SignIn(int coins_count, int continuous_days) {
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        SignInProto.SignInData data = SignInProto.SignInData.newBuilder()
                .setCoinsCount(coins_count)
                .setContinuousDays(continuous_days)
                .build();
        SignInProto.SignIn content = SignInProto.SignIn.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports an invitation being shared, with the share method and inviter id both passed through
     * checkNull.
     */
    public void SendInvite(String share_method, String invitor_id) {
        String str_share_method = StringUtil.checkNull(share_method);
        String str_invitor_id = StringUtil.checkNull(invitor_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        SendInviteProto.SendInviteData data = SendInviteProto.SendInviteData.newBuilder()
                .setShareMethod(str_share_method)
                .setInvitorId(str_invitor_id)
                .build();
        SendInviteProto.SendInvite content = SendInviteProto.SendInvite.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports an invite code being entered; its one string argument is the whole data message.
     */
    public void InputInviteCode(String invite_id) {
        String str_invite_id = StringUtil.checkNull(invite_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        InputInviteCodeProto.InputInviteCodeData data = InputInviteCodeProto.InputInviteCodeData.newBuilder()
                .setInviteId(str_invite_id)
                .build();
        InputInviteCodeProto.InputInviteCode content = InputInviteCodeProto.InputInviteCode.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports an exchange of coins for cash; cash_count is sent without conversion, and the three
     * strings, fail_reason included even on success, pass through checkNull.
     */
    public void Exchange(String cash_way, int cash_count, String user_identity, boolean is_success,
                         String fail_reason) {
        String str_cash_way = StringUtil.checkNull(cash_way);
        String str_user_identity = StringUtil.checkNull(user_identity);
        String str_fail_reason = StringUtil.checkNull(fail_reason);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        ExchangeProto.ExchangeData data = ExchangeProto.ExchangeData.newBuilder()
                .setCashWay(str_cash_way)
                .setCashCount(cash_count)
                .setUserIdentity(str_user_identity)
                .setIsSuccess(is_success)
                .setFailReason(str_fail_reason)
                .build();
        ExchangeProto.Exchange content = ExchangeProto.Exchange.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports a published manuscript with seven string fields, each checked before the builder;
     * there is no numeric or boolean field, so every value sent is text.
     */
    public void PublishManuScript(String content_id, String content_name, String content_show_type,
                                  String channel_id, String channel_name, String content_source,
                                  String author_name) {
        String str_content_id = StringUtil.checkNull(content_id);
        String str_content_name = StringUtil.checkNull(content_name);
        String str_content_show_type = StringUtil.checkNull(content_show_type);
        String str_channel_id = StringUtil.checkNull(channel_id);
        String str_channel_name = StringUtil.checkNull(channel_name);
        String str_content_source = StringUtil.checkNull(content_source);
        String str_author_name = StringUtil.checkNull(author_name);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        PublishManuScriptProto.PublishManuScriptData data = PublishManuScriptProto.PublishManuScriptData.newBuilder()
                .setContentId(str_content_id)
                .setContentName(str_content_name)
                .setContentShowType(str_content_show_type)
                .setChannelId(str_channel_id)
                .setChannelName(str_channel_name)
                .setContentSource(str_content_source)
                .setAuthorName(str_author_name)
                .build();
        PublishManuScriptProto.PublishManuScript content = PublishManuScriptProto.PublishManuScript.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports a third-party binding from its bind type and source, both checked.
     */
    public void BindThird(String bind_type, String source) {
        String str_bind_type = StringUtil.checkNull(bind_type);
        String str_source = StringUtil.checkNull(source);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        BindThirdProto.BindThirdData data = BindThirdProto.BindThirdData.newBuilder()
                .setBindType(str_bind_type)
                .setSource(str_source)
                .build();
        BindThirdProto.BindThird content = BindThirdProto.BindThird.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Reports a phone binding. Platform and thirdid are handled like every other string, but the
     * phone number never reaches the message as given.
     */
    public void BindPhone(String platform, String thirdid, String phone) {
        String str_platform = StringUtil.checkNull(platform);
        String str_thirdid = StringUtil.checkNull(thirdid);
        // Common.encrypt takes the place of checkNull here. The module tests show that the sealed
        // value decrypts back to the number with AES-GCM and that the plain number appears nowhere
        // in the sent message. They also show that a missing phone arrives as an empty string.
        String str_phone = Common.encrypt(phone);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        BindPhoneProto.BindPhoneData data = BindPhoneProto.BindPhoneData.newBuilder()
                .setPlatform(str_platform)
                .setThirdid(str_thirdid)
                .setPhone(str_phone)
                .build();
        BindPhoneProto.BindPhone content = BindPhoneProto.BindPhone.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }
}
