/*
 * Stands in for the broker's quote server (stand-in, not the product's code): /mktinfo_api/* on
 * port 6001 — quotes by field number, and the quote socket's subscriptions.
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

    /** The asset ids sorted by a quote field number ("sortField"), "asc" or "desc". */
    private JsonElement orderOptionStocks(Req r) throws StubError {
        List<String> ids = r.list("assetIds");
        int field = Market.fields(r.need("sortField"))[0];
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
