/*
 * Stands in for the broker's quote servers (stand-in, not the product's code): the stocks of
 * stubs/data/stocks.csv and the derivatives of derivatives.json with prices that move from their
 * last close, and the quote rows the quote API and the quote socket give, column by column in the
 * field numbers the app asks for.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Market {

    static final class Stock {
        String assetId;
        String name;
        String currency;
        /** Search keys: short letters, '#', full name (the app's stock table KWS). */
        String kws;
        int type;
        /** The product type of a derivative (90/91 warrant, 100 CBBC, 105 inline warrant); 0 for the stocks. */
        int secType;
        int lotSize;
        int status;
        double prevClose;
        double open;
        double high;
        double low;
        double price;
        long volume;
        double amount;
        double totalShares;
        double floatShares;
        double eps;
        double bps;
        double divyld;
        double week52high;
        double week52low;
        long ts;
        /** Minute points of today: [time ms, price, average price, turnover, open]. */
        final List<double[]> points = new ArrayList<>();
        /** Trades of today, oldest first: [time ms, price, quantity, 1 when the price rose or held]. */
        final List<double[]> trades = new ArrayList<>();

        int decimals() {
            return assetId.endsWith(".HK") && type != 2 ? 3 : 2;
        }

        /** Today's volume over the floating shares. */
        double turnoverRate() {
            return floatShares == 0 ? 0 : volume / floatShares;
        }

        String p(double v) {
            return Json.fmt(v, decimals());
        }
    }

    private final Map<String, Stock> stocks = new LinkedHashMap<>();
    /** The derivatives: quoted by their id, not listed with the stocks. */
    private final Map<String, Stock> derivatives = new LinkedHashMap<>();
    private final Random random = new Random();

    Market(List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            Stock s = new Stock();
            s.assetId = row.get("assetId");
            s.name = row.get("name");
            s.currency = row.get("currency");
            s.kws = row.get("kws");
            s.type = Integer.parseInt(row.get("type"));
            s.lotSize = Integer.parseInt(row.get("lotSize"));
            s.prevClose = d(row, "prevClose");
            s.open = d(row, "open");
            s.totalShares = d(row, "totalShares");
            s.floatShares = d(row, "floatShares");
            s.eps = d(row, "eps");
            s.bps = d(row, "bps");
            s.divyld = d(row, "divyld");
            s.week52high = d(row, "week52high");
            s.week52low = d(row, "week52low");
            s.price = s.high = s.low = s.open;
            s.ts = System.currentTimeMillis();
            s.points.add(new double[]{s.ts - 60_000, s.open, s.open, 0, s.open});
            stocks.put(s.assetId, s);
        }
    }

    /**
     * The warrants, CBBCs and inline warrants of derivatives.json, quoted and pushed under their code
     * like a stock: they trade from their last price.
     */
    void addDerivatives(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject d = e.getAsJsonObject();
            Stock s = new Stock();
            s.assetId = Json.str(d, "code");
            s.name = Json.str(d, "name");
            s.currency = "HKD";
            s.kws = "";
            s.secType = DerivativeApi.secType(d);
            s.prevClose = Json.num(d, "prevClose", 0);
            s.price = s.high = s.low = s.open = Json.num(d, "price", s.prevClose);
            s.ts = System.currentTimeMillis();
            s.points.add(new double[]{s.ts - 60_000, s.open, s.open, 0, s.open});
            derivatives.put(s.assetId, s);
        }
    }

    private static double d(Map<String, String> row, String name) {
        String v = row.get(name);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    Stock get(String assetId) {
        return assetId == null ? null : stocks.getOrDefault(assetId.toUpperCase(), derivatives.get(assetId.toUpperCase()));
    }

    Collection<Stock> all() {
        return stocks.values();
    }

    /** One trade on the stock: the price moves up to 0.3% and stays within 10% of the last close. */
    void tick(Stock s) {
        double before = s.price;
        double step = s.price * (random.nextDouble() - 0.5) * 0.006;
        double price = Math.max(s.prevClose * 0.9, Math.min(s.prevClose * 1.1, s.price + step));
        s.price = Double.parseDouble(s.p(Math.rint(price / step(s, price)) * step(s, price)));
        s.high = Math.max(s.high, s.price);
        s.low = Math.min(s.low, s.price);
        long qty = (long) Math.max(1, s.lotSize) * (1 + random.nextInt(20));
        s.volume += qty;
        s.amount += qty * s.price;
        s.ts = System.currentTimeMillis();
        s.trades.add(new double[]{s.ts, s.price, qty, s.price >= before ? 1 : 0});
        double[] last = s.points.get(s.points.size() - 1);
        double avg = s.volume == 0 ? s.price : s.amount / s.volume;
        if (s.ts - (long) last[0] >= 60_000) {
            s.points.add(new double[]{s.ts, s.price, avg, qty * s.price, s.open});
        } else {
            last[1] = s.price;
            last[2] = avg;
            last[3] += qty * s.price;
        }
    }

    /** The price step at a price: HK's spread table, 0.0001 for US stocks under 1, else 0.01. */
    static double step(Stock s, double price) {
        if (!s.assetId.endsWith(".HK")) {
            return s.assetId.endsWith(".US") && price < 1 ? 0.0001 : 0.01;
        }
        double[][] bands = {{0.25, 0.001}, {0.5, 0.005}, {10, 0.01}, {20, 0.02}, {100, 0.05}, {200, 0.1},
                {500, 0.2}, {1000, 0.5}, {2000, 1}, {5000, 2}};
        for (double[] b : bands) {
            if (price <= b[0] + 1e-9) {
                return b[1];
            }
        }
        return 5;
    }

    /** The value of one quote field number, as the app's parsers read it. */
    JsonElement field(Stock s, int no) {
        double change = s.price - s.prevClose;
        switch (no) {
            case 0: return new JsonPrimitive(s.assetId);
            case 1: return new JsonPrimitive(s.name);
            case 2: return new JsonPrimitive(s.p(s.price));
            case 3: return new JsonPrimitive(s.p(s.high));
            case 4: return new JsonPrimitive(s.p(s.low));
            case 5: return new JsonPrimitive(s.p(s.open));
            case 6: return new JsonPrimitive(s.p(s.prevClose));
            case 7: return new JsonPrimitive(Json.fmt(s.amount, 2));
            case 8: return new JsonPrimitive(String.valueOf(s.volume));
            case 9: return new JsonPrimitive(s.p(change));
            case 10: return new JsonPrimitive(Json.fmt(s.prevClose == 0 ? 0 : change / s.prevClose, 6));
            case 11: return new JsonPrimitive("0");
            case 12: return new JsonPrimitive("1.00");
            case 15: return new JsonPrimitive(s.ts);
            case 36: return new JsonPrimitive(MktTableApi.productType(s));
            case 37: return new JsonPrimitive(Json.fmt(s.turnoverRate(), 6));
            case 38: return new JsonPrimitive(Json.fmt(s.price * s.totalShares, 2));
            case 39: return new JsonPrimitive(s.eps == 0 ? "" : Json.fmt(s.price / s.eps, 2));
            case 40: return new JsonPrimitive(s.bps == 0 ? "" : Json.fmt(s.price / s.bps, 2));
            case 41: return new JsonPrimitive(Json.fmt(s.price * s.floatShares, 2));
            case 42: return new JsonPrimitive(String.valueOf(s.status));
            case 70: return new JsonPrimitive(Json.fmt(s.divyld, 2));
            case 71: return new JsonPrimitive(s.p(Math.max(s.week52high, s.high)));
            case 72: return new JsonPrimitive(s.p(Math.min(s.week52low, s.low)));
            case 101: return new JsonPrimitive(Json.fmt(s.totalShares, 0));
            case 102: return new JsonPrimitive(Json.fmt(s.floatShares, 0));
            case 104: return new JsonPrimitive(Json.fmt(s.bps, 2));
            case 105: return new JsonPrimitive(s.lotSize);
            case 108: return new JsonPrimitive(Json.fmt(s.prevClose == 0 ? 0 : (s.high - s.low) / s.prevClose, 6));
            case 112: return new JsonPrimitive(s.currency);
            case 113: return new JsonPrimitive(s.assetId.endsWith(".US") ? "America/New_York" : "Asia/Shanghai");
            case 134: return new JsonPrimitive(s.p(Math.max(s.week52high, s.high)));
            case 135: return new JsonPrimitive(s.p(Math.min(s.week52low, s.low)));
            case 136: return new JsonPrimitive(s.p(s.volume == 0 ? s.price : s.amount / s.volume));
            case 139: return new JsonPrimitive(Json.fmt(s.eps, 2));
            case 140: return new JsonPrimitive("0");
            // The price-step table (TradeUtil.getPriceStep): "01", the HK spread table TradeApi.checkStep keeps.
            case 153: return new JsonPrimitive(s.assetId.endsWith(".HK") ? "01" : "");
            case 111: return new JsonPrimitive(brokerQueue(s));
            case 999: return new JsonPrimitive(false);
            default:
                return book(s, no);
        }
    }

    /*
     * The order book around the last price, ten levels a side, in the field numbers the app's
     * order-book parser requests: asks 20..16 (price) and 25..21 (volume) for levels 1-5, 64..60
     * and 69..65 for levels 6-10; bids 26..30 and 31..35 for levels 1-5, 50, 51, 53, 52, 54 and
     * 55..59 for levels 6-10; orders per level 73..82 (bids) and 83..92 (asks).
     */
    private static final int[] BID_PRICE = {26, 27, 28, 29, 30, 50, 51, 53, 52, 54};
    private static final int[] BID_VOLUME = {31, 32, 33, 34, 35, 55, 56, 57, 58, 59};
    private static final int[] ASK_PRICE = {20, 19, 18, 17, 16, 64, 63, 62, 61, 60};
    private static final int[] ASK_VOLUME = {25, 24, 23, 22, 21, 69, 68, 67, 66, 65};

    private JsonElement book(Stock s, int no) {
        double tick = Math.max(Math.pow(10, -s.decimals()), Double.parseDouble(s.p(s.price * 0.001)));
        long lot = Math.max(1, s.lotSize);
        for (int level = 0; level < 10; level++) {
            if (no == BID_PRICE[level]) {
                return new JsonPrimitive(s.p(s.price - tick * level));
            } else if (no == ASK_PRICE[level]) {
                return new JsonPrimitive(s.p(s.price + tick * (level + 1)));
            } else if (no == BID_VOLUME[level] || no == ASK_VOLUME[level]) {
                return new JsonPrimitive(String.valueOf(lot * (10 + 7 * level + s.volume % 5)));
            } else if (no == 73 + level || no == 83 + level) {
                return new JsonPrimitive(String.valueOf(2 + level));
            }
        }
        return new JsonPrimitive("");
    }

    private static final String[] BROKER_CODES = {"0230", "1799", "4978", "6999", "8575", "5338", "2843", "9068"};

    /**
     * The brokers queued on the first three levels of each side, as a JSON text: a level mark, then
     * broker codes (three on level 1, two, one), picked from the stock's id and the volume traded.
     */
    private String brokerQueue(Stock s) {
        JsonObject queues = new JsonObject();
        int first = (int) ((s.assetId.hashCode() & 0x7fffffff) + s.volume) % BROKER_CODES.length;
        for (String side : new String[]{"buyQueue", "sellQueue"}) {
            JsonArray queue = new JsonArray();
            for (int level = 0; level < 3; level++) {
                queue.add(Json.obj("flag", 1, "iStocker", String.valueOf(level + 1)));
                for (int k = 0; k < 3 - level; k++) {
                    queue.add(Json.obj("flag", 0, "iStocker", BROKER_CODES[first++ % BROKER_CODES.length]));
                }
            }
            queues.add(side, queue);
        }
        return queues.toString();
    }

    /** A quote row: one column per field number, plus today's minute points when asked. */
    JsonArray row(Stock s, int[] fields, boolean withPoints) {
        JsonArray row = new JsonArray();
        for (int f : fields) {
            row.add(field(s, f));
        }
        if (withPoints) {
            JsonArray points = new JsonArray();
            for (double[] p : s.points) {
                JsonArray point = new JsonArray();
                point.add((long) p[0]);
                point.add(s.p(p[1]));
                point.add(s.p(p[2]));
                point.add(Json.fmt(p[3], 2));
                point.add(s.p(p[4]));
                points.add(point);
            }
            row.add(points);
        }
        return row;
    }

    static int[] fields(String joined) {
        String[] parts = joined.split("[|,]");
        List<Integer> out = new ArrayList<>();
        for (String part : parts) {
            try {
                out.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // not a field number
            }
        }
        int[] a = new int[out.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = out.get(i);
        }
        return a;
    }
}
