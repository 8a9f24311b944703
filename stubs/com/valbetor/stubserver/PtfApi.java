/*
 * Stands in for the broker's portfolio server (stand-in, not the product's code): /ptf_api/* on
 * port 6002 — the user's watchlist groups (whole list, and one group at a time) and holdings checks.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
        on("/ptf_api/optionstock_group_create", this::createGroup);
        on("/ptf_api/optionstock_group_delete", this::deleteGroup);
        on("/ptf_api/optionstock_group_update", this::updateGroup);
        on("/ptf_api/optionstock_group_stock_add", this::addStocks);
        on("/ptf_api/optionstock_group_stock_delete", this::deleteStocks);
        on("/ptf_api/optionstock_group_stock_batchupdate", this::reorderStocks);
    }

    private static JsonObject group(StubState.User u, Req r) throws StubError {
        long id = r.needLong("groupId");
        for (JsonElement g : u.groups) {
            if (g.getAsJsonObject().get("groupId").getAsLong() == id) {
                return g.getAsJsonObject();
            }
        }
        throw new StubError(StubError.NOT_FOUND, "分组不存在");
    }

    /** Fixed groups (all, by market) can't be renamed or deleted. */
    private static JsonObject customGroup(StubState.User u, Req r) throws StubError {
        JsonObject group = group(u, r);
        if (!group.get("canUpdate").getAsBoolean()) {
            throw new StubError(StubError.BAD_PARAM, "该分组不可修改");
        }
        return group;
    }

    private static void checkName(StubState.User u, String name) throws StubError {
        for (JsonElement g : u.groups) {
            if (name.equals(Json.str(g.getAsJsonObject(), "groupName"))) {
                throw new StubError(StubError.BAD_PARAM, "分组名称已存在");
            }
        }
    }

    /** A new empty custom group ("C") at the end; result: the group. */
    private JsonElement createGroup(Req r) throws StubError {
        StubState.User u = r.user();
        String name = r.need("groupName").trim();
        checkName(u, name);
        long id = 0;
        for (JsonElement g : u.groups) {
            id = Math.max(id, g.getAsJsonObject().get("groupId").getAsLong());
        }
        JsonObject group = Json.obj("groupId", id + 1, "id", id + 1, "groupName", name, "groupType", "C",
                "display", true, "canUpdate", true, "assetIds", new JsonArray());
        u.groups.add(group);
        version++;
        return group.deepCopy();
    }

    /** With deleteAssets the group's stocks leave every other group too. */
    private JsonElement deleteGroup(Req r) throws StubError {
        StubState.User u = r.user();
        JsonObject group = customGroup(u, r);
        u.groups.remove(group);
        if ("true".equals(r.str("deleteAssets"))) {
            for (JsonElement g : u.groups) {
                removeAll(g.getAsJsonObject().getAsJsonArray("assetIds"), group.getAsJsonArray("assetIds"));
            }
        }
        version++;
        return Json.obj("groupId", group.get("groupId"));
    }

    /** Renames the group (groupName) and/or shows or hides it (display). */
    private JsonElement updateGroup(Req r) throws StubError {
        StubState.User u = r.user();
        JsonObject group = group(u, r);
        if (r.has("groupName")) {
            String name = r.str("groupName").trim();
            customGroup(u, r);
            if (!name.equals(Json.str(group, "groupName"))) {
                checkName(u, name);
            }
            group.addProperty("groupName", name);
        }
        if (r.has("display")) {
            group.addProperty("display", "true".equals(r.str("display")));
        }
        version++;
        return Json.obj("groupId", group.get("groupId"));
    }

    /** New stocks go to the front of the group, in the order sent. */
    private JsonElement addStocks(Req r) throws StubError {
        JsonObject group = group(r.user(), r);
        java.util.List<String> ids = r.list("assetIds");
        if (ids.isEmpty()) {
            throw StubError.missing("assetIds");
        }
        JsonArray old = group.getAsJsonArray("assetIds");
        JsonArray now = new JsonArray();
        for (String id : ids) {
            if (!old.contains(new JsonPrimitive(id)) && !now.contains(new JsonPrimitive(id))) {
                now.add(id);
            }
        }
        now.addAll(old);
        group.add("assetIds", now);
        version++;
        return Json.obj("groupId", group.get("groupId"));
    }

    /** Deleting from the "ALL" group deletes from every group. */
    private JsonElement deleteStocks(Req r) throws StubError {
        StubState.User u = r.user();
        JsonObject group = group(u, r);
        JsonArray ids = Json.arr(r.list("assetIds"));
        if (ids.size() == 0) {
            throw StubError.missing("assetIds");
        }
        if ("ALL".equals(Json.str(group, "groupType"))) {
            for (JsonElement g : u.groups) {
                removeAll(g.getAsJsonObject().getAsJsonArray("assetIds"), ids);
            }
        } else {
            removeAll(group.getAsJsonArray("assetIds"), ids);
        }
        version++;
        return Json.obj("groupId", group.get("groupId"));
    }

    /** A new order of the group's stocks: the same stocks, each once. */
    private JsonElement reorderStocks(Req r) throws StubError {
        JsonObject group = group(r.user(), r);
        java.util.List<String> ids = r.list("assetIds");
        JsonArray old = group.getAsJsonArray("assetIds");
        if (ids.size() != old.size() || new java.util.HashSet<>(ids).size() != ids.size()) {
            throw new StubError(StubError.BAD_PARAM, "股票列表与分组不符");
        }
        for (String id : ids) {
            if (!old.contains(new JsonPrimitive(id))) {
                throw new StubError(StubError.BAD_PARAM, "股票列表与分组不符");
            }
        }
        group.add("assetIds", Json.arr(ids));
        version++;
        return Json.obj("groupId", group.get("groupId"));
    }

    private static void removeAll(JsonArray from, JsonArray ids) {
        for (JsonElement id : ids) {
            while (from.remove(id)) {
                // every copy
            }
        }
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
