/*
 * Stands in for the broker's quote server (stand-in, not the product's code): the chart data of
 * /mktinfo_api/* (port 6001) — today's timesharing, five days, K-line bars by day, week, month,
 * quarter, year and minutes, the MACD, BOLL and RSI indicators of those bars, and the money flow
 * and valuation history (/f10_api/*, /us_f10_api/*, port 6013) that follow from them. Past days are a
 * fixed walk per stock that ends at its last close (stubs/data/stocks.csv); today is the live quote.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.DayOfWeek;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class ChartApi extends Api {

    /** Trading days of history each stock has. */
    private static final int HISTORY_DAYS = 2600;

    /** A bar: time ms, open, high, low, close, volume. */
    private final Map<String, List<double[]>> pastDays = new HashMap<>();

    ChartApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/mktinfo_api/get_timesharing", this::timesharing);
        on("/mktinfo_api/get_five_ts", this::fiveDays);
        on("/mktinfo_api/get_history_quot", this::history);
        on("/mktinfo_api/get_history_quot_min", this::history);
        for (String idc : new String[]{"macd", "boll", "rsi"}) {
            on("/mktinfo_api/get_idc_" + idc, r -> indicator(r, idc));
            on("/mktinfo_api/get_idc_" + idc + "_min", r -> indicator(r, idc));
        }
        for (String f10 : new String[]{"/f10_api", "/us_f10_api"}) {
            on(f10 + "/get_distribution", this::distribution);
            on(f10 + "/get_flow", this::flowToday);
            on(f10 + "/get_flow/daily", this::flowDaily);
        }
        on("/mktinfo_api/fetch_stk_money_flow", this::moneyFlowA);
        on("/mktinfo_api/fetch_stk_money_flow_trend", this::moneyFlowTrendA);
        on("/f10_api/get_history_appraisement", this::valuation);
    }

    private Market.Stock stock(Req r) throws StubError {
        Market.Stock s = state.market.get(r.need("assetId"));
        if (s == null) {
            throw new StubError(StubError.NOT_FOUND, "股票不存在");
        }
        return s;
    }

    /** The zone of the session times: the app reads chart times in the device's zone, so the sessions run in it. */
    static ZoneId zone(Market.Stock s) {
        return ZoneId.systemDefault();
    }

    /** The stock's past trading days, oldest first, the last one closing at its last close. */
    private List<double[]> pastDays(Market.Stock s) {
        List<double[]> days = pastDays.get(s.assetId);
        if (days != null) {
            return days;
        }
        Random random = new Random(s.assetId.hashCode());
        double[][] out = new double[HISTORY_DAYS][];
        LocalDate day = LocalDate.now(zone(s));
        double close = s.prevClose;
        for (int i = HISTORY_DAYS - 1; i >= 0; i--) {
            do {
                day = day.minusDays(1);
            } while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
            double open = close * (1 + (random.nextDouble() - 0.5) * 0.03);
            double high = Math.max(open, close) * (1 + random.nextDouble() * 0.01);
            double low = Math.min(open, close) * (1 - random.nextDouble() * 0.01);
            double volume = Math.round(Math.max(s.floatShares, 1e6) * 0.002 * (0.5 + random.nextDouble()));
            out[i] = new double[]{day.atStartOfDay(zone(s)).toInstant().toEpochMilli(),
                    round(s, open), round(s, high), round(s, low), close, volume};
            close = round(s, open * (1 + (random.nextDouble() - 0.5) * 0.04));
        }
        days = new ArrayList<>(List.of(out));
        pastDays.put(s.assetId, days);
        return days;
    }

    private static double round(Market.Stock s, double v) {
        return Double.parseDouble(s.p(v));
    }

    /** Trading minutes of a day, in order: HK 9:30-12:00 and 13:00-16:00, US 9:30-16:00, A 9:30-11:30 and 13:00-15:00. */
    private static List<Long> sessionMinutes(Market.Stock s, long dayStart) {
        List<Long> out = new ArrayList<>();
        boolean us = s.assetId.endsWith(".US");
        boolean hk = s.assetId.endsWith(".HK");
        int lunch = hk ? 12 * 60 : 11 * 60 + 30;
        int close = hk || us ? 16 * 60 : 15 * 60;
        for (int m = 9 * 60 + 30; m < close; m++) {
            if (!us && m >= lunch && m < 13 * 60) {
                continue;
            }
            out.add(dayStart + m * 60_000L);
        }
        return out;
    }

    /** Five-day points are four minutes apart from each session's start; HK afternoons from 13:02. */
    static boolean onFiveDayGrid(Market.Stock s, long time, ZoneId zone) {
        java.time.LocalTime t = Instant.ofEpochMilli(time).atZone(zone).toLocalTime();
        int m = t.getHour() * 60 + t.getMinute();
        int start = m < 13 * 60 || s.assetId.endsWith(".US") ? 9 * 60 + 30 : s.assetId.endsWith(".HK") ? 13 * 60 + 2 : 13 * 60;
        return m >= start && (m - start) % 4 == 0;
    }

    /** Minute points [time, price, average, turnover, open] of a past day, from open to close within its range. */
    private static List<double[]> dayPoints(Market.Stock s, double[] bar) {
        List<Long> minutes = sessionMinutes(s, (long) bar[0]);
        List<double[]> out = new ArrayList<>();
        int n = minutes.size();
        double amount = 0;
        double volume = 0;
        double perMinute = bar[5] / n;
        for (int i = 0; i < n; i++) {
            double t = (double) i / (n - 1);
            double wave = Math.sin(t * Math.PI * 3) * (bar[2] - bar[3]) / 2;
            double price = round(s, Math.max(bar[3], Math.min(bar[2], bar[1] + (bar[4] - bar[1]) * t + wave)));
            amount += price * perMinute;
            volume += perMinute;
            out.add(new double[]{minutes.get(i), price, amount / volume, price * perMinute, bar[1]});
        }
        return out;
    }

    private static JsonArray point(Market.Stock s, double[] p) {
        JsonArray row = new JsonArray();
        row.add((long) p[0]);
        row.add(s.p(p[1]));
        row.add(s.p(p[2]));
        row.add(Json.fmt(p[3], 2));
        row.add(s.p(p[4]));
        return row;
    }

    /** result: today's minute points with the last close and the day's price range. */
    private JsonElement timesharing(Req r) throws StubError {
        Market.Stock s = stock(r);
        return points(s, s.points, s.prevClose);
    }

    /** result: the last four days every four minutes, then today's points. */
    private JsonElement fiveDays(Req r) throws StubError {
        Market.Stock s = stock(r);
        List<double[]> days = pastDays(s);
        List<double[]> all = new ArrayList<>();
        for (int d = days.size() - 4; d < days.size(); d++) {
            for (double[] p : dayPoints(s, days.get(d))) {
                if (onFiveDayGrid(s, (long) p[0], zone(s))) {
                    all.add(p);
                }
            }
        }
        all.addAll(s.points);
        return points(s, all, days.get(days.size() - 5)[4]);
    }

    private JsonElement points(Market.Stock s, List<double[]> points, double preClose) {
        JsonArray data = new JsonArray();
        double max = preClose;
        double min = preClose;
        for (double[] p : points) {
            data.add(point(s, p));
            max = Math.max(max, p[1]);
            min = Math.min(min, p[1]);
        }
        return Json.obj("data", data, "preClose", s.p(preClose), "maxPrice", s.p(max), "minPrice", s.p(min));
    }

    /** Bars of the request's "type" (D W M Q Y, Minute1 ... Minute60), oldest first, today's included. */
    private List<double[]> bars(Market.Stock s, String type) throws StubError {
        List<double[]> days = new ArrayList<>(pastDays(s));
        double[] today = {LocalDate.now(zone(s)).atStartOfDay(zone(s)).toInstant().toEpochMilli(),
                s.open, s.high, s.low, s.price, s.volume};
        if (type.startsWith("Minute")) {
            int step;
            try {
                step = Integer.parseInt(type.substring(6));
            } catch (NumberFormatException e) {
                throw new StubError(StubError.BAD_PARAM, "参数错误: type");
            }
            List<double[]> minutes = new ArrayList<>();
            for (int d = days.size() - 20; d < days.size(); d++) {
                for (double[] p : dayPoints(s, days.get(d))) {
                    minutes.add(new double[]{p[0], p[1], p[1], p[1], p[1], p[3] / p[1]});
                }
            }
            for (int i = 0; i < s.points.size(); i++) {
                double[] p = s.points.get(i);
                minutes.add(new double[]{p[0], p[1], p[1], p[1], p[1], p[1] == 0 ? 0 : Math.round(p[3] / p[1])});
            }
            return group(minutes, bar -> (long) (bar[0] / (step * 60_000L)));
        }
        days.add(today);
        ZoneId zone = zone(s);
        switch (type) {
            case "D":
                return days;
            case "W":
                return group(days, bar -> {
                    LocalDate d = date(bar, zone);
                    return d.get(IsoFields.WEEK_BASED_YEAR) * 100L + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
                });
            case "M":
                return group(days, bar -> date(bar, zone).getYear() * 100L + date(bar, zone).getMonthValue());
            case "Q":
                return group(days, bar -> date(bar, zone).getYear() * 10L + (date(bar, zone).getMonthValue() - 1) / 3);
            case "Y":
                return group(days, bar -> (long) date(bar, zone).getYear());
            default:
                throw new StubError(StubError.BAD_PARAM, "参数错误: type");
        }
    }

    private static LocalDate date(double[] bar, ZoneId zone) {
        return Instant.ofEpochMilli((long) bar[0]).atZone(zone).toLocalDate();
    }

    /** Joins consecutive bars of the same key: first open, highest high, lowest low, last close and time, summed volume. */
    private static List<double[]> group(List<double[]> bars, java.util.function.ToLongFunction<double[]> key) {
        List<double[]> out = new ArrayList<>();
        long last = Long.MIN_VALUE;
        for (double[] b : bars) {
            long k = key.applyAsLong(b);
            double[] cur = out.isEmpty() ? null : out.get(out.size() - 1);
            if (cur == null || k != last) {
                out.add(b.clone());
                last = k;
            } else {
                cur[0] = b[0];
                cur[2] = Math.max(cur[2], b[2]);
                cur[3] = Math.min(cur[3], b[3]);
                cur[4] = b[4];
                cur[5] += b[5];
            }
        }
        return out;
    }

    /** The index of the first bar to send: the last "count" bars before "ts" when given. */
    private static int from(Req r, List<double[]> bars, int[] end) {
        int to = bars.size();
        if (r.has("ts")) {
            long ts = (long) Json.num(r.params, "ts", Double.MAX_VALUE);
            while (to > 0 && bars.get(to - 1)[0] >= ts) {
                to--;
            }
        }
        end[0] = to;
        return Math.max(0, to - Math.max(1, r.intOr("count", 300)));
    }

    /** result.data: [time, open, high, low, close, volume, amount, ma5, ma10, ma20, last close]. */
    private JsonElement history(Req r) throws StubError {
        Market.Stock s = stock(r);
        List<double[]> bars = bars(s, r.need("type"));
        double[] close = new double[bars.size()];
        for (int i = 0; i < close.length; i++) {
            close[i] = bars.get(i)[4];
        }
        double[] ma5 = ma(close, 5);
        double[] ma10 = ma(close, 10);
        double[] ma20 = ma(close, 20);
        int[] end = new int[1];
        JsonArray data = new JsonArray();
        for (int i = from(r, bars, end); i < end[0]; i++) {
            double[] b = bars.get(i);
            JsonArray row = new JsonArray();
            row.add((long) b[0]);
            for (int c = 1; c <= 4; c++) {
                row.add(s.p(b[c]));
            }
            row.add(Json.fmt(b[5], 0));
            row.add(Json.fmt(b[5] * b[4], 2));
            row.add(s.p(ma5[i]));
            row.add(s.p(ma10[i]));
            row.add(s.p(ma20[i]));
            row.add(s.p(i == 0 ? b[1] : close[i - 1]));
            data.add(row);
        }
        return Json.obj("data", data);
    }

    /** result.data: [time, v1, v2, v3] — MACD diff, dea, bar; BOLL mid, up, down; RSI 6, 12, 24. */
    private JsonElement indicator(Req r, String idc) throws StubError {
        Market.Stock s = stock(r);
        List<double[]> bars = bars(s, r.need("type"));
        double[] close = new double[bars.size()];
        for (int i = 0; i < close.length; i++) {
            close[i] = bars.get(i)[4];
        }
        double[][] v;
        if ("macd".equals(idc)) {
            double[] ema12 = ema(close, 12);
            double[] ema26 = ema(close, 26);
            double[] diff = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                diff[i] = ema12[i] - ema26[i];
            }
            double[] dea = ema(diff, 9);
            double[] bar = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                bar[i] = 2 * (diff[i] - dea[i]);
            }
            v = new double[][]{diff, dea, bar};
        } else if ("boll".equals(idc)) {
            double[] mid = ma(close, 20);
            double[] up = new double[close.length];
            double[] down = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                int n = Math.min(20, i + 1);
                double sum = 0;
                for (int k = i - n + 1; k <= i; k++) {
                    sum += (close[k] - mid[i]) * (close[k] - mid[i]);
                }
                double sd = Math.sqrt(sum / n);
                up[i] = mid[i] + 2 * sd;
                down[i] = mid[i] - 2 * sd;
            }
            v = new double[][]{mid, up, down};
        } else {
            v = new double[][]{rsi(close, 6), rsi(close, 12), rsi(close, 24)};
        }
        int[] end = new int[1];
        JsonArray data = new JsonArray();
        for (int i = from(r, bars, end); i < end[0]; i++) {
            JsonArray row = new JsonArray();
            row.add((long) bars.get(i)[0]);
            for (double[] line : v) {
                row.add(Json.fmt(line[i], 4));
            }
            data.add(row);
        }
        return Json.obj("data", data);
    }

    /** Order sizes' shares of the turnover: super large, large, medium, small. */
    private static final double[] SIZE_SHARES = {0.4, 0.3, 0.2, 0.1};

    /** Net money flow of one turnover: in when the price is above the average, out when below. */
    private static double net(double turnover, double price, double average) {
        return Math.signum(price - average) * turnover * 0.2;
    }

    /** Today's turnover in (0) and out (1) by order size: half of it each way, tilted by the day's change. */
    private static double[][] inOut(Market.Stock s) {
        double tilt = s.prevClose == 0 ? 0 : Math.max(-0.2, Math.min(0.2, (s.price - s.prevClose) / s.prevClose * 5));
        double[][] out = new double[2][SIZE_SHARES.length];
        for (int i = 0; i < SIZE_SHARES.length; i++) {
            out[0][i] = s.amount * SIZE_SHARES[i] * (0.5 + tilt / 2);
            out[1][i] = s.amount * SIZE_SHARES[i] * (0.5 - tilt / 2);
        }
        return out;
    }

    /** The time of the stock's last trade as the capital-flow pages read it (yyyy-MM-dd HH:mm:ss). */
    private static String updated(Market.Stock s) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(zone(s)).format(Instant.ofEpochMilli(s.ts));
    }

    /** result: today's money in and out by order size (HK and US F10 names). */
    private JsonElement distribution(Req r) throws StubError {
        Market.Stock s = stock(r);
        double[][] io = inOut(s);
        String[] sizes = {"Large", "Big", "Mid", "Small"};
        com.google.gson.JsonObject o = Json.obj("time", updated(s));
        for (int i = 0; i < sizes.length; i++) {
            o.addProperty("capitalIn" + sizes[i], Json.fmt(io[0][i], 2));
            o.addProperty("capitalOut" + sizes[i], Json.fmt(io[1][i], 2));
        }
        o.addProperty("capitalInTotal", Json.fmt(io[0][0] + io[0][1] + io[0][2] + io[0][3], 2));
        o.addProperty("capitalOutTotal", Json.fmt(io[1][0] + io[1][1] + io[1][2] + io[1][3], 2));
        return o;
    }

    /** result: the same money in and out under the A-share names. */
    private JsonElement moneyFlowA(Req r) throws StubError {
        Market.Stock s = stock(r);
        double[][] io = inOut(s);
        String[] sizes = {"large", "big", "mid", "small"};
        com.google.gson.JsonObject o = Json.obj("assetId", s.assetId, "time", updated(s), "ts", s.ts);
        for (int i = 0; i < sizes.length; i++) {
            o.addProperty(sizes[i] + "OrderIn", Json.fmt(io[0][i], 2));
            o.addProperty(sizes[i] + "OrderOut", Json.fmt(io[1][i], 2));
        }
        o.addProperty("totalIn", Json.fmt(io[0][0] + io[0][1] + io[0][2] + io[0][3], 2));
        o.addProperty("totalOut", Json.fmt(io[1][0] + io[1][1] + io[1][2] + io[1][3], 2));
        return o;
    }

    /** result: data [time, running net flow] of today's minutes, with its max and min. */
    private JsonElement moneyFlowTrendA(Req r) throws StubError {
        Market.Stock s = stock(r);
        JsonArray data = new JsonArray();
        double total = 0;
        long max = 0;
        long min = 0;
        for (double[] p : s.points) {
            total += net(p[3], p[1], p[2]);
            JsonArray row = new JsonArray();
            row.add((long) p[0]);
            row.add(Math.round(total));
            data.add(row);
            max = Math.max(max, Math.round(total));
            min = Math.min(min, Math.round(total));
        }
        return Json.obj("data", data, "max", max, "min", min);
    }

    /** result: the running net flow by order size at each of today's minutes. */
    private JsonElement flowToday(Req r) throws StubError {
        Market.Stock s = stock(r);
        JsonArray out = new JsonArray();
        double total = 0;
        java.time.format.DateTimeFormatter hm = java.time.format.DateTimeFormatter.ofPattern("HH:mm").withZone(zone(s));
        for (double[] p : s.points) {
            total += net(p[3], p[1], p[2]);
            out.add(Json.obj("date", hm.format(Instant.ofEpochMilli((long) p[0])),
                    "capitalLargeFunds", Math.round(total * SIZE_SHARES[0]), "capitalBigFunds", Math.round(total * SIZE_SHARES[1]),
                    "capitalMidFunds", Math.round(total * SIZE_SHARES[2]), "capitalSmallFunds", Math.round(total * SIZE_SHARES[3]),
                    "totalFunds", Math.round(total)));
        }
        return out;
    }

    /** result: the net flow, close and change of the last 30 days, oldest first. */
    private JsonElement flowDaily(Req r) throws StubError {
        Market.Stock s = stock(r);
        List<double[]> days = pastDays(s);
        JsonArray out = new JsonArray();
        for (int d = days.size() - 30; d < days.size(); d++) {
            double[] b = days.get(d);
            double prev = days.get(d - 1)[4];
            out.add(Json.obj("date", date(b, zone(s)).toString(), "totalFunds", Math.round(net(b[5] * b[4], b[4], b[1])),
                    "close", s.p(b[4]), "changeRate", Json.fmt((b[4] - prev) / prev, 4)));
        }
        return out;
    }

    /** result: PE (TTM) and PB now and at the close of the last 250 days, newest first, from the stock's EPS and BPS. */
    private JsonElement valuation(Req r) throws StubError {
        Market.Stock s = stock(r);
        List<double[]> days = pastDays(s);
        JsonArray list = new JsonArray();
        for (int d = days.size() - 1; d >= days.size() - 250; d--) {
            double close = days.get(d)[4];
            list.add(Json.obj("time", date(days.get(d), zone(s)).toString(),
                    "perTtm", s.eps == 0 ? 0 : close / s.eps, "pbr", s.bps == 0 ? 0 : close / s.bps));
        }
        java.time.format.DateTimeFormatter full = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(zone(s));
        return Json.obj("time", full.format(Instant.ofEpochMilli(s.ts)), "list", list,
                "currentPerTtm", s.eps == 0 ? 0 : s.price / s.eps, "currentPbr", s.bps == 0 ? 0 : s.price / s.bps);
    }

    /** Moving average; the first bars average what there is. */
    private static double[] ma(double[] x, int n) {
        double[] out = new double[x.length];
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            sum += x[i];
            if (i >= n) {
                sum -= x[i - n];
            }
            out[i] = sum / Math.min(n, i + 1);
        }
        return out;
    }

    private static double[] ema(double[] x, int n) {
        double[] out = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            out[i] = i == 0 ? x[0] : (2 * x[i] + (n - 1) * out[i - 1]) / (n + 1);
        }
        return out;
    }

    /** RSI with the smoothed averages of rises and of all moves; 50 while nothing moved. */
    private static double[] rsi(double[] x, int n) {
        double[] out = new double[x.length];
        double up = 0;
        double all = 0;
        for (int i = 0; i < x.length; i++) {
            double d = i == 0 ? 0 : x[i] - x[i - 1];
            up = (Math.max(d, 0) + (n - 1) * up) / n;
            all = (Math.abs(d) + (n - 1) * all) / n;
            out[i] = all == 0 ? 50 : up / all * 100;
        }
        return out;
    }
}
