/*
 * Stands in for the broker's IPO server (stand-in, not the product's code): /new_ipo_api/* and
 * /ipo_api/* on port 5508 — IPOs of stubs/data/ipos.json, dates given relative to today (an entry
 * with "filedDate" instead is a company that has filed for listing). Applications are kept per
 * user; an application is allotted one lot once results are out if it asked for at least the
 * IPO's "applyLotsFor1Lot" lots. "holders", "directors" and "cornerstone" feed the Partners page,
 * "marginBrokers" the margin page. Also the stock page's IPO timeline (/ipo_api/stock_detail, port 6003)
 * and its strategy strip (/mktinfo_api/fetch_iporec_info, port 6001).
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

final class IpoApi extends Api {

    private static final String[] DATES = {"subStartDate", "subEndDate", "pubResultDate", "listedDate"};

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** Application states the app knows (IpoApplyNotePresent.APPLYSTATUS). */
    static final int SUBMIT = 0, WIN = 4, UNWIN = 5, CANCEL = 6;
    /** Cash handling charge of one application, HKD. */
    static final double HANDLING = 100;

    IpoApi(StubState state) {
        super(state);
        // Applications the data file gives users (made days ago).
        for (JsonElement e : state.ipos) {
            JsonObject seed = e.getAsJsonObject();
            if (!seed.has("applications")) {
                continue;
            }
            for (JsonElement a : seed.getAsJsonArray("applications")) {
                JsonObject app = a.getAsJsonObject();
                for (StubState.User u : state.allUsers()) {
                    if (u.userCode.equals(Json.str(app, "userCode"))) {
                        long qty = (long) Json.num(app, "applyQty", 0);
                        LocalDateTime at = LocalDateTime.now().minusDays((long) Json.num(app, "daysAgo", 1));
                        u.ipoApplications.add(application(seed, Json.str(app, "type"), qty, at));
                    }
                }
            }
        }
    }

    @Override
    void routes() {
        on("/new_ipo_api/today_can_apply", this::todayCanApply);
        on("/new_ipo_api/can_apply", this::canApply);
        on("/new_ipo_api/find_application_listing", this::filedList);
        on("/new_ipo_api/find_application_listing_details", this::filedDetail);
        on("/new_ipo_api/wait_listing", r -> byStage(r, false));
        on("/new_ipo_api/already_listing", r -> byStage(r, true));
        on("/new_ipo_api/stock_detail", this::stockDetail);
        on("/new_ipo_api/stock_holder", this::stockHolder);
        on("/ipo_api/stock_detail", this::timeline);
        on("/mktinfo_api/fetch_iporec_info", this::strategyStrip);
        on("/ipo_api/sponsors_his_projects", this::sponsorProjects);
        on("/ipo_api/industry_his_projects", this::industryProjects);
        on("/ipo_api/margin_info", this::marginInfo);
        on("/ipo_api/check_apply_by_asset_id", this::checkApply);
        on("/ipo_api/to_apply", this::toApply);
        on("/ipo_api/apply_commit", this::applyCommit);
        on("/ipo_api/get_apply_record", this::applyRecord);
        on("/ipo_api/apply_cancel", this::applyCancel);
        on("/new_ipo_api/find_placing_result", this::placingResult);
    }

    /** IPOs with subscription dates (not the filed-only companies). */
    private java.util.List<JsonObject> ipos() {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : state.ipos) {
            if (e.getAsJsonObject().has("subStartDate")) {
                out.add(ipo(e.getAsJsonObject()));
            }
        }
        return out;
    }

    private JsonObject ipoOf(String symbol) throws StubError {
        for (JsonObject o : ipos()) {
            if (Json.str(o, "symbol").equals(symbol)) {
                return o;
            }
        }
        throw new StubError(StubError.NOT_FOUND, "新股不存在: " + symbol);
    }

    private static LocalDate day(JsonObject ipo, String name) {
        return LocalDate.parse(Json.str(ipo, name));
    }

    private static String compact(String isoDay) {
        return LocalDate.parse(isoDay).format(DAY);
    }

    /** An IPO as the list and detail pages read it: dates yyyyMMdd, cut-offs yyyyMMddHHmmss. */
    private static JsonObject listed(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String name : DATES) {
            c.addProperty(name, compact(Json.str(o, name)));
        }
        c.addProperty("endDate", Json.str(c, "subEndDate"));
        c.addProperty("sysDate", LocalDate.now().format(DAY));
        c.addProperty("internetCutofftime", day(o, "subEndDate").atTime(12, 0).format(COMPACT));
        c.addProperty("financingCutofftime", day(o, "subEndDate").minusDays(1).atTime(17, 0).format(COMPACT));
        c.addProperty("interestRate", String.valueOf(Json.num(o, "interestRate", 0) / 100));
        c.addProperty("multiple", Json.str(o, "multiple"));
        c.addProperty("subMultiple", Json.str(o, "subMultiple"));
        c.remove("applications");
        return c;
    }

    /** The detail pages' stockDetailsInfo of an IPO. */
    private static JsonObject details(JsonObject o) {
        JsonObject l = listed(o);
        JsonObject base = Json.obj("symbol", l.get("symbol"), "stockName", l.get("stockName"), "stkSubType", Json.num(o, "stkSubType", 60),
                "sysDate", l.get("sysDate"), "internetCutofftime", l.get("internetCutofftime"), "industryCode", l.get("industryCode"),
                "industryName", l.get("industryName"), "pe", Json.str(o, "pe"),
                "financingCutofftime", Json.num(o, "isFinancingFlag", 0) == 1 ? l.get("financingCutofftime") : null);
        JsonObject calendar = Json.obj("symbol", l.get("symbol"), "subStartDate", l.get("subStartDate"), "subEndDate", l.get("subEndDate"),
                "pubResultDate", l.get("pubResultDate"), "listedDate", l.get("listedDate"),
                "placingResult", resultsOut(o) ? "Y" : "N");
        JsonObject published = Json.obj("symbol", l.get("symbol"), "issuePrice", Json.str(o, "issuePriceC"), "issuePriceF", l.get("issuePriceF"),
                "issuePriceC", l.get("issuePriceC"), "oneLotShare", l.get("oneLotShare"), "admissionFee", l.get("admissionFee"),
                "pe", Json.str(o, "pe"), "expectMarketVal", Json.str(o, "expectMarketVal"), "industryName", l.get("industryName"),
                "placingShares", Json.str(o, "placingShares"), "prospectus", Json.str(o, "prospectus"),
                "subStartDate", l.get("subStartDate"), "subEndDate", l.get("subEndDate"), "pubResultDate", l.get("pubResultDate"),
                "listedDate", l.get("listedDate"));
        JsonObject financing = Json.obj("symbol", l.get("symbol"), "publicOfferShare", Json.str(o, "publicOfferShare"),
                "amountRaisedPO", Json.str(o, "amountRaisedPO"), "subMultiple", Json.str(o, "subMultiple"),
                "callBackRate", Json.str(o, "callBackRate"), "publicOfferRatio", Json.str(o, "publicOfferRatio"));
        return Json.obj("stockBaseInfo", base, "newCalendar", calendar, "publishedData", published,
                "financingOverviewA", financing, "financingOverviewB", financing);
    }

    private static boolean resultsOut(JsonObject ipo) {
        return !LocalDate.now().isBefore(day(ipo, "pubResultDate"));
    }

    private static boolean subscriptionOpen(JsonObject ipo) {
        LocalDate today = LocalDate.now();
        return !today.isBefore(day(ipo, "subStartDate")) && !today.isAfter(day(ipo, "subEndDate"));
    }

    /** Tab "can subscribe": IPOs open today, with the user's application state. */
    private JsonElement canApply(Req r) throws StubError {
        StubState.User u = r.optUser();
        JsonArray out = new JsonArray();
        for (JsonObject o : ipos()) {
            if (subscriptionOpen(o)) {
                JsonObject l = listed(o);
                l.addProperty("applyStatus", u != null && pending(u, Json.str(o, "symbol")) != null ? "1" : "0");
                out.add(l);
            }
        }
        return out;
    }

    /** Tab "submitted": companies that have filed for listing. */
    private JsonElement filedList(Req r) {
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonElement e : state.ipos) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("filedDate")) {
                list.add(Json.obj("symbol", Json.str(o, "symbol"), "companyName", Json.str(o, "stockName"),
                        "boardName", Json.str(o, "boardName"), "notice", Json.str(o, "notice"),
                        "applyDate", date(Json.str(o, "filedDate"), today).format(DAY)));
            }
        }
        return Json.obj("total", String.valueOf(list.size()), "list", list);
    }

    private JsonElement filedDetail(Req r) throws StubError {
        String symbol = r.need("symbol");
        for (JsonElement e : ((JsonObject) filedList(r)).getAsJsonArray("list")) {
            if (symbol.equals(Json.str(e.getAsJsonObject(), "symbol"))) {
                return e;
            }
        }
        throw new StubError(StubError.NOT_FOUND, "无此递表公司: " + symbol);
    }

    /** Tabs "waiting listing" (subscription over, not listed) and "listed". */
    private JsonElement byStage(Req r, boolean alreadyListed) {
        LocalDate today = LocalDate.now();
        JsonArray out = new JsonArray();
        for (JsonObject o : ipos()) {
            boolean isListed = !today.isBefore(day(o, "listedDate"));
            boolean subEnded = today.isAfter(day(o, "subEndDate"));
            if (alreadyListed ? isListed : subEnded && !isListed) {
                JsonObject l = listed(o);
                l.add("stockDetailsInfo", details(o));
                l.addProperty("cfDate", compact(Json.str(o, "pubResultDate")));   // dark-trading day
                l.addProperty("pubResultStatus", resultsOut(o) ? "1" : "0");
                l.addProperty("oneLotAmount", Json.str(o, "admissionFee"));
                l.addProperty("subMultiple", Json.num(o, "subMultiple", 0));
                if (alreadyListed) {
                    double issue = Json.num(o, "issuePriceC", 0);
                    double last = Json.num(o, "lastPrice", issue);
                    l.addProperty("price", Json.fmt(last, 3));
                    l.addProperty("lastPrice", last);
                    l.addProperty("totalChgRate", issue == 0 ? 0 : (last - issue) / issue * 100);
                }
                out.add(l);
            }
        }
        return out;
    }

    private JsonElement stockDetail(Req r) throws StubError {
        JsonObject o = ipoOf(r.need("assetId"));
        JsonObject d = details(o);
        JsonArray sponsors = new JsonArray();
        sponsors.add(Json.obj("sponsor", Json.str(o, "sponsor")));
        d.add("companyProfileInfoResp", Json.obj("sponsor", sponsors));
        return d;
    }

    /** The stock page's IPO timeline (IpoVO): offer and listing days yyyy/MM/dd, result and grey-market (result) days yyyy-MM-dd. */
    private JsonElement timeline(Req r) throws StubError {
        JsonObject o = ipoOf(r.need("assetId"));
        DateTimeFormatter slash = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        JsonObject detail = Json.obj("assetId", Json.str(o, "symbol"), "stkName", Json.str(o, "stockName"), "stkType", "2",
                "offeringStartDate", day(o, "subStartDate").format(slash), "offeringEndDate", day(o, "subEndDate").format(slash),
                "publicationBidDate", Json.str(o, "pubResultDate"), "listingDate", day(o, "listedDate").format(slash),
                "greyTradeDate", Json.str(o, "pubResultDate"), "greyTradeStartTime", "16:15:00", "greyTradeEndTime", "18:30:00",
                "internetCutofftime", Json.str(o, "internetCutofftime"),
                "financingCutofftime", Json.num(o, "isFinancingFlag", 0) == 1 ? Json.str(o, "financingCutofftime") : "");
        return Json.obj("stockDetail", detail, "sysDate", Json.str(o, "sysDate"));
    }

    /** is_show 1 for an IPO not yet listed (its strategy is offered), is_subsribe 1 once the user has applied for it. */
    private JsonElement strategyStrip(Req r) throws StubError {
        String assetId = r.need("assetId");
        StubState.User u = r.optUser();
        for (JsonObject o : ipos()) {
            if (Json.str(o, "symbol").equalsIgnoreCase(assetId)) {
                boolean show = !LocalDate.now().isAfter(day(o, "listedDate"));
                return Json.obj("is_show", show ? 1 : 0, "is_subsribe", u != null && pending(u, Json.str(o, "symbol")) != null ? 1 : 0);
            }
        }
        return Json.obj("is_show", 0, "is_subsribe", 0);
    }

    private JsonElement stockHolder(Req r) throws StubError {
        JsonObject o = ipoOf(r.need("assetId"));
        JsonArray sponsor = new JsonArray();
        sponsor.add(Json.obj("sponsor", Json.str(o, "sponsor"), "nearlyYearNum", sponsored("sponsor", Json.str(o, "sponsor")).size()));
        JsonArray underwriter = new JsonArray();
        underwriter.add(Json.obj("underwriter", Json.str(o, "underwriter"), "nearlyYearNum", sponsored("underwriter", Json.str(o, "underwriter")).size()));
        // The Partners page reads holders and directors as "name(share)<br>..." texts of the company profile.
        StringBuilder holders = new StringBuilder();
        for (JsonElement h : array(o, "holders")) {
            holders.append(holders.length() == 0 ? "" : "<br>").append(Json.str(h.getAsJsonObject(), "name"))
                    .append('(').append(Json.fmt(Json.num(h.getAsJsonObject(), "percentage", 0), 2)).append("%)");
        }
        StringBuilder directors = new StringBuilder();
        for (JsonElement d : array(o, "directors")) {
            directors.append(directors.length() == 0 ? "" : "<br>").append(Json.str(d.getAsJsonObject(), "name"))
                    .append('(').append(Json.str(d.getAsJsonObject(), "post")).append(')');
        }
        // Cornerstone investors: their share of the placing and the shares that makes.
        JsonArray cornerstone = new JsonArray();
        for (JsonElement c : array(o, "cornerstone")) {
            double proportion = Json.num(c.getAsJsonObject(), "proportion", 0);
            cornerstone.add(Json.obj("investor", Json.str(c.getAsJsonObject(), "investor"), "proportion", proportion,
                    "subscribedNum", String.valueOf((long) (Json.num(o, "placingShares", 0) * proportion / 100))));
        }
        return Json.obj("companyProfile", Json.obj("symbol", Json.str(o, "symbol"), "industryName", Json.str(o, "industryName"),
                        "companyProfile", Json.str(o, "stockName"), "boardName", Json.str(o, "boardName"),
                        "majorShareholders", holders.toString(), "companyDirector", directors.toString()),
                "sponsor", sponsor, "underwriter", underwriter, "cornerstoneInvestor", cornerstone);
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    /** IPOs whose member (sponsor / underwriter / industryCode) is value, newest listing first. */
    private java.util.List<JsonObject> sponsored(String member, String value) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : ipos()) {
            if (Json.str(o, member).equals(value)) {
                out.add(o);
            }
        }
        out.sort((a, b) -> Json.str(b, "listedDate").compareTo(Json.str(a, "listedDate")));
        return out;
    }

    private JsonElement hisProjects(String member, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : sponsored(member, value)) {
            double issue = Json.num(o, "issuePriceC", 0);
            double last = Json.num(o, "lastPrice", issue);
            out.add(Json.obj("stkCode", Json.str(o, "symbol"), "stkName", Json.str(o, "stockName"),
                    "listedDate", Json.str(o, "listedDate") + " 00:00:00",
                    "firstDayChg", issue == 0 ? "0" : Json.fmt((last - issue) / issue * 100, 2), "grayPriceChg", ""));
        }
        return out;
    }

    private JsonElement sponsorProjects(Req r) throws StubError {
        return hisProjects("sponsor", r.need("sponsor"));
    }

    private JsonElement industryProjects(Req r) throws StubError {
        return hisProjects("industryCode", r.need("industryCode"));
    }

    /**
     * Margin lent for an IPO by brokers ("marginBrokers", 100 millions, as of today): the tiers, their total
     * against the public offer's amount (the over-subscription multiple), and the daily history: the
     * margin so far spread evenly over the days elapsed, the multiple it makes, and that pace carried
     * to the last subscription day.
     */
    private JsonElement marginInfo(Req r) throws StubError {
        JsonObject o = ipoOf(r.need("assetId"));
        double raised = Json.num(o, "amountRaisedPO", 0);
        JsonArray tiers = new JsonArray();
        double total = 0;
        for (JsonElement b : array(o, "marginBrokers")) {
            double amount = Json.num(b.getAsJsonObject(), "amount", 0);
            total += amount;
            tiers.add(Json.obj("latedmargin", Json.fmt(amount, 2), "rate", Json.str(o, "multiple"),
                    "ratingagency", Json.str(b.getAsJsonObject(), "broker")));
        }
        JsonArray history = new JsonArray();
        LocalDate start = day(o, "subStartDate");
        LocalDate last = LocalDate.now().isBefore(day(o, "subEndDate")) ? LocalDate.now() : day(o, "subEndDate");
        long elapsed = ChronoUnit.DAYS.between(start, last) + 1;
        long days = ChronoUnit.DAYS.between(start, day(o, "subEndDate")) + 1;
        for (LocalDate d = start; !d.isAfter(last) && raised > 0; d = d.plusDays(1)) {
            double sofar = total * (ChronoUnit.DAYS.between(start, d) + 1) / elapsed;
            history.add(Json.obj("createTime", d.atTime(16, 0).format(FULL), "latedmargin", Json.fmt(sofar, 2),
                    "actualValue", sofar / raised, "predValue", total / raised * days / elapsed, "rate", Json.num(o, "multiple", 1)));
        }
        return Json.obj("margin", Json.obj("subscribed", raised == 0 ? "--" : Json.fmt(total / raised, 2), "totalmargin", Json.fmt(total, 2),
                        "raisemoney", Json.fmt(raised, 2), "margininfo", tiers),
                "marginHis", Json.obj("margininfo", history));
    }

    /** The user's live (not cancelled) application for an IPO, or null. */
    private static JsonObject pending(StubState.User u, String symbol) {
        for (JsonElement a : u.ipoApplications) {
            JsonObject app = a.getAsJsonObject();
            if (symbol.equals(Json.str(app, "symbol")) && Json.num(app, "applyStatus", 0) != CANCEL) {
                return app;
            }
        }
        return null;
    }

    private JsonElement checkApply(Req r) throws StubError {
        StubState.User u = r.user();
        JsonObject o = ipoOf(r.need("assetId"));
        JsonObject app = pending(u, Json.str(o, "symbol"));
        return Json.obj("isApply", app != null, "applyInfo", app == null ? null : note(u, app));
    }

    /** Cash free to use: the cash less what is frozen. */
    private static double cash(StubState.User u) {
        return Json.num(u.funds, "cash", 0) - Json.num(u.funds, "frozen", 0);
    }

    /**
     * Subscription terms for the user: levels of 1-20, 30, 40, 50 and 100 lots, cash, charges, financing
     * (depositRate: the part of an amount lent, 1 - 1 / multiple; 0 offers no margin).
     */
    private JsonElement toApply(Req r) throws StubError {
        StubState.User u = r.user();
        JsonObject o = ipoOf(r.need("assetId"));
        if (!subscriptionOpen(o)) {
            throw new StubError(StubError.BAD_PARAM, "不在认购期内");
        }
        int lot = (int) Json.num(o, "oneLotShare", 0);
        double fee = Json.num(o, "admissionFee", 0);
        JsonArray levels = new JsonArray();
        for (int n : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 30, 40, 50, 100}) {
            levels.add(Json.obj("quantity", n * lot, "amount", Double.parseDouble(Json.fmt(n * fee, 2))));
        }
        String balance = Json.fmt(cash(u), 2);
        LocalDate start = day(o, "subStartDate");
        LocalDate end = day(o, "subEndDate");
        boolean financing = Json.num(o, "isFinancingFlag", 0) == 1;
        return Json.obj("levels", levels, "enableBalance", balance, "ipoLoanBalance", balance, "currency", "HKD",
                "handlingCharge", Json.fmt(HANDLING, 2), "handlingFee", Json.fmt(HANDLING, 2), "finHandlingCharge", HANDLING,
                "multiple", (int) Json.num(o, "multiple", 1), "interestRate", Json.num(o, "interestRate", 0) / 100,
                "datebeginsSf", start.atStartOfDay().format(FULL), "dateendsSf", end.atStartOfDay().format(FULL),
                "interestDay", String.valueOf(ChronoUnit.DAYS.between(start, end) + 1), "sysDate", LocalDateTime.now().format(FULL),
                "enableFinanceApply", financing, "enableFinancingLot", false, "exchangeType", "K", "lotSize", String.valueOf(lot),
                "depositRate", financing ? 1 - 1 / Json.num(o, "multiple", 1) : 0,
                "minamountSf", lot, "maxamountSf", 100 * lot, "quantityMax", String.valueOf(100 * lot),
                "priceCeiling", Json.str(o, "issuePriceC"), "priceFloor", Json.str(o, "issuePriceF"),
                "financingCutofftime", end.minusDays(1).atTime(17, 0).format(FULL), "cashEndTime", end.atTime(12, 0).format(FULL),
                "finEndTime", end.minusDays(1).atTime(17, 0).format(FULL));
    }

    /** A new application: type "0" cash (amount + charge frozen), "1" margin (amount / multiple + charge frozen). */
    static JsonObject application(JsonObject ipo, String type, long qty, LocalDateTime at) {
        int lot = (int) Json.num(ipo, "oneLotShare", 1);
        double amount = Double.parseDouble(Json.fmt(qty / lot * Json.num(ipo, "admissionFee", 0), 2));
        boolean margin = "1".equals(type);
        double use = margin ? Double.parseDouble(Json.fmt(amount / Json.num(ipo, "multiple", 1), 2)) : amount;
        return Json.obj("symbol", Json.str(ipo, "symbol"), "stockName", Json.str(ipo, "stockName"), "type", margin ? "1" : "0",
                "applyQty", qty, "applyAmount", amount, "useAmount", use, "financeAmount", Json.fmt(amount - use, 2),
                "handlingCharge", HANDLING, "frozenAmount", Json.fmt(use + HANDLING, 2), "applyStatus", SUBMIT,
                "applyTime", at.format(FULL), "updateTime", at.format(FULL));
    }

    /**
     * Subscribes: refused without the trade password, without a positive whole-lot quantity, outside
     * the subscription period, for margin on an IPO without financing, a second time, or without cash
     * for the frozen part.
     */
    private JsonElement applyCommit(Req r) throws StubError {
        StubState.User u = tradeUser(r, "tradeToken");
        JsonObject o = ipoOf(r.need("assetId"));
        long qty = (long) Json.num(r.params, "applyQty", 0);
        int lot = (int) Json.num(o, "oneLotShare", 1);
        if (qty <= 0 || qty % lot != 0) {
            throw new StubError(StubError.BAD_PARAM, "申购数量错误: 须为每手" + lot + "股的整数倍");
        }
        if (!subscriptionOpen(o)) {
            throw new StubError(StubError.BAD_PARAM, "不在认购期内");
        }
        String type = r.str("type");
        if ("1".equals(type) && Json.num(o, "isFinancingFlag", 0) != 1) {
            throw new StubError(StubError.BAD_PARAM, "该新股不支持融资认购");
        }
        if (pending(u, Json.str(o, "symbol")) != null) {
            throw new StubError(StubError.BAD_PARAM, "已申购该新股");
        }
        JsonObject app = application(o, type, qty, LocalDateTime.now());
        double frozen = Json.num(app, "frozenAmount", 0);
        if (cash(u) < frozen) {
            throw new StubError(StubError.BAD_PARAM, "可用资金不足");
        }
        moveCash(u, -frozen);
        u.ipoApplications.add(app);
        return Json.obj("success", true);
    }

    /** Frees (delta > 0) or freezes (delta < 0) cash: the cash stays, buying power moves. */
    private static void moveCash(StubState.User u, double delta) {
        u.funds.addProperty("frozen", Json.fmt(Json.num(u.funds, "frozen", 0) - delta, 2));
        u.funds.addProperty("buyPower", Json.fmt(Json.num(u.funds, "buyPower", 0) + delta, 2));
    }

    /** An application as the records page reads it, with the allotment once results are out. */
    private JsonObject note(StubState.User u, JsonObject app) throws StubError {
        JsonObject o = ipoOf(Json.str(app, "symbol"));
        JsonObject n = app.deepCopy();
        int status = (int) Json.num(app, "applyStatus", 0);
        long allot = 0;
        if (status != CANCEL && resultsOut(o)) {
            int lot = (int) Json.num(o, "oneLotShare", 1);
            allot = Json.num(app, "applyQty", 0) / lot >= Json.num(o, "applyLotsFor1Lot", 1) ? lot : 0;
            status = allot > 0 ? WIN : UNWIN;
        }
        n.addProperty("applyStatus", String.valueOf(status));
        n.addProperty("allotQty", String.valueOf(allot));
        n.addProperty("assetId", Json.str(app, "symbol"));
        n.addProperty("applyAmountTotal", Json.fmt(Json.num(app, "applyAmount", 0) + HANDLING, 2));
        n.addProperty("financeInterest", "0.00");
        n.addProperty("fundAccount", u.trdAccount);
        n.addProperty("currDate", LocalDateTime.now().format(FULL));
        n.addProperty("endDate", day(o, "subEndDate").atTime(12, 0).format(FULL));
        n.addProperty("resultDate", Json.str(o, "pubResultDate"));
        n.addProperty("listingDate", Json.str(o, "listedDate"));
        boolean open = subscriptionOpen(o);
        n.addProperty("overApplyTime", !open);
        n.addProperty("enableApplyCancel", open && status == SUBMIT);
        return n;
    }

    /** The user's applications, newest first, applied between startDate and endDate (yyyyMMdd, optional). */
    private JsonElement applyRecord(Req r) throws StubError {
        StubState.User u = r.user();
        String from = r.str("startDate");
        String to = r.str("endDate");
        JsonArray out = new JsonArray();
        for (int i = u.ipoApplications.size() - 1; i >= 0; i--) {
            JsonObject app = u.ipoApplications.get(i).getAsJsonObject();
            String day = LocalDateTime.parse(Json.str(app, "applyTime"), FULL).format(DAY);
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                out.add(note(u, app));
            }
        }
        return out;
    }

    /** Withdraws, with the trade password, the user's pending application while the subscription is open; the frozen cash comes back. */
    private JsonElement applyCancel(Req r) throws StubError {
        StubState.User u = tradeUser(r, "tradeToken");
        JsonObject o = ipoOf(r.need("assetId"));
        JsonObject app = pending(u, Json.str(o, "symbol"));
        if (app == null) {
            throw new StubError(StubError.NOT_FOUND, "没有可撤销的申购");
        }
        if (!subscriptionOpen(o) || Json.num(app, "applyStatus", 0) != SUBMIT) {
            throw new StubError(StubError.BAD_PARAM, "申购已不可撤销");
        }
        app.addProperty("applyStatus", CANCEL);
        app.addProperty("updateTime", LocalDateTime.now().format(FULL));
        moveCash(u, Json.num(app, "frozenAmount", 0));
        return Json.obj("success", true);
    }

    /** Allotment figures once results are out; the user's own application only with tradeUnlock 1. */
    private JsonElement placingResult(Req r) throws StubError {
        JsonObject o = ipoOf(r.need("assetId"));
        StubState.User u = r.optUser();
        JsonObject app = u == null || !"1".equals(r.str("tradeUnlock")) ? null : pending(u, Json.str(o, "symbol"));
        JsonObject placing = !resultsOut(o) ? null : Json.obj("symbol", Json.str(o, "symbol"), "stockName", Json.str(o, "stockName"),
                "subscribersNumber", Json.str(o, "subscribersNumber"), "oneLotSuccRate", Json.str(o, "oneLotSuccRate"),
                "applyLotsFor1Lot", (int) Json.num(o, "applyLotsFor1Lot", 0), "subMultiple", Json.str(o, "subMultiple"),
                "publicOfferRatio", Json.str(o, "publicOfferRatio"), "callBackRate", Json.str(o, "callBackRate"),
                "oneLotShare", (int) Json.num(o, "oneLotShare", 0), "issuePrice", Json.num(o, "issuePriceC", 0),
                "pubResultDate", Json.str(o, "pubResultDate"), "sponsor", Json.str(o, "sponsor"));
        JsonObject apply = app == null ? null : Json.obj("applyQuantity", Json.str(app, "applyQty"),
                "applyType", (int) Json.num(app, "type", 0), "fundAccount", u.trdAccount);
        return Json.obj("apply", apply, "placing", placing, "checkStep", placing == null ? 0 : 1);
    }

    /** An IPO with its "TODAY+n" dates resolved and its countdowns. */
    JsonObject ipo(JsonObject seed) {
        JsonObject o = seed.deepCopy();
        LocalDate today = LocalDate.now();
        for (String name : DATES) {
            o.addProperty(name, date(Json.str(seed, name), today).toString());
        }
        LocalDate end = LocalDate.parse(Json.str(o, "subEndDate"));
        o.addProperty("sysDate", today.toString());
        o.addProperty("subCountdown", String.valueOf(ChronoUnit.DAYS.between(today, end)));
        o.addProperty("listedCountdown", String.valueOf(ChronoUnit.DAYS.between(today, LocalDate.parse(Json.str(o, "listedDate")))));
        o.addProperty("internetCutofftime", end + " 12:00:00");
        o.addProperty("financingCutofftime", end.minusDays(1) + " 17:00:00");
        return o;
    }

    static LocalDate date(String spec, LocalDate today) {
        if (!spec.startsWith("TODAY")) {
            return LocalDate.parse(spec);
        }
        String offset = spec.substring(5);
        return offset.isEmpty() ? today : today.plusDays(Long.parseLong(offset.replace("+", "")));
    }

    /** IPOs open for subscription today that the user has not applied for. */
    private JsonElement todayCanApply(Req r) throws StubError {
        StubState.User u = r.user();
        LocalDate today = LocalDate.now();
        JsonArray out = new JsonArray();
        for (JsonObject o : ipos()) {
            boolean open = !today.isBefore(LocalDate.parse(Json.str(o, "subStartDate")))
                    && !today.isAfter(LocalDate.parse(Json.str(o, "subEndDate")));
            if (open && !applied(u, Json.str(o, "symbol"))) {
                out.add(o);
            }
        }
        return out;
    }

    static boolean applied(StubState.User u, String symbol) {
        for (JsonElement a : u.ipoApplications) {
            if (symbol.equals(Json.str(a.getAsJsonObject(), "symbol"))) {
                return true;
            }
        }
        return false;
    }
}
