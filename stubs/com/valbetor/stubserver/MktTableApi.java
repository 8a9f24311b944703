/*
 * Stands in for the broker's quote server (stand-in, not the product's code): /mktinfo_api/* on
 * port 6001 — the stock table the app keeps in its database (update_stock_list), stock search,
 * a stock's wiki news and the high-risk trading tips.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MktTableApi extends Api {

    MktTableApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/mktinfo_api/update_stock_list", this::updateStockList);
        on("/mktinfo_api/search_stk_cct", this::search);
        on("/mktinfo_api/fetch_wiki_news", this::wikiNews);
        on("/mktinfo_api/getHighRiskTips", this::riskTips);
    }

    /** The stand-in table's version (config "versions"): every row was last changed in it. */
    private long tableVersion() {
        return state.config.getAsJsonObject("versions").get("update_stock_list").getAsLong();
    }

    /** The app's product type: HK 60/70, US 120/130, SH 28/31, SZ 0/3 (stock/index). */
    static int productType(Market.Stock s) {
        if (s.secType != 0) {
            return s.secType;
        }
        boolean index = s.type == 2;
        String id = s.assetId;
        if (id.endsWith(".HK")) {
            return index ? 70 : 60;
        }
        if (id.endsWith(".US")) {
            return index ? 130 : 120;
        }
        if (id.endsWith(".SH")) {
            return index ? 31 : 28;
        }
        return index ? 3 : 0;
    }

    /** One row of the app's stock table (StocksInfo): listed (l 1), valid (e 0), s 1 when suspended (status 3, as JFStockVo reads it). */
    private static JsonObject tableRow(Market.Stock s) {
        String code = s.assetId.substring(0, s.assetId.indexOf('.'));
        return Json.obj("id", s.assetId, "c", code, "zh", s.name, "kws", s.kws, "t", productType(s),
                "e", 0, "l", 1, "s", s.status == 3 ? 1 : 0);
    }

    /**
     * Rows changed after the client's "version", a page of "pageSize" from "currentPage" (1 first);
     * result {added, updated, expired, totalRows, lastVersion}.
     */
    private JsonElement updateStockList(Req r) throws StubError {
        long since = (long) Json.num(r.params, "version", -1);
        if (since < 0) {
            throw StubError.missing("version");
        }
        int size = r.intOr("pageSize", 500);
        int page = r.intOr("currentPage", 1);
        if (size < 1 || page < 1) {
            throw new StubError(StubError.BAD_PARAM, "参数错误: pageSize/currentPage");
        }
        List<Market.Stock> changed = new ArrayList<>();
        if (since < tableVersion()) {
            changed.addAll(state.market.all());
        }
        JsonArray added = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(changed.size(), page * size); i++) {
            added.add(tableRow(changed.get(i)));
        }
        return Json.obj("added", added, "updated", new JsonArray(), "expired", new JsonArray(),
                "totalRows", changed.size(), "lastVersion", Math.max(since, tableVersion()));
    }

    /** Stocks whose id, code, name or search keys hold "condition"; a page of "pageRow" from "curPage". */
    private JsonElement search(Req r) throws StubError {
        String word = r.need("condition").trim().toUpperCase(Locale.ROOT);
        int size = r.intOr("pageRow", 30);
        int page = Math.max(1, r.intOr("curPage", 1));
        List<JsonObject> found = new ArrayList<>();
        for (Market.Stock s : state.market.all()) {
            String keys = (s.assetId + "|" + s.name + "|" + s.kws).toUpperCase(Locale.ROOT);
            if (keys.contains(word)) {
                found.add(Json.obj("id", s.assetId, "name", s.name, "stkType", productType(s),
                        "status", s.status == 3 ? 3 : 0));
            }
        }
        JsonArray stks = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            stks.add(found.get(i));
        }
        return Json.obj("stks", stks);
    }

    /** The newest news item of the stock as {"data": {newsId, title, imgUrl}}; no data when none. */
    private JsonElement wikiNews(Req r) throws StubError {
        String assetId = r.need("assetId");
        JsonObject newest = null;
        for (JsonElement e : state.news.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (assetId.equalsIgnoreCase(Json.str(item, "assetId"))
                    && (newest == null || Json.str(item, "date").compareTo(Json.str(newest, "date")) > 0)) {
                newest = item;
            }
        }
        if (newest == null) {
            return new JsonObject();
        }
        return Json.obj("data", Json.obj("newsId", newest.get("newsId"), "title", Json.str(newest, "title"),
                "imgUrl", Json.str(newest, "imgUrl")));
    }

    private JsonElement riskTips(Req r) {
        return Json.obj("data", Json.str(state.config, "highRiskTips"));
    }
}
