/*
 * Stands in for the broker's servers (stand-in, not the product's code): the trade server (port 5508):
 * funds and positions, max buy/sell, placing, modifying and cancelling orders, today's and history
 * orders, cash and stock flows, trade function calls (/api/ef), today's P&L by market and conditional
 * orders (also the condition screens' /strategy calls on the web server). Orders, changes and
 * cancels carry the user's trade password. A limit order fills at once when its price reaches the
 * stand-in market's price; otherwise it stays open (NEW). The first order after the client's risk
 * assessment has run out is refused with that trading limit.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class TradeApi extends Api {

    /** A price or quantity the trading rules refuse. */
    static final int ORDER_REFUSED = 2001;
    /** A trading limit: the client's risk assessment has run out. */
    static final String RISK_ASSESSMENT_LAPSED = "Error.ViolateTradingLimit,=TradingLimit.RISKASSESSMENTDATE-E";

    /** Cash flow and stock flow records and conditional orders, per user id. */
    private final Map<Long, JsonArray> fundRecords = new HashMap<>();
    private final Map<Long, JsonArray> stockRecords = new HashMap<>();
    private final Map<Long, JsonArray> conditions = new HashMap<>();
    /** Orders by the unique id a placement sent, so a repeated placement is not placed twice. */
    private final Map<String, String> placedIds = new HashMap<>();
    private long nextOrderNo = 10001;
    private Endpoint otherFunctions;

    TradeApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        otherFunctions = route("/api/ef");
        on("/fund_api/get_fund_info", this::fundInfo);
        on("/fund_api/get_journal_orders", r -> filter(r.user().orders, r.str("exchangeType"), null, null));
        on("/fund_api/get_history_orders", r -> withDeals(newestFirst(filter(r.user().orders, r.str("exchangeType"),
                r.str("startDate"), r.str("endDate")), r.intOr("requestNum", Integer.MAX_VALUE))));
        on("/fund_api/get_history_fund_record", r -> dated(inCurrency(records(fundRecords, r.user()), r.str("currency")),
                r.str("startDate"), r.str("endDate")));
        on("/fund_api/get_history_stock_record", r -> filter(records(stockRecords, r.user()), r.str("exchangeType"),
                r.str("startDate"), r.str("endDate")));
        on("/fund_api/get_maxmum_buy", this::maxBuy);
        on("/fund_api/get_maxmum_sell", this::maxSell);
        on("/fund_api/unique_id", r -> {
            r.user();
            return Json.obj("id", UUID.randomUUID().toString().replace("-", ""));
        });
        on("/trade_api/place_order", this::placeOrder);
        on("/trade_api/update_order", r -> modify(r, r.str("orderNo"), r.str("price"), r.str("qty")));
        on("/trade_api/cancel_order", r -> cancel(tradeUser(r, "token"), r.str("orderNo")));
        on("/api/reorder", r -> modify(r, r.str("entrustNoFirst"), r.str("newEntrustPrice"), r.str("newEntrustAmount")));
        on("/api/ef", this::function);
        on("/user_api/today_stock_profit_hk", r -> todayProfit(r.user(), "K"));
        on("/user_api/today_stock_profit_us", r -> todayProfit(r.user(), "P"));
        // The derivatives risk notice before a buy: professional investors skip it.
        on("/api/showDerivativesTips", r -> data(Json.obj("show", !r.user().isInvestor)));
        // Conditional orders of the condition screens (web server's /strategy family).
        on("/strategy/strategy_auth", r -> {
            r.user();
            return new JsonObject();
        });
        on("/strategy/get_deadlineDate", this::conditionEndDates);
        on("/strategy/create_order", this::createStrategy);
        on("/strategy/entrust_list", this::conditionList);
        on("/strategy/cancel_order", r -> cancelCondition(r.user(), r.need("id")));
    }

    // ---- funds and positions ----

    /** The funds and positions of one currency ("currency": HKD, USD, CNY; empty: all). */
    private JsonElement fundInfo(Req r) throws StubError {
        StubState.User u = r.user();
        String currency = r.str("currency");
        JsonArray positions = new JsonArray();
        double marketValue = 0;
        for (JsonElement e : u.positions) {
            JsonObject p = e.getAsJsonObject();
            Market.Stock s = state.market.get(Json.str(p, "assetId"));
            long qty = (long) Json.num(p, "qty", 0);
            if (s == null || qty == 0 || !currency.isEmpty() && !currency.equals(s.currency)) {
                continue;
            }
            double cost = Json.num(p, "costPrice", 0);
            double value = qty * s.price;
            marketValue += value;
            positions.add(Json.obj("assetId", s.assetId, "stockName", s.name, "secSType", MktTableApi.productType(s),
                    "marketValue", Json.fmt(value, 2), "enableQty", String.valueOf(qty - (long) Json.num(p, "frozenQty", 0)),
                    "costPrice", Json.fmt(cost, 3), "lastPrice", s.p(s.price),
                    "incomeBalance", Json.fmt((s.price - cost) * qty, 2),
                    "incomeRatio", cost == 0 ? "0.00" : Json.fmt((s.price - cost) / cost * 100, 2)));
        }
        return Json.obj("fundStats", fundStats(u, marketValue, currency), "positions", positions);
    }

    /** The user's cash counts in its own currency (or when no currency is asked for); other currencies hold none. */
    private JsonObject fundStats(StubState.User u, double marketValue, String currency) {
        boolean own = currency.isEmpty() || currency.equals(Json.str(u.funds, "currency"));
        double cash = own ? Json.num(u.funds, "cash", 0) : 0;
        double frozen = own ? Json.num(u.funds, "frozen", 0) : 0;
        return Json.obj("enableBalance", Json.fmt(cash - frozen, 2), "fetchBalance", Json.fmt(cash - frozen, 2),
                "frozenBalance", Json.fmt(frozen, 2), "ledgerBalance", Json.fmt(cash, 2),
                "marketValue", Json.fmt(marketValue, 2), "asset", Json.fmt(cash + marketValue, 2),
                "accruedInterest", "0.00", "marginValue", "0.00", "marginRatio", "0.00",
                "moneyType", currency.isEmpty() ? Json.str(u.funds, "currency") : currency, "ipoApplyingBalance", "0.00", "creditLine", "0.00",
                "maxExposure", "0.00");
    }

    /**
     * One row a currency (moneyType 2 HKD, 1 USD, 0 CNY): its cash, frozen cash and positions' value;
     * moneyType given: that currency's row only.
     */
    private JsonObject byCurrency(StubState.User u, String moneyType) {
        String[][] codes = {{"2", "HKD"}, {"1", "USD"}, {"0", "CNY"}};
        JsonArray rows = new JsonArray();
        for (String[] c : codes) {
            if (!moneyType.isEmpty() && !moneyType.equals(c[0]) && !moneyType.equals(c[1])) {
                continue;
            }
            boolean own = c[1].equals(Json.str(u.funds, "currency"));
            double cash = own ? Json.num(u.funds, "cash", 0) : 0;
            double frozen = own ? Json.num(u.funds, "frozen", 0) : 0;
            double value = 0;
            for (JsonElement e : u.positions) {
                Market.Stock s = state.market.get(Json.str(e.getAsJsonObject(), "assetId"));
                if (s != null && c[1].equals(s.currency)) {
                    value += s.price * Json.num(e.getAsJsonObject(), "qty", 0);
                }
            }
            rows.add(Json.obj("moneyType", c[0], "fetchBalance", Json.fmt(cash - frozen, 2),
                    "frozenBalance", Json.fmt(frozen, 2), "asset", Json.fmt(cash, 2), "marketValue", Json.fmt(value, 2),
                    "ipoApplyingBalance", "0.00", "creditLine", "0.00", "marginValue", "0.00", "maxExposure", "0.00"));
        }
        return Json.obj("data", rows);
    }

    /** Today's P&L of the positions of one market (K: HK, P: US): against the previous close. */
    private JsonElement todayProfit(StubState.User u, String exchangeType) {
        double profit = 0;
        double base = 0;
        for (JsonElement e : u.positions) {
            Market.Stock s = state.market.get(Json.str(e.getAsJsonObject(), "assetId"));
            if (s != null && exchangeType.equals(exchange(s.assetId))) {
                double qty = Json.num(e.getAsJsonObject(), "qty", 0);
                profit += (s.price - s.prevClose) * qty;
                base += s.prevClose * qty;
            }
        }
        return Json.obj("stkProfitAmount", Json.fmt(profit, 2),
                "stkProfitRatio", Json.fmt(base == 0 ? 0 : profit / base * 100, 2));
    }

    private double marketValue(StubState.User u) {
        double v = 0;
        for (JsonElement e : u.positions) {
            Market.Stock s = state.market.get(Json.str(e.getAsJsonObject(), "assetId"));
            v += s == null ? 0 : s.price * Json.num(e.getAsJsonObject(), "qty", 0);
        }
        return v;
    }

    private JsonObject position(StubState.User u, String assetId) {
        for (JsonElement e : u.positions) {
            if (assetId.equals(Json.str(e.getAsJsonObject(), "assetId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement maxBuy(Req r) throws StubError {
        StubState.User u = r.user();
        Market.Stock s = stock(r.need("stockCode"), r.str("exchangeType"));
        double price = price(r.need("price"));
        double free = Json.num(u.funds, "cash", 0) - Json.num(u.funds, "frozen", 0);
        long lots = (long) Math.floor(free / (price * s.lotSize) + 1e-9);
        return Json.obj("enableQty", Math.max(0, lots) * s.lotSize);
    }

    private JsonElement maxSell(Req r) throws StubError {
        StubState.User u = r.user();
        Market.Stock s = stock(r.need("stockCode"), r.str("exchangeType"));
        JsonObject p = position(u, s.assetId);
        long qty = p == null ? 0 : (long) (Json.num(p, "qty", 0) - Json.num(p, "frozenQty", 0));
        return Json.obj("enableQty", qty);
    }

    // ---- orders ----

    /** The user of an order, change or cancel: refused unless it sends that user's trade password (encrypted with "key"). */
    private JsonElement placeOrder(Req r) throws StubError {
        StubState.User u = tradeUser(r, "token");
        String id = r.str("id");
        if (!id.isEmpty() && placedIds.containsKey(id)) {
            return Json.obj("data", Json.arr(java.util.Collections.singletonList(Json.obj("orderNo", placedIds.get(id)))));
        }
        Market.Stock s = stock(r.need("stockCode"), r.str("exchangeType"));
        double price = price(r.need("price"));
        long qty = qty(r.need("qty"), s);
        checkStep(s, price);
        // The first order after the client's risk assessment has run out is refused with that notice; later ones go through.
        if (!u.riskAssessmentDate.isEmpty() && u.riskAssessmentDate.compareTo(now("yyyy-MM-dd")) < 0 && !u.riskLapseTold) {
            u.riskLapseTold = true;
            throw new StubError(RISK_ASSESSMENT_LAPSED, "风险测评已过期");
        }
        boolean buy = "B".equals(r.need("bsFlag"));
        String orderNo = String.valueOf(nextOrderNo++);
        JsonObject o = Json.obj("orderNo", orderNo, "bsFlag", buy ? "B" : "S", "assetId", s.assetId,
                "stockName", s.name, "stockCode", r.str("stockCode"), "exchangeType", exchange(s.assetId),
                "currency", s.currency, "orderType", r.str("orderType"), "sessionType", r.str("sessionType"),
                "orderTime", now("yyyy-MM-dd HH:mm:ss"), "commissionCharge", "0.00", "otherFees", "0.00");
        reserve(u, s, buy, price, qty);
        o.addProperty("price", s.p(price));
        o.addProperty("qty", String.valueOf(qty));
        setOpen(o);
        u.orders.add(o);
        tryFill(u, o);
        if (!id.isEmpty()) {
            placedIds.put(id, orderNo);
        }
        return Json.obj("data", Json.arr(java.util.Collections.singletonList(Json.obj("orderNo", orderNo))));
    }

    /** Frees an open order's reservation, checks the new price and quantity, and reserves again. */
    private JsonElement modify(Req r, String orderNo, String newPrice, String newQty) throws StubError {
        StubState.User u = tradeUser(r, "token");
        JsonObject o = openOrder(u, orderNo);
        Market.Stock s = state.market.get(Json.str(o, "assetId"));
        double price = newPrice.isEmpty() ? Json.num(o, "price", 0) : price(newPrice);
        long qty = newQty.isEmpty() ? (long) Json.num(o, "qty", 0) : qty(newQty, s);
        checkStep(s, price);
        boolean buy = "B".equals(Json.str(o, "bsFlag"));
        release(u, o);
        try {
            reserve(u, s, buy, price, qty);
        } catch (StubError e) {
            reserve(u, s, buy, Json.num(o, "price", 0), (long) Json.num(o, "qty", 0));
            throw e;
        }
        o.addProperty("price", s.p(price));
        o.addProperty("qty", String.valueOf(qty));
        tryFill(u, o);
        return Json.obj("orderNo", orderNo);
    }

    private JsonElement cancel(StubState.User u, String orderNo) throws StubError {
        JsonObject o = openOrder(u, orderNo);
        release(u, o);
        o.addProperty("orderStatus", "CAN");
        o.addProperty("cancelable", "0");
        o.addProperty("modifiable", "0");
        return Json.obj("orderNo", orderNo);
    }

    private JsonObject openOrder(StubState.User u, String orderNo) throws StubError {
        for (JsonElement e : u.orders) {
            JsonObject o = e.getAsJsonObject();
            if (orderNo.equals(Json.str(o, "orderNo"))) {
                if (!"NEW".equals(Json.str(o, "orderStatus"))) {
                    throw new StubError(ORDER_REFUSED, "该委托不可改单或撤单");
                }
                return o;
            }
        }
        throw new StubError(StubError.NOT_FOUND, "委托不存在: " + orderNo);
    }

    private void setOpen(JsonObject o) {
        o.addProperty("orderStatus", "NEW");
        o.addProperty("businessQty", "0");
        o.addProperty("businessPrice", "0");
        o.addProperty("cancelable", "1");
        o.addProperty("modifiable", "1");
    }

    /** A buy freezes its cash, a sell its shares; refused when there is not enough. */
    private void reserve(StubState.User u, Market.Stock s, boolean buy, double price, long qty) throws StubError {
        if (buy) {
            double need = price * qty;
            double frozen = Json.num(u.funds, "frozen", 0);
            if (need > Json.num(u.funds, "cash", 0) - frozen + 1e-6) {
                throw new StubError(ORDER_REFUSED, "可用资金不足");
            }
            u.funds.addProperty("frozen", Json.fmt(frozen + need, 2));
        } else {
            JsonObject p = position(u, s.assetId);
            long free = p == null ? 0 : (long) (Json.num(p, "qty", 0) - Json.num(p, "frozenQty", 0));
            if (qty > free) {
                throw new StubError(ORDER_REFUSED, "可卖数量不足");
            }
            p.addProperty("frozenQty", (long) Json.num(p, "frozenQty", 0) + qty);
        }
    }

    private void release(StubState.User u, JsonObject o) {
        double price = Json.num(o, "price", 0);
        long qty = (long) Json.num(o, "qty", 0);
        if ("B".equals(Json.str(o, "bsFlag"))) {
            u.funds.addProperty("frozen", Json.fmt(Math.max(0, Json.num(u.funds, "frozen", 0) - price * qty), 2));
        } else {
            JsonObject p = position(u, Json.str(o, "assetId"));
            if (p != null) {
                p.addProperty("frozenQty", Math.max(0, (long) Json.num(p, "frozenQty", 0) - qty));
            }
        }
    }

    /** Fills an open order at the market price when its limit reaches it: cash, position and flows change. */
    private void tryFill(StubState.User u, JsonObject o) {
        Market.Stock s = state.market.get(Json.str(o, "assetId"));
        boolean buy = "B".equals(Json.str(o, "bsFlag"));
        double limit = Json.num(o, "price", 0);
        if (buy ? limit < s.price : limit > s.price) {
            return;
        }
        long qty = (long) Json.num(o, "qty", 0);
        release(u, o);
        double amount = s.price * qty;
        double cash = Json.num(u.funds, "cash", 0) + (buy ? -amount : amount);
        u.funds.addProperty("cash", Json.fmt(cash, 2));
        u.funds.addProperty("buyPower", Json.fmt(cash - Json.num(u.funds, "frozen", 0), 2));
        JsonObject p = position(u, s.assetId);
        if (p == null) {
            p = Json.obj("assetId", s.assetId, "qty", 0, "costPrice", "0");
            u.positions.add(p);
        }
        long held = (long) Json.num(p, "qty", 0);
        long after = held + (buy ? qty : -qty);
        if (buy) {
            p.addProperty("costPrice", Json.fmt((Json.num(p, "costPrice", 0) * held + amount) / after, 3));
        }
        p.addProperty("qty", after);
        if (after == 0) {
            u.positions.remove(p);
        }
        o.addProperty("orderStatus", "FEX");
        o.addProperty("businessQty", String.valueOf(qty));
        o.addProperty("businessPrice", s.p(s.price));
        o.addProperty("businessTime", Json.str(o, "orderTime"));
        o.addProperty("cancelable", "0");
        o.addProperty("modifiable", "0");
        String time = now("yyyy-MM-dd HH:mm:ss");
        records(fundRecords, u).add(Json.obj("businessTime", time, "businessName", buy ? "证券买入" : "证券卖出",
                "amount", Json.fmt(buy ? -amount : amount, 2), "postBalance", Json.fmt(cash, 2),
                "currency", s.currency));
        records(stockRecords, u).add(Json.obj("businessTime", time, "businessName", buy ? "证券买入" : "证券卖出",
                "amount", String.valueOf(buy ? qty : -qty), "averagePrice", s.p(s.price), "assetId", s.assetId,
                "stockName", s.name, "exchangeType", exchange(s.assetId)));
    }

    // ---- trading rules ----

    private static double price(String text) throws StubError {
        try {
            double p = Double.parseDouble(text);
            if (p > 0) {
                return p;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new StubError(ORDER_REFUSED, "委托价格无效");
    }

    /** A positive whole number of lots. */
    private static long qty(String text, Market.Stock s) throws StubError {
        long q;
        try {
            q = Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new StubError(ORDER_REFUSED, "委托数量无效");
        }
        if (q <= 0 || q % Math.max(1, s.lotSize) != 0) {
            throw new StubError(ORDER_REFUSED, "委托数量须为每手股数(" + s.lotSize + ")的整数倍");
        }
        return q;
    }

    /** HK prices must sit on the exchange's spread table; US and A shares on 0.01 (US under 1: 0.0001). */
    static void checkStep(Market.Stock s, double price) throws StubError {
        double step = Market.step(s, price);
        double n = price / step;
        if (Math.abs(n - Math.rint(n)) > 1e-6) {
            throw new StubError(ORDER_REFUSED, "委托价格不符合价位(" + step + ")");
        }
    }

    // ---- lookups ----

    /** The stock of a trade code ("700", "AAPL") and exchange type (K, P, t, v). */
    private Market.Stock stock(String code, String exchangeType) throws StubError {
        String assetId;
        if ("P".equals(exchangeType)) {
            assetId = code + ".US";
        } else if ("t".equals(exchangeType)) {
            assetId = code + ".SH";
        } else if ("v".equals(exchangeType)) {
            assetId = code + ".SZ";
        } else {
            assetId = code.contains(".") ? code : String.format(Locale.ROOT, "%05d", Long.parseLong(code)) + ".HK";
        }
        Market.Stock s = state.market.get(assetId);
        if (s == null) {
            throw new StubError(StubError.NOT_FOUND, "无此证券: " + code);
        }
        return s;
    }

    static String exchange(String assetId) {
        return assetId.endsWith(".US") ? "P" : assetId.endsWith(".SH") ? "t" : assetId.endsWith(".SZ") ? "v" : "K";
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    private static JsonArray records(Map<Long, JsonArray> all, StubState.User u) {
        return all.computeIfAbsent(u.userId, k -> new JsonArray());
    }

    /** Rows of an exchange type ("tv": both A-share types; empty: all) within startDate..endDate (yyyy-MM-dd). */
    private static JsonArray filter(JsonArray rows, String exchangeType, String start, String end) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            String ex = Json.str(o, "exchangeType");
            if (!exchangeType.isEmpty() && !exchangeType.contains(ex)) {
                continue;
            }
            if (inRange(o, start, end)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first max rows, latest first. */
    private static JsonArray newestFirst(JsonArray rows, int max) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0 && out.size() < max; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    /**
     * Copies of orders with the deal fields of the order list page beside the order fields: the trade day (yyyyMMdd),
     * the filled quantity, the fill price and their product, 1 buy / 2 sell, the order number as sequenceNo and the
     * order's charges as the fees.
     */
    private static JsonArray withDeals(JsonArray orders) {
        JsonArray out = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            double qty = Json.num(o, "businessQty", 0);
            double price = Json.num(o, "businessPrice", 0);
            o.addProperty("tradeDate", Json.str(o, "orderTime").substring(0, 10).replace("-", ""));
            o.addProperty("totalAmount", Json.str(o, "businessQty"));
            o.addProperty("averagePrice", Json.str(o, "businessPrice"));
            o.addProperty("glossBalance", Json.fmt(qty * price, 2));
            o.addProperty("entrustBs", "B".equals(Json.str(o, "bsFlag")) ? "1" : "2");
            o.addProperty("sequenceNo", Json.str(o, "orderNo"));
            o.addProperty("fare0", Json.str(o, "otherFees"));
            o.addProperty("fare1", Json.str(o, "commissionCharge"));
            out.add(o);
        }
        return out;
    }

    /** Rows in one currency; empty: all. */
    private static JsonArray inCurrency(JsonArray rows, String currency) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (currency.isEmpty() || currency.equals(Json.str(e.getAsJsonObject(), "currency"))) {
                out.add(e);
            }
        }
        return out;
    }

    private static boolean inRange(JsonObject o, String start, String end) {
        String time = Json.str(o, "orderTime").isEmpty() ? Json.str(o, "businessTime") : Json.str(o, "orderTime");
        String day = (time.length() >= 10 ? time.substring(0, 10) : time).replace("-", "");
        return (start == null || start.isEmpty() || day.compareTo(start.replace("-", "")) >= 0)
                && (end == null || end.isEmpty() || day.compareTo(end.replace("-", "")) <= 0);
    }

    // ---- function calls ----

    private JsonElement function(Req r) throws StubError {
        String fid = r.str("functionId");
        switch (fid) {
            case "EF01110108": // account funds by currency
                return byCurrency(r.user(), r.str("moneyType"));
            case "EF01110109": // account funds in one currency
                StubState.User v = r.user();
                return data(fundStats(v, marketValue(v), ""));
            case "EF01100304": // modify an order
                return modify(r, r.need("entrustNoFirst"), r.str("newEntrustPrice"), r.str("newEntrustAmount"));
            case "EF01110150": // the fills of one order
                return data(fills(r.user(), r.str("sequenceNo")));
            case "EF01100341": // place a conditional order
                return placeCondition(r);
            case "EF01180005": // conditional orders
                return Json.obj("data", filterCondition(r.user(), r.str("startDate"), r.str("endDate")));
            case "EF01180003": // cancel a conditional order
                cancelCondition(r.user(), r.need("orderNo"));
                return Json.obj("data", new JsonArray());
            case "EF01180004": // modify a conditional order
                return modifyCondition(r);
            default:
                if (otherFunctions != null) {
                    return otherFunctions.call(r);
                }
                throw new StubError(StubError.NOT_FOUND, "功能号未提供: " + fid);
        }
    }

    private static JsonObject data(JsonElement... rows) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) {
            if (e != null) {
                a.add(e);
            }
        }
        return Json.obj("data", a);
    }

    private JsonElement fills(StubState.User u, String orderNo) {
        for (JsonElement e : u.orders) {
            JsonObject o = e.getAsJsonObject();
            if (orderNo.equals(Json.str(o, "orderNo")) && "FEX".equals(Json.str(o, "orderStatus"))) {
                String t = Json.str(o, "businessTime");
                double qty = Json.num(o, "businessQty", 0);
                double price = Json.num(o, "businessPrice", 0);
                return Json.obj("tradeDate", t.substring(0, 10).replace("-", ""),
                        "businessTime", t.substring(11).replace(":", ""), "sequenceNo", orderNo,
                        "businessAmount", Json.str(o, "businessQty"), "businessPrice", Json.str(o, "businessPrice"),
                        "businessBalance", Json.fmt(qty * price, 2));
            }
        }
        return null;
    }

    // ---- conditional orders ----

    private JsonElement placeCondition(Req r) throws StubError {
        StubState.User u = r.user();
        Market.Stock s = stock(r.need("stockCode"), r.str("exchangeType"));
        double price = price(r.need("entrustPrice"));
        long qty = qty(r.need("entrustAmount"), s);
        checkStep(s, price);
        double touch = price(r.need("touchPrice"));
        String orderNo = "C" + (nextOrderNo++);
        records(conditions, u).add(Json.obj("orderNo", orderNo, "id", orderNo, "assetId", s.assetId,
                "stockName", s.name, "stkName", s.name, "secSType", String.valueOf(MktTableApi.productType(s)), "secStype", String.valueOf(MktTableApi.productType(s)),
                "stockCode", r.str("stockCode"), "exchangeType", exchange(s.assetId), "currency", s.currency,
                "price", s.p(price), "qty", String.valueOf(qty), "touchPrice", s.p(touch),
                "bsFlag", "1".equals(r.str("entrustBs")) ? "B" : "S", "strategyEnddate", r.str("strategyEnddate"),
                "strategyType", r.str("strategyType"), "conditionType", r.str("conditionType"),
                "businessQty", "0", "strategyStatus", "1", "orderStatus", "NEW", "orderState", 1,
                "modifiable", "1", "cancelable", "1", "orderTime", now("yyyy-MM-dd HH:mm:ss")));
        return data(Json.obj("orderNo", orderNo));
    }

    private JsonArray filterCondition(StubState.User u, String start, String end) {
        return dated(records(conditions, u), start, end);
    }

    private static JsonArray dated(JsonArray rows, String start, String end) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (inRange(e.getAsJsonObject(), start, end)) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject openCondition(StubState.User u, String orderNo) throws StubError {
        for (JsonElement e : records(conditions, u)) {
            JsonObject o = e.getAsJsonObject();
            if (orderNo.equals(Json.str(o, "orderNo"))) {
                if (!"1".equals(Json.str(o, "cancelable"))) {
                    throw new StubError(ORDER_REFUSED, "该条件单不可修改或撤销");
                }
                return o;
            }
        }
        throw new StubError(StubError.NOT_FOUND, "条件单不存在: " + orderNo);
    }

    private JsonElement cancelCondition(StubState.User u, String orderNo) throws StubError {
        JsonObject o = openCondition(u, orderNo);
        o.addProperty("orderStatus", "CAN");
        o.addProperty("strategyStatus", "3");
        o.addProperty("orderState", 0);
        o.addProperty("cancelable", "0");
        o.addProperty("modifiable", "0");
        return Json.obj("id", orderNo);
    }

    private JsonElement modifyCondition(Req r) throws StubError {
        JsonObject o = openCondition(r.user(), r.need("orderNo"));
        Market.Stock s = state.market.get(Json.str(o, "assetId"));
        double price = price(r.need("entrustPrice"));
        long qty = qty(r.need("entrustAmount"), s);
        checkStep(s, price);
        o.addProperty("price", s.p(price));
        o.addProperty("qty", String.valueOf(qty));
        if (r.has("strategyEnddate")) {
            o.addProperty("strategyEnddate", r.str("strategyEnddate"));
        }
        return Json.obj("data", new JsonArray());
    }

    /** The open conditional orders, ten a page from page 1. */
    private JsonElement conditionList(Req r) throws StubError {
        JsonArray all = records(conditions, r.user());
        int page = Math.max(1, r.intOr("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Validity periods of 1, 3, 5 and 20 trading days (the screen's four choices): their last days, as times in ms. */
    private JsonElement conditionEndDates(Req r) throws StubError {
        r.user();
        JsonArray out = new JsonArray();
        java.util.Calendar c = java.util.Calendar.getInstance();
        for (int days = 0; days < 20; ) {
            int d = c.get(java.util.Calendar.DAY_OF_WEEK);
            if (d != java.util.Calendar.SATURDAY && d != java.util.Calendar.SUNDAY) {
                days++;
                if (days == 1 || days == 3 || days == 5 || days == 20) {
                    out.add(c.getTimeInMillis());
                }
            }
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /**
     * A conditional order of the condition screen: when the price rises to (strategyAction 1) or falls
     * to (2) strategyAmount, buy (orderAction 1) or sell (2) orderQty; entrustType 1 sends the order's
     * amount (orderPrice, price times quantity), others a market-side price. Valid 1, 3, 5 or 20 trading days.
     */
    private JsonElement createStrategy(Req r) throws StubError {
        StubState.User u = r.user();
        Market.Stock s = state.market.get(r.need("assetId"));
        if (s == null) {
            throw new StubError(StubError.NOT_FOUND, "无此证券: " + r.str("assetId"));
        }
        long qty = qty(r.need("orderQty"), s);
        double touch = price(r.need("strategyAmount"));
        int entrustType = r.intOr("entrustType", 1);
        double amount = entrustType == 1 ? price(r.need("orderPrice")) : 0;
        int day = r.intOr("day", 0);
        int action = r.intOr("orderAction", 0);
        int trigger = r.intOr("strategyAction", 0);
        if (day != 1 && day != 3 && day != 5 && day != 20 || action < 1 || action > 2 || trigger < 1 || trigger > 2) {
            throw new StubError(StubError.BAD_PARAM, "条件单参数错误");
        }
        if (action == 2) {
            JsonObject p = position(u, s.assetId);
            if (p == null || qty > Json.num(p, "qty", 0) - Json.num(p, "frozenQty", 0)) {
                throw new StubError(ORDER_REFUSED, "可卖数量不足");
            }
        }
        String id = "C" + (nextOrderNo++);
        records(conditions, u).add(Json.obj("id", id, "orderNo", id, "assetId", s.assetId, "stkName", s.name,
                "stockName", s.name, "secStype", String.valueOf(MktTableApi.productType(s)), "orderQty", String.valueOf(qty),
                "orderAmount", entrustType == 1 ? Json.fmt(amount, 2) : "", "entrustType", entrustType,
                "strategyAmount", s.p(touch), "strategyAction", trigger, "orderAction", action, "day", day,
                "orderState", 1, "cancelable", "1", "modifiable", "1", "orderTime", now("yyyy-MM-dd HH:mm:ss")));
        return Json.obj("id", id);
    }
}
