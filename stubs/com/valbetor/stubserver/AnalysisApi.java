/*
 * Stands in for the broker's quote and F10 servers (stand-in, not the product's code): the stock
 * analysis of a Hong Kong stock — short selling, Stock Connect holdings and net buying, broker
 * holdings and the brokers that bought or sold most (/mktinfo_api/* on 6001, /f10_api/* on the F10
 * port) — and a US stock's short selling (/us_f10_api/daily_short_selling). The daily
 * history is drawn from the stock's last close (stubs/data/stocks.csv) with a generator seeded by
 * its id, so it is the same on every request; brokers come from stubs/data/derivatives.json.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

final class AnalysisApi extends Api {

    private static final ZoneId HK = ZoneId.of("Asia/Hong_Kong");
    private final JsonArray brokers = StubData.json("derivatives.json").getAsJsonObject().getAsJsonArray("brokers");

    AnalysisApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/mktinfo_api/shortSelling", this::shortSelling);
        on("/mktinfo_api/holdHKStock", this::connectHolding);
        on("/mktinfo_api/brokersHoldStock", this::brokerHolding);
        on("/mktinfo_api/netBuyOrSaleBrokers", this::topBrokers);
        on("/f10_api/get_short_selling", this::shortSellingF10);
        on("/f10_api/stockConnect/shareholdingRatio/info", this::connectHoldingF10);
        on("/f10_api/stockConnect/cumulative/netTurnoverIn", this::connectNetBuying);
        on("/us_f10_api/daily_short_selling", this::shortSellingUs);
        on("/f10_api/stock/broker/statistics", this::brokerStatistics);
    }

    /** One trading day of the stock: its prices and the analysis figures of that day. */
    private static final class Day {
        LocalDate date;
        double open;
        double close;
        double prevClose;
        long volume;
        long shortShares;
        long connectShares;
        double[] brokerRatios;

        long millis() {
            return date.atStartOfDay(HK).toInstant().toEpochMilli();
        }

        double pct() {
            return prevClose == 0 ? 0 : (close - prevClose) / prevClose * 100;
        }

        /** "1" up, "0" flat, "-1" down, as the app's parsers read isUp / isCloseUp. */
        String up() {
            return close > prevClose ? "1" : close < prevClose ? "-1" : "0";
        }
    }

    /** The HK stock of the request; other markets have no such analysis (an empty history). */
    private Market.Stock stock(Req r) throws StubError {
        Market.Stock s = state.market.get(r.need("assetId"));
        if (s == null) {
            throw new StubError(StubError.NOT_FOUND, "股票不存在");
        }
        return s;
    }

    /** The last n trading days of an HK stock up to the request's "date" (epoch ms) or today, oldest first; ends at the last close. */
    private List<Day> history(Market.Stock s, Req r, int n) {
        return s.assetId.endsWith(".HK") && s.type == 1 ? days(s, r, n) : new ArrayList<>();
    }

    /** The same days for any stock. */
    private List<Day> days(Market.Stock s, Req r, int n) {
        List<Day> days = new ArrayList<>();
        LocalDate end = LocalDate.now(HK);
        try {
            end = Instant.ofEpochMilli(Long.parseLong(r.str("date"))).atZone(HK).toLocalDate();
        } catch (NumberFormatException ignored) {
            // no date: today
        }
        Random random = new Random(s.assetId.hashCode());
        double close = s.prevClose;
        double shortRatio = 0.08 + random.nextDouble() * 0.1;
        double connectRatio = 0.05 + random.nextDouble() * 0.1;
        double[] ratios = new double[brokers.size()];
        for (int b = 0; b < ratios.length; b++) {
            ratios[b] = 1 + random.nextDouble() * (20 - b);
        }
        LocalDate date = end.minusDays(1);
        while (days.size() < n) {
            if (date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY) {
                Day d = new Day();
                d.date = date;
                d.close = Double.parseDouble(s.p(close));
                d.prevClose = Double.parseDouble(s.p(close / (1 + (random.nextDouble() - 0.5) * 0.04)));
                d.open = Double.parseDouble(s.p((d.prevClose + d.close) / 2));
                d.volume = (long) (s.floatShares * (0.001 + random.nextDouble() * 0.004));
                shortRatio = Math.max(0.02, Math.min(0.4, shortRatio + (random.nextDouble() - 0.5) * 0.02));
                d.shortShares = (long) (d.volume * shortRatio);
                connectRatio = Math.max(0.01, connectRatio + (random.nextDouble() - 0.5) * 0.002);
                d.connectShares = (long) (s.floatShares * connectRatio);
                d.brokerRatios = new double[ratios.length];
                for (int b = 0; b < ratios.length; b++) {
                    ratios[b] = Math.max(0.1, ratios[b] + (random.nextDouble() - 0.5) * 0.2);
                    d.brokerRatios[b] = Double.parseDouble(Json.fmt(ratios[b], 2));
                }
                days.add(d);
                close = d.prevClose;
            }
            date = date.minusDays(1);
        }
        Collections.reverse(days);
        return days;
    }

    /** result.data: 60 days of short selling, oldest first; ratio in percent. */
    private JsonElement shortSelling(Req r) throws StubError {
        JsonArray data = new JsonArray();
        for (Day d : history(stock(r), r, 60)) {
            data.add(Json.obj("date", d.millis(), "shortSellingStockSum", d.shortShares, "volume", d.volume,
                    "shortSellingStockSumRatio", Json.fmt(d.shortShares * 100.0 / d.volume, 2),
                    "open", d.open, "close", d.close, "upDownScope", Json.fmt(d.pct(), 2), "isUp", d.up(), "isCloseUp", d.up()));
        }
        return Json.obj("data", data);
    }

    /** result.data: 60 days of Stock Connect holdings, oldest first; net buying is the change of holding. */
    private JsonElement connectHolding(Req r) throws StubError {
        Market.Stock s = stock(r);
        JsonArray data = new JsonArray();
        long before = -1;
        for (Day d : history(s, r, 60)) {
            data.add(Json.obj("date", d.millis(), "holdSum", d.connectShares,
                    "holdSumRatio", Json.fmt(d.connectShares * 100.0 / s.floatShares, 2),
                    "netBuying", before < 0 ? 0 : d.connectShares - before, "open", d.open, "close", d.close,
                    "upDownScope", Json.fmt(d.pct(), 2), "isUp", d.up(), "isCloseUp", d.up()));
            before = d.connectShares;
        }
        return Json.obj("data", data);
    }

    /** result.topFiveBroker: the price line ("0") and the five largest holders; result.data: their daily series. */
    private JsonElement brokerHolding(Req r) throws StubError {
        List<Day> days = history(stock(r), r, 60);
        JsonArray top = new JsonArray();
        JsonObject data = new JsonObject();
        if (days.isEmpty()) {
            return Json.obj("topFiveBroker", top, "data", data);
        }
        top.add(Json.obj("brokerId", "0", "brokerName", "股价"));
        data.add("0", series(days, -1, ""));
        for (int b = 0; b < 5; b++) {
            JsonObject broker = brokers.get(b).getAsJsonObject();
            top.add(Json.obj("brokerId", Json.str(broker, "id"), "brokerName", Json.str(broker, "name")));
            data.add(Json.str(broker, "id"), series(days, b, Json.str(broker, "name")));
        }
        return Json.obj("topFiveBroker", top, "data", data);
    }

    private static JsonArray series(List<Day> days, int broker, String name) {
        JsonArray out = new JsonArray();
        for (Day d : days) {
            out.add(Json.obj("date", d.millis(), "brokerName", name, "open", d.open, "close", d.close,
                    "upDownScope", Json.fmt(d.pct(), 2), "holdStockRatio", broker < 0 ? 0 : d.brokerRatios[broker],
                    "isUp", d.up(), "isCloseUp", d.up()));
        }
        return out;
    }

    private static int span(String interval) {
        switch (interval) {
            case "week": return 5;
            case "month": return 22;
            case "quarter": return 66;
            default: return 1;
        }
    }

    /** Changes of holding of every broker over the span, as shares of the float. */
    private List<JsonObject> changes(Market.Stock s, List<Day> days, int span) {
        List<JsonObject> out = new ArrayList<>();
        if (days.size() <= span) {
            return out;
        }
        Day now = days.get(days.size() - 1);
        Day then = days.get(days.size() - 1 - span);
        for (int b = 0; b < brokers.size(); b++) {
            JsonObject broker = brokers.get(b).getAsJsonObject();
            double delta = now.brokerRatios[b] - then.brokerRatios[b];
            out.add(Json.obj("brokerId", Json.str(broker, "id"), "brokerName", Json.str(broker, "name"),
                    "shares", Math.round(delta / 100 * s.floatShares), "old", then.brokerRatios[b], "new", now.brokerRatios[b]));
        }
        return out;
    }

    /** result.data: the ten brokers that bought ("1") or sold ("2") most over day/week/month/quarter. */
    private JsonElement topBrokers(Req r) throws StubError {
        Market.Stock s = stock(r);
        boolean buy = !"2".equals(r.str("buyOrSaleStatus"));
        List<Day> days = history(s, r, 70);
        List<JsonObject> rows = changes(s, days, span(r.str("dateInterval")));
        rows.removeIf(o -> buy ? Json.num(o, "shares", 0) <= 0 : Json.num(o, "shares", 0) >= 0);
        rows.sort((a, b) -> Double.compare(Math.abs(Json.num(b, "shares", 0)), Math.abs(Json.num(a, "shares", 0))));
        JsonArray data = new JsonArray();
        for (JsonObject o : rows.subList(0, Math.min(10, rows.size()))) {
            data.add(Json.obj("brokerId", Json.str(o, "brokerId"), "brokerName", Json.str(o, "brokerName"),
                    "upDownHoldStockSum", Json.num(o, "shares", 0), "oldHoldStockRatio", Json.num(o, "old", 0),
                    "newHoldStockRatio", Json.num(o, "new", 0), "buyOrSaleStatus", buy ? "1" : "2"));
        }
        String date = days.isEmpty() ? "" : days.get(days.size() - 1).date.toString();
        return Json.obj("data", data, "updateDate", date);
    }

    /** result: short selling, newest first, at most "count" rows of page "page"; ratio as a fraction. */
    private JsonElement shortSellingF10(Req r) throws StubError {
        Market.Stock s = stock(r);
        int count = Math.max(1, Math.min(250, r.intOr("count", 60)));
        int page = Math.max(1, r.intOr("page", 1));
        List<Day> days = history(s, r, count * page);
        Collections.reverse(days);
        JsonArray out = new JsonArray();
        for (Day d : days.subList((page - 1) * count, days.size())) {
            out.add(Json.obj("symbol", s.assetId, "tradeDate", d.date.format(DateTimeFormatter.BASIC_ISO_DATE),
                    "closePrice", d.close, "open", d.open, "changePct", Double.parseDouble(Json.fmt(d.pct(), 2)),
                    "shortSellingRatio", Double.parseDouble(Json.fmt((double) d.shortShares / d.volume, 4)),
                    "shortSellingAmount", d.shortShares, "tradeNumber", d.volume));
        }
        return out;
    }

    /**
     * result.item: Stock Connect holdings, newest first, at most "size" rows, each
     * [date, ratio (fraction), shares held, change of shares, change in HKD, open, close, change %].
     */
    private JsonElement connectHoldingF10(Req r) throws StubError {
        Market.Stock s = stock(r);
        int size = Math.max(1, Math.min(250, r.intOr("size", 60)));
        List<Day> days = history(s, r, size + 1);
        JsonArray items = new JsonArray();
        for (int i = days.size() - 1; i >= 1; i--) {
            Day d = days.get(i);
            long change = d.connectShares - days.get(i - 1).connectShares;
            JsonArray row = new JsonArray();
            row.add(d.date.toString());
            row.add(Double.parseDouble(Json.fmt(d.connectShares / s.floatShares, 4)));
            row.add(d.connectShares);
            row.add(change);
            row.add(Math.round(change * d.close));
            row.add(d.open);
            row.add(d.close);
            row.add(Double.parseDouble(Json.fmt(d.pct(), 2)));
            items.add(row);
        }
        double avgCost = 0;
        for (Day d : days) {
            avgCost += d.close / days.size();
        }
        double profit = avgCost == 0 ? 0 : (s.price - avgCost) / avgCost;
        return Json.obj("item", items, "avgCost", days.isEmpty() ? "" : s.p(avgCost),
                "profitRatio", days.isEmpty() ? "" : Json.fmt(profit, 4));
    }

    /**
     * result: Stock Connect net buying over 1, 5 and 20 days (period 0, 1, 2) and the 60 days held
     * (5): the change of shares held, as a percent of the float, and its value at each day's close.
     */
    private JsonElement connectNetBuying(Req r) throws StubError {
        Market.Stock s = stock(r);
        List<Day> days = history(s, r, 61);
        JsonArray out = new JsonArray();
        int[][] periods = {{0, 1}, {1, 5}, {2, 20}, {5, 60}};
        for (int p = 0; !days.isEmpty() && p < periods.length; p++) {
            long shares = 0;
            double turnover = 0;
            for (int i = days.size() - periods[p][1]; i < days.size(); i++) {
                long change = days.get(i).connectShares - days.get(i - 1).connectShares;
                shares += change;
                turnover += change * days.get(i).close;
            }
            out.add(Json.obj("symbol", s.assetId, "period", periods[p][0], "date", days.get(days.size() - 1).date.toString(),
                    "netBuyingShares", shares, "netBuyingSharesRatio", Json.fmt(shares * 100.0 / s.floatShares, 4),
                    "netTurnoverIn", Math.round(turnover), "ranking", ""));
        }
        return out;
    }

    /** result: a US stock's short selling, newest first, at most "count" rows of page "page"; ratio as a fraction. */
    private JsonElement shortSellingUs(Req r) throws StubError {
        Market.Stock s = stock(r);
        int count = Math.max(1, Math.min(250, r.intOr("count", 60)));
        int page = Math.max(1, r.intOr("page", 1));
        List<Day> days = days(s, r, count * page);
        Collections.reverse(days);
        JsonArray out = new JsonArray();
        for (Day d : days.subList((page - 1) * count, days.size())) {
            out.add(Json.obj("symbol", s.assetId, "reportDate", d.date.toString(), "close", d.close, "open", d.open,
                    "changePct", Double.parseDouble(Json.fmt(d.pct(), 2)),
                    "sellRatio", Double.parseDouble(Json.fmt((double) d.shortShares / d.volume, 4)), "amount", d.shortShares));
        }
        return out;
    }

    /** result.buy / result.sell: brokers by net shares bought or sold over "period" days, largest first. */
    private JsonElement brokerStatistics(Req r) throws StubError {
        Market.Stock s = stock(r);
        int period = Math.max(1, Math.min(60, r.intOr("period", 1)));
        List<Day> days = history(s, r, 70);
        JsonArray buy = new JsonArray();
        JsonArray sell = new JsonArray();
        List<JsonObject> rows = changes(s, days, period);
        rows.sort((a, b) -> Double.compare(Math.abs(Json.num(b, "shares", 0)), Math.abs(Json.num(a, "shares", 0))));
        for (JsonObject o : rows) {
            long shares = (long) Json.num(o, "shares", 0);
            JsonObject row = Json.obj("brokerId", Json.str(o, "brokerId"), "brokerName", Json.str(o, "brokerName"),
                    "netVolume", Math.abs(shares));
            if (shares > 0) {
                buy.add(row);
            } else if (shares < 0) {
                sell.add(row);
            }
        }
        String time = days.isEmpty() ? "" : days.get(days.size() - 1).date.toString();
        return Json.obj("symbol", s.assetId, "updateTime", time, "buy", buy, "sell", sell);
    }
}
