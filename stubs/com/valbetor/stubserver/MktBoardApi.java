/*
 * Stands in for the broker's quote server (stand-in, not the product's code): /mktinfo_api/* on
 * port 6001 — the market pages: the HK and Stock Connect market snapshots, board rankings, hot
 * industries, A+H and ADR lists, Stock Connect flows, IPO counts. Seed: stubs/data/market.json;
 * stocks of stubs/data/stocks.csv show their live prices. Change percents are fractions (0.0123).
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToDoubleFunction;

final class MktBoardApi extends Api {

    /** A security as the lists show it. */
    static final class Quote {
        String assetId;
        String name;
        int type;
        double price;
        double prevClose;

        double change() {
            return price - prevClose;
        }

        double chgPct() {
            return prevClose == 0 ? 0 : change() / prevClose;
        }

        String p() {
            return Json.fmt(price, assetId.endsWith(".HK") && type != 70 ? 3 : 2);
        }

        String pct() {
            return Json.fmt(chgPct(), 6);
        }
    }

    private final JsonObject data = StubData.json("market.json").getAsJsonObject();

    MktBoardApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/mktinfo_api/fetch_market_index", this::marketIndex);
        on("/mktinfo_api/ipo_info", this::ipoInfo);
        on("/mktinfo_api/fetch_main_board_list_more", r -> board(r, "main"));
        on("/mktinfo_api/fetch_gem_board_list_more", r -> board(r, "gem"));
        on("/mktinfo_api/fetch_risk_stocks_more", r -> board(r, "risk"));
        on("/mktinfo_api/find_etf_List", r -> board(r, "etf"));
        on("/mktinfo_api/find_topChange_List", r -> board(r, "lh"));
        on("/mktinfo_api/get_top_change_list_changePct", this::connectRanking);
        on("/mktinfo_api/get_ah_top_change_list", this::ahList);
        on("/mktinfo_api/adr_top_list", this::adrList);
        on("/mktinfo_api/fetch_indu_list_more", this::industries);
        on("/mktinfo_api/get_hsgt_details", this::connectDetail);
        on("/mktinfo_api/fetch_indu_detail", this::industryDetail);
        on("/mktinfo_api/fetch_indu_stks", this::industryStocks);
        on("/mktinfo_api/fetch_ind_stk_list", this::indexStocks);
        on("/mktinfo_api/fetch_indu_events", this::industryEvents);
        on("/mktinfo_api/get_index_of_indu", this::industryHistory);
    }

    /** The live stock of stocks.csv, else the list-only security of market.json; null if neither. */
    Quote quote(String assetId) {
        Market.Stock s = state.market.get(assetId);
        if (s != null) {
            return quote(s.assetId, s.name, MktTableApi.productType(s), s.price, s.prevClose);
        }
        for (JsonElement e : data.getAsJsonArray("securities")) {
            JsonObject o = e.getAsJsonObject();
            if (Json.str(o, "assetId").equalsIgnoreCase(assetId)) {
                Market.Stock live = state.market.get(Json.str(o, "live"));
                return live != null
                        ? quote(Json.str(o, "assetId"), Json.str(o, "name"), (int) Json.num(o, "t", 60), live.price, live.prevClose)
                        : quote(Json.str(o, "assetId"), Json.str(o, "name"), (int) Json.num(o, "t", 60),
                        Json.num(o, "price", 0), Json.num(o, "prevClose", 0));
            }
        }
        return null;
    }

    private static Quote quote(String id, String name, int type, double price, double prevClose) {
        Quote q = new Quote();
        q.assetId = id;
        q.name = name;
        q.type = type;
        q.price = price;
        q.prevClose = prevClose;
        return q;
    }

    private List<Quote> quotes(JsonArray ids) {
        List<Quote> out = new ArrayList<>();
        for (JsonElement e : ids) {
            Quote q = quote(e.getAsString());
            if (q != null) {
                out.add(q);
            }
        }
        return out;
    }

    /** "D" (or 1) largest first, else smallest first. */
    private static boolean descending(Req r) {
        String dir = r.str("sortDir");
        return "D".equalsIgnoreCase(dir) || "1".equals(dir) || dir.isEmpty();
    }

    private static <T> void sort(List<T> list, ToDoubleFunction<T> key, boolean desc) {
        Comparator<T> c = Comparator.comparingDouble(key);
        list.sort(desc ? c.reversed() : c);
    }

    /** Page "page" (1 first) of "count" rows. */
    private static <T> List<T> page(List<T> all, Req r, int defCount) throws StubError {
        int count = r.intOr("count", defCount);
        int page = r.intOr("page", 1);
        if (count < 1 || page < 1) {
            throw new StubError(StubError.BAD_PARAM, "参数错误: page/count");
        }
        int from = Math.min(all.size(), (page - 1) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    /** "count" rows after the row whose key is the cursor (from the first row without one). */
    private static <T> List<T> after(List<T> all, String cursor, java.util.function.Function<T, String> key, int count) {
        int from = 0;
        if (!cursor.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (cursor.equalsIgnoreCase(key.apply(all.get(i)))) {
                    from = i + 1;
                    break;
                }
            }
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + Math.max(count, 1))));
    }

    /** A positional row [assetId, name, price, (change,) chgPct, ?, type]. */
    private static JsonArray row(Quote q, boolean withChange) {
        JsonArray row = new JsonArray();
        row.add(q.assetId);
        row.add(q.name);
        row.add(q.p());
        if (withChange) {
            row.add(Json.fmt(q.change(), 3));
        }
        row.add(q.pct());
        if (!withChange) {
            row.add(Json.fmt(q.change(), 3));
        }
        row.add(String.valueOf(q.type));
        return row;
    }

    private JsonArray rows(List<Quote> list, boolean withChange) {
        JsonArray out = new JsonArray();
        for (Quote q : list) {
            out.add(row(q, withChange));
        }
        return out;
    }

    /** The n largest risers of a board (the snapshot's short lists). */
    private JsonArray top(String board, int n) {
        List<Quote> list = quotes(data.getAsJsonObject("boards").getAsJsonArray(board));
        sort(list, Quote::chgPct, true);
        return rows(list.subList(0, Math.min(n, list.size())), false);
    }

    /** The n largest risers among warrants (type 1) or CBBCs (2), as the derivative list endpoint gives them. */
    private JsonArray derivativeTop(int type, int n) throws StubError {
        JsonArray out = new JsonArray();
        Endpoint list = route("/mktinfo_api/fetch_derivative_list");
        if (list == null) {
            return out;
        }
        JsonObject params = Json.obj("type", type, "sortField", "changePct", "sortDir", 1, "page", 1, "count", n);
        JsonElement result = list.call(new Req("/mktinfo_api/fetch_derivative_list", Json.obj("params", params), state));
        for (JsonElement e : result.getAsJsonObject().getAsJsonArray("derivative")) {
            JsonObject d = e.getAsJsonObject();
            out.add(Json.arr(List.of(Json.str(d, "dvtCode"), Json.str(d, "dvtName"), Json.str(d, "lastPrice"),
                    Json.str(d, "changePct"), "", Json.str(d, "secType"))));
        }
        return out;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Rising, unchanged and falling counts of the quotes. */
    private static JsonObject upDowns(List<Quote> list) {
        int up = 0, flat = 0, down = 0;
        for (Quote q : list) {
            if (q.change() > 0) {
                up++;
            } else if (q.change() < 0) {
                down++;
            } else {
                flat++;
            }
        }
        return Json.obj("upCount", up, "noUpDownCount", flat, "downCount", down, "updateTime", now());
    }

    /** Every HK stock the stand-in knows (indices left out). */
    private List<Quote> hkStocks() {
        List<Quote> out = new ArrayList<>();
        for (Market.Stock s : state.market.all()) {
            if (s.assetId.endsWith(".HK") && s.type != 2) {
                out.add(quote(s.assetId));
            }
        }
        for (JsonElement e : data.getAsJsonArray("securities")) {
            String id = Json.str(e.getAsJsonObject(), "assetId");
            Quote q = quote(id);
            if (id.endsWith(".HK") && q.type == 60 && state.market.get(id) == null) {
                out.add(q);
            }
        }
        return out;
    }

    /** HK: the market tab's snapshot; HGT / SGT: a Stock Connect page's quotas and rankings. */
    private JsonElement marketIndex(Req r) throws StubError {
        // The derivatives centre asks without a market: the HK snapshot (its CBBC ratio).
        String market = r.has("market") ? r.str("market") : "HK";
        if ("HK".equals(market)) {
            List<Quote> idx = new ArrayList<>();
            for (String id : new String[]{"HSI.IDX.HK", "HSCEI.IDX.HK", "HSCCI.IDX.HK"}) {
                idx.add(quote(id));
            }
            JsonObject argument = data.getAsJsonObject("argumentCenter").deepCopy();
            argument.addProperty("cbbcDate", LocalDate.now().toString());
            JsonObject snapshot = Json.obj("idxs", rows(idx, true), "indus", industryRows(3),
                    "mainBoardStks", top("main", 5), "gemStks", top("gem", 5), "riskStks", top("risk", 5),
                    "stks", top("lh", 5), "etfStks", top("etf", 3), "warrantStks", derivativeTop(1, 5), "cbbcStks", derivativeTop(2, 5),
                    "stokUpDowns", upDowns(hkStocks()), "argumentCenter", argument,
                    "companyName", Json.str(state.config, "companyName"));
            snapshot.add("concepts", new JsonArray());
            return snapshot;
        }
        if ("HGT".equals(market) || "SGT".equals(market)) {
            String a = "HGT".equals(market) ? "SH" : "SZ";
            JsonArray surplus = new JsonArray();
            surplus.add(surplusRow("HK2" + a));
            surplus.add(surplusRow(a + "2HK"));
            return Json.obj("surplus", surplus, "ggtStks", rows(connectStocks(a + "2HK", true), false),
                    "HGT".equals(market) ? "hgtStks" : "sgtStks", rows(connectStocks("HK2" + a, true), false));
        }
        throw new StubError(StubError.BAD_PARAM, "不支持的市场: " + market);
    }

    /** Quota left of a direction: [surplus, surplus share, direction, time, quota, up, flat, down]. */
    private JsonArray surplusRow(String direction) throws StubError {
        JsonObject connect = data.getAsJsonObject("connect");
        double quota = connect.getAsJsonObject("quota").get(direction).getAsDouble();
        double net = 0;
        for (JsonElement e : connect.getAsJsonObject("flows").getAsJsonArray(direction)) {
            net += e.getAsJsonArray().get(1).getAsDouble() - e.getAsJsonArray().get(2).getAsDouble();
        }
        double left = quota - Math.max(0, net);
        JsonObject counts = upDowns(connectStocks(direction, true));
        JsonArray row = new JsonArray();
        row.add(Json.fmt(left, 0));
        row.add(Json.fmt(left / quota, 4));
        row.add(direction);
        row.add(now());
        row.add(Json.fmt(quota, 0));
        row.add(Json.str(counts, "upCount"));
        row.add(Json.str(counts, "noUpDownCount"));
        row.add(Json.str(counts, "downCount"));
        return row;
    }

    /** The stocks traded through one Stock Connect direction, by change percent. */
    private List<Quote> connectStocks(String direction, boolean desc) throws StubError {
        JsonArray flows = data.getAsJsonObject("connect").getAsJsonObject("flows").getAsJsonArray(direction);
        if (flows == null) {
            throw new StubError(StubError.BAD_PARAM, "不支持的方向: " + direction);
        }
        JsonArray ids = new JsonArray();
        for (JsonElement e : flows) {
            ids.add(e.getAsJsonArray().get(0));
        }
        List<Quote> list = quotes(ids);
        sort(list, Quote::chgPct, desc);
        return list;
    }

    /** A board's keyed rows {assetId, stkName, price, stkChange, stkChgPct, stype}, sorted by change, a page. */
    private JsonElement board(Req r, String board) throws StubError {
        List<Quote> list = quotes(data.getAsJsonObject("boards").getAsJsonArray(board));
        sort(list, Quote::chgPct, descending(r));
        JsonArray out = new JsonArray();
        for (Quote q : page(list, r, 20)) {
            out.add(Json.obj("assetId", q.assetId, "stkName", q.name, "price", q.p(), "stkChange", Json.fmt(q.change(), 3),
                    "stkChgPct", q.pct(), "stype", q.type));
        }
        return Json.obj("data", out);
    }

    /** Rankings of a Stock Connect direction ("marketx"), after the "assetId" cursor: [id, name, price, pct, change, type, -, market]. */
    private JsonElement connectRanking(Req r) throws StubError {
        String direction = r.need("marketx");
        JsonArray out = new JsonArray();
        for (Quote q : after(connectStocks(direction, descending(r)), r.str("assetId"), q -> q.assetId, r.intOr("count", 20))) {
            JsonArray row = row(q, false);
            row.add("");
            row.add(q.assetId.substring(q.assetId.lastIndexOf('.') + 1));
            out.add(row);
        }
        return Json.obj("data", out);
    }

    /** A+H pairs whose A share is listed in "market" (SH / SZ), by premium of A over H, after the H-share cursor. */
    private JsonElement ahList(Req r) throws StubError {
        String market = r.need("market");
        double cny = data.getAsJsonObject("fx").get("CNY").getAsDouble();
        List<Quote[]> pairs = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("ah")) {
            JsonObject o = e.getAsJsonObject();
            if (Json.str(o, "a").endsWith("." + market)) {
                pairs.add(new Quote[]{quote(Json.str(o, "h")), quote(Json.str(o, "a"))});
            }
        }
        ToDoubleFunction<Quote[]> premium = p -> p[1].price * cny / p[0].price - 1;
        sort(pairs, premium, descending(r));
        JsonArray out = new JsonArray();
        for (Quote[] p : after(pairs, r.str("assetId"), p -> p[0].assetId, r.intOr("count", 20))) {
            JsonArray row = new JsonArray();
            for (Quote q : p) {
                row.add(q.assetId);
                row.add(q.name);
                row.add(q.p());
                row.add(q.pct());
                row.add(String.valueOf(q.type));
            }
            row.add(Json.fmt(premium.applyAsDouble(p), 6));
            row.add(now());
            out.add(row);
        }
        return Json.obj("data", out);
    }

    /** ADRs against their HK shares: the ADR price in HKD per HK share, its difference to the HK price; result is the page's array. */
    private JsonElement adrList(Req r) throws StubError {
        double usd = data.getAsJsonObject("fx").get("USD").getAsDouble();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("adr")) {
            JsonObject o = e.getAsJsonObject();
            Quote us = quote(Json.str(o, "us"));
            Quote hk = quote(Json.str(o, "hk"));
            double adrPrice = us.price * usd / Json.num(o, "ratio", 1);
            rows.add(Json.obj("usAssetId", us.assetId, "usStkName", us.name, "usStkCode", us.assetId.replace(".US", ""),
                    "usSecSType", us.type, "usChangePct", us.chgPct(),
                    "hkAssetId", hk.assetId, "hkStkName", hk.name, "hkStkCode", hk.assetId.replace(".HK", ""),
                    "hkSecSType", hk.type, "hkChangePct", hk.chgPct(), "hkPrice", hk.price,
                    "adrPrice", Double.parseDouble(Json.fmt(adrPrice, 3)),
                    "adrChange", Double.parseDouble(Json.fmt(adrPrice - hk.price, 3)),
                    "adrChangePct", Double.parseDouble(Json.fmt((adrPrice / hk.price - 1) * 100, 2))));
        }
        sort(rows, o -> Json.num(o, "adrChangePct", 0), descending(r));
        return Json.arr(page(rows, r, 20));
    }

    /** An industry: mean change of its members and its leading stock. */
    private JsonObject industry(JsonObject seed) {
        List<Quote> members = quotes(seed.getAsJsonArray("members"));
        double sum = 0;
        Quote lead = null;
        for (Quote q : members) {
            sum += q.chgPct();
            if (lead == null || q.chgPct() > lead.chgPct()) {
                lead = q;
            }
        }
        JsonObject o = Json.obj("induCode", Json.str(seed, "code"), "induName", Json.str(seed, "name"),
                "induChgPct", members.isEmpty() ? 0 : Double.parseDouble(Json.fmt(sum / members.size(), 6)));
        if (lead != null) {
            o.add("stk", Json.obj("stype", lead.type, "assetId", lead.assetId, "stkName", lead.name,
                    "price", lead.p(), "chgPct", lead.pct()));
        }
        return o;
    }

    private List<JsonObject> industries(boolean desc) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("industries")) {
            list.add(industry(e.getAsJsonObject()));
        }
        sort(list, o -> Json.num(o, "induChgPct", 0), desc);
        return list;
    }

    /** The snapshot's hot industries: [code, name, pct, lead name, lead id, lead pct, lead price, lead type]. */
    private JsonArray industryRows(int n) {
        JsonArray out = new JsonArray();
        for (JsonObject o : industries(true).subList(0, Math.min(n, data.getAsJsonArray("industries").size()))) {
            JsonObject stk = o.getAsJsonObject("stk");
            JsonArray row = new JsonArray();
            row.add(Json.str(o, "induCode"));
            row.add(Json.str(o, "induName"));
            row.add(Json.str(o, "induChgPct"));
            row.add(Json.str(stk, "stkName"));
            row.add(Json.str(stk, "assetId"));
            row.add(Json.str(stk, "chgPct"));
            row.add(Json.str(stk, "price"));
            row.add(Json.str(stk, "stype"));
            out.add(row);
        }
        return out;
    }

    /** HK industries (module "indu"; no concept boards here) by change, after the "induCode" cursor. */
    private JsonElement industries(Req r) throws StubError {
        if (!"HK".equals(r.need("mktCode"))) {
            throw new StubError(StubError.BAD_PARAM, "不支持的市场: " + r.str("mktCode"));
        }
        JsonArray out = new JsonArray();
        if (!"concept".equals(r.str("module"))) {
            for (JsonObject o : after(industries(descending(r)), r.str("induCode"), o -> Json.str(o, "induCode"), r.intOr("count", 15))) {
                out.add(o);
            }
        }
        return Json.obj("data", out);
    }

    /** A Stock Connect direction's turnover today (total, buy, sell) and its stocks by turnover. */
    private JsonElement connectDetail(Req r) throws StubError {
        String direction = r.need("market");
        JsonArray flows = data.getAsJsonObject("connect").getAsJsonObject("flows").getAsJsonArray(direction);
        if (flows == null) {
            throw new StubError(StubError.BAD_PARAM, "不支持的方向: " + direction);
        }
        double buy = 0, sell = 0, buyVol = 0, sellVol = 0;
        List<JsonArray> top = new ArrayList<>();
        for (JsonElement e : flows) {
            JsonArray f = e.getAsJsonArray();
            Quote q = quote(f.get(0).getAsString());
            double b = f.get(1).getAsDouble(), s = f.get(2).getAsDouble();
            buy += b;
            sell += s;
            buyVol += Math.floor(b / q.price);
            sellVol += Math.floor(s / q.price);
            JsonArray row = new JsonArray();
            row.add(q.assetId);
            row.add(q.name);
            row.add(Json.fmt(b, 0));
            row.add(Json.fmt(s, 0));
            row.add(Json.fmt(b + s, 0));
            row.add(String.valueOf(q.type));
            top.add(row);
        }
        sort(top, row -> row.get(4).getAsDouble(), true);
        JsonArray turnover = Json.arr(List.of(Json.fmt(buy + sell, 0), Json.fmt(buy, 0), Json.fmt(sell, 0)));
        JsonArray volume = Json.arr(List.of(Json.fmt(buyVol + sellVol, 0), Json.fmt(buyVol, 0), Json.fmt(sellVol, 0)));
        return Json.obj("date", LocalDate.now().toString(), "currency", direction.startsWith("HK") ? "CNY" : "HKD",
                "turnover", turnover, "volume", volume, "topList", Json.arr(top));
    }

    private JsonObject industrySeed(Req r) throws StubError {
        String code = r.need("induCode");
        for (JsonElement e : data.getAsJsonArray("industries")) {
            if (code.equals(Json.str(e.getAsJsonObject(), "code"))) {
                return e.getAsJsonObject();
            }
        }
        throw new StubError(StubError.NOT_FOUND, "行业不存在: " + code);
    }

    /** News items (news.json) of an industry's member stocks, newest first. */
    private List<JsonObject> industryNews(JsonObject seed) {
        List<String> members = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("members")) {
            members.add(e.getAsString().toUpperCase());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.news.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (members.contains(Json.str(item, "assetId").toUpperCase())) {
                out.add(Json.obj("newsId", item.get("newsId"), "title", Json.str(item, "title"),
                        "media", Json.str(item, "media"), "date", Json.str(item, "date")));
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "date")).reversed());
        return out;
    }

    /** An industry's head: name, change, rising / falling members, leading stock, newest event. */
    private JsonElement industryDetail(Req r) throws StubError {
        JsonObject seed = industrySeed(r);
        JsonObject o = industry(seed);
        JsonObject counts = upDowns(quotes(seed.getAsJsonArray("members")));
        JsonObject stk = o.getAsJsonObject("stk");
        JsonObject detail = Json.obj("induName", Json.str(o, "induName"), "induChgPct", o.get("induChgPct"),
                "upNums", counts.get("upCount"), "downNums", counts.get("downCount"),
                "stk", Json.obj("assetId", Json.str(stk, "assetId"), "stkName", Json.str(stk, "stkName"),
                        "price", Json.str(stk, "price"), "stkChgPct", Json.num(stk, "chgPct", 0), "stkType", stk.get("stype")));
        List<JsonObject> news = industryNews(seed);
        if (!news.isEmpty()) {
            detail.add("news", news.get(0));
        }
        return detail;
    }

    /** Sort key of an industry stock list: 0 price, 1 change, 2 market value, 3 P/E, 4 P/B. */
    private double stockKey(Quote q, int field) {
        Market.Stock s = state.market.get(q.assetId);
        switch (field) {
            case 0: return q.price;
            case 2: return s == null ? 0 : q.price * s.totalShares;
            case 3: return s == null || s.eps == 0 ? 0 : q.price / s.eps;
            case 4: return s == null || s.bps == 0 ? 0 : q.price / s.bps;
            default: return q.chgPct();
        }
    }

    /** An industry's stocks sorted by "sortField" / "sortDir", "count" after the "assetId" cursor. */
    private JsonElement industryStocks(Req r) throws StubError {
        List<Quote> list = quotes(industrySeed(r).getAsJsonArray("members"));
        int field = r.intOr("sortField", 1);
        sort(list, q -> stockKey(q, field), descending(r));
        JsonArray out = new JsonArray();
        for (Quote q : after(list, r.str("assetId"), q -> q.assetId, r.intOr("count", 20))) {
            Market.Stock s = state.market.get(q.assetId);
            out.add(Json.obj("assetId", q.assetId, "stkName", q.name, "price", q.p(), "stkChgPct", Double.parseDouble(q.pct()),
                    "stype", q.type, "status", s == null ? 0 : s.status,
                    "mktVal", s == null ? "--" : Json.fmt(stockKey(q, 2), 0),
                    "pe", s == null || s.eps == 0 ? "--" : Json.fmt(stockKey(q, 3), 2),
                    "pb", s == null || s.bps == 0 ? "--" : Json.fmt(stockKey(q, 4), 2)));
        }
        return Json.obj("data", out);
    }

    /**
     * An index's member stocks (its "members" in market.json), [id, name, price, pct, turnover rate, type, status], by
     * change (sortField 0) or turnover rate (1), sortDir D / A.
     */
    private JsonElement indexStocks(Req r) throws StubError {
        String index = r.need("indAssetId");
        JsonArray members = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("securities")) {
            JsonObject o = e.getAsJsonObject();
            if (Json.str(o, "assetId").equalsIgnoreCase(index) && o.has("members")) {
                members = o.getAsJsonArray("members");
            }
        }
        List<Quote> list = quotes(members);
        ToDoubleFunction<Quote> turnover = q -> {
            Market.Stock s = state.market.get(q.assetId);
            return s == null ? 0 : s.turnoverRate();
        };
        sort(list, "1".equals(r.str("sortField")) ? turnover : Quote::chgPct, descending(r));
        JsonArray out = new JsonArray();
        for (Quote q : list) {
            Market.Stock s = state.market.get(q.assetId);
            JsonArray row = new JsonArray();
            row.add(q.assetId);
            row.add(q.name);
            row.add(q.p());
            row.add(q.pct());
            row.add(Json.fmt(turnover.applyAsDouble(q), 6));
            row.add(q.type);
            row.add(s == null ? 0 : s.status);
            out.add(row);
        }
        return Json.obj("data", out);
    }

    /** An industry's events: its members' news, "count" after the "newsId" cursor. */
    private JsonElement industryEvents(Req r) throws StubError {
        List<JsonObject> news = industryNews(industrySeed(r));
        return Json.obj("data", Json.arr(after(news, r.str("newsId"), o -> Json.str(o, "newsId"), r.intOr("count", 20))));
    }

    /**
     * An industry's daily index of the last "count" days, [day ms, index, lead id, lead name, HSI]:
     * today's from its members' change on 1000, earlier days a walk seeded by its code.
     */
    private JsonElement industryHistory(Req r) throws StubError {
        JsonObject seed = industrySeed(r);
        JsonObject today = industry(seed);
        JsonObject lead = today.getAsJsonObject("stk");
        Quote hsi = quote("HSI.IDX.HK");
        int count = Math.max(1, Math.min(r.intOr("count", 30), 250));
        java.util.Random walk = new java.util.Random(Json.str(seed, "code").hashCode());
        double index = 1000 * (1 + Json.num(today, "induChgPct", 0));
        double market = hsi.price;
        LocalDate day = LocalDate.now();
        List<JsonArray> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            JsonArray p = new JsonArray();
            p.add(day.minusDays(i).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            p.add(Json.fmt(index, 2));
            p.add(Json.str(lead, "assetId"));
            p.add(Json.str(lead, "stkName"));
            p.add(Json.fmt(market, 2));
            points.add(0, p);
            index /= 1 + (walk.nextDouble() - 0.5) * 0.03;
            market /= 1 + (walk.nextDouble() - 0.5) * 0.02;
        }
        return Json.obj("data", Json.arr(points));
    }

    /** The market tab's IPO counts: open for subscription, results out today, dark trading today, listed today. */
    private JsonElement ipoInfo(Req r) {
        LocalDate today = LocalDate.now();
        int open = 0, results = 0, dark = 0, listed = 0;
        for (JsonElement e : state.ipos) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("subStartDate")) {
                continue;
            }
            LocalDate start = IpoApi.date(Json.str(o, "subStartDate"), today);
            LocalDate end = IpoApi.date(Json.str(o, "subEndDate"), today);
            LocalDate result = IpoApi.date(Json.str(o, "pubResultDate"), today);
            LocalDate listing = IpoApi.date(Json.str(o, "listedDate"), today);
            open += !today.isBefore(start) && !today.isAfter(end) ? 1 : 0;
            results += today.equals(result) ? 1 : 0;
            dark += today.equals(listing.minusDays(1)) ? 1 : 0;
            listed += today.equals(listing) ? 1 : 0;
        }
        return Json.obj("subscribeNumber", String.valueOf(open), "publishResultNumber", String.valueOf(results),
                "darkDiskNumber", String.valueOf(dark), "todayListedNumber", String.valueOf(listed));
    }
}
