/*
 * Stands in for the broker's web server (stand-in, not the product's code): the H5 pages under
 * /webstatic/ that JFWebViewActivity loads (ComAPIConfig.getH5Url, port 6003). A page's script calls
 * the app's JS bridge (JFNewClient, JFClient). Templates are in stubs/data/web; the account-opening
 * page (APIConfig.getOpenAccountUrl) and its agreement PDF too, and the quote agreement
 * (APIConfig.URL_GET_USER_QUOTATION) and the two-step check of the trade unlock.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class WebPages {

    static final String ROOT = "/webstatic/";

    private WebPages() {
    }

    /** Answers a GET of a page with its HTML, or 404. */
    static void serve(HttpExchange ex, StubState state, String path) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        query.put("origin", "http://" + ex.getRequestHeaders().getFirst("Host"));
        String html;
        synchronized (state) {
            html = page(state, path, query);
        }
        int status = html == null ? 404 : 200;
        byte[] out = (html == null ? "not served by the stand-in: " + path : html).getBytes(StandardCharsets.UTF_8);
        System.out.println("[stub] :" + ex.getLocalAddress().getPort() + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".pdf") ? "application/pdf" : "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The HTML of the page at path, or null when there is none. */
    static String page(StubState state, String path, Map<String, String> query) {
        if ("/webstatic/information/detail.html".equals(path)) {
            return newsDetail(state, query.getOrDefault("newid", ""), query.containsKey("share"));
        }
        if ("/webstatic/iopen/index.html".equals(path)) {
            return StubData.text("web/iopen.html").replace("{{origin}}", query.get("origin"));
        }
        if ("/webstatic/quote-agreement/index.html".equals(path)) {
            return StubData.text("web/quote-agreement.html").replace("{{origin}}", query.get("origin"));
        }
        if ("/webstatic/check/two-fa.html".equals(path)) {
            return StubData.text("web/two-fa.html").replace("{{origin}}", query.get("origin"))
                    .replace("{{remindType}}", html(query.getOrDefault("remindType", "")));
        }
        if ("/webstatic/iopen/agreement.pdf".equals(path)) {
            return StubData.text("web/agreement.pdf");
        }
        return null;
    }

    /** A news item: its text, a link to its stock (jumpPage "market") and its share data. */
    private static String newsDetail(StubState state, String newsId, boolean shareable) {
        for (JsonElement e : state.news.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (!Json.str(item, "newsId").equals(newsId)) {
                continue;
            }
            Market.Stock s = state.market.get(Json.str(item, "assetId"));
            JsonObject stock = s == null ? null
                    : Json.obj("stockCode", s.assetId, "stockName", s.name, "stockType", s.type);
            JsonObject share = Json.obj("channels", shareable ? "wechat,timeline,qq" : "",
                    "url", "/webstatic/information/detail.html?newid=" + newsId,
                    "title", Json.str(item, "title"), "desc", Json.str(item, "summary"), "imgUrl", Json.str(item, "imgUrl"));
            return StubData.text("web/detail.html")
                    .replace("{{title}}", html(Json.str(item, "title")))
                    .replace("{{media}}", html(Json.str(item, "media")))
                    .replace("{{date}}", html(Json.str(item, "date")))
                    .replace("{{summary}}", Json.str(item, "summary"))
                    .replace("{{stkName}}", s == null ? "" : html(s.name))
                    .replace("{{stock}}", stock == null ? "null" : stock.toString())
                    .replace("{{share}}", share.toString());
        }
        return null;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
