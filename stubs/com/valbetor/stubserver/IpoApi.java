/*
 * Stands in for the broker's IPO server (stand-in, not the product's code): /new_ipo_api/* and
 * /ipo_api/* on port 5508 — IPOs of stubs/data/ipos.json, dates given relative to today.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

final class IpoApi extends Api {

    private static final String[] DATES = {"subStartDate", "subEndDate", "pubResultDate", "listedDate"};

    IpoApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/new_ipo_api/today_can_apply", this::todayCanApply);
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
        for (JsonElement e : state.ipos) {
            JsonObject o = ipo(e.getAsJsonObject());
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
