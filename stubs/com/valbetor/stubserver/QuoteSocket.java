/*
 * Stands in for the broker's quote push server (stand-in, not the product's code): the TCP socket
 * of adf's SocketUtil / QuotationLiveSocketUtil, in TcpPackage's format (8-byte little-endian head:
 * version, function number, app flag, body length; UTF-8 JSON body). Function 1 logs in and gives
 * a channel id, 0 is the heartbeat; the channel's subscriptions (made over /mktinfo_api/subscribe)
 * get a push of each function every tick, the function number as the package's code.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class QuoteSocket {

    static final short HEARTBEAT = 0;
    static final short LOGIN = 1;

    /** Columns of each pushed function, as the app's socket handlers read them. */
    private static final Map<Integer, int[]> PUSH_FIELDS = new HashMap<>();

    static {
        PUSH_FIELDS.put(10, new int[]{0, 1, 2, 9, 10, 38, 36, 42});
        PUSH_FIELDS.put(2, new int[]{0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 37, 38, 39, 40, 41, 42, 36, 15, -1, -1, 12, 11, 136, 139, 104, 1000});
        PUSH_FIELDS.put(6, new int[]{0, 2, 3, 4, 5, 6, 7, 9, 10});
        // Order books: HK ten levels (bid prices, volumes, orders, then the asks nearest first), A five, US one.
        PUSH_FIELDS.put(17, new int[]{0, 15, 26, 27, 28, 29, 30, 50, 51, 53, 52, 54, 31, 32, 33, 34, 35, 55, 56, 57, 58, 59,
                73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 20, 19, 18, 17, 16, 64, 63, 62, 61, 60,
                25, 24, 23, 22, 21, 69, 68, 67, 66, 65, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92});
        PUSH_FIELDS.put(3, new int[]{0, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35});
        PUSH_FIELDS.put(21, new int[]{0, 15, 26, 31, 20, 25});
    }

    /** Functions whose rows are not plain quote fields: today's minute, the broker queues, the latest trade. */
    private static final int TIMESHARING = 4;
    private static final int BROKER_QUEUE = 18;
    private static final int TICKS = 97;
    /** Minute-bar functions 30 to 34: bars of 1, 5, 15, 30 and 60 minutes. */
    private static final int MINUTE_BARS = 30;
    private static final int[] BAR_MINUTES = {1, 5, 15, 30, 60};

    private static final int[] DEFAULT_FIELDS = {0, 1, 2, 9, 10};

    private final StubState state;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    QuoteSocket(StubState state) {
        this.state = state;
    }

    void listen(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Conn c = new Conn(server.accept());
                    conns.add(c);
                    Thread reader = new Thread(c::read, "stub-quote-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-quote-" + port);
        t.setDaemon(true);
        t.start();
    }

    /** One round: every subscribed stock trades once, then each channel gets its pushes. */
    void tick() {
        synchronized (state) {
            Set<String> subscribed = new LinkedHashSet<>();
            for (Map<Integer, Set<String>> funs : state.channels.values()) {
                for (Set<String> ids : funs.values()) {
                    subscribed.addAll(ids);
                }
            }
            for (String id : subscribed) {
                state.market.tick(state.market.get(id));
            }
            for (Conn c : conns) {
                Map<Integer, Set<String>> funs = c.channelId == null ? null : state.channels.get(c.channelId);
                if (funs == null) {
                    continue;
                }
                for (Map.Entry<Integer, Set<String>> e : funs.entrySet()) {
                    if (e.getValue().isEmpty()) {
                        continue;
                    }
                    JsonElement body;
                    if (e.getKey() >= MINUTE_BARS && e.getKey() < MINUTE_BARS + BAR_MINUTES.length) {
                        body = minuteBars(BAR_MINUTES[e.getKey() - MINUTE_BARS], e.getValue());
                    } else {
                        JsonArray rows = new JsonArray();
                        for (String id : e.getValue()) {
                            rows.add(pushRow(e.getKey(), state.market.get(id)));
                        }
                        body = rows;
                    }
                    c.send(e.getKey().shortValue(), body.toString());
                }
            }
        }
    }

    /** One stock's row of a push function, in the columns the app's handler of that function reads. */
    private JsonArray pushRow(int fun, Market.Stock s) {
        if (fun == TICKS) {
            // The latest trade, in a row of its own: "asset|ticker id|seconds of the day|price|volume|type|up".
            JsonArray ticks = new JsonArray();
            if (!s.trades.isEmpty()) {
                JsonObject t = MktApi.trade(s, s.trades.size() - 1);
                ticks.add(String.join("|", s.assetId, Json.str(t, "tickerId"), Json.str(t, "time"), Json.str(t, "price"),
                        Json.str(t, "volume"), Json.str(t, "type"), "true".equals(Json.str(t, "up")) ? "1" : "0"));
            }
            return ticks;
        }
        if (fun != BROKER_QUEUE && fun != TIMESHARING) {
            return state.market.row(s, PUSH_FIELDS.getOrDefault(fun, DEFAULT_FIELDS), false);
        }
        JsonArray row = new JsonArray();
        row.add(s.assetId);
        if (fun == BROKER_QUEUE) {
            // The buy and the sell queue, each as "flag|broker" items joined by "||".
            JsonObject queues = JsonParser.parseString(state.market.field(s, 111).getAsString()).getAsJsonObject();
            for (String side : new String[]{"buyQueue", "sellQueue"}) {
                List<String> items = new ArrayList<>();
                for (JsonElement item : queues.getAsJsonArray(side)) {
                    items.add(Json.str(item.getAsJsonObject(), "flag") + "|" + Json.str(item.getAsJsonObject(), "iStocker"));
                }
                row.add(String.join("||", items));
            }
        } else {
            // The minute now: time, price, average, last close, turnover, "Y" on the five-day grid, open.
            double[] p = s.points.get(s.points.size() - 1);
            row.add((long) p[0]);
            row.add(s.p(p[1]));
            row.add(s.p(p[2]));
            row.add(s.p(s.prevClose));
            row.add(Json.fmt(p[3], 2));
            row.add(ChartApi.onFiveDayGrid(s, (long) p[0], ChartApi.zone(s)) ? "Y" : "N");
            row.add(s.p(p[4]));
        }
        return row;
    }

    /**
     * A minute-bar push: each stock's bar now, from today's minute points in it (the bars of the
     * history answer), unadjusted (adjType 0) and adjusted (2) alike, keyed by asset id.
     */
    private JsonObject minuteBars(int minutes, Set<String> ids) {
        JsonObject body = new JsonObject();
        for (String id : ids) {
            Market.Stock s = state.market.get(id);
            long bucket = s.ts / (minutes * 60_000L);
            double[] bar = null;
            for (double[] p : s.points) {
                if ((long) p[0] / (minutes * 60_000L) != bucket) {
                    continue;
                }
                double volume = p[1] == 0 ? 0 : Math.round(p[3] / p[1]);
                if (bar == null) {
                    bar = new double[]{p[0], p[1], p[1], p[1], p[1], volume};
                } else {
                    bar = new double[]{p[0], bar[1], Math.max(bar[2], p[1]), Math.min(bar[3], p[1]), p[1], bar[5] + volume};
                }
            }
            JsonArray bars = new JsonArray();
            for (int adjType = 0; bar != null && adjType <= 2; adjType += 2) {
                bars.add(Json.obj("timeMillis", (long) bar[0], "open", s.p(bar[1]), "high", s.p(bar[2]), "low", s.p(bar[3]),
                        "close", s.p(bar[4]), "volume", (long) bar[5], "prevClose", s.p(s.prevClose), "adjType", adjType));
            }
            body.add(s.assetId, bars);
        }
        return body;
    }

    private final class Conn {
        final Socket socket;
        final OutputStream out;
        volatile String channelId;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                byte[] head = new byte[8];
                while (true) {
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    h.get();
                    short code = h.getShort();
                    h.get();
                    int length = h.getInt();
                    if (length < 0 || length > 1 << 20) {
                        throw new IOException("bad body length " + length);
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    handle(code, new String(body, StandardCharsets.UTF_8));
                }
            } catch (IOException | RuntimeException e) {
                close();
            }
        }

        void handle(short code, String body) {
            if (code == HEARTBEAT) {
                send(HEARTBEAT, "");
            } else if (code == LOGIN) {
                JsonObject login = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                synchronized (state) {
                    String old = Json.str(login, "channelId");
                    channelId = !old.isEmpty() && state.channels.containsKey(old) && !inUse(old) ? old : state.openChannel();
                }
                System.out.println("[stub] quote socket login, channel " + channelId);
                send(LOGIN, Json.obj("code", 0, "channelId", channelId).toString());
            } else {
                System.out.println("[stub] quote socket: function " + code + " not served");
            }
        }

        private boolean inUse(String id) {
            for (Conn c : conns) {
                if (c != this && id.equals(c.channelId)) {
                    return true;
                }
            }
            return false;
        }

        synchronized void send(short code, String body) {
            byte[] data = body.getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN);
            b.put((byte) 1).putShort(code).put((byte) 1).putInt(data.length).put(data);
            try {
                out.write(b.array());
                out.flush();
            } catch (IOException e) {
                // The reader sees the closed socket and drops the connection.
                closeSocket();
            }
        }

        void close() {
            conns.remove(this);
            synchronized (state) {
                if (channelId != null) {
                    state.channels.remove(channelId);
                }
            }
            closeSocket();
        }

        void closeSocket() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
