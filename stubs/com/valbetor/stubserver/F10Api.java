/*
 * Stands in for the broker's company-data server (stand-in, not the product's code): the F10 pages
 * of /f10_api/* (profile, holders, corporate actions, reports, revenue segments; the reports and
 * segments also under /us_f10_api/*) from
 * stubs/data/f10.json, and a stock's news and notices of /mktinfo_api/* (port 6001).
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class F10Api extends Api {

    private final JsonObject f10 = StubData.json("f10.json").getAsJsonObject();

    F10Api(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/f10_api/get_company_info", r -> company(r).get("company"));
        on("/f10_api/is_hsg", r -> company(r).getAsJsonObject("company").get("hsg"));
        on("/f10_api/get_holdtype_radio/new", r -> company(r).get("holdTypes"));
        on("/f10_api/get_senior", r -> company(r).get("seniors"));
        on("/f10_api/get_dividend", r -> company(r).get("dividends"));
        on("/f10_api/get_stock_split_merge", r -> company(r).get("splits"));
        on("/f10_api/get_hold_change", r -> company(r).get("holdChanges"));
        on("/f10_api/get_buy_back", r -> company(r).get("buyBacks"));
        on("/f10_api/get_share_hold/new", this::holders);
        for (String f10 : new String[]{"/f10_api", "/us_f10_api"}) {
            on(f10 + "/get_key_indicators", this::reports);
            on(f10 + "/get_profit_statement", this::reports);
            on(f10 + "/get_balance", this::reports);
            on(f10 + "/get_cash_flow", this::reports);
            on(f10 + "/get_main_business", this::segments);
        }
        on("/mktinfo_api/fetch_news_list", this::news);
        on("/mktinfo_api/public_report_info", this::notices);
    }

    /** The stock's F10 data; an empty set for a known stock without any, an error for an unknown one. */
    private JsonObject company(Req r) throws StubError {
        String id = r.need("assetId").toUpperCase();
        if (state.market.get(id) == null) {
            throw new StubError(StubError.NOT_FOUND, "股票不存在");
        }
        JsonObject c = f10.getAsJsonObject(id);
        if (c == null) {
            c = new JsonObject();
            c.add("company", Json.obj("hsg", false));
            for (String list : new String[]{"holders", "seniors", "dividends", "splits", "holdChanges", "buyBacks", "reports", "segments", "notices"}) {
                c.add(list, new JsonArray());
            }
        }
        return c;
    }

    private static List<JsonObject> rows(JsonObject c, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Holders, only those of "holdTypeEnum" when given (3: directors and executives). */
    private JsonElement holders(Req r) throws StubError {
        JsonObject c = company(r);
        JsonArray list = new JsonArray();
        for (JsonObject h : rows(c, "holders")) {
            if (!r.has("holdTypeEnum") || r.str("holdTypeEnum").equals(Json.str(h, "holdTypeEnum"))) {
                list.add(h);
            }
        }
        return Json.obj("updateTime", Json.str(c.getAsJsonObject("holdTypes"), "updateTime"), "list", list);
    }

    /** Rows of "reportType" (or any) dated within startDate..endDate (yyyy-MM-dd), newest first. */
    private static JsonArray within(Req r, List<JsonObject> rows, String typeParam, String typeField) {
        String start = r.str("startDate");
        String end = r.str("endDate");
        rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "reportDate")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            String date = Json.str(o, "reportDate");
            if ((start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0)
                    && (!r.has(typeParam) || r.str(typeParam).equals(Json.str(o, typeField)))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Key indicators, profit, balance and cash-flow figures of the reports: each page reads its own fields. */
    private JsonElement reports(Req r) throws StubError {
        return within(r, rows(company(r), "reports"), "reportType", "reportType");
    }

    /** Revenue by business ("segmentType" B) or by region (G). */
    private JsonElement segments(Req r) throws StubError {
        return within(r, rows(company(r), "segments"), "segmentType", "segmentType");
    }

    /** result.data: the stock's news, newest first, after the item "newsId" when given, at most "count". */
    private JsonElement news(Req r) throws StubError {
        String id = r.need("assetId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : state.news.getAsJsonArray("items")) {
            if (id.equalsIgnoreCase(Json.str(e.getAsJsonObject(), "assetId"))) {
                items.add(e.getAsJsonObject());
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "date")).reversed());
        boolean started = !r.has("newsId");
        int count = r.intOr("count", 20);
        JsonArray data = new JsonArray();
        for (JsonObject item : items) {
            if (started && data.size() < count) {
                data.add(Json.obj("newsId", Json.str(item, "newsId"), "title", Json.str(item, "title"),
                        "media", Json.str(item, "media"), "date", Json.str(item, "date")));
            }
            started |= Json.str(item, "newsId").equals(r.str("newsId"));
        }
        return Json.obj("data", data);
    }

    /** result.data: page "pageNow" (from 1) of "pageCount" notices, newest first. */
    private JsonElement notices(Req r) throws StubError {
        List<JsonObject> rows = rows(company(r), "notices");
        rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createTime")).reversed());
        int size = Math.max(1, r.intOr("pageCount", 20));
        int from = (Math.max(1, r.intOr("pageNow", 1)) - 1) * size;
        return Json.obj("data", Json.arr(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))),
                "total", rows.size());
    }
}
