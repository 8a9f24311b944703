package com.valbetor.android.valbetor;

import android.content.Context;

import com.google.gson.JsonParser;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.ServerSetting;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.stubserver.StubServers;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.utils.UserMUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helper: the stand-in servers, and a session of their demo user kept as a login keeps it. */
public final class StubSession {

    private StubSession() {
    }

    /** Before the app's config classes load (in @BeforeClass). */
    public static void servers() {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1");
        StubServers.start();
    }

    /**
     * In a @Before: drops the app's singletons that keep a former test's Application (its database
     * session, its quote socket), since one JVM runs every test and each test has a new Application.
     * ARouter inits once per JVM, so it is pointed at this test's Application (routes start activities from it).
     */
    public static void forgetSingletons() throws Exception {
        SocketUtil socket = (SocketUtil) take(SocketUtil.class, "mThis");
        if (socket != null) {
            socket.disconnectSocket();
        }
        take(com.valbetor.quolib.application.SocketManager.class, "instance");
        take(com.valbetor.quolib.application.StockTableManager.class, "instance");
        take(com.valbetor.dblib.manager.VersionTagManager.class, "instance");
        take(com.valbetor.dblib.manager.DBManager.class, "instance");
        Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        router.setAccessible(true);
        router.set(null, RuntimeEnvironment.getApplication());
    }

    private static Object take(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, null);
        return old;
    }

    public static void login(Context context) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:16000/user_api/user_login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"params\":{\"certCode\":\"800001\",\"pwd\":\"Abc12345\"}}".getBytes(StandardCharsets.UTF_8));
        }
        String result = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("result").toString();
        UserMUtils.saveLogin(context, GsonManager.getInstance().fromJson(result, JFUserLoginRstVo.class));
    }
}
