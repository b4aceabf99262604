/*
 * Lets uni-app scripts report tracking events. Each method marked @UniJSMethod reads keys from a
 * fastjson options object, converts them to the Java types a reporter expects, and passes them to
 * one of the EvnozaLogger sub-reporters before invoking the callback. Every call shares one lazily
 * built EvnozaLogger and two date parsers held in fields. The channel set by Init or
 * SetTestService is stored in _group, which is read only when the logger is first built, so one of
 * those two should run before any other reporting call. Missing scalar keys become null, false or
 * 0 rather than errors, while a missing array key makes the call throw.
 */
package com.evnoza.loggerfirePlugin;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvalio.sxlogkit.pb.LiveInOutProto;
import com.obvalio.sxlogkit.reporter.Shopping;
import com.obvalio.sxlogkit.reporter.EvnozaLogger;
import com.obvalio.sxlogkit.reporter.StringUtil;
import com.obvalio.sxlogkit.reporter.Systematic;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Bridge between uni-app script calls and the EvnozaLogger reporters. Each exposed method reads
 * named keys from the options object and passes them positionally. The key order in each call must
 * therefore match the reporter's parameter order. A swapped pair of strings still compiles and
 * files values under the wrong field. Unless a reporter call throws, the callback always receives
 * {"code":"success"}, whatever the reporter does with the event.
 */
public class LoggerfireModule extends UniModule {
  /**
   * Default group. Init and SetTestService overwrite it with the script's channel, which is null
   * if the options lack that key. It only matters at the moment getLogger first constructs the
   * logger.
   */
  private String _group = "cxzx";
  /**
   * Built on demand by getLogger and then kept. Nothing assigns it again, so later changes to
   * _group never reach it.
   */
  private EvnozaLogger _logger = null;

  /**
   * On first use, creates the logger from the host instance's context and the current _group, then
   * returns that same object on every later call. For example, if AppStart runs before Init, the
   * logger is built with the default group. A later Init with channel "x" stores "x" in _group,
   * but the existing logger was built with the default rather than "x".
   */
  private EvnozaLogger getLogger() {
    if(_logger == null) {
      _logger = new EvnozaLogger(mUniSDKInstance.getContext(), _group);
    }
    return _logger;
  }

  /**
   * Shared parser for full timestamps, used by CommodityDetail, VideoPlay, AudioPlay and
   * ViewWebNewsDetail, in the device's default time zone. SimpleDateFormat is lenient by default,
   * so an out-of-range field rolls over instead of failing: an hour of 25 becomes 01:00 on the
   * following day.
   */
  private SimpleDateFormat _format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  /**
   * Date-only parser used for the birthday. DateFormat.parse stops once the pattern has matched
   * and ignores trailing text, so a value that carries a time after the date still parses, to
   * midnight of that day.
   */
  private SimpleDateFormat _formatYMD = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Used only by Init and SetTestService. Besides the success code it returns the logger's own
   * group field, so the script can check which group the logger was actually built with, which may
   * differ from the channel it just sent. A null callback skips the reply, but the reporter call
   * has already been made.
   */
  private void sendInitSuccess(UniJSCallback callback) {
    if(callback != null) {
      JSONObject out = new JSONObject();
      out.put("code", "success");
      out.put("group", getLogger().group);
      callback.invoke(out);
    }
  }

  /**
   * Common reply for the event methods. It runs only after the reporter call returns, so an
   * exception while reading options or inside the reporter means the callback is never invoked.
   */
  private void sendSuccess(UniJSCallback callback) {
    if(callback != null) {
      JSONObject out = new JSONObject();
      out.put("code", "success");
      callback.invoke(out);
    }
  }

  @UniJSMethod
  public void ShowLog(String info) {
    // Writes script-provided text to the Android log at info level under the tag EvnozaLogger.
    Log.i("EvnozaLogger", info);
  }

  /**
   * Stores the channel first and only then calls getLogger, so the channel is used if this call is
   * the one that builds the logger. It then calls setTestUrl on the system reporter; no appid is
   * sent here.
   */
  @UniJSMethod
  public void SetTestService(JSONObject options, UniJSCallback callback) {
    this._group = options.getString("channel");
    getLogger().Systematic().setTestUrl();
    sendInitSuccess(callback);
  }

  /**
   * Uses the same ordering as SetTestService: the channel is assigned before getLogger so that a
   * first call builds the logger with it. The appid key is forwarded, while the second argument is
   * a fixed empty string, not a script value. If SetTestService runs first and Init second, Init
   * reuses the logger that SetTestService built.
   */
  @UniJSMethod
  public void Init(JSONObject options, UniJSCallback callback) {
    this._group = options.getString("channel");
    getLogger().Systematic().Init(
            options.getString("appid"),
            ""
    );
    sendInitSuccess(callback);
  }

  /**
   * Both flags are read with getBooleanValue, so an absent key is sent as false. An empty options
   * object is therefore reported as not the first time and not resumed from the background.
   */
  @UniJSMethod
  public void AppStart(JSONObject options, UniJSCallback callback) {
    getLogger().Systematic().AppStart(
            options.getBooleanValue("is_first_time"),
            options.getBooleanValue("resume_from_background")
    );
    sendSuccess(callback);
  }

  /**
   * Only the screen name is forwarded. An absent key reaches the reporter as null.
   */
  @UniJSMethod
  public void AppEnd(JSONObject options, UniJSCallback callback) {
    getLogger().Systematic().AppEnd(
            options.getString("screen_name")
    );
    sendSuccess(callback);
  }

  /**
   * The channel_id and channel_name here are fields of this event only and do not change _group.
   * page_in is sent as false when absent.
   */
  @UniJSMethod
  public void AppViewScreen(JSONObject options, UniJSCallback callback) {
    getLogger().Systematic().AppViewScreen(
            options.getString("title"),
            options.getString("content_id"),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getBooleanValue("page_in")
    );
    sendSuccess(callback);
  }

  /**
   * Unlike the other event methods, this one also passes the context to the reporter. Nine string
   * keys follow in the reporter's order, with the parsed birthday, or null, between sex and
   * province.
   */
  @UniJSMethod
  public void SetUserInfo(JSONObject options, UniJSCallback callback) {
    Date birthday = null;
    try {
      // A birthday in another shape, such as digits only, or a missing key (read as "") throws
      // ParseException. It is swallowed, so user info is still sent without a birthday.
      birthday = _formatYMD.parse(
              StringUtil.checkNull(options.getString("birthday"))
      );
    }
    catch (ParseException pe) {
    }
    getLogger().Systematic().SetUserInfo(
            mUniSDKInstance.getContext(),
            options.getString("userid"),
            options.getString("username"),
            options.getString("sex"),
            birthday,
            options.getString("province"),
            options.getString("city"),
            options.getString("county"),
            options.getString("mobile"),
            options.getString("email"),
            options.getString("extra")
    );
    sendSuccess(callback);
  }

  /**
   * Ignores its options. The clearing is a static call on Systematic that receives the context
   * directly rather than going through the logger's reporter object.
   */
  @UniJSMethod
  public void CleanUserInfo(JSONObject options, UniJSCallback callback) {
    getLogger().Systematic();
    Systematic.cleanUserInfo(mUniSDKInstance.getContext());
    sendSuccess(callback);
  }

  /**
   * is_success is sent as false when absent. fail_reason and invitor_id may be null when the
   * script omits them.
   */
  @UniJSMethod
  public void Register(JSONObject options, UniJSCallback callback) {
    getLogger().User().Register(
            options.getString("register_method"),
            options.getString("account"),
            options.getBooleanValue("is_success"),
            options.getString("fail_reason"),
            options.getString("invitor_id")
    );
    sendSuccess(callback);
  }

  /**
   * The order differs from Register: account comes before login_method here, while Register sends
   * register_method before account. Both flags default to false.
   */
  @UniJSMethod
  public void Login(JSONObject options, UniJSCallback callback) {
    getLogger().User().Login(
            options.getString("account"),
            options.getString("login_method"),
            options.getBooleanValue("quick_login"),
            options.getBooleanValue("is_success"),
            options.getString("fail_reason")
    );
    sendSuccess(callback);
  }
  /**
   * discount_amount is read with getIntValue, so it goes out as an int and a value such as 12.5
   * does not reach the reporter as a fraction. AddDiscountsItems, by contrast, reads its amount as
   * a double.
   */
  @UniJSMethod
  public void ReceiveDiscount(JSONObject options, UniJSCallback callback) {
    getLogger().User().ReceiveDiscount(
            options.getString("discount_name"),
            options.getIntValue("discount_amount"),
            options.getString("discount_type"),
            options.getString("store_id"),
            options.getString("store_name")
    );
    sendSuccess(callback);
  }

  /**
   * coins_count is 0 when absent.
   */
  @UniJSMethod
  public void GetCoins(JSONObject options, UniJSCallback callback) {
    getLogger().User().GetCoins(
            options.getString("coins_type"),
            options.getIntValue("coins_count")
    );
    sendSuccess(callback);
  }

  /**
   * Sends coins_count first, the reverse of GetCoins, where coins_type leads. continuous_days is
   * also an int and defaults to 0.
   */
  @UniJSMethod
  public void SignIn(JSONObject options, UniJSCallback callback) {
    getLogger().User().SignIn(
            options.getIntValue("coins_count"),
            options.getIntValue("continuous_days")
    );
    sendSuccess(callback);
  }

  /**
   * Reads invitor_id, the same key Register uses for the inviting user.
   */
  @UniJSMethod
  public void SendInvite(JSONObject options, UniJSCallback callback) {
    getLogger().User().SendInvite(
            options.getString("share_method"),
            options.getString("invitor_id")
    );
    sendSuccess(callback);
  }

  /**
   * Reads invite_id, not invitor_id as SendInvite and Register do. A script that sends invitor_id
   * here has null forwarded instead.
   */
  @UniJSMethod
  public void InputInviteCode(JSONObject options, UniJSCallback callback) {
    getLogger().User().InputInviteCode(
            options.getString("invite_id")
    );
    sendSuccess(callback);
  }

  /**
   * cash_count is an int and is_success is false when absent. fail_reason passes through
   * unchanged, even when is_success is true.
   */
  @UniJSMethod
  public void Exchange(JSONObject options, UniJSCallback callback) {
    getLogger().User().Exchange(
            options.getString("cash_way"),
            options.getIntValue("cash_count"),
            options.getString("user_identity"),
            options.getBooleanValue("is_success"),
            options.getString("fail_reason")
    );
    sendSuccess(callback);
  }

  /**
   * Seven string keys. content_show_type sits between content_name and channel_id, so a reordering
   * in the reporter's signature would compile without any warning.
   */
  @UniJSMethod
  public void PublishManuScript(JSONObject options, UniJSCallback callback) {
    getLogger().User().PublishManuScript(
            options.getString("content_id"),
            options.getString("content_name"),
            options.getString("content_show_type"),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getString("content_source"),
            options.getString("author_name")
    );
    sendSuccess(callback);
  }

  /**
   * Two strings, bind_type then source, both null when absent.
   */
  @UniJSMethod
  public void BindThird(JSONObject options, UniJSCallback callback) {
    getLogger().User().BindThird(
            options.getString("bind_type"),
            options.getString("source")
    );
    sendSuccess(callback);
  }

  /**
   * platform, thirdid and phone are forwarded as given, with no format check on the phone value.
   */
  @UniJSMethod
  public void BindPhone(JSONObject options, UniJSCallback callback) {
    getLogger().User().BindPhone(
            options.getString("platform"),
            options.getString("thirdid"),
            options.getString("phone")
    );
    sendSuccess(callback);
  }

  /**
   * All three array keys must be present: getJSONArray returns null for a missing key, and size()
   * then throws before anything is reported. Each array is copied with toArray into a String array
   * of the same size, which throws ArrayStoreException if any element is not a string, for example
   * key_word ["shoes", 42]. result_number is sent as given and is not compared with the length of
   * result_ids.
   */
  @UniJSMethod
  public void SearchRequest(JSONObject options, UniJSCallback callback) {
    JSONArray keyWords = options.getJSONArray("key_word");
    String[] _keyWords = new String[keyWords.size()];
    JSONArray keyWordClassifies = options.getJSONArray("key_word_classify");
    String[] _keyWordClassifies = new String[keyWordClassifies.size()];
    JSONArray resultIds = options.getJSONArray("result_ids");
    String[] _resultIds = new String[resultIds.size()];

    getLogger().Search().SearchRequest(
            keyWords.toArray(_keyWords),
            keyWordClassifies.toArray(_keyWordClassifies),
            options.getBooleanValue("is_history_word_used"),
            options.getBooleanValue("is_recommend_word_used"),
            options.getIntValue("result_number"),
            resultIds.toArray(_resultIds)
    );
    sendSuccess(callback);
  }

  /**
   * key_word is a single string here, while key_word_classify is still a required string array,
   * unlike SearchRequest where both are arrays. position_number is 0 when absent.
   */
  @UniJSMethod
  public void SearchResultClick(JSONObject options, UniJSCallback callback) {
    JSONArray keyWordClassifies = options.getJSONArray("key_word_classify");
    String[] _keyWordClassifies = new String[keyWordClassifies.size()];

    getLogger().Search().SearchResultClick(
            options.getString("key_word"),
            keyWordClassifies.toArray(_keyWordClassifies),
            options.getIntValue("position_number"),
            options.getString("commodity_id"),
            options.getString("commodity_name")
    );
    sendSuccess(callback);
  }

  /**
   * Single string key. A missing trigger_position is sent as null.
   */
  @UniJSMethod
  public void KeywordsTrigger(JSONObject options, UniJSCallback callback) {
    getLogger().Search().KeywordsTrigger(
            options.getString("trigger_position")
    );
    sendSuccess(callback);
  }

  /**
   * Sends only event_type. AppClickCommon adds event_option.
   */
  @UniJSMethod
  public void AppClick(JSONObject options, UniJSCallback callback) {
    getLogger().Interactive().AppClick(
            options.getString("event_type")
    );
    sendSuccess(callback);
  }

  /**
   * Same event_type key as AppClick, plus event_option as a second string.
   */
  @UniJSMethod
  public void AppClickCommon(JSONObject options, UniJSCallback callback) {
    getLogger().Interactive().AppClickCommon(
            options.getString("event_type"),
            options.getString("event_option")
    );
    sendSuccess(callback);
  }

  /**
   * Eight string keys, all forwarded as null when missing. No link validation is done on link_url.
   */
  @UniJSMethod
  public void PushShow(JSONObject options, UniJSCallback callback) {
    getLogger().Interactive().PushShow(
            options.getString("push_title"),
            options.getString("push_resource_id"),
            options.getString("push_content"),
            options.getString("push_type"),
            options.getString("link_url"),
            options.getString("push_target_type"),
            options.getString("segmentation_id"),
            options.getString("segmentation_name")
    );
    sendSuccess(callback);
  }

  /**
   * Reads the same eight keys in the same order as PushShow, so an options object built for the
   * show event can be reused for the click.
   */
  @UniJSMethod
  public void PushClick(JSONObject options, UniJSCallback callback) {
    getLogger().Interactive().PushClick(
            options.getString("push_title"),
            options.getString("push_resource_id"),
            options.getString("push_content"),
            options.getString("push_type"),
            options.getString("link_url"),
            options.getString("push_target_type"),
            options.getString("segmentation_id"),
            options.getString("segmentation_name")
    );
    sendSuccess(callback);
  }

  /**
   * banner_rank is an int that is 0 when absent, so the reporter cannot tell a missing rank from
   * an explicit 0.
   */
  @UniJSMethod
  public void BannerClick(JSONObject options, UniJSCallback callback) {
    getLogger().Content().BannerClick(
            options.getString("page_type"),
            options.getString("banner_belong_area"),
            options.getString("banner_name"),
            options.getString("banner_id"),
            options.getString("banner_url"),
            options.getIntValue("banner_rank")
    );
    sendSuccess(callback);
  }

  @UniJSMethod
  public void CommodityDetail(JSONObject options, UniJSCallback callback) {
    Date publishTime = null;
    try {
      // Expects yyyy-MM-dd HH:mm:ss. A date-only value, one without seconds, or a missing key
      // throws ParseException, and the event is sent with a null publish time.
      publishTime = _format.parse(StringUtil.checkNull(options.getString("publish_time")));
    }
    catch (ParseException pe) {
    }
    // The tag array is required. A missing key makes getJSONArray return null and size() throw,
    // after publish_time has been parsed but before anything is reported.
    JSONArray tag = options.getJSONArray("tag");
    String[] _tag = new String[tag.size()];
    // Twenty arguments. publishTime is the eighth, between author_name and channel_id, and the tag
    // array is the eleventh. The five counts are ints that default to 0.
    getLogger().Content().CommodityDetail(
            options.getString("commodity_detail_source"),
            options.getString("commodity_id"),
            options.getString("commodity_name"),
            options.getString("supplier_id"),
            options.getString("supplier_name"),
            options.getString("content_type_name"),
            options.getString("author_name"),
            publishTime,
            options.getString("channel_id"),
            options.getString("channel_name"),
            tag.toArray(_tag),
            options.getIntValue("review_count"),
            options.getString("link"),
            options.getIntValue("comment_count"),
            options.getIntValue("collect_count"),
            options.getIntValue("share_count"),
            options.getIntValue("like_count"),
            options.getString("publisher_id"),
            options.getString("publisher_name"),
            options.getString("auth_phone")

    );
    sendSuccess(callback);
  }

  /**
   * status is the only flag and is false when absent.
   */
  @UniJSMethod
  public void Collect(JSONObject options, UniJSCallback callback) {
    getLogger().Content().Collect(
            options.getString("commodity_id"),
            options.getString("commodity_name"),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getBooleanValue("status")
    );
    sendSuccess(callback);
  }

  /**
   * The same four keys as ShareClick, forwarded in the same order.
   */
  @UniJSMethod
  public void Comment(JSONObject options, UniJSCallback callback) {
    getLogger().Content().Comment(
            options.getString("commodity_id"),
            options.getString("commodity_name"),
            options.getString("channel_id"),
            options.getString("channel_name")
    );
    sendSuccess(callback);
  }

  /**
   * target_id, target_name and type identify what is followed. status defaults to false.
   */
  @UniJSMethod
  public void Follow(JSONObject options, UniJSCallback callback) {
    getLogger().Content().Follow(
            options.getString("target_id"),
            options.getString("target_name"),
            options.getString("type"),
            options.getBooleanValue("status")
    );
    sendSuccess(callback);
  }

  /**
   * Eight arguments: seven strings, then status last. content_show_type comes after content_title
   * here, not after content_name as in PublishManuScript.
   */
  @UniJSMethod
  public void Support(JSONObject options, UniJSCallback callback) {
    getLogger().Content().Support(
            options.getString("support_target"),
            options.getString("support_position"),
            options.getString("content_id"),
            options.getString("content_title"),
            options.getString("content_show_type"),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getBooleanValue("status")
    );
    sendSuccess(callback);
  }

  /**
   * Sends the four commodity and channel keys only.
   */
  @UniJSMethod
  public void ShareClick(JSONObject options, UniJSCallback callback) {
    getLogger().Content().ShareClick(
            options.getString("commodity_id"),
            options.getString("commodity_name"),
            options.getString("channel_id"),
            options.getString("channel_name")
    );
    sendSuccess(callback);
  }
  /**
   * Adds share_type and is_success after the four keys that ShareClick sends. is_success is false
   * when absent.
   */
  @UniJSMethod
  public void Share(JSONObject options, UniJSCallback callback) {
    getLogger().Content().Share(
            options.getString("commodity_id"),
            options.getString("commodity_name"),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getString("share_type"),
            options.getBooleanValue("is_success")
    );
    sendSuccess(callback);
  }

  /**
   * share_method then share_from, both plain strings.
   */
  @UniJSMethod
  public void ShareCommon(JSONObject options, UniJSCallback callback) {
    getLogger().Content().ShareCommon(
            options.getString("share_method"),
            options.getString("share_from")
    );
    sendSuccess(callback);
  }

  /**
   * reason is required as an array of strings. It is copied into a String array of equal size, so
   * an empty array goes out as a zero-length array and a non-string element throws
   * ArrayStoreException.
   */
  @UniJSMethod
  public void ReportInqueue(JSONObject options, UniJSCallback callback) {
    JSONArray reason = options.getJSONArray("reason");
    String[] _reason = new String[reason.size()];
    getLogger().Content().ReportInqueue(
            options.getString("content_id"),
            options.getString("content_type"),
            reason.toArray(_reason)
    );
    sendSuccess(callback);
  }

  /**
   * Three strings. The content type goes before the title, as in ReportInqueue.
   */
  @UniJSMethod
  public void Dislike(JSONObject options, UniJSCallback callback) {
    getLogger().Content().Dislike(
            options.getString("content_id"),
            options.getString("content_type"),
            options.getString("content_title")
    );
    sendSuccess(callback);
  }

  @UniJSMethod
  public void VideoPlay(JSONObject options, UniJSCallback callback) {
    Log.i("ABCD", "VideoPlay, options: " + options.toJSONString());
    // Uses the same publish-time handling as CommodityDetail: an absent or malformed value ends in
    // ParseException, which leaves publishTime null.
    Date publishTime = null;
    try {
      publishTime = _format.parse(StringUtil.checkNull(options.getString("publish_time")));
    }
    catch (ParseException pe) {
    }
    // tag is required, for the same reason as in CommodityDetail.
    JSONArray tag = options.getJSONArray("tag");
    String[] _tag = new String[tag.size()];
    // Twenty-one arguments. content_time and play_duration are ints that are 0 when absent, and
    // is_finish and status are false when absent. publishTime is the twelfth argument, after
    // author.
    getLogger().Content().VideoPlay(
            options.getString("content_preseat"),
            options.getString("play_type"),
            options.getString("content_id"),
            options.getString("content_title"),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getIntValue("content_time"),
            options.getBooleanValue("is_finish"),
            options.getIntValue("play_duration"),
            tag.toArray(_tag),
            options.getString("author"),
            publishTime,
            options.getIntValue("play_count"),
            options.getIntValue("comment_count"),
            options.getIntValue("collect_count"),
            options.getIntValue("share_count"),
            options.getIntValue("like_count"),
            options.getBooleanValue("status"),
            options.getString("publisher_id"),
            options.getString("publisher_name"),
            options.getString("auth_phone")


    );
    sendSuccess(callback);
  }

  /**
   * Reads exactly the same keys, in the same order and with the same conversions, as VideoPlay, so
   * one options shape serves both. The differences are the reporter method and the log line that
   * VideoPlay writes first.
   */
  @UniJSMethod
  public void AudioPlay(JSONObject options, UniJSCallback callback) {
    Date publishTime = null;
    try {
      publishTime = _format.parse(StringUtil.checkNull(options.getString("publish_time")));
    }
    catch (ParseException pe) {
    }
    JSONArray tag = options.getJSONArray("tag");
    String[] _tag = new String[tag.size()];
    getLogger().Content().AudioPlay(
            options.getString("content_preseat"),
            options.getString("play_type"),
            options.getString("content_id"),
            options.getString("content_title"),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getIntValue("content_time"),
            options.getBooleanValue("is_finish"),
            options.getIntValue("play_duration"),
            tag.toArray(_tag),
            options.getString("author"),
            publishTime,
            options.getIntValue("play_count"),
            options.getIntValue("comment_count"),
            options.getIntValue("collect_count"),
            options.getIntValue("share_count"),
            options.getIntValue("like_count"),
            options.getBooleanValue("status"),
            options.getString("publisher_id"),
            options.getString("publisher_name"),
            options.getString("auth_phone")
    );
    sendSuccess(callback);
  }

  @UniJSMethod
  public void LiveInOut(JSONObject options, UniJSCallback callback) {
    // tag is required, as in the content events.
    JSONArray tag = options.getJSONArray("tag");
    String[] _tag = new String[tag.size()];
    // type is read as an int and mapped with the protobuf enum's forNumber, which returns null for
    // a number that has no constant. That null is then passed on as the live type.
    getLogger().Live().LiveInOut(
            options.getString("live_id"),
            options.getString("supplier_id"),
            options.getString("supplier_name"),
            options.getString("live_title"),
            options.getBooleanValue("live_review"),
            LiveInOutProto.LiveType.forNumber(options.getIntValue("type")),
            tag.toArray(_tag),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getBooleanValue("page_in"),
            options.getString("publisher_id"),
            options.getString("publisher_name"),
            options.getString("auth_phone")
    );
    sendSuccess(callback);
  }

  /**
   * Only live_id is sent. The module does no timing of its own, so the script decides how often
   * this runs.
   */
  @UniJSMethod
  public void LiveHeart(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LiveHeart(
            options.getString("live_id")
    );
    sendSuccess(callback);
  }


  /**
   * live_id then supplier_id. LiveEnd uses the same two keys.
   */
  @UniJSMethod
  public void LiveStart(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LiveStart(
            options.getString("live_id"),
            options.getString("supplier_id")
    );
    sendSuccess(callback);
  }


  /**
   * Mirrors LiveStart with the same two keys in the same order.
   */
  @UniJSMethod
  public void LiveEnd(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LiveEnd(
            options.getString("live_id"),
            options.getString("supplier_id")
    );
    sendSuccess(callback);
  }

  /**
   * gift_price and gift_quantity are ints, whereas shopping prices are read as doubles. No total
   * is computed; each value goes out as given.
   */
  @UniJSMethod
  public void LiveReward(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LiveReward(
            options.getString("live_id"),
            options.getString("supplier_id"),
            options.getString("gift_id"),
            options.getString("gift_name"),
            options.getIntValue("gift_price"),
            options.getIntValue("gift_quantity")
    );
    sendSuccess(callback);
  }

  /**
   * status is false when absent.
   */
  @UniJSMethod
  public void LiveSupport(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LiveSupport(
            options.getString("live_id"),
            options.getBooleanValue("status")
    );
    sendSuccess(callback);
  }

  /**
   * status is false when absent, as in the other live toggles.
   */
  @UniJSMethod
  public void LiveAppointment(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LiveAppointment(
            options.getString("live_id"),
            options.getBooleanValue("status")
    );
    sendSuccess(callback);
  }

  /**
   * live_id, content and comment_id, forwarded as strings.
   */
  @UniJSMethod
  public void LiveComment(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LiveComment(
            options.getString("live_id"),
            options.getString("content"),
            options.getString("comment_id")
    );
    sendSuccess(callback);
  }

  /**
   * share_platform is a free string.
   */
  @UniJSMethod
  public void LiveShare(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LiveShare(
            options.getString("live_id"),
            options.getString("share_platform")
    );
    sendSuccess(callback);
  }

  /**
   * status is false when absent.
   */
  @UniJSMethod
  public void LiveCollect(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LiveCollect(
            options.getString("live_id"),
            options.getBooleanValue("status")
    );
    sendSuccess(callback);
  }

  /**
   * Pairs the live id with live_connect_id.
   */
  @UniJSMethod
  public void LiveConnect(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LiveConnect(
            options.getString("live_id"),
            options.getString("live_connect_id")
    );
    sendSuccess(callback);
  }

  /**
   * Pairs the live id with live_pk_id, in the same shape as LiveConnect.
   */
  @UniJSMethod
  public void LivePK(JSONObject options, UniJSCallback callback) {
    getLogger().Live().LivePK(
            options.getString("live_id"),
            options.getString("live_pk_id")
    );
    sendSuccess(callback);
  }

  /**
   * Both prices are read with getDoubleValue, so absent prices arrive as 0.0. Nothing checks that
   * the discounted price is not above goods_price.
   */
  @UniJSMethod
  public void BrowseGoodsDetails(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().BrowseGoodsDetails(
            options.getString("goods_name"),
            options.getString("goods_id"),
            options.getDoubleValue("goods_price"),
            options.getDoubleValue("goods_discounted_price"),
            options.getString("store_id"),
            options.getString("store_name"),
            options.getString("goods_categories"),
            options.getString("source"),
            options.getString("relevance_id")
    );
    sendSuccess(callback);
  }

  /**
   * Five strings. Unlike BrowseGoodsDetails it carries no prices or source.
   */
  @UniJSMethod
  public void GoodsCollection(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().GoodsCollection(
            options.getString("goods_name"),
            options.getString("goods_id"),
            options.getString("store_id"),
            options.getString("store_name"),
            options.getString("goods_categories")
    );
    sendSuccess(callback);
  }

  /**
   * store_region is the fourth argument here, before store_type. BrowseStore has source in that
   * slot.
   */
  @UniJSMethod
  public void StoreCollection(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().StoreCollection(
            options.getString("store_id"),
            options.getString("store_name"),
            options.getString("store_industry"),
            options.getString("store_region"),
            options.getString("store_type")
    );
    sendSuccess(callback);
  }

  /**
   * store_id is a required string array here, unlike the single string in StoreCollection. An
   * empty array is passed as a zero-length array.
   */
  @UniJSMethod
  public void UnsaveStore(JSONObject options, UniJSCallback callback) {
    JSONArray store_id = options.getJSONArray("store_id");
    String[] _store_id = new String[store_id.size()];
    getLogger().Shopping().UnsaveStore(
            store_id.toArray(_store_id)
    );
    sendSuccess(callback);
  }

  /**
   * goods_id is a required string array, copied the same way as in UnsaveStore.
   */
  @UniJSMethod
  public void UnsaveGoods(JSONObject options, UniJSCallback callback) {
    JSONArray goods_id = options.getJSONArray("goods_id");
    String[] _goods_id = new String[goods_id.size()];
    getLogger().Shopping().UnsaveGoods(
            goods_id.toArray(_goods_id)
    );
    sendSuccess(callback);
  }

  /**
   * Extends the BrowseGoodsDetails key list: amount, goods_specifications and shopping_cart_id are
   * inserted between source and relevance_id. amount is an int that is 0 when absent.
   */
  @UniJSMethod
  public void AddShoppingCart(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().AddShoppingCart(
            options.getString("goods_name"),
            options.getString("goods_id"),
            options.getDoubleValue("goods_price"),
            options.getDoubleValue("goods_discounted_price"),
            options.getString("store_id"),
            options.getString("store_name"),
            options.getString("goods_categories"),
            options.getString("source"),
            options.getIntValue("amount"),
            options.getString("goods_specifications"),
            options.getString("shopping_cart_id"),
            options.getString("relevance_id")
    );
    sendSuccess(callback);
  }

  /**
   * goods_id is a required array, copied the same way as in UnsaveGoods.
   */
  @UniJSMethod
  public void DeleteShoppingCart(JSONObject options, UniJSCallback callback) {
    JSONArray goods_id = options.getJSONArray("goods_id");
    String[] _goods_id = new String[goods_id.size()];
    getLogger().Shopping().DeleteShoppingCart(
            goods_id.toArray(_goods_id)
    );
    sendSuccess(callback);
  }

  /**
   * Takes one goods_id string, while DeleteShoppingCart takes an array. amount is 0 when absent.
   */
  @UniJSMethod
  public void ModifyShoppingCart(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().ModifyShoppingCart(
      options.getString("goods_id"),
      options.getIntValue("amount"),
      options.getString("goods_specifications")
    );
    sendSuccess(callback);
  }

  /**
   * goods and discounts are both required arrays. toJavaList binds each element object onto
   * Shopping.GoodsInfo or Shopping.DiscountInfo, and the list is then copied into the pre-sized
   * array. An empty discounts array becomes a zero-length array, not null.
   */
  @UniJSMethod
  public void Settlement(JSONObject options, UniJSCallback callback) {
    JSONArray goods = options.getJSONArray("goods");
    Shopping.GoodsInfo[] _goods = new Shopping.GoodsInfo[goods.size()];
    JSONArray discounts = options.getJSONArray("discounts");
    Shopping.DiscountInfo[] _discounts = new Shopping.DiscountInfo[discounts.size()];
    getLogger().Shopping().Settlement(
            goods.toJavaList(Shopping.GoodsInfo.class).toArray(_goods),
            discounts.toJavaList(Shopping.DiscountInfo.class).toArray(_discounts),
            options.getDoubleValue("total_settlement_price"),
            options.getDoubleValue("freight_price"),
            options.getString("payment_method"),
            options.getString("address")
    );
    sendSuccess(callback);
  }

  /**
   * Converts goods and discounts the same way as Settlement. The argument list adds
   * group_buy_state and order_state between payment_method and address.
   */
  @UniJSMethod
  public void CreateOrder(JSONObject options, UniJSCallback callback) {
    JSONArray goods = options.getJSONArray("goods");
    Shopping.GoodsInfo[] _goods = new Shopping.GoodsInfo[goods.size()];
    JSONArray discounts = options.getJSONArray("discounts");
    Shopping.DiscountInfo[] _discounts = new Shopping.DiscountInfo[discounts.size()];
    getLogger().Shopping().CreateOrder(
            goods.toJavaList(Shopping.GoodsInfo.class).toArray(_goods),
            discounts.toJavaList(Shopping.DiscountInfo.class).toArray(_discounts),
            options.getDoubleValue("total_settlement_price"),
            options.getDoubleValue("freight_price"),
            options.getString("payment_method"),
            options.getString("group_buy_state"),
            options.getString("order_state"),
            options.getString("address")
    );
    sendSuccess(callback);
  }

  /**
   * Only order_id is forwarded.
   */
  @UniJSMethod
  public void DeleteOrder(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().DeleteOrder(
            options.getString("order_id")
    );
    sendSuccess(callback);
  }

  /**
   * order_state comes before group_buy_state here, the reverse of the order in CreateOrder.
   */
  @UniJSMethod
  public void OrderDetails(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().OrderDetails(
            options.getString("order_id"),
            options.getString("order_state"),
            options.getString("group_buy_state")
    );
    sendSuccess(callback);
  }

  /**
   * logistics_information is forwarded as one string.
   */
  @UniJSMethod
  public void CheckLogistics(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().CheckLogistics(
            options.getString("order_id"),
            options.getString("logistics_information")
    );
    sendSuccess(callback);
  }

  /**
   * Ten arguments. payment_amount is a double that is 0.0 when absent. fail_reason is sent
   * whatever payment_state says.
   */
  @UniJSMethod
  public void PaymentReport(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().PaymentReport(
            options.getString("order_id"),
            options.getDoubleValue("payment_amount"),
            options.getString("payment_state"),
            options.getString("fail_reason"),
            options.getString("payment_channel"),
            options.getString("project_id"),
            options.getString("project_name"),
            options.getString("type"),
            options.getString("username"),
            options.getString("phone")
    );
    sendSuccess(callback);
  }

  /**
   * amount is read as a double, unlike the int discount_amount in ReceiveDiscount.
   */
  @UniJSMethod
  public void AddDiscountsItems(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().AddDiscountsItems(
            options.getString("discounts_type"),
            options.getDoubleValue("amount"),
            options.getString("source"),
            options.getString("discounts_name"),
            options.getString("discounts_id")
    );
    sendSuccess(callback);
  }

  /**
   * source is the third argument here, between store_name and store_industry.
   */
  @UniJSMethod
  public void BrowseStore(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().BrowseStore(
            options.getString("store_id"),
            options.getString("store_name"),
            options.getString("source"),
            options.getString("store_industry"),
            options.getString("store_region")
    );
    sendSuccess(callback);
  }

  /**
   * start_time and end_time are forwarded as raw strings and are not parsed with the date formats
   * that the content methods use.
   */
  @UniJSMethod
  public void MemberOperation(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().MemberOperation(
            options.getString("recharge_type"),
            options.getString("start_time"),
            options.getString("end_time"),
            options.getString("member_type")
    );
    sendSuccess(callback);
  }

  /**
   * evaluate_star_level is a double, so a rating such as 4.5 is kept. evaluate_anonymity is passed
   * as a string, not a boolean.
   */
  @UniJSMethod
  public void GoodsEvaluate(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().GoodsEvaluate(
            options.getString("evaluate_type"),
            options.getString("order_id"),
            options.getString("evaluate_content"),
            options.getDoubleValue("evaluate_star_level"),
            options.getString("evaluate_anonymity")
    );
    sendSuccess(callback);
  }


  /**
   * after_sale_amount is a double and is 0.0 when absent.
   */
  @UniJSMethod
  public void AfterSale(JSONObject options, UniJSCallback callback) {
    getLogger().Shopping().AfterSale(
            options.getString("order_id"),
            options.getString("goods_id"),
            options.getString("goods_name"),
            options.getString("after_sale_type"),
            options.getString("goods_specifications"),
            options.getDoubleValue("after_sale_amount"),
            options.getString("after_sale_reason")
    );
    sendSuccess(callback);
  }

  /**
   * ad_exposetime is an int that is 0 when absent.
   */
  @UniJSMethod
  public void AdstartExposure(JSONObject options, UniJSCallback callback) {
    getLogger().Ad().AdstartExposure(
            options.getString("ad_id"),
            options.getString("ad_put_id"),
            options.getString("ad_position"),
            options.getIntValue("ad_exposetime")
    );
    sendSuccess(callback);
  }


  /**
   * The same three ad keys as AdstartExposure, without the exposure time.
   */
  @UniJSMethod
  public void AdstartClick(JSONObject options, UniJSCallback callback) {
    getLogger().Ad().AdstartClick(
            options.getString("ad_id"),
            options.getString("ad_put_id"),
            options.getString("ad_position")
    );
    sendSuccess(callback);
  }

  /**
   * publish_time is parsed with the full timestamp format and falls back to null on
   * ParseException. This method reads no array, so no key here is required.
   */
  @UniJSMethod
  public void ViewWebNewsDetail(JSONObject options, UniJSCallback callback) {
    Date publishTime = null;
    try {
      publishTime = _format.parse(StringUtil.checkNull(options.getString("publish_time")));
    }
    catch (ParseException pe) {
    }
    getLogger().Other().ViewWebNewsDetail(
            options.getString("content_preseat"),
            options.getString("content_show_type"),
            options.getString("content_id"),
            options.getString("content_title"),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getIntValue("read_num"),
            publishTime,
            options.getString("journalist_name"),
            options.getString("photo_journalist_name"),
            options.getString("editor_name"),
            options.getString("auth_phone")
    );
    sendSuccess(callback);
  }

  /**
   * content_operation is the last of six strings.
   */
  @UniJSMethod
  public void ArticleOperation(JSONObject options, UniJSCallback callback) {
    getLogger().Other().ArticleOperation(
            options.getString("content_show_type"),
            options.getString("content_id"),
            options.getString("content_title"),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getString("content_operation")
    );
    sendSuccess(callback);
  }

  /**
   * use_time is an int and defaults to 0.
   */
  @UniJSMethod
  public void ArticleExit(JSONObject options, UniJSCallback callback) {
    getLogger().Other().ArticleExit(
            options.getString("content_show_type"),
            options.getString("content_id"),
            options.getString("content_title"),
            options.getString("channel_id"),
            options.getString("channel_name"),
            options.getIntValue("use_time")
    );
    sendSuccess(callback);
  }

  /**
   * msg, type and cur_page, forwarded as strings.
   */
  @UniJSMethod
  public void FormException(JSONObject options, UniJSCallback callback) {
    getLogger().Other().FormException(
            options.getString("msg"),
            options.getString("type"),
            options.getString("cur_page")
    );
    sendSuccess(callback);
  }

  /**
   * event_param is read with getString, so if the script sends an object there, fastjson returns
   * its JSON text.
   */
  @UniJSMethod
  public void EventContent(JSONObject options, UniJSCallback callback) {
    getLogger().Other().EventContent(
            options.getString("event_name"),
            options.getString("event_param")
    );
    sendSuccess(callback);
  }

}
