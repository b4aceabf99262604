/*
 * Reports search submissions, clicks on results and keyword triggers as protobuf log events. Each
 * event is built from its Data and the Common part for its event name, then serialized and handed
 * to LoggerManager.sendData. Arrays are flattened to single strings by StringUtil.join with ";"
 * before they are set. Calls are independent and share no state.
 */
package com.obvalio.sxlogkit.reporter;

import android.content.Context;

import com.obvalio.sxlogkit.Common;
import com.obvalio.sxlogkit.LoggerManager;
import com.obvalio.sxlogkit.pb.CommonProto;
import com.obvalio.sxlogkit.pb.KeywordsTriggerProto;
import com.obvalio.sxlogkit.pb.SearchRequestProto;
import com.obvalio.sxlogkit.pb.SearchResultClickProto;

/**
 * Searches and their results. Each method reports one event the way Content's do.
 */
public class Search extends EvnozaLogger {

    /**
     * Forwards context and group to EvnozaLogger unchanged.
     */
    public Search(Context context, String group) {
        super(context, group);
    }

    /**
     * Three arrays become three joined strings; result_number is set as given and never compared
     * with result_ids, so 20 results with 10 ids arrive as 20 and 10.
     */
    public void SearchRequest(String[] key_word, String[] key_word_classify, boolean is_history_word_used,
                              boolean is_recommend_word_used, int result_number, String[] result_ids) {
        // Keywords and their classes are joined separately, so pairing a word with its class
        // relies on both arrays keeping the same order.
        String str_key_word = StringUtil.join(key_word, ";");
        String str_key_word_classify = StringUtil.join(key_word_classify, ";");
        String str_result_ids = StringUtil.join(result_ids, ";");
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        SearchRequestProto.SearchRequestData data = SearchRequestProto.SearchRequestData.newBuilder()
                .setKeyWord(str_key_word)
                .setKeyWordClassify(str_key_word_classify)
                .setIsHistoryWordUsed(is_history_word_used)
                .setIsRecommendWordUsed(is_recommend_word_used)
                .setResultNumber(result_number)
                .setResultIds(str_result_ids)
                .build();
        SearchRequestProto.SearchRequest content = SearchRequestProto.SearchRequest.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        // Serialization and hand-off are identical to every other event in the class.
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Unlike SearchRequest, key_word here is one string run through checkNull, while
     * key_word_classify is still an array joined with ";".
     */
    public void SearchResultClick(String key_word, String[] key_word_classify, int position_number,
                                  String commodity_id, String commodity_name) {
        String str_key_word = StringUtil.checkNull(key_word);
        String str_commodity_id = StringUtil.checkNull(commodity_id);
        String str_commodity_name = StringUtil.checkNull(commodity_name);
        String str_key_word_classify = StringUtil.join(key_word_classify, ";");
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        SearchResultClickProto.SearchResultClickData data = SearchResultClickProto.SearchResultClickData.newBuilder()
                .setKeyWord(str_key_word)
                .setKeyWordClassify(str_key_word_classify)
                .setPositionNumber(position_number)
                .setCommodityId(str_commodity_id)
                .setCommodityName(str_commodity_name)
                .build();
        SearchResultClickProto.SearchResultClick content = SearchResultClickProto.SearchResultClick.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Carries only trigger_position, a free string through checkNull; the event name comes from
     * this method as elsewhere.
     */
    public void KeywordsTrigger(String trigger_position) {
        String str_trigger_position = StringUtil.checkNull(trigger_position);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        KeywordsTriggerProto.KeywordsTriggerData data = KeywordsTriggerProto.KeywordsTriggerData.newBuilder()
                .setTriggerPosition(str_trigger_position)
                .build();
        KeywordsTriggerProto.KeywordsTrigger content = KeywordsTriggerProto.KeywordsTrigger.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }
}
