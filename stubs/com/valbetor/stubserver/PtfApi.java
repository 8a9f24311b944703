/*
 * Stands in for the broker's portfolio server (stand-in, not the product's code): /ptf_api/* on
 * port 6002 — the user's watchlist groups and holdings checks.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PtfApi extends Api {

    private int version = 1;

    PtfApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/ptf_api/optionstock_getall", this::getAll);
        on("/ptf_api/optionstock_saveall", this::saveAll);
        on("/ptf_api/find_isExist_usStock", this::existUsStock);
    }

    /** Groups as OptionalGroupItem reads them, each with its count. */
    private JsonElement getAll(Req r) throws StubError {
        JsonArray groups = r.user().groups.deepCopy();
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            group.addProperty("count", group.getAsJsonArray("assetIds").size());
        }
        return Json.obj("groups", groups, "version", String.valueOf(version));
    }

    /** Replaces the user's groups; the "ALL" group must stay. */
    private JsonElement saveAll(Req r) throws StubError {
        StubState.User u = r.user();
        JsonElement groups = r.params.get("groups");
        if (groups == null || !groups.isJsonArray()) {
            throw StubError.missing("groups");
        }
        boolean hasAll = false;
        for (JsonElement g : groups.getAsJsonArray()) {
            JsonObject group = g.getAsJsonObject();
            hasAll |= "ALL".equals(Json.str(group, "groupType"));
            if (!group.has("assetIds") || !group.get("assetIds").isJsonArray()) {
                throw StubError.missing("assetIds");
            }
            if (!group.has("canUpdate")) {
                group.addProperty("canUpdate", !"ALL".equals(Json.str(group, "groupType")));
            }
            if (!group.has("id")) {
                group.add("id", group.get("groupId"));
            }
        }
        if (!hasAll) {
            throw new StubError(StubError.BAD_PARAM, "缺少全部分组");
        }
        u.groups = groups.getAsJsonArray().deepCopy();
        version++;
        return Json.obj("version", String.valueOf(version));
    }

    /** Whether the user holds a US stock. */
    private JsonElement existUsStock(Req r) throws StubError {
        boolean exist = false;
        for (JsonElement p : r.user().positions) {
            exist |= Json.str(p.getAsJsonObject(), "assetId").endsWith(".US");
        }
        return Json.obj("isExistUsStock", exist, "existUsStock", exist);
    }
}
