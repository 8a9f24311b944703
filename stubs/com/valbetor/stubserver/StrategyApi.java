/*
 * Stands in for the broker's servers (stand-in, not the product's code): the stock screener of
 * /mktinfo_api/* (port 6001) — its conditions (stubs/data/policies.json), the stocks that
 * conditions match, the user's saved strategies, and base quotes for simulated trading.
 * Strategy requests put selectPolicyUserId, selectPolicyName, isRename and isQueryCount beside
 * "params"; the chosen conditions are the other members of "params".
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StrategyApi extends Api {

    private static final Set<String> NOT_CONDITIONS = Set.of("sessionId", "count", "page");

    StrategyApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/mktinfo_api/fetch_select_policy_list", r -> Json.obj("data", r.user().strategies));
        on("/mktinfo_api/fetch_select_policy_detail", this::conditions);
        on("/mktinfo_api/fetch_select_policy", this::select);
        on("/mktinfo_api/save_update_select_policy", this::save);
        on("/mktinfo_api/del_select_policy", this::delete);
        on("/mktinfo_api/fetch_base_quot_list", this::baseQuotes);
    }

    private static long top(Req r, String name) {
        return (long) Json.num(r.body, name, 0);
    }

    /** The user's strategy of the request's selectPolicyUserId; 1010 when there is none. */
    private JsonObject strategy(Req r) throws StubError {
        long id = top(r, "selectPolicyUserId");
        for (JsonElement e : r.user().strategies) {
            if (e.getAsJsonObject().get("selectPolicyId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StubError(StubError.NOT_FOUND, "策略不存在");
    }

    /** The conditions of the request's params. */
    private static JsonObject conditionsOf(Req r) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.params.entrySet()) {
            if (!NOT_CONDITIONS.contains(e.getKey())) {
                c.add(e.getKey(), e.getValue());
            }
        }
        return c;
    }

    /** The conditions and options; chosen: those of the saved strategy, else the defaults. */
    private JsonElement conditions(Req r) throws StubError {
        JsonObject p = state.policies.deepCopy();
        p.remove("comment");
        JsonObject chosen = top(r, "selectPolicyUserId") > 0
                ? strategy(r).getAsJsonObject("selectPolicyData").deepCopy()
                : p.getAsJsonObject("defaultSelectPolicy").deepCopy();
        JsonObject child = p.getAsJsonObject("childSelectPolicy");
        for (Map.Entry<String, JsonElement> e : chosen.entrySet()) {
            JsonObject options = child.getAsJsonObject(e.getKey());
            String key = e.getValue().getAsString();
            if (options != null && !options.has(key)) {
                double[] range = range(key);
                String unit = Json.str(options, "__");
                options.addProperty(key, range == null ? key : Json.fmt(range[0], 2) + unit + " - " + Json.fmt(range[1], 2) + unit);
            }
        }
        p.add("selectedSelectPolicy", chosen);
        return p;
    }

    /** "a_b_gtlt#" as {a, b}; null for another key. */
    private static double[] range(String key) {
        String[] parts = key.split("_");
        try {
            return parts.length == 3 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The stock's value of a condition; NaN when it has none. */
    private static double value(Market.Stock s, String condition) {
        switch (condition) {
            case "price":
                return s.price;
            case "changePct":
                return (s.price - s.prevClose) / s.prevClose * 100;
            case "pe":
                return s.eps > 0 ? s.price / s.eps : Double.NaN;
            case "divyld":
                return s.divyld;
            default:
                return Double.NaN;
        }
    }

    private List<Market.Stock> matching(JsonObject conditions) {
        List<Market.Stock> out = new ArrayList<>();
        for (Market.Stock s : state.market.all()) {
            boolean ok = true;
            for (Map.Entry<String, JsonElement> c : conditions.entrySet()) {
                String option = c.getValue().getAsString();
                if ("market".equals(c.getKey())) {
                    ok &= s.assetId.toUpperCase().endsWith("." + option.toUpperCase());
                } else {
                    double[] range = range(option);
                    double v = value(s, c.getKey());
                    ok &= range != null && v >= range[0] && v <= range[1];
                }
            }
            if (ok) {
                out.add(s);
            }
        }
        return out;
    }

    /** isQueryCount 1: {"count"}; else page "page" of "count" matching stocks as {"data"}. */
    private JsonElement select(Req r) throws StubError {
        JsonObject conditions = top(r, "selectPolicyUserId") > 0
                ? strategy(r).getAsJsonObject("selectPolicyData") : conditionsOf(r);
        List<Market.Stock> stocks = matching(conditions);
        if (top(r, "isQueryCount") == 1) {
            return Json.obj("count", stocks.size());
        }
        int count = r.intOr("count", 20);
        int page = r.intOr("page", 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * count; i >= 0 && i < stocks.size() && i < page * count; i++) {
            Market.Stock s = stocks.get(i);
            data.add(Json.obj("assetId", s.assetId, "stkCode", s.assetId.substring(0, s.assetId.lastIndexOf('.')),
                    "stkName", s.name, "price", s.p(s.price), "changePct", Json.fmt(value(s, "changePct"), 2)));
        }
        return Json.obj("data", data);
    }

    /** isRename 1 renames; else saves the conditions as a new strategy, or over the given one. */
    private JsonElement save(Req r) throws StubError {
        String name = Json.str(r.body, "selectPolicyName").trim();
        if (name.isEmpty()) {
            throw StubError.missing("selectPolicyName");
        }
        JsonObject s;
        if (top(r, "isRename") == 1) {
            s = strategy(r);
        } else {
            s = top(r, "selectPolicyUserId") > 0 ? strategy(r) : null;
            if (s == null) {
                s = Json.obj("selectPolicyId", state.nextStrategyId++);
                r.user().strategies.add(s);
            }
            JsonObject conditions = conditionsOf(r);
            s.add("selectPolicyData", conditions);
            s.addProperty("selectPolicyCount", matching(conditions).size());
        }
        s.addProperty("selectPolicyName", name);
        return Json.obj("selectPolicyUserId", s.get("selectPolicyId"));
    }

    private JsonElement delete(Req r) throws StubError {
        r.user().strategies.remove(strategy(r));
        return null;
    }

    /** Name, price, change and lot size of each known asset of "assetIds". */
    private JsonElement baseQuotes(Req r) throws StubError {
        JsonArray out = new JsonArray();
        for (String id : r.list("assetIds")) {
            Market.Stock s = state.market.get(id);
            if (s != null) {
                out.add(Json.obj("assetId", s.assetId, "stkName", s.name, "price", s.p(s.price),
                        "changePct", Json.fmt(value(s, "changePct"), 2), "lotSize", String.valueOf(s.lotSize)));
            }
        }
        if (out.size() == 0) {
            throw StubError.missing("assetIds");
        }
        return out;
    }
}
