/*
 * Holds static state that every reporter shares. init, run by each EvnozaLogger, stores the
 * application context and group, and getCommonData needs that done first because it reads the
 * stored user from preferences. Events carry app_id, group, the time of the call and, if stored,
 * the user; encrypt hides the phone number and logI writes the log.
 */
package com.obvalio.sxlogkit;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.obvalio.sxlogkit.pb.CommonProto;
import com.obvalio.sxlogkit.reporter.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * What every reporter shares: the header of each event, the phone number's encryption and the log.
 */
public class Common {

    /** The preferences that keep the user given to SetUserInfo, under the key USER. */
    public static final String USER_INFO = "sxlogkit_user";
    public static final String USER = "user";

    /** Set by Systematic.Init. */
    public static String app_id = "";
    private static String group = "";
    /**
     * The application context, so this static field keeps no activity alive.
     */
    private static Context context;

    /** Called by every EvnozaLogger with its context and group. */
    public static void init(Context context, String group) {
        // Each logger overwrites the group, so every event carries the group of the logger created
        // last.
        Common.context = context.getApplicationContext();
        Common.group = StringUtil.checkNull(group);
    }

    public static CommonProto.Common getCommonData(String event_name) {
        CommonProto.Common.Builder common = CommonProto.Common.newBuilder()
                .setEventName(event_name)
                .setEventTime(System.currentTimeMillis())
                .setAppId(app_id)
                .setGroup(group);
        // The user is kept as Base64 protobuf bytes without line breaks; none stored means no user
        // field.
        String user = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(USER, null);
        if (user != null) {
            try {
                common.setUser(CommonProto.User.parseFrom(Base64.decode(user, Base64.NO_WRAP)));
            } catch (InvalidProtocolBufferException e) {
                // The event is still sent, without a user.
                logI("stored user can't be read: " + e);
            }
        }
        return common.build();
    }

    /**
     * Seals the phone number with AES-GCM under the phone_key setting: Base64 of the random IV and
     * the sealed bytes. Null or empty gives "", and so does a failure, so the plain number is never
     * sent.
     */
    public static String encrypt(String phone) {
        if (phone == null || phone.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] key = Base64.decode(LoggerManager.settings.getProperty("phone_key"), Base64.NO_WRAP);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // The cipher draws a random IV, which goes first in the output; with a 12-byte IV, an
            // 11-digit number gives 12 + 11 + 16 tag bytes, 39 in all, so 52 Base64 characters.
            byte[] iv = cipher.getIV();
            byte[] sealed = cipher.doFinal(phone.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            logI("encrypt failed: " + e);
            return "";
        }
    }

    public static void logI(String message) {
        Log.i("sxlogkit", message);
    }
}
