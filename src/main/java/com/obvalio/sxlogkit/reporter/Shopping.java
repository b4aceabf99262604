/*
 * Reports shop activity as protobuf log events: goods and store views, collecting and
 * uncollecting, cart changes, settlement, orders, payment, discounts, membership, reviews and
 * after-sale requests. Each public method normalizes its strings and builds the event's Data
 * message. It wraps the Data with the Common part for the event name taken off the call stack,
 * serializes it and hands name and bytes to LoggerManager.sendData. Settlement and CreateOrder
 * also take arrays of GoodsInfo and DiscountInfo, which goodsItems and discountItems turn into
 * repeated protobuf items in array order. No state is shared between calls and no call order is
 * required.
 */
package com.obvalio.sxlogkit.reporter;

import android.content.Context;

import com.obvalio.sxlogkit.Common;
import com.obvalio.sxlogkit.LoggerManager;
import com.obvalio.sxlogkit.pb.AddDiscountsItemsProto;
import com.obvalio.sxlogkit.pb.AddShoppingCartProto;
import com.obvalio.sxlogkit.pb.AfterSaleProto;
import com.obvalio.sxlogkit.pb.BrowseGoodsDetailsProto;
import com.obvalio.sxlogkit.pb.BrowseStoreProto;
import com.obvalio.sxlogkit.pb.CheckLogisticsProto;
import com.obvalio.sxlogkit.pb.CommonProto;
import com.obvalio.sxlogkit.pb.CreateOrderProto;
import com.obvalio.sxlogkit.pb.DeleteOrderProto;
import com.obvalio.sxlogkit.pb.DeleteShoppingCartProto;
import com.obvalio.sxlogkit.pb.GoodsCollectionProto;
import com.obvalio.sxlogkit.pb.GoodsEvaluateProto;
import com.obvalio.sxlogkit.pb.MemberOperationProto;
import com.obvalio.sxlogkit.pb.ModifyShoppingCartProto;
import com.obvalio.sxlogkit.pb.OrderDetailsProto;
import com.obvalio.sxlogkit.pb.PaymentReportProto;
import com.obvalio.sxlogkit.pb.SettlementProto;
import com.obvalio.sxlogkit.pb.StoreCollectionProto;
import com.obvalio.sxlogkit.pb.UnsaveGoodsProto;
import com.obvalio.sxlogkit.pb.UnsaveStoreProto;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop: goods, stores, the cart, orders and payment. Each method reports one event the way Content's do.
 */
public class Shopping extends EvnozaLogger {

    /**
     * Forwards context and group to EvnozaLogger; the class keeps no fields, only the two static
     * holder types below.
     */
    public Shopping(Context context, String group) {
        super(context, group);
    }

    /** One item of Settlement and CreateOrder, filled from its JSON object by field name. */
    public static class GoodsInfo {
        /**
         * String fields may be null; goodsItems runs each one through StringUtil.checkNull before
         * it is set.
         */
        public String goods_name;
        /**
         * Two GoodsInfo entries with the same goods_id stay two items; goodsItems merges nothing.
         */
        public String goods_id;
        /**
         * Copied as a double with no rounding; the item protobuf takes the value exactly as held
         * here.
         */
        public double goods_price;
        /**
         * Set independently of goods_price; nothing checks that it is lower than or equal to it.
         */
        public double goods_discounted_price;
        /**
         * Each item names its own store, so one settlement can mix goods from several stores.
         */
        public String store_id;
        public String store_name;
        public String goods_categories;
        /**
         * An int copied straight into the item's Amount field; unlike DiscountInfo.amount it holds
         * whole numbers only.
         */
        public int amount;
        /**
         * Free text, copied into the item after checkNull with no parsing here.
         */
        public String goods_specifications;
    }

    /** One discount of Settlement and CreateOrder, filled from its JSON object by field name. */
    public static class DiscountInfo {
        /**
         * Strings here, as in GoodsInfo, go through checkNull in discountItems.
         */
        public String discounts_type;
        /**
         * A double, unlike GoodsInfo.amount, so fractional discount values survive into the item.
         */
        public double amount;
        public String source;
        public String discounts_name;
        /**
         * Entries with the same id are not merged: discountItems turns every array element into
         * its own item.
         */
        public String discounts_id;
    }

    /**
     * Converts the goods array into protobuf items one for one and in the same order; an empty
     * array gives an empty list, so the event then carries no goods.
     */
    private static List<CommonProto.GoodsItem> goodsItems(GoodsInfo[] goods) {
        List<CommonProto.GoodsItem> items = new ArrayList<>();
        // The for-each loop dereferences the array and each element, so goods must be non-null and
        // hold no null entries, or a NullPointerException ends the report before anything is sent.
        for (GoodsInfo info : goods) {
            items.add(CommonProto.GoodsItem.newBuilder()
                    .setGoodsName(StringUtil.checkNull(info.goods_name))
                    .setGoodsId(StringUtil.checkNull(info.goods_id))
                    .setGoodsPrice(info.goods_price)
                    .setGoodsDiscountedPrice(info.goods_discounted_price)
                    .setStoreId(StringUtil.checkNull(info.store_id))
                    .setStoreName(StringUtil.checkNull(info.store_name))
                    .setGoodsCategories(StringUtil.checkNull(info.goods_categories))
                    .setAmount(info.amount)
                    .setGoodsSpecifications(StringUtil.checkNull(info.goods_specifications))
                    .build());
        }
        // A fresh list per call, handed to addAllGoods; nothing in this class keeps a reference to
        // it afterwards.
        return items;
    }

    /**
     * Same conversion as goodsItems for discounts: one DiscountItem per element, in array order,
     * and an empty list for an empty array.
     */
    private static List<CommonProto.DiscountItem> discountItems(DiscountInfo[] discounts) {
        List<CommonProto.DiscountItem> items = new ArrayList<>();
        // Here too a null array or a null element throws NullPointerException from the loop.
        for (DiscountInfo info : discounts) {
            items.add(CommonProto.DiscountItem.newBuilder()
                    .setDiscountsType(StringUtil.checkNull(info.discounts_type))
                    .setAmount(info.amount)
                    .setSource(StringUtil.checkNull(info.source))
                    .setDiscountsName(StringUtil.checkNull(info.discounts_name))
                    .setDiscountsId(StringUtil.checkNull(info.discounts_id))
                    .build());
        }
        return items;
    }

    /**
     * Single-product view; prices are set as given doubles, while the seven strings go through
     * checkNull, including source and relevance_id, which are free text.
     */
    public void BrowseGoodsDetails(String goods_name, String goods_id, double goods_price,
                                   double goods_discounted_price, String store_id, String store_name,
                                   String goods_categories, String source, String relevance_id) {
        String str_goods_name = StringUtil.checkNull(goods_name);
        String str_goods_id = StringUtil.checkNull(goods_id);
        String str_store_id = StringUtil.checkNull(store_id);
        String str_store_name = StringUtil.checkNull(store_name);
        String str_goods_categories = StringUtil.checkNull(goods_categories);
        String str_source = StringUtil.checkNull(source);
        String str_relevance_id = StringUtil.checkNull(relevance_id);
        // On the Android runtime index 2 of the stack trace is this method, so the event goes out
        // as "BrowseGoodsDetails"; renaming the method renames the event, and moving the lookup
        // into a helper would pick up the helper's name instead.
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        // The Common data is asked for on every call with that name; this class holds none of it.
        CommonProto.Common common = Common.getCommonData(event_name);
        BrowseGoodsDetailsProto.BrowseGoodsDetailsData data = BrowseGoodsDetailsProto.BrowseGoodsDetailsData.newBuilder()
                .setGoodsName(str_goods_name)
                .setGoodsId(str_goods_id)
                .setGoodsPrice(goods_price)
                .setGoodsDiscountedPrice(goods_discounted_price)
                .setStoreId(str_store_id)
                .setStoreName(str_store_name)
                .setGoodsCategories(str_goods_categories)
                .setSource(str_source)
                .setRelevanceId(str_relevance_id)
                .build();
        // Pairs the Common part with this payload; every method in this class ends with the same
        // wrap, serialize and send sequence.
        BrowseGoodsDetailsProto.BrowseGoodsDetails content = BrowseGoodsDetailsProto.BrowseGoodsDetails.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        // sendData gets the event name beside the bytes; nothing is returned, so this method
        // cannot report whether the event was accepted.
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Like BrowseGoodsDetails but without prices, source or relevance id.
     */
    public void GoodsCollection(String goods_name, String goods_id, String store_id, String store_name,
                                String goods_categories) {
        String str_goods_name = StringUtil.checkNull(goods_name);
        String str_goods_id = StringUtil.checkNull(goods_id);
        String str_store_id = StringUtil.checkNull(store_id);
        String str_store_name = StringUtil.checkNull(store_name);
        String str_goods_categories = StringUtil.checkNull(goods_categories);
        // The event name comes from this method as in BrowseGoodsDetails, so it is
        // "GoodsCollection".
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        GoodsCollectionProto.GoodsCollectionData data = GoodsCollectionProto.GoodsCollectionData.newBuilder()
                .setGoodsName(str_goods_name)
                .setGoodsId(str_goods_id)
                .setStoreId(str_store_id)
                .setStoreName(str_store_name)
                .setGoodsCategories(str_goods_categories)
                .build();
        GoodsCollectionProto.GoodsCollection content = GoodsCollectionProto.GoodsCollection.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Store fields only; industry, region and type are free strings through checkNull, with no
     * list enforced.
     */
    public void StoreCollection(String store_id, String store_name, String store_industry,
                                String store_region, String store_type) {
        String str_store_id = StringUtil.checkNull(store_id);
        String str_store_name = StringUtil.checkNull(store_name);
        String str_store_industry = StringUtil.checkNull(store_industry);
        String str_store_region = StringUtil.checkNull(store_region);
        String str_store_type = StringUtil.checkNull(store_type);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        StoreCollectionProto.StoreCollectionData data = StoreCollectionProto.StoreCollectionData.newBuilder()
                .setStoreId(str_store_id)
                .setStoreName(str_store_name)
                .setStoreIndustry(str_store_industry)
                .setStoreRegion(str_store_region)
                .setStoreType(str_store_type)
                .build();
        StoreCollectionProto.StoreCollection content = StoreCollectionProto.StoreCollection.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Several stores can be removed in one event: the id array is joined into the single StoreId
     * string rather than sent as repeated values.
     */
    public void UnsaveStore(String[] store_id) {
        // Joined with ";" as separator, so an id that itself contains ";" cannot be told apart
        // from two ids in the joined string.
        String str_store_id = StringUtil.join(store_id, ";");
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        UnsaveStoreProto.UnsaveStoreData data = UnsaveStoreProto.UnsaveStoreData.newBuilder()
                .setStoreId(str_store_id)
                .build();
        UnsaveStoreProto.UnsaveStore content = UnsaveStoreProto.UnsaveStore.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Same flattening as UnsaveStore, applied to goods ids.
     */
    public void UnsaveGoods(String[] goods_id) {
        String str_goods_id = StringUtil.join(goods_id, ";");
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        UnsaveGoodsProto.UnsaveGoodsData data = UnsaveGoodsProto.UnsaveGoodsData.newBuilder()
                .setGoodsId(str_goods_id)
                .build();
        UnsaveGoodsProto.UnsaveGoods content = UnsaveGoodsProto.UnsaveGoods.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Widest cart event: the goods fields of BrowseGoodsDetails plus amount, specifications and
     * the cart id; amount is an int set as given, with no check for zero or negative values.
     */
    public void AddShoppingCart(String goods_name, String goods_id, double goods_price,
                                double goods_discounted_price, String store_id, String store_name,
                                String goods_categories, String source, int amount,
                                String goods_specifications, String shopping_cart_id, String relevance_id) {
        String str_goods_name = StringUtil.checkNull(goods_name);
        String str_goods_id = StringUtil.checkNull(goods_id);
        String str_store_id = StringUtil.checkNull(store_id);
        String str_store_name = StringUtil.checkNull(store_name);
        String str_goods_categories = StringUtil.checkNull(goods_categories);
        String str_source = StringUtil.checkNull(source);
        String str_goods_specifications = StringUtil.checkNull(goods_specifications);
        String str_shopping_cart_id = StringUtil.checkNull(shopping_cart_id);
        String str_relevance_id = StringUtil.checkNull(relevance_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        // Every string set below has already been through checkNull, since the generated setters
        // throw on null.
        AddShoppingCartProto.AddShoppingCartData data = AddShoppingCartProto.AddShoppingCartData.newBuilder()
                .setGoodsName(str_goods_name)
                .setGoodsId(str_goods_id)
                .setGoodsPrice(goods_price)
                .setGoodsDiscountedPrice(goods_discounted_price)
                .setStoreId(str_store_id)
                .setStoreName(str_store_name)
                .setGoodsCategories(str_goods_categories)
                .setSource(str_source)
                .setAmount(amount)
                .setGoodsSpecifications(str_goods_specifications)
                .setShoppingCartId(str_shopping_cart_id)
                .setRelevanceId(str_relevance_id)
                .build();
        AddShoppingCartProto.AddShoppingCart content = AddShoppingCartProto.AddShoppingCart.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * The ids of all removed goods go in one joined string, so removing three items is one event,
     * not three.
     */
    public void DeleteShoppingCart(String[] goods_id) {
        String str_goods_id = StringUtil.join(goods_id, ";");
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        DeleteShoppingCartProto.DeleteShoppingCartData data = DeleteShoppingCartProto.DeleteShoppingCartData.newBuilder()
                .setGoodsId(str_goods_id)
                .build();
        DeleteShoppingCartProto.DeleteShoppingCart content = DeleteShoppingCartProto.DeleteShoppingCart.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Carries one goods id, an int amount set as given and the specifications string; nothing here
     * compares them with any earlier cart state.
     */
    public void ModifyShoppingCart(String goods_id, int amount, String goods_specifications) {
        String str_goods_id = StringUtil.checkNull(goods_id);
        String str_goods_specifications = StringUtil.checkNull(goods_specifications);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        ModifyShoppingCartProto.ModifyShoppingCartData data = ModifyShoppingCartProto.ModifyShoppingCartData.newBuilder()
                .setGoodsId(str_goods_id)
                .setAmount(amount)
                .setGoodsSpecifications(str_goods_specifications)
                .build();
        ModifyShoppingCartProto.ModifyShoppingCart content = ModifyShoppingCartProto.ModifyShoppingCart.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Passes the arrays through goodsItems and discountItems and sets the prices as given; the
     * total is not derived from the items, so two goods at 10.0 with a 15.0 total arrive exactly
     * as 10.0, 10.0 and 15.0.
     */
    public void Settlement(GoodsInfo[] goods, DiscountInfo[] discounts, double total_settlement_price,
                           double freight_price, String payment_method, String address) {
        String str_payment_method = StringUtil.checkNull(payment_method);
        String str_address = StringUtil.checkNull(address);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        // goodsItems runs before discountItems in this chain, so a null goods array throws before
        // the discounts are looked at.
        SettlementProto.SettlementData data = SettlementProto.SettlementData.newBuilder()
                .addAllGoods(goodsItems(goods))
                .addAllDiscounts(discountItems(discounts))
                .setTotalSettlementPrice(total_settlement_price)
                .setFreightPrice(freight_price)
                .setPaymentMethod(str_payment_method)
                .setAddress(str_address)
                .build();
        SettlementProto.Settlement content = SettlementProto.Settlement.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        // The goods and discounts are repeated items inside these bytes, unlike the joined id
        // strings of the cart events.
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Same goods and discount handling as Settlement, plus group-buy and order state strings; none
     * of the amounts are recomputed or checked against each other.
     */
    public void CreateOrder(GoodsInfo[] goods, DiscountInfo[] discounts, double total_settlement_price,
                            double freight_price, String payment_method, String group_buy_state,
                            String order_state, String address) {
        String str_payment_method = StringUtil.checkNull(payment_method);
        // group_buy_state and order_state are what CreateOrder adds over Settlement; both are free
        // strings.
        String str_group_buy_state = StringUtil.checkNull(group_buy_state);
        String str_order_state = StringUtil.checkNull(order_state);
        String str_address = StringUtil.checkNull(address);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        // Built the same way as in Settlement; GoodsItem and DiscountItem both come from
        // CommonProto, so the two events share one item layout.
        CreateOrderProto.CreateOrderData data = CreateOrderProto.CreateOrderData.newBuilder()
                .addAllGoods(goodsItems(goods))
                .addAllDiscounts(discountItems(discounts))
                .setTotalSettlementPrice(total_settlement_price)
                .setFreightPrice(freight_price)
                .setPaymentMethod(str_payment_method)
                .setGroupBuyState(str_group_buy_state)
                .setOrderState(str_order_state)
                .setAddress(str_address)
                .build();
        // The same wrap, serialize and send sequence as every other event; only the message types
        // differ.
        CreateOrderProto.CreateOrder content = CreateOrderProto.CreateOrder.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Carries only the order id; no other order data goes into this event.
     */
    public void DeleteOrder(String order_id) {
        String str_order_id = StringUtil.checkNull(order_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        DeleteOrderProto.DeleteOrderData data = DeleteOrderProto.DeleteOrderData.newBuilder()
                .setOrderId(str_order_id)
                .build();
        DeleteOrderProto.DeleteOrder content = DeleteOrderProto.DeleteOrder.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Order and group-buy states are free strings, kept as two separate fields exactly as passed.
     */
    public void OrderDetails(String order_id, String order_state, String group_buy_state) {
        String str_order_id = StringUtil.checkNull(order_id);
        String str_order_state = StringUtil.checkNull(order_state);
        String str_group_buy_state = StringUtil.checkNull(group_buy_state);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        OrderDetailsProto.OrderDetailsData data = OrderDetailsProto.OrderDetailsData.newBuilder()
                .setOrderId(str_order_id)
                .setOrderState(str_order_state)
                .setGroupBuyState(str_group_buy_state)
                .build();
        OrderDetailsProto.OrderDetails content = OrderDetailsProto.OrderDetails.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * The logistics information is one free string; any structure inside it is left to the caller.
     */
    public void CheckLogistics(String order_id, String logistics_information) {
        String str_order_id = StringUtil.checkNull(order_id);
        String str_logistics_information = StringUtil.checkNull(logistics_information);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        CheckLogisticsProto.CheckLogisticsData data = CheckLogisticsProto.CheckLogisticsData.newBuilder()
                .setOrderId(str_order_id)
                .setLogisticsInformation(str_logistics_information)
                .build();
        CheckLogisticsProto.CheckLogistics content = CheckLogisticsProto.CheckLogistics.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Records one payment attempt whatever its outcome: payment_state and fail_reason are both
     * always carried, so fail_reason is set from whatever the caller passed even on success.
     */
    public void PaymentReport(String order_id, double payment_amount, String payment_state,
                              String fail_reason, String payment_channel, String project_id,
                              String project_name, String type, String username, String phone) {
        String str_order_id = StringUtil.checkNull(order_id);
        String str_payment_state = StringUtil.checkNull(payment_state);
        String str_fail_reason = StringUtil.checkNull(fail_reason);
        String str_payment_channel = StringUtil.checkNull(payment_channel);
        String str_project_id = StringUtil.checkNull(project_id);
        String str_project_name = StringUtil.checkNull(project_name);
        String str_type = StringUtil.checkNull(type);
        String str_username = StringUtil.checkNull(username);
        // phone is the only argument that goes through Common.encrypt; username and the other
        // strings are set as checkNull returns them.
        String str_phone = Common.encrypt(phone);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        // payment_amount is set as a double exactly as passed; no currency handling or rounding is
        // applied here.
        PaymentReportProto.PaymentReportData data = PaymentReportProto.PaymentReportData.newBuilder()
                .setOrderId(str_order_id)
                .setPaymentAmount(payment_amount)
                .setPaymentState(str_payment_state)
                .setFailReason(str_fail_reason)
                .setPaymentChannel(str_payment_channel)
                .setProjectId(str_project_id)
                .setProjectName(str_project_name)
                .setType(str_type)
                .setUsername(str_username)
                .setPhone(str_phone)
                .build();
        PaymentReportProto.PaymentReport content = PaymentReportProto.PaymentReport.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * A single discount passed as flat arguments with the same five fields as DiscountInfo, so no
     * discountItems conversion is needed.
     */
    public void AddDiscountsItems(String discounts_type, double amount, String source,
                                  String discounts_name, String discounts_id) {
        String str_discounts_type = StringUtil.checkNull(discounts_type);
        String str_source = StringUtil.checkNull(source);
        String str_discounts_name = StringUtil.checkNull(discounts_name);
        String str_discounts_id = StringUtil.checkNull(discounts_id);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        AddDiscountsItemsProto.AddDiscountsItemsData data = AddDiscountsItemsProto.AddDiscountsItemsData.newBuilder()
                .setDiscountsType(str_discounts_type)
                .setAmount(amount)
                .setSource(str_source)
                .setDiscountsName(str_discounts_name)
                .setDiscountsId(str_discounts_id)
                .build();
        AddDiscountsItemsProto.AddDiscountsItems content = AddDiscountsItemsProto.AddDiscountsItems.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * Store view with a source string; unlike StoreCollection, it has no store_type field.
     */
    public void BrowseStore(String store_id, String store_name, String source, String store_industry,
                            String store_region) {
        String str_store_id = StringUtil.checkNull(store_id);
        String str_store_name = StringUtil.checkNull(store_name);
        String str_source = StringUtil.checkNull(source);
        String str_store_industry = StringUtil.checkNull(store_industry);
        String str_store_region = StringUtil.checkNull(store_region);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        BrowseStoreProto.BrowseStoreData data = BrowseStoreProto.BrowseStoreData.newBuilder()
                .setStoreId(str_store_id)
                .setStoreName(str_store_name)
                .setSource(str_source)
                .setStoreIndustry(str_store_industry)
                .setStoreRegion(str_store_region)
                .build();
        BrowseStoreProto.BrowseStore content = BrowseStoreProto.BrowseStore.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * start_time and end_time arrive as strings and only pass through checkNull, unlike
     * ViewWebNewsDetail in Other, which formats a Date itself; their format is whatever the caller
     * sends.
     */
    public void MemberOperation(String recharge_type, String start_time, String end_time, String member_type) {
        String str_recharge_type = StringUtil.checkNull(recharge_type);
        String str_start_time = StringUtil.checkNull(start_time);
        String str_end_time = StringUtil.checkNull(end_time);
        String str_member_type = StringUtil.checkNull(member_type);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        MemberOperationProto.MemberOperationData data = MemberOperationProto.MemberOperationData.newBuilder()
                .setRechargeType(str_recharge_type)
                .setStartTime(str_start_time)
                .setEndTime(str_end_time)
                .setMemberType(str_member_type)
                .build();
        MemberOperationProto.MemberOperation content = MemberOperationProto.MemberOperation.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * The star level is a double set as given, so half stars such as 4.5 survive and no range is
     * enforced; evaluate_anonymity is a string, not a boolean.
     */
    public void GoodsEvaluate(String evaluate_type, String order_id, String evaluate_content,
                              double evaluate_star_level, String evaluate_anonymity) {
        String str_evaluate_type = StringUtil.checkNull(evaluate_type);
        String str_order_id = StringUtil.checkNull(order_id);
        String str_evaluate_content = StringUtil.checkNull(evaluate_content);
        String str_evaluate_anonymity = StringUtil.checkNull(evaluate_anonymity);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        GoodsEvaluateProto.GoodsEvaluateData data = GoodsEvaluateProto.GoodsEvaluateData.newBuilder()
                .setEvaluateType(str_evaluate_type)
                .setOrderId(str_order_id)
                .setEvaluateContent(str_evaluate_content)
                .setEvaluateStarLevel(evaluate_star_level)
                .setEvaluateAnonymity(str_evaluate_anonymity)
                .build();
        GoodsEvaluateProto.GoodsEvaluate content = GoodsEvaluateProto.GoodsEvaluate.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }

    /**
     * after_sale_amount is a double set as given and not checked against any price; the six
     * strings go through checkNull.
     */
    public void AfterSale(String order_id, String goods_id, String goods_name, String after_sale_type,
                          String goods_specifications, double after_sale_amount, String after_sale_reason) {
        String str_order_id = StringUtil.checkNull(order_id);
        String str_goods_id = StringUtil.checkNull(goods_id);
        String str_goods_name = StringUtil.checkNull(goods_name);
        String str_after_sale_type = StringUtil.checkNull(after_sale_type);
        String str_goods_specifications = StringUtil.checkNull(goods_specifications);
        String str_after_sale_reason = StringUtil.checkNull(after_sale_reason);
        String event_name = Thread.currentThread().getStackTrace()[2].getMethodName();
        CommonProto.Common common = Common.getCommonData(event_name);
        AfterSaleProto.AfterSaleData data = AfterSaleProto.AfterSaleData.newBuilder()
                .setOrderId(str_order_id)
                .setGoodsId(str_goods_id)
                .setGoodsName(str_goods_name)
                .setAfterSaleType(str_after_sale_type)
                .setGoodsSpecifications(str_goods_specifications)
                .setAfterSaleAmount(after_sale_amount)
                .setAfterSaleReason(str_after_sale_reason)
                .build();
        AfterSaleProto.AfterSale content = AfterSaleProto.AfterSale.newBuilder()
                .setCommon(common)
                .setData(data)
                .build();
        byte[] bytes = content.toByteArray();
        LoggerManager.sendData(event_name, bytes);
    }
}
