/*
 * Stands in for the broker's servers (stand-in, not the product's code): the account-opening
 * uploads of /user_api/* (port 16000) that the openmodule pages make.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonElement;

import java.util.Base64;

final class OpenApi extends Api {

    OpenApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/user_api/openSaveImg", this::saveImage);
    }

    /** Keeps a picture ("imgBase64", a JPEG data URL) of the user; answers where it is stored. */
    private JsonElement saveImage(Req r) throws StubError {
        StubState.User u = r.user();
        String data = r.need("imgBase64");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(data.substring(data.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            throw new StubError(StubError.BAD_PARAM, "参数错误: imgBase64");
        }
        if (bytes.length == 0) {
            throw new StubError(StubError.BAD_PARAM, "参数错误: imgBase64");
        }
        String path = "/open/" + u.userId + "/" + r.str("type") + "_" + r.str("location") + ".jpg";
        u.openImages.add(path, Json.obj("type", r.str("type"), "location", r.str("location"), "bytes", bytes.length));
        return Json.obj("path", path);
    }
}
