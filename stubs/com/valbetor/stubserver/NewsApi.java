/*
 * Stands in for the broker's servers (stand-in, not the product's code): the news lists and topics
 * of /mktinfo_api/* (port 6001) that the news tabs read, from stubs/data/news.json; items about a
 * stock carry its live name and change.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class NewsApi extends Api {

    NewsApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/mktinfo_api/fetch_news_index2", this::newsOfType);
        on("/mktinfo_api/fetch_news_index", this::newsOfType);
        on("/mktinfo_api/fetch_push_news", this::pushNews);
        on("/mktinfo_api/get_user_option_stock_news", this::watchlistNews);
        on("/mktinfo_api/fetch_topics_list", this::topics);
        on("/mktinfo_api/fetch_news_topics", this::newsOfTopic);
    }

    /** Items, newest first. */
    private List<JsonObject> items() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.news.getAsJsonArray("items")) {
            out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "date")).reversed());
        return out;
    }

    private static boolean hasType(JsonObject item, int type) {
        for (JsonElement t : item.getAsJsonArray("types")) {
            if (t.getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    /** An item as the app reads it (NewsInfoVo), with the stock's market, name and change. */
    private JsonObject vo(JsonObject item) {
        JsonObject o = item.deepCopy();
        o.remove("types");
        Market.Stock s = state.market.get(Json.str(item, "assetId"));
        if (s != null) {
            o.addProperty("stkCode", s.assetId);
            o.addProperty("stkName", s.name);
            o.addProperty("mktCode", s.assetId.substring(s.assetId.lastIndexOf('.') + 1));
            o.addProperty("secSType", s.type);
            // a fraction: the news adapters multiply it by 100 for the percent they show
            o.addProperty("changePct", Json.fmt((s.price - s.prevClose) / s.prevClose, 6));
        }
        return o;
    }

    private JsonObject page(List<JsonObject> items, int count, int page) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * count; i >= 0 && i < items.size() && i < page * count; i++) {
            data.add(vo(items.get(i)));
        }
        return Json.obj("data", data);
    }

    /** The items of list "type", "count" a page (20 without), page "page" from 1. */
    private JsonElement newsOfType(Req r) throws StubError {
        int type = (int) r.needLong("type");
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject item : items()) {
            if (hasType(item, type)) {
                of.add(item);
            }
        }
        return page(of, r.intOr("count", 20), r.intOr("page", 1));
    }

    /** 7x24 flashes older than "newsDate" (all without one). */
    private JsonElement pushNews(Req r) {
        String before = r.str("newsDate");
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject item : items()) {
            if (hasType(item, 7) && (before.isEmpty() || Json.str(item, "date").compareTo(before) < 0)) {
                of.add(item);
            }
        }
        return page(of, r.intOr("count", 20), 1);
    }

    /** Items about the stocks of the user's watchlist, after the item "newsId" when given. */
    private JsonElement watchlistNews(Req r) throws StubError {
        Set<String> assets = new HashSet<>();
        for (JsonElement g : r.user().groups) {
            for (JsonElement a : g.getAsJsonObject().getAsJsonArray("assetIds")) {
                assets.add(a.getAsString().toUpperCase());
            }
        }
        long after = r.has("newsId") ? r.needLong("newsId") : -1;
        boolean started = after < 0;
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject item : items()) {
            if (started && assets.contains(Json.str(item, "assetId").toUpperCase())) {
                of.add(item);
            }
            started |= item.get("newsId").getAsLong() == after;
        }
        return page(of, r.intOr("count", 20), 1);
    }

    private JsonObject topicVo(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("newsIds");
        return o;
    }

    /** Topics: isRcd 1 the recommended ones by rcdSort, else all by tpSort; a sort of 1 reverses. */
    private JsonElement topics(Req r) {
        boolean rcd = r.intOr("isRcd", 0) == 1;
        String sortKey = rcd ? "rcdSort" : "tpSort";
        List<JsonObject> of = new ArrayList<>();
        for (JsonElement e : state.news.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (!rcd || t.get("isRcd").getAsInt() == 1) {
                of.add(t);
            }
        }
        Comparator<JsonObject> order = Comparator.comparingInt(t -> t.get(sortKey).getAsInt());
        of.sort(r.intOr(sortKey, 0) == 1 ? order.reversed() : order);
        JsonArray data = new JsonArray();
        for (JsonObject t : of) {
            data.add(topicVo(t));
        }
        return Json.obj("data", data);
    }

    /** The topic "topicId" and its items older than "newsDate" (all without one), newest first. */
    private JsonElement newsOfTopic(Req r) throws StubError {
        long id = r.needLong("topicId");
        for (JsonElement e : state.news.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("topicId").getAsLong() != id) {
                continue;
            }
            Set<Long> ids = new HashSet<>();
            for (JsonElement n : t.getAsJsonArray("newsIds")) {
                ids.add(n.getAsLong());
            }
            String before = r.str("newsDate");
            JsonArray data = new JsonArray();
            for (JsonObject item : items()) {
                if (ids.contains(item.get("newsId").getAsLong())
                        && (before.isEmpty() || Json.str(item, "date").compareTo(before) < 0)) {
                    data.add(vo(item));
                }
            }
            return Json.obj("topic", topicVo(t), "data", data);
        }
        throw new StubError(StubError.NOT_FOUND, "专题不存在");
    }
}
