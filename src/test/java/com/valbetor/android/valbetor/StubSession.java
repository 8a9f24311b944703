package com.valbetor.android.valbetor;

import android.content.Context;

import com.google.gson.JsonParser;
import com.valbetor.common.http.ServerSetting;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.stubserver.StubServers;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.utils.UserMUtils;

import java.io.OutputStream;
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
