/*
 * Calls the evnoza-loggerfire module's script methods through UniHost and reads back the protobuf
 * event each call sends to a LogCollector. setUp points both server URLs at one collector, and
 * call invokes a method with JSON options and requires a success answer. next takes the following
 * event cast to the expected message type, so each test pairs calls with next in order. The tests
 * cover the shared header (app id, group, user), sealing of phone numbers, list joining,
 * date-shape checks and enum mapping.
 */
package com.evnoza.loggerfirePlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvalio.sxlogkit.LoggerManager;
import com.obvalio.sxlogkit.pb.AdstartExposureProto.AdstartExposure;
import com.obvalio.sxlogkit.pb.AppEndProto.AppEnd;
import com.obvalio.sxlogkit.pb.AppViewScreenProto.AppViewScreen;
import com.obvalio.sxlogkit.pb.BindPhoneProto.BindPhone;
import com.obvalio.sxlogkit.pb.CommodityDetailProto.CommodityDetail;
import com.obvalio.sxlogkit.pb.CommonProto;
import com.obvalio.sxlogkit.pb.CreateOrderProto.CreateOrder;
import com.obvalio.sxlogkit.pb.LiveInOutProto;
import com.obvalio.sxlogkit.pb.LiveInOutProto.LiveInOut;
import com.obvalio.sxlogkit.pb.LoginProto.Login;
import com.obvalio.sxlogkit.pb.PushClickProto.PushClick;
import com.obvalio.sxlogkit.pb.SearchRequestProto.SearchRequest;
import com.obvalio.sxlogkit.pb.SetUserInfoProto.SetUserInfo;
import com.obvalio.sxlogkit.pb.SettlementProto.Settlement;
import com.obvalio.sxlogkit.pb.VideoPlayProto.VideoPlay;
import com.obvalio.sxlogkit.pb.ViewWebNewsDetailProto.ViewWebNewsDetail;

import collector.LogCollector;
import host.UniHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class LoggerfireModuleTest {
    private LogCollector collector;
    private UniHost host;
    private Object module;

    @Before
    public void setUp() throws Exception {
        collector = new LogCollector();
        // Both URLs point at the same collector so events arrive there whichever server the module
        // picks; a test that needs them apart reassigns testUrl afterwards.
        LoggerManager.prodUrl = LoggerManager.testUrl = collector.url();
        host = new UniHost(Robolectric.buildActivity(Activity.class).setup().get());
        // The module is kept as a plain Object and reached only through host.call, by method name.
        module = host.createModule("evnoza-loggerfire");
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    /** Calls the script method as the host does, with options in single-quoted JSON. */
    private JSONObject call(String method, String options) throws Exception {
        // A one-element array lets the callback lambda store the answer. Reading it on the next
        // line assumes host.call runs the callback before returning; otherwise answer[0] is null
        // and the check throws.
        JSONObject[] answer = new JSONObject[1];
        // Options are single-quoted JSON, which fastjson's parseObject accepts, and go in as the
        // only argument.
        host.call(module, method, new JSONArray(List.of(JSON.parseObject(options))), data -> answer[0] = (JSONObject) data);
        assertEquals("success", answer[0].getString("code"));
        return answer[0];
    }

    @SuppressWarnings("unchecked")
    private <T> T next() throws InterruptedException {
        return (T) collector.next();
    }

    private static String decrypt(String sealed) throws Exception {
        Properties settings = new Properties();
        // The key is read, Base64-encoded, from phone_key in the sxlogkit.properties resource
        // beside LoggerManager.
        settings.load(LoggerManager.class.getResourceAsStream("sxlogkit.properties"));
        byte[] bytes = Base64.getDecoder().decode(sealed);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(settings.getProperty("phone_key")), "AES"),
                new GCMParameterSpec(128, bytes, 0, 12));
        return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
    }

    @Test
    public void systematicEventsCarryTheAppIdAndGroup() throws Exception {
        // Init answers with the group taken from channel, and later events carry both it and appid
        // in their header.
        assertEquals("news", call("Init", "{'channel':'news','appid':'app-1'}").getString("group"));
        call("AppViewScreen", "{'title':'Home','channel_id':'ch1','page_in':true}");
        AppViewScreen event = next();
        assertEquals("AppViewScreen", event.getCommon().getEventName());
        assertEquals("app-1", event.getCommon().getAppId());
        assertEquals("news", event.getCommon().getGroup());
        assertEquals("Home", event.getData().getTitle());
        assertEquals("ch1", event.getData().getChannelId());
        assertTrue(event.getData().getPageIn());
        // ShowLog takes a bare string instead of options and needs no callback; the text appears
        // under the EvnozaLogger log tag.
        host.call(module, "ShowLog", new JSONArray(List.of("shown")), null);
        assertEquals("shown", ShadowLog.getLogsForTag("EvnozaLogger").get(0).msg);
    }

    @Test
    public void theGroupIsReadOnlyWhenTheLoggerIsFirstBuilt() throws Exception {
        call("Init", "{'channel':'news','appid':'app-1'}");
        // A second Init with another channel still answers the first group, and events keep that
        // group.
        assertEquals("news", call("Init", "{'channel':'shop','appid':'app-1'}").getString("group"));
        call("AppEnd", "{'screen_name':'Home'}");
        assertEquals("news", this.<AppEnd>next().getCommon().getGroup());
    }

    @Test
    public void setTestServiceSendsLaterEventsToTheTestCollector() throws Exception {
        LogCollector test = new LogCollector();
        // Reassigning testUrl after setUp separates the two servers. The first AppEnd shows the
        // default goes to the main collector, and the next one shows SetTestService switched it.
        LoggerManager.testUrl = test.url();
        try {
            call("AppEnd", "{'screen_name':'before'}");
            assertEquals("before", this.<AppEnd>next().getData().getScreenName());
            call("SetTestService", "{'channel':'qa'}");
            call("AppEnd", "{'screen_name':'after'}");
            assertEquals("after", ((AppEnd) test.next()).getData().getScreenName());
        } finally {
            // The extra collector is stopped even when an assertion fails.
            test.stop();
        }
    }

    @Test
    public void theUserReachesLaterHeadersUntilCleaned() throws Exception {
        call("SetUserInfo", "{'userid':'u1','username':'Lin','birthday':'1990-05-01','mobile':'13800000000','city':'Hefei'}");
        CommonProto.User user = this.<SetUserInfo>next().getData().getUser();
        assertEquals("1990-05-01", user.getBirthday());
        // mobile is sealed before sending, while a birthday in year-month-day form is kept as
        // written.
        assertEquals("13800000000", decrypt(user.getMobile()));
        call("AppEnd", "{}");
        // The whole user message from SetUserInfo reappears in the next event's header, so it is
        // held between calls.
        assertEquals(user, this.<AppEnd>next().getCommon().getUser());
        call("CleanUserInfo", "{}");
        call("AppEnd", "{}");
        // After CleanUserInfo the header has no user field at all, not an empty one.
        assertFalse(this.<AppEnd>next().getCommon().hasUser());
    }

    @Test
    public void aBirthdayInAnotherShapeOrMissingIsLeftOut() throws Exception {
        call("SetUserInfo", "{'userid':'u1','birthday':'19900501'}");
        CommonProto.User user = this.<SetUserInfo>next().getData().getUser();
        assertEquals("u1", user.getUserId());
        // A birthday without dashes becomes an empty string while the rest of the user is still
        // sent.
        assertEquals("", user.getBirthday());
        call("SetUserInfo", "{'userid':'u2'}");
        // A call with no birthday at all still succeeds and sends.
        assertEquals("u2", this.<SetUserInfo>next().getData().getUser().getUserId());
    }

    @Test
    public void userEventsAndThePhoneNeverSentPlain() throws Exception {
        call("Login", "{'account':'lin','login_method':'sms','quick_login':true,'is_success':true}");
        Login login = next();
        assertEquals("lin", login.getData().getAccount());
        assertEquals("sms", login.getData().getLoginMethod());
        assertTrue(login.getData().getQuickLogin());
        call("BindPhone", "{'platform':'wx','thirdid':'t1','phone':'13800000000'}");
        BindPhone bind = next();
        // Checking the whole message text shows the number occurs in no field, not only that the
        // phone field differs.
        assertFalse(bind.toString().contains("13800000000"));
        assertEquals("13800000000", decrypt(bind.getData().getPhone()));
        call("BindPhone", "{'platform':'wx'}");
        // Without a phone the field is an empty string.
        assertEquals("", this.<BindPhone>next().getData().getPhone());
    }

    @Test
    public void searchJoinsItsLists() throws Exception {
        call("SearchRequest", "{'key_word':['tea','green'],'key_word_classify':[],'result_number':2,'result_ids':['r1','r2']}");
        SearchRequest event = next();
        // String lists are joined with semicolons, and an empty list gives an empty string.
        // result_number is taken as given, not counted from result_ids.
        assertEquals("tea;green", event.getData().getKeyWord());
        assertEquals("", event.getData().getKeyWordClassify());
        assertEquals("r1;r2", event.getData().getResultIds());
        assertEquals(2, event.getData().getResultNumber());
    }

    @Test
    public void interactiveEvents() throws Exception {
        call("PushClick", "{'push_title':'Hi','push_type':'news','segmentation_name':'all'}");
        PushClick event = next();
        assertEquals("Hi", event.getData().getPushTitle());
        assertEquals("news", event.getData().getPushType());
        assertEquals("all", event.getData().getSegmentationName());
    }

    @Test
    public void contentEvents() throws Exception {
        call("CommodityDetail", "{'commodity_id':'c1','tag':['a','b'],'publish_time':'2026-12-01 08:30:00',"
                + "'publisher_id':'p1','publisher_name':'Press','like_count':3,'auth_phone':'13800000000'}");
        CommodityDetail event = next();
        assertEquals("c1", event.getData().getCommodityId());
        // tag is joined as in search, a publish_time with seconds passes through, and auth_phone
        // is sealed like the user's mobile.
        assertEquals("a;b", event.getData().getTag());
        assertEquals("2026-12-01 08:30:00", event.getData().getPublishTime());
        assertEquals("p1", event.getData().getPublisherId());
        assertEquals("Press", event.getData().getPublisherName());
        assertEquals(3, event.getData().getLikeCount());
        assertEquals("13800000000", decrypt(event.getData().getAuthPhone()));
    }

    @Test
    public void aPublishTimeWithoutSecondsOrMissingIsLeftOut() throws Exception {
        call("VideoPlay", "{'content_id':'v1','tag':[],'publish_time':'2026-12-01 08:30'}");
        VideoPlay event = next();
        assertEquals("v1", event.getData().getContentID());
        // A time without seconds is blanked, and a missing one does not stop the event.
        assertEquals("", event.getData().getPublishTime());
        call("VideoPlay", "{'content_id':'v2','tag':[]}");
        assertEquals("v2", this.<VideoPlay>next().getData().getContentID());
    }

    @Test
    public void liveInOutWithAKnownAndAnUnknownType() throws Exception {
        call("LiveInOut", "{'live_id':'l1','type':1,'tag':['x']}");
        // Type 1 maps to AUDIO.
        assertEquals(LiveInOutProto.LiveType.AUDIO, this.<LiveInOut>next().getData().getType());
        call("LiveInOut", "{'live_id':'l2','type':9,'tag':[]}");
        LiveInOut event = next();
        assertEquals("l2", event.getData().getLiveId());
        // An unknown type value such as 9 falls back to VIDEO instead of failing the call.
        assertEquals(LiveInOutProto.LiveType.VIDEO, event.getData().getType());
    }

    @Test
    public void settlementAndCreateOrderSendTheirGoodsAndDiscounts() throws Exception {
        // One shared options string lets both events be compared; the second goods entry has only
        // an id, showing partial goods are still kept.
        String order = "'goods':[{'goods_name':'Tea','goods_id':'g1','goods_price':12.5,'amount':2},{'goods_id':'g2'}],"
                + "'discounts':[{'discounts_name':'New user','amount':5}],'total_settlement_price':20,'payment_method':'wechat'";
        call("Settlement", "{" + order + "}");
        Settlement settlement = next();
        assertEquals(2, settlement.getData().getGoodsCount());
        assertEquals("Tea", settlement.getData().getGoods(0).getGoodsName());
        // Delta 0 demands the exact price, which 12.5 allows since it is exact in binary.
        assertEquals(12.5, settlement.getData().getGoods(0).getGoodsPrice(), 0);
        assertEquals(2, settlement.getData().getGoods(0).getAmount());
        assertEquals("g2", settlement.getData().getGoods(1).getGoodsId());
        assertEquals("New user", settlement.getData().getDiscounts(0).getDiscountsName());
        assertEquals(20, settlement.getData().getTotalSettlementPrice(), 0);
        call("CreateOrder", "{" + order + ",'order_state':'paid','address':'Hefei'}");
        CreateOrder created = next();
        // CreateOrder builds the same goods list as Settlement from the same input and adds
        // order_state and address.
        assertEquals(settlement.getData().getGoodsList(), created.getData().getGoodsList());
        assertEquals(5, created.getData().getDiscounts(0).getAmount(), 0);
        assertEquals("paid", created.getData().getOrderState());
        assertEquals("Hefei", created.getData().getAddress());
    }

    @Test
    public void adAndOtherEvents() throws Exception {
        call("AdstartExposure", "{'ad_id':'a1','ad_position':'top','ad_exposetime':5}");
        AdstartExposure ad = next();
        assertEquals("a1", ad.getData().getAdId());
        // Numeric options such as ad_exposetime and read_num keep their values.
        assertEquals(5, ad.getData().getAdExposetime());
        call("ViewWebNewsDetail", "{'content_id':'n1','read_num':7,'publish_time':'2026-12-01 08:30:00','editor_name':'Wu'}");
        ViewWebNewsDetail news = next();
        assertEquals("n1", news.getData().getContentId());
        assertEquals(7, news.getData().getReadNum());
        assertEquals("2026-12-01 08:30:00", news.getData().getPublishTime());
        assertEquals("Wu", news.getData().getEditorName());
    }
}
