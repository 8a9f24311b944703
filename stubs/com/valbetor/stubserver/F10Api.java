/*
 * Stands in for the broker's company-data server (stand-in, not the product's code): the F10 pages
 * of /f10_api/* and, under the US names and fields, of /us_f10_api/* (profile, holders, corporate
 * actions, reports, revenue segments, valuation) from stubs/data/f10.json, or for a stock it does
 * not list made from the stock's row in stubs/data/stocks.csv; a stock's news and notices of
 * /mktinfo_api/* (port 6001).
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class F10Api extends Api {

    private final JsonObject f10 = StubData.json("f10.json").getAsJsonObject();
    private final Map<String, JsonObject> made = new HashMap<>();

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
        on("/us_f10_api/get_company_basic_info", this::usBasicInfo);
        on("/us_f10_api/get_company_shareholder_info/new", this::usHolders);
        on("/us_f10_api/get_company_shareholder_share_capital", this::usShareCapital);
        on("/us_f10_api/get_company_executives", r -> company(r).get("seniors"));
        on("/us_f10_api/get_company_action", this::usActions);
        on("/us_f10_api/get_company_valuation", this::usValuation);
        on("/mktinfo_api/fetch_news_list", this::news);
        on("/mktinfo_api/public_report_info", this::notices);
    }

    /** The stock's F10 data: its entry in f10.json, else made from its row; an error for an unknown stock. */
    private JsonObject company(Req r) throws StubError {
        String id = r.need("assetId").toUpperCase();
        Market.Stock s = state.market.get(id);
        if (s == null) {
            throw new StubError(StubError.NOT_FOUND, "股票不存在");
        }
        JsonObject c = f10.getAsJsonObject(id);
        return c != null ? c : made.computeIfAbsent(id, k -> make(s));
    }

    /**
     * Company data drawn from the stock's row with a generator seeded by its id: profile, three
     * holders, two executives, yearly (F) reports of the last three years and the last interim (I)
     * one growing into its EPS and BPS, revenue segments, dividends from its yield, two notices.
     * People and holder names come from f10.json's "names".
     */
    private JsonObject make(Market.Stock s) {
        Random random = new Random(s.assetId.hashCode());
        JsonObject names = f10.getAsJsonObject("names");
        JsonArray people = names.getAsJsonArray("people");
        JsonArray funds = names.getAsJsonArray("funds");
        String code = s.assetId.substring(0, s.assetId.indexOf('.'));
        boolean us = s.assetId.endsWith(".US");
        LocalDate today = LocalDate.now();
        int year = today.getYear() - (today.getMonthValue() > 3 ? 1 : 2);
        String listDate = LocalDate.of(year - 8 - random.nextInt(15), 1 + random.nextInt(12), 1 + random.nextInt(28)).toString();
        String chairman = people.get(random.nextInt(people.size())).getAsString();
        String ceo = people.get(random.nextInt(people.size())).getAsString();
        JsonObject c = new JsonObject();
        c.add("company", Json.obj("cnComName", s.name + "有限公司", "cnName", s.name + "公司", "chairman", chairman,
                "listDate", listDate, "issuePrice", Json.fmt(s.prevClose / (2 + random.nextInt(8)), 2),
                "issueNumber", Math.round(s.totalShares * 0.1), "comBusiness", s.name + "及其附属公司的主营业务",
                "mainExchange", us ? "NASDAQ" : s.assetId.endsWith(".HK") ? "香港交易所" : s.assetId.endsWith(".SZ") ? "深圳证券交易所" : "上海证券交易所",
                "country", us ? "美国" : "中国", "totalShares", Math.round(s.totalShares), "hsg", s.assetId.endsWith(".HK")));

        double major = 0.1 + random.nextDouble() * 0.3;
        double[] directors = {0.01 + random.nextDouble() * 0.1, 0.001 + random.nextDouble() * 0.01};
        String reportDate = LocalDate.of(today.getMonthValue() > 8 ? today.getYear() : today.getYear() - 1, 6, 30).toString();
        JsonArray holders = new JsonArray();
        holders.add(holder(funds.get(random.nextInt(funds.size())).getAsString(), s, major, "1", ""));
        holders.add(holder(chairman, s, directors[0], "3", "董事会主席"));
        holders.add(holder(ceo, s, directors[1], "3", "首席执行官"));
        c.add("holders", holders);
        c.add("holdTypes", Json.obj("updateTime", reportDate, "holdTypeRadioList", Json.arr(List.of(
                Json.obj("holdType", "主要股东", "holdTypeEnum", "1", "holdRadio", Json.fmt(major, 4)),
                Json.obj("holdType", "董事及高管", "holdTypeEnum", "3", "holdRadio", Json.fmt(directors[0] + directors[1], 4)),
                Json.obj("holdType", "其他", "holdTypeEnum", "9", "holdRadio", Json.fmt(1 - major - directors[0] - directors[1], 4))))));
        c.add("seniors", Json.arr(List.of(
                Json.obj("managerName", chairman, "position", "董事会主席", "resume", listDate.substring(0, 4) + "年起任董事"),
                Json.obj("managerName", ceo, "position", "首席执行官", "resume", (year - random.nextInt(5)) + "年加入本公司"))));

        JsonArray dividends = new JsonArray();
        for (int y = year; s.divyld > 0 && y > year - 2; y--) {
            dividends.add(Json.obj("reportDate", y + 1 + "-03-20", "exDate", y + 1 + "-05-10", "recordDate", y + 1 + "-05-12",
                    "plan", "每股派" + Json.fmt(s.prevClose * s.divyld / 100 / (1 + 0.1 * (year - y)), 2) + s.currency));
        }
        c.add("dividends", dividends);
        c.add("splits", new JsonArray());
        c.add("buyBacks", new JsonArray());
        long change = -Math.round(s.totalShares * random.nextDouble() * 0.002);
        c.add("holdChanges", Json.arr(List.of(
                Json.obj("reportDate", reportDate.replace("-", ""), "totalSharesCapital", Math.round(s.totalShares), "changeNumber", change),
                Json.obj("reportDate", LocalDate.parse(reportDate).minusMonths(6).plusDays(1).toString().replace("-", ""),
                        "totalSharesCapital", Math.round(s.totalShares) - change, "changeNumber", 0))));

        JsonArray reports = new JsonArray();
        double growth = 0.05 + random.nextDouble() * 0.15;
        double margin = 0.15 + random.nextDouble() * 0.2;
        double debt = 0.3 + random.nextDouble() * 0.3;
        reports.add(report(s, reportDate, "I", 0.5, growth, margin, debt));
        for (int k = 0; k < 3; k++) {
            reports.add(report(s, (year - k) + "-12-31", "F", 1 / Math.pow(1 + growth, k), growth, margin, debt));
        }
        c.add("reports", reports);
        double income = s.eps * s.totalShares / margin;
        JsonArray segments = new JsonArray();
        String[][] parts = {{"B", "主营业务", "0.8"}, {"B", "其他业务", "0.2"}, {"G", us ? "美国" : "中国", "0.7"}, {"G", "其他地区", "0.3"}};
        for (String[] p : parts) {
            double share = Double.parseDouble(p[2]);
            segments.add(Json.obj("reportDate", year + "-12-31", "reportType", "F", "segmentType", p[0], "currency", s.currency,
                    "name", p[1], "operatingIncome", Math.round(income * share), "operatingIncomeYoY", Json.fmt(growth, 4), "incomeRatio", share));
        }
        c.add("segments", segments);
        c.add("notices", Json.arr(List.of(
                Json.obj("title", year + "年度业绩公告", "media", "交易所", "createTime", year + 1 + "-03-20 17:00:00",
                        "url", "https://notices.example/" + code + "/" + year + ".pdf"),
                Json.obj("title", reportDate.substring(0, 4) + "年中期业绩公告", "media", "交易所",
                        "createTime", reportDate.substring(0, 4) + "-08-20 17:00:00", "url", "https://notices.example/" + code + "/interim.pdf"))));
        return c;
    }

    private static JsonObject holder(String name, Market.Stock s, double ratio, String type, String position) {
        return Json.obj("holderName", name, "holdingNumber", Math.round(s.totalShares * ratio), "holdingNumber_OS", Math.round(s.totalShares * ratio),
                "holdingRatio", Json.fmt(ratio * 100, 2), "holdTypeEnum", type, "position", position, "managerPost", position);
    }

    /** One report of the fields the F10 pages read; "part" scales the year's EPS (an interim is half a year). */
    private static JsonObject report(Market.Stock s, String date, String type, double part, double growth, double margin, double debt) {
        double shares = s.totalShares;
        double profit = s.eps * part * shares;
        double income = profit / margin;
        double equity = s.bps * Math.min(1, part * 2) * shares;
        double assets = equity / (1 - debt);
        double cash = assets * 0.15;
        return Json.obj("reportDate", date, "reportType", type, "currency", s.currency,
                "eps", Json.fmt(s.eps * part, 2), "epsYoY", Json.fmt(growth, 4), "basicEPS", Json.fmt(s.eps * part, 2),
                "netAssetsPS", Json.fmt(equity / shares, 2), "netAssetsPsYoY", Json.fmt(growth / 2, 4),
                "operatingIncome", Math.round(income), "operatingIncomeYoY", Json.fmt(growth, 4),
                "netProfit", Math.round(profit), "netProfitYoY", Json.fmt(growth, 4), "ownersOfTheCom", Math.round(profit),
                "returnOnEquity", Json.fmt(profit / equity, 4), "returnOnEquityYoY", 0.01,
                "returnOnTotalAssets", Json.fmt(profit / assets, 4), "returnOnTotalAssetsYoY", 0.01,
                "debtAssetRatio", Json.fmt(debt, 4), "debtAssetRatioYoY", -0.01,
                "grossProfitMargin", Json.fmt(margin * 2, 4), "grossProfitMarginYoY", 0.02, "grossProfit", Math.round(income * margin * 2),
                "operatingProfit", Math.round(profit * 1.2), "profitBeforeTaxation", Math.round(profit * 1.25),
                "totalAssets", Math.round(assets), "totalLiabilities", Math.round(assets - equity), "totalEquity", Math.round(equity),
                "totalCurrentAssets", Math.round(assets * 0.35), "totalCurrentLiabilities", Math.round((assets - equity) * 0.5),
                "cashAndShortTermInvestments", Math.round(cash), "inventory", Math.round(assets * 0.02),
                "cashAtBeginningYear", Math.round(cash * 0.9), "cashAtEndYear", Math.round(cash),
                "freeCashFlow", Math.round(profit * 0.8), "capitalExpenditures", Math.round(profit * 0.4));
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

    /** US profile: name, exchange, listing date, country, shares, business. */
    private JsonElement usBasicInfo(Req r) throws StubError {
        JsonObject co = company(r).getAsJsonObject("company");
        String name = Json.str(co, "cnName");
        return Json.obj("cnName", name.isEmpty() ? Json.str(co, "cnComName") : name, "mainExchange", Json.str(co, "mainExchange"),
                "listDate", Json.str(co, "listDate"), "country", Json.str(co, "country"),
                "totalShares", Json.num(co, "totalShares", Json.num(co, "issueNumber", 0)), "comBusiness", Json.str(co, "comBusiness"));
    }

    /** US holdings: the ratio by holder type and the main (type 1) shareholders. */
    private JsonElement usHolders(Req r) throws StubError {
        JsonObject c = company(r);
        JsonArray main = new JsonArray();
        for (JsonObject h : rows(c, "holders")) {
            if ("1".equals(Json.str(h, "holdTypeEnum"))) {
                main.add(Json.obj("holderName", Json.str(h, "holderName"), "holdingNumber_OS", Json.num(h, "holdingNumber", 0),
                        "holdingRatio", Json.str(h, "holdingRatio")));
            }
        }
        return Json.obj("holdTypeRadios", c.get("holdTypes"), "usCompanyShareholders", main,
                "reportDate", Json.str(c.getAsJsonObject("holdTypes"), "updateTime"));
    }

    /** US share capital: directors' holdings (managers) and the changes of the share count. */
    private JsonElement usShareCapital(Req r) throws StubError {
        JsonObject c = company(r);
        JsonArray managers = new JsonArray();
        for (JsonObject h : rows(c, "holders")) {
            if ("3".equals(Json.str(h, "holdTypeEnum"))) {
                managers.add(Json.obj("holderName", Json.str(h, "holderName"), "managerPost", Json.str(h, "position"),
                        "holdingNumber", Json.num(h, "holdingNumber", 0), "holdingRatio", Json.str(h, "holdingRatio")));
            }
        }
        JsonArray changes = new JsonArray();
        for (JsonObject h : rows(c, "holdChanges")) {
            String d = Json.str(h, "reportDate");
            changes.add(Json.obj("reportDate", d.length() == 8 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d,
                    "issueNormal", Json.num(h, "totalSharesCapital", 0), "issuePriority", 0));
        }
        return Json.obj("changes", changes, "managers", managers, "funds", new JsonArray());
    }

    /** US corporate actions: dividends by ex-date and splits with their ratio as a number (5 for "1拆5"). */
    private JsonElement usActions(Req r) throws StubError {
        JsonObject c = company(r);
        JsonArray dividends = new JsonArray();
        for (JsonObject d : rows(c, "dividends")) {
            String ex = Json.str(d, "exDate");
            dividends.add(Json.obj("exDate", ex.isEmpty() ? Json.str(d, "reportDate") : ex, "plan", Json.str(d, "plan"),
                    "recordDate", Json.str(d, "recordDate")));
        }
        JsonArray splits = new JsonArray();
        for (JsonObject d : rows(c, "splits")) {
            String[] ratio = Json.str(d, "splitRatio").split("拆");
            splits.add(Json.obj("exDate", Json.str(d, "reportDate"), "splitType", Json.str(d, "splitType"),
                    "splitRatio", ratio.length == 2 ? Double.parseDouble(ratio[1]) / Double.parseDouble(ratio[0]) : 1));
        }
        return Json.obj("dividends", dividends, "splits", splits);
    }

    /** US valuation: the HK page's PE and PB history, oldest first as the US page draws it, and today's. */
    private JsonElement usValuation(Req r) throws StubError {
        JsonObject v = route("/f10_api/get_history_appraisement").call(r).getAsJsonObject();
        return Json.obj("history", Json.arr(reversed(v.getAsJsonArray("list"))), "today", Json.obj("time", Json.str(v, "time"),
                "perTtm", Json.num(v, "currentPerTtm", 0), "pbr", Json.num(v, "currentPbr", 0)));
    }

    private static List<JsonElement> reversed(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(0, e);
        }
        return out;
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
