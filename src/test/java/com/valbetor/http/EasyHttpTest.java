package com.valbetor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valbetor.http.callback.CallBack;
import com.valbetor.http.callback.DownloadProgressCallBack;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.HttpHeaders;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyHttpTest {

    static class Echo {
        String lang;
        String query;
        String body;
    }

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        EasyHttp.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the lang header, query and body inside a success envelope.
        server.createContext("/echo", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            com.google.gson.JsonObject result = new com.google.gson.JsonObject();
            result.addProperty("lang", ex.getRequestHeaders().getFirst("lang"));
            result.addProperty("query", ex.getRequestURI().getRawQuery());
            result.addProperty("body", body);
            reply(ex, "{\"code\":0,\"message\":\"\",\"result\":" + result + "}");
        });
        server.createContext("/fail", ex -> reply(ex, "{\"code\":1006,\"message\":\"session invalid\"}"));
        server.createContext("/file", ex -> reply(ex, "0123456789"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Runs main-thread tasks until the reference is set. */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postJsonWithHeaders_deliversResultAsTypeOnMainThread() throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        EasyHttp.post(base + "/echo", false).headers(new HttpHeaders("lang", "en")).upJson("{\"a\":1}")
                .execute(new HttpResponseListener<Echo>() {
                    @Override
                    public void onSuccess(Echo data) {
                        assertTrue(Looper.myLooper() == Looper.getMainLooper());
                        out.set(data);
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        out.set(e);
                    }
                });
        await(out);
        Echo echo = (Echo) out.get();
        assertEquals("en", echo.lang);
        assertEquals("{\"a\":1}", echo.body);
    }

    @Test
    public void getSendsParamsInQuery_andStringListenerGetsWholeBody() throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        EasyHttp.get(base + "/echo").params(Collections.singletonMap("assetId", "00700.HK"))
                .execute(new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        out.set(data);
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        out.set(e);
                    }
                });
        await(out);
        assertTrue(String.valueOf(out.get()), ((String) out.get()).contains("\"query\":\"assetId=00700.HK\""));
    }

    @Test
    public void nonZeroCode_goesToOnErrorCodeWithServerCodeAndMessage() throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        EasyHttp.post(base + "/fail").upJson("{}").execute(new HttpResponseListener<Echo>() {
            @Override
            public void onSuccess(Echo data) {
                out.set(data);
            }

            @Override
            public void onErrorCode(ApiException e) {
                out.set(e);
            }
        });
        await(out);
        ApiException e = (ApiException) out.get();
        assertEquals(1006, e.getCode());
        assertEquals("session invalid", e.getDisplayMessage());
    }

    @Test
    public void unreachableServer_givesNetworkErrorWithDisplayText() throws Exception {
        server.stop(0);
        AtomicReference<Object> out = new AtomicReference<>();
        EasyHttp.post(base + "/echo").upJson("{}").execute(new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                out.set(data);
            }

            @Override
            public void onErrorCode(ApiException e) {
                out.set(e);
            }
        });
        await(out);
        ApiException e = (ApiException) out.get();
        assertEquals(ApiException.NETWORK_ERROR, e.getCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.http_net_error), e.getDisplayMessage());
    }

    @Test
    public void uploadFile_sendsMultipartParamsAndFile() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        AtomicReference<Object> out = new AtomicReference<>();
        AtomicReference<Boolean> uploaded = new AtomicReference<>();
        EasyHttp.post(base + "/echo").params("sessionId", "s1")
                .params("fileData", file, "a.txt", new com.valbetor.http.body.UIProgressResponseCallBack() {
                    @Override
                    public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                        if (done) uploaded.set(true);
                    }
                })
                .execute(new CallBack<Echo>() {
                    @Override public void onStart() { }
                    @Override public void onCompleted() { }
                    @Override public void onError(ApiException e) { out.set(e); }
                    @Override public void onSuccess(Echo echo) { out.set(echo); }
                    @Override public void onDo(Echo echo) { }
                });
        await(out);
        String body = ((Echo) out.get()).body;
        assertTrue(body, body.contains("name=\"sessionId\"") && body.contains("s1"));
        assertTrue(body, body.contains("filename=\"a.txt\"") && body.contains("picture"));
        assertEquals(Boolean.TRUE, uploaded.get());
    }

    @Test
    public void download_savesFileReportsProgressAndCancelStopsCallbacks() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        AtomicReference<Object> out = new AtomicReference<>();
        AtomicReference<Long> last = new AtomicReference<>();
        EasyHttp.downLoad(base + "/file").savePath(dir.getPath()).saveName("f.pdf")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override public void onStart() { }
                    @Override public void update(long bytesRead, long contentLength, boolean done) { last.set(bytesRead * 100 / contentLength); }
                    @Override public void onComplete(String path) { out.set(path); }
                    @Override public void onError(ApiException e) { out.set(e); }
                    @Override public void onDo(String path) { }
                });
        await(out);
        assertEquals(new File(dir, "f.pdf").getAbsolutePath(), out.get());
        assertEquals("0123456789", new String(Files.readAllBytes(new File(dir, "f.pdf").toPath()), StandardCharsets.UTF_8));
        assertEquals(Long.valueOf(100), last.get());

        AtomicReference<Object> cancelled = new AtomicReference<>();
        EasyHttp.cancelSubscription(EasyHttp.downLoad(base + "/file").savePath(dir.getPath()).saveName("g.pdf")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override public void onStart() { }
                    @Override public void update(long bytesRead, long contentLength, boolean done) { cancelled.set(done); }
                    @Override public void onComplete(String path) { cancelled.set(path); }
                    @Override public void onError(ApiException e) { cancelled.set(e); }
                    @Override public void onDo(String path) { }
                }));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cancelled.get());
    }
}
