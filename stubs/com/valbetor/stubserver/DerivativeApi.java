/*
 * Stands in for the broker's quote server (stand-in, not the product's code): /mktinfo_api/* on
 * port 6001 — the warrant, CBBC and inline warrant lists of an underlying, filtered, sorted and
 * paged as the request asks, and the line models (chart patterns) of the stocks, /stock_form/*
 * on port 9019. Seed: stubs/data/derivatives.json; the underlying's quote is live.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class DerivativeApi extends Api {

    private final JsonObject data = StubData.json("derivatives.json").getAsJsonObject();

    DerivativeApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/mktinfo_api/fetch_derivative_list", this::derivatives);
        on("/mktinfo_api/find_trd_day_list", this::tradeDays);
        on("/mktinfo_api/cbbc_priceRange_info", this::priceRanges);
        on("/mktinfo_api/cbbc_ratio_info", this::streetRatio);
        on("/stock_form/findStockFormList", this::lineModels);
    }

    /**
     * result: page "pageNum" (from 1) of "pageSize" line models, one a stock (indices have none):
     * a pattern of derivatives.json's "patterns" picked by a generator seeded by the stock's id
     * and the day, its side (L up, S down), horizon and period, and the breakout price it points
     * to from the last close.
     */
    private JsonElement lineModels(Req r) {
        JsonArray patterns = data.getAsJsonArray("patterns");
        LocalDate today = LocalDate.now();
        List<JsonObject> rows = new ArrayList<>();
        for (Market.Stock s : state.market.all()) {
            if (s.type != 1) {
                continue;
            }
            Random random = new Random(s.assetId.hashCode() * 31L + today.toEpochDay());
            JsonObject p = patterns.get(random.nextInt(patterns.size())).getAsJsonObject();
            boolean up = "L".equals(Json.str(p, "tradeType"));
            double move = 0.03 + random.nextDouble() * 0.1;
            rows.add(Json.obj("assetsId", s.assetId, "symbolCode", s.assetId.substring(0, s.assetId.indexOf('.')), "stockName", s.name,
                    "market", s.assetId.substring(s.assetId.indexOf('.') + 1), "secStype", MktTableApi.productType(s),
                    "tradeType", Json.str(p, "tradeType"), "tradingHorizon", String.valueOf("ISL".charAt(random.nextInt(3))),
                    "pricePeriod", random.nextBoolean() ? "D" : "W", "eventName", Json.str(p, "name"), "closePrice", s.p(s.prevClose),
                    "breakoutPrice", s.p(s.prevClose * (up ? 1 + move : 1 - move)), "date", today.minusDays(random.nextInt(5)).toString()));
        }
        int size = Math.max(1, r.intOr("pageSize", 20));
        int from = (Math.max(1, r.intOr("pageNum", 1)) - 1) * size;
        return Json.arr(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** The quoted stock of an asset id; an index is quoted under its id without ".IDX" (HSI.IDX.HK: HSI.HK). */
    Market.Stock underlying(String assetId) {
        Market.Stock s = state.market.get(assetId);
        return s != null ? s : state.market.get(assetId.replace(".IDX", ""));
    }

    /**
     * result.stock: the underlying's quote (with assetId); result.derivative: one page of its
     * derivatives. Filters: type (0 all), direction (0 all), publisher ("" or ALL), expireDate
     * (1: up to 3 months, 2: 3-6, 3: 6-12, 4: over 12), issueDate (1: last month, 2: 1-3 months
     * ago, 3: earlier); sortField, sortDir (1 descending), page from 1, count.
     */
    private JsonElement derivatives(Req r) throws StubError {
        String assetId = r.str("assetId");
        Market.Stock stock = null;
        if (!assetId.isEmpty()) {
            stock = underlying(assetId);
            if (stock == null) {
                throw new StubError(StubError.NOT_FOUND, "股票不存在");
            }
        }
        int type = r.intOr("type", 0);
        int direction = r.intOr("direction", 0);
        String publisher = r.str("publisher");
        int expire = r.intOr("expireDate", 0);
        int issue = r.intOr("issueDate", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("derivatives")) {
            JsonObject d = e.getAsJsonObject();
            Market.Stock u = underlying(Json.str(d, "underlying"));
            if (u == null || stock != null && !Json.str(d, "underlying").equalsIgnoreCase(assetId)
                    || type != 0 && type != (int) Json.num(d, "type", 0)
                    || direction != 0 && direction != (int) Json.num(d, "direction", 0)
                    || !publisher.isEmpty() && !"ALL".equalsIgnoreCase(publisher) && !publisher.equals(Json.str(d, "publisher"))
                    || !within(Json.num(d, "expireDays", 0), expire, 90, 180, 365)
                    || !within(Json.num(d, "issuedDays", 0), issue, 30, 90)) {
                continue;
            }
            rows.add(row(d, u));
        }
        String field = r.has("sortField") ? r.str("sortField") : "changePct";
        Comparator<JsonObject> order = Comparator.comparingDouble(o -> sortValue(o, field));
        rows.sort(r.intOr("sortDir", 1) == 1 ? order.reversed() : order);
        int count = Math.max(1, r.intOr("count", 20));
        int from = (Math.max(1, r.intOr("page", 1)) - 1) * count;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + count); i++) {
            page.add(rows.get(i));
        }
        JsonObject quote = null;
        if (stock != null) {
            double change = stock.price - stock.prevClose;
            quote = Json.obj("assetId", assetId.toUpperCase(), "stkName", stock.name, "price", stock.price,
                    "changePrice", stock.p(change), "changePct", Json.fmt(stock.prevClose == 0 ? 0 : change / stock.prevClose, 6));
        }
        return Json.obj("stock", quote, "derivative", page);
    }

    /** result: the last "days" weekdays before today, newest first, as {normalDate (epoch ms), dateWeekName}. */
    private JsonElement tradeDays(Req r) {
        JsonArray out = new JsonArray();
        LocalDate d = LocalDate.now();
        while (out.size() < Math.max(1, r.intOr("days", 10))) {
            d = d.minusDays(1);
            if (d.getDayOfWeek().getValue() <= 5) {
                out.add(Json.obj("normalDate", d.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(),
                        "dateWeekName", d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.CHINA)));
            }
        }
        return out;
    }

    /** The call-level bands of an underlying: 0.5%, 1%, 2% and 5% of its price, rounded, joined by "|". */
    private static List<String> bands(Market.Stock s) {
        List<String> out = new ArrayList<>();
        for (double share : new double[]{0.005, 0.01, 0.02, 0.05}) {
            double band = s.price * share;
            double unit = Math.pow(10, Math.floor(Math.log10(band)));
            out.add(Json.fmt(Math.max(unit, Math.round(band / unit) * unit), unit < 1 ? (int) Math.round(-Math.log10(unit)) : 0));
        }
        return out;
    }

    private JsonElement priceRanges(Req r) throws StubError {
        Market.Stock s = underlying(r.need("assetId"));
        if (s == null) {
            throw new StubError(StubError.NOT_FOUND, "股票不存在");
        }
        return new com.google.gson.JsonPrimitive(String.join("|", bands(s)));
    }

    /**
     * The CBBC street position of an underlying: outstanding bulls (callList) and bears (putList),
     * in millions of units, grouped by call level in bands of "priceRange"; ratios are fractions.
     */
    private JsonElement streetRatio(Req r) throws StubError {
        String assetId = r.need("assetId");
        Market.Stock s = underlying(assetId);
        if (s == null) {
            throw new StubError(StubError.NOT_FOUND, "股票不存在");
        }
        double band;
        try {
            band = Double.parseDouble(r.need("priceRange"));
        } catch (NumberFormatException e) {
            throw new StubError(StubError.BAD_PARAM, "参数错误: priceRange");
        }
        java.util.TreeMap<Double, Double> bulls = new java.util.TreeMap<>(Comparator.reverseOrder());
        java.util.TreeMap<Double, Double> bears = new java.util.TreeMap<>();
        double bullVol = 0;
        double bearVol = 0;
        for (JsonElement e : data.getAsJsonArray("derivatives")) {
            JsonObject d = e.getAsJsonObject();
            if ((int) Json.num(d, "type", 0) != 2 || !Json.str(d, "underlying").equalsIgnoreCase(assetId)) {
                continue;
            }
            double low = Math.floor(Json.num(d, "callLevel", 0) / band) * band;
            double vol = Json.num(d, "outstanding", 0);
            if (Json.num(d, "direction", 1) == 1) {
                bulls.merge(low, vol, Double::sum);
                bullVol += vol;
            } else {
                bears.merge(low, vol, Double::sum);
                bearVol += vol;
            }
        }
        double total = bullVol + bearVol;
        return Json.obj("price", s.price, "recoprice", s.price, "tradeDate", r.str("tradeDate"),
                "cbbcCallVol", bullVol, "cbbcPutVol", bearVol,
                "cbbcCallRatio", total == 0 ? 0 : bullVol / total, "cbbcPutRatio", total == 0 ? 0 : bearVol / total,
                "callList", bandRows(bulls, band), "putList", bandRows(bears, band));
    }

    private static JsonArray bandRows(java.util.Map<Double, Double> bands, double band) {
        double max = 0;
        for (double v : bands.values()) {
            max = Math.max(max, v);
        }
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<Double, Double> e : bands.entrySet()) {
            out.add(Json.obj("minPrice", e.getKey(), "maxPrice", e.getKey() + band, "vol", e.getValue(),
                    "compareVol", max == 0 ? 0 : e.getValue() / max, "isMaxValue", e.getValue() == max, "isMaxDiff", false));
        }
        return out;
    }

    /** Whether days falls in band (1-based) of the bounds; band 0 takes all, the last band is open. */
    private static boolean within(double days, int band, int... bounds) {
        if (band <= 0 || band > bounds.length + 1) {
            return true;
        }
        double low = band == 1 ? Double.NEGATIVE_INFINITY : bounds[band - 2];
        double high = band > bounds.length ? Double.POSITIVE_INFINITY : bounds[band - 1];
        return days > low && days <= high;
    }

    private static double sortValue(JsonObject row, String field) {
        if ("expireDate".equals(field)) {
            return LocalDate.parse(Json.str(row, "expireDate")).toEpochDay();
        }
        return Json.num(row, field, 0);
    }

    /** The product type of a derivative: 90 call or 91 put warrant, 100 CBBC, 105 inline warrant. */
    static int secType(JsonObject d) {
        int type = (int) Json.num(d, "type", 1);
        return type == 2 ? 100 : type == 3 ? 105 : Json.num(d, "direction", 1) == 1 ? 90 : 91;
    }

    /** A derivative as the lists read it; the premium and moneyness follow the underlying's live price. */
    private JsonObject row(JsonObject d, Market.Stock u) {
        double price = Json.num(d, "price", 0);
        double prev = Json.num(d, "prevClose", price);
        double ratio = Json.num(d, "ratio", 1);
        double strike = Json.num(d, "strike", 0);
        boolean call = Json.num(d, "direction", 1) == 1;
        int type = (int) Json.num(d, "type", 1);
        double spot = u.price;
        double premium = spot == 0 || type == 3 ? 0
                : (call ? strike + price * ratio - spot : spot - strike + price * ratio) / spot * 100;
        JsonObject o = new JsonObject();
        o.addProperty("dvtCode", Json.str(d, "code"));
        o.addProperty("dvtName", Json.str(d, "name"));
        o.addProperty("market", "HK");
        o.addProperty("secType", secType(d));
        o.addProperty("sideAction", (int) Json.num(d, "direction", 1));
        o.addProperty("lastPrice", price);
        o.addProperty("change", Json.fmt(price - prev, 3));
        o.addProperty("changePct", Json.fmt(prev == 0 ? 0 : (price - prev) / prev, 6));
        o.addProperty("exercisePce", strike);
        o.addProperty("recyclePce", Json.num(d, "callLevel", 0));
        o.addProperty("strikeLevelMin", Json.str(d, "lower"));
        o.addProperty("strikeLevelMax", Json.str(d, "upper"));
        o.addProperty("overflowPce", Double.parseDouble(Json.fmt(premium, 2)));
        o.addProperty("circulateQt", Json.num(d, "outstanding", 0));
        o.addProperty("circulateVol", Json.str(d, "outstanding"));
        o.addProperty("turnover", Json.num(d, "turnover", 0));
        LocalDate expiry = LocalDate.now().plusDays((long) Json.num(d, "expireDays", 0));
        o.addProperty("expireDate", expiry.toString());
        o.addProperty("expireNum", String.valueOf((long) Json.num(d, "expireDays", 0)));
        return o;
    }
}
