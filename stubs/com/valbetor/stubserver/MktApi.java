/*
 * Stands in for the broker's quote server (stand-in, not the product's code): /mktinfo_api/* on
 * port 6001 — quotes by field number, the quote socket's subscriptions, tick trades, the brokers' names,
 * a stock's rolling notice and the trading calendar; and the real-time refreshes of /mktmgr_api (port 6007).
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MktApi extends Api {

    /** The brokers of the order book's queues (stubs/data/brokers.json); the stocks' notices (f10.json). */
    private final JsonArray brokers = StubData.json("brokers.json").getAsJsonArray();
    private final JsonObject f10 = StubData.json("f10.json").getAsJsonObject();

    MktApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/mktinfo_api/get_quot", this::getQuot);
        on("/mktinfo_api/subscribe", this::subscribe);
        on("/mktinfo_api/unsubscribe", this::unsubscribe);
        on("/mktinfo_api/fetch_order_option_stocks", this::orderOptionStocks);
        on("/mktinfo_api/fetch_stk_price_reminder", this::fetchReminder);
        on("/mktinfo_api/update_stk_price_reminder", this::updateReminder);
        on("/mktinfo_api/delete_stk_price_reminder", this::deleteReminder);
        on("/mktinfo_api/get_asset_trade_data", this::trades);
        on("/mktinfo_api/get_all_brokerInfo", r -> Json.obj("data", brokers));
        on("/mktinfo_api/getStkData", this::rollNotice);
        on("/tradedaymonitor/getCalendar", this::calendar);
        on("/mktmgr_api/clickCount", this::clickCount);
    }

    /** A real-time refresh of an asset by a user without live HK quotes: counted, an HK one off the refreshes left (DelayQuotationVo). */
    private JsonElement clickCount(Req r) throws StubError {
        StubState.User u = r.user();
        Market.Stock s = state.market.get(r.need("assetId"));
        if (s == null) {
            throw new StubError(StubError.NOT_FOUND, "股票不存在");
        }
        u.clicks.merge(s.assetId, 1, Integer::sum);
        if (s.assetId.endsWith(".HK")) {
            u.hkClicksLeft = Math.max(0, u.hkClicksLeft - 1);
        }
        return UserApi.delayVo(u, r.str("sessionId"));
    }

    /**
     * result: each day from the start of last month to the end of next month ("yyyy-MM-dd") with, for
     * each market of the stand-in's stocks (HK, US, SH ...), whether it trades: weekdays, as the charts' history.
     */
    private JsonElement calendar(Req r) {
        Set<String> markets = new java.util.TreeSet<>();
        for (Market.Stock s : state.market.all()) {
            markets.add(s.assetId.substring(s.assetId.lastIndexOf('.') + 1));
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonObject days = new JsonObject();
        for (java.time.LocalDate d = today.minusMonths(1).withDayOfMonth(1); d.isBefore(today.plusMonths(2).withDayOfMonth(1)); d = d.plusDays(1)) {
            JsonObject day = new JsonObject();
            for (String m : markets) {
                day.addProperty(m, d.getDayOfWeek().getValue() <= 5);
            }
            days.add(d.toString(), day);
        }
        return days;
    }

    /** The stock's trade at an index of today's trades; its ticker id and paging position are the index plus one. */
    static JsonObject trade(Market.Stock s, int index) {
        double[] t = s.trades.get(index);
        java.time.LocalTime time = java.time.Instant.ofEpochMilli((long) t[0]).atZone(ChartApi.zone(s)).toLocalTime();
        return Json.obj("assetId", s.assetId, "pos", index + 1, "tickerId", index + 1, "time", time.toSecondOfDay(),
                "price", s.p(t[1]), "volume", (long) t[2], "type", 0, "up", t[3] == 1);
    }

    /** result.data: the "count" trades before position "pos" (the latest without it), newest first. */
    private JsonElement trades(Req r) throws StubError {
        Market.Stock s = state.market.get(r.need("assetId"));
        if (s == null) {
            throw new StubError(StubError.NOT_FOUND, "股票不存在");
        }
        int before = r.has("pos") ? Math.min(r.intOr("pos", 0) - 1, s.trades.size()) : s.trades.size();
        JsonArray data = new JsonArray();
        for (int i = before - 1; i >= 0 && data.size() < r.intOr("count", 20); i--) {
            data.add(trade(s, i));
        }
        return Json.obj("data", data);
    }

    /** result: the stock's latest notice as the detail's rolling notice (type 1 opens its PDF), or nothing. */
    private JsonElement rollNotice(Req r) throws StubError {
        Market.Stock s = state.market.get(r.need("assetId"));
        JsonObject company = s == null ? null : f10.getAsJsonObject(s.assetId);
        JsonObject latest = null;
        if (company != null && company.has("notices")) {
            for (JsonElement e : company.getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (latest == null || Json.str(n, "createTime").compareTo(Json.str(latest, "createTime")) > 0) {
                    latest = n;
                }
            }
        }
        if (latest == null) {
            return new JsonObject();
        }
        return Json.obj("key", s.assetId + "@" + Json.str(latest, "createTime"), "type", 1,
                "msg", Json.str(latest, "title"), "url", Json.str(latest, "url"));
    }

    private JsonObject reminder(StubState.User u, String assetId) {
        for (JsonElement e : u.priceAlerts) {
            if (assetId.equalsIgnoreCase(Json.str(e.getAsJsonObject(), "assetId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** result.data: the user's price reminder of the asset, or nothing. */
    private JsonElement fetchReminder(Req r) throws StubError {
        JsonObject alert = reminder(r.user(), r.need("assetId"));
        JsonArray data = new JsonArray();
        if (alert != null) {
            data.add(alert.deepCopy());
        }
        return Json.obj("data", data);
    }

    /** Saves the thresholds sent (a missing one is cleared); at least one is needed. */
    private JsonElement updateReminder(Req r) throws StubError {
        StubState.User u = r.user();
        String assetId = r.need("assetId");
        if (state.market.get(assetId) == null) {
            throw new StubError(StubError.NOT_FOUND, "股票不存在");
        }
        String[] keys = {"priceUpTo", "priceDownTo", "changePctUpTo", "changePctDownTo"};
        JsonObject alert = new JsonObject();
        alert.addProperty("assetId", assetId.toUpperCase());
        boolean any = false;
        for (String k : keys) {
            alert.addProperty(k, r.str(k));
            any |= r.has(k);
        }
        if (!any) {
            throw StubError.missing("priceUpTo");
        }
        alert.addProperty("reminderRate", r.str("reminderRate"));
        alert.addProperty("reminderType", 1);
        alert.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
        JsonObject old = reminder(u, assetId);
        if (old != null) {
            u.priceAlerts.remove(old);
        }
        u.priceAlerts.add(alert);
        return new JsonObject();
    }

    private JsonElement deleteReminder(Req r) throws StubError {
        StubState.User u = r.user();
        JsonObject old = reminder(u, r.need("assetId"));
        if (old == null) {
            throw new StubError(StubError.NOT_FOUND, "提醒不存在");
        }
        u.priceAlerts.remove(old);
        return new JsonObject();
    }

    /** result.data: one row per known asset, the columns in the order of "fields". */
    private JsonElement getQuot(Req r) throws StubError {
        List<String> ids = r.list("assetIds");
        if (ids.isEmpty()) {
            throw StubError.missing("assetIds");
        }
        int[] fields = Market.fields(r.need("fields"));
        boolean points = "true".equals(r.str("isReturnPoint"));
        JsonArray data = new JsonArray();
        for (String id : ids) {
            Market.Stock s = state.market.get(id);
            if (s != null) {
                data.add(state.market.row(s, fields, points));
            }
        }
        return Json.obj("data", data, "companyName", Json.str(state.config, "companyName"), "isHalfDay", false);
    }

    private Map<Integer, Set<String>> channel(Req r) throws StubError {
        Map<Integer, Set<String>> funs = state.channels.get(r.need("channelId"));
        if (funs == null) {
            throw new StubError(StubError.NOT_FOUND, "行情通道不存在，请重新连接");
        }
        return funs;
    }

    /** The channel gets pushes of each function id for the assets. */
    private JsonElement subscribe(Req r) throws StubError {
        channel(r);
        List<String> ids = r.list("assetIds");
        if (ids.isEmpty()) {
            throw StubError.missing("assetIds");
        }
        List<String> funs = r.list("funIds");
        if (funs.isEmpty()) {
            throw StubError.missing("funIds");
        }
        for (String fun : funs) {
            Set<String> set = state.subscription(r.str("channelId"), Integer.parseInt(fun));
            for (String id : ids) {
                if (state.market.get(id) != null) {
                    set.add(id.toUpperCase());
                }
            }
        }
        return Json.obj("channelId", r.str("channelId"), "funIds", Json.arr(funs));
    }

    /** Without assetIds the function ids are dropped whole; without funIds every subscription is. */
    private JsonElement unsubscribe(Req r) throws StubError {
        Map<Integer, Set<String>> channel = channel(r);
        List<String> funs = r.list("funIds");
        List<String> ids = r.list("assetIds");
        if (funs.isEmpty()) {
            channel.clear();
        }
        for (String fun : funs) {
            Set<String> set = channel.get(Integer.parseInt(fun));
            if (set != null && !ids.isEmpty()) {
                for (String id : ids) {
                    set.remove(id.toUpperCase());
                }
            } else {
                channel.remove(Integer.parseInt(fun));
            }
        }
        return Json.obj("channelId", r.str("channelId"));
    }

    /** Quote field numbers of the watchlist's sort names. */
    private static final Map<String, Integer> SORT_FIELDS = Map.of("price", 2, "change", 9, "changePct", 10, "totalVal", 38);

    /** The asset ids sorted by "sortField" (price, changePct, change, totalVal), "asc" or "desc". */
    private JsonElement orderOptionStocks(Req r) throws StubError {
        List<String> ids = r.list("assetIds");
        Integer field = SORT_FIELDS.get(r.need("sortField"));
        if (field == null) {
            throw new StubError(StubError.BAD_PARAM, "参数错误: sortField");
        }
        boolean desc = "desc".equals(r.str("direction"));
        List<String> known = new ArrayList<>();
        for (String id : ids) {
            if (state.market.get(id) != null) {
                known.add(id);
            }
        }
        Comparator<String> byField = Comparator.comparingDouble(id -> value(state.market.get(id), field));
        known.sort(desc ? byField.reversed() : byField);
        return Json.obj("data", Json.arr(known));
    }

    private double value(Market.Stock s, int field) {
        try {
            return state.market.field(s, field).getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
