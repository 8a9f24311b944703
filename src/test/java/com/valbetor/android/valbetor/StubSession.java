package com.valbetor.android.valbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.http.ServerSetting;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.stubserver.StubServers;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.utils.UserMUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: the stand-in servers, a session of their demo user kept as a login keeps it, and the small helpers the job tests share. */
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
        take(com.valbetor.quolib.application.BrokerInfoManager.class, "instance");
        take(com.valbetor.dblib.manager.VersionTagManager.class, "instance");
        take(com.valbetor.dblib.manager.DBManager.class, "instance");
        // Screens of earlier tests stay on the app-wide bus (nothing destroys them) and would answer this test's events.
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        Field subscribers = bus.getClass().getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object s : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) {
            if (s instanceof Activity || s instanceof Fragment || s instanceof android.app.Dialog || s instanceof View) {
                bus.unregister(s);
            }
        }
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

    /** The guide pages seen on an earlier start, so that the splash screen goes on past them (GuideActivityTest starts without it). */
    public static void guideSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_config", Context.MODE_PRIVATE).edit()
                .putBoolean("GUIDE_" + BuildConfig.GUIDE_VERSION, false).commit();
    }

    public static void login(Context context) throws Exception {
        login(context, "800001", "Abc12345");
    }

    /** A session of another stand-in user (stubs/data/users.json), for a test that changes its user's state. */
    public static void login(Context context, String certCode, String pwd) throws Exception {
        String result = raw("http://127.0.0.1:16000/user_api/user_login",
                "\"certCode\":\"" + certCode + "\",\"pwd\":\"" + pwd + "\"").get("result").toString();
        UserMUtils.saveLogin(context, GsonManager.getInstance().fromJson(result, JFUserLoginRstVo.class));
    }

    /** Posts params with the app's session to a stand-in server as another device would (a fixture reading or changing state); the whole reply. */
    public static JsonObject call(String url, String params) throws Exception {
        String session = STKUserInfoManager.getSessionId(RuntimeEnvironment.getApplication());
        return raw(url, "\"sessionId\":\"" + session + "\"," + params);
    }

    private static JsonObject raw(String url, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"params\":{" + params + "}}").getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The dialog of that type on screen (start-up pop-ups may show over it), or null. */
    public static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /** Lets the main looper run (50 ms of its clock a round) until done holds, for up to 20 s; fails if it never does. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The first fragment of that type that has its view, searched through the child fragments too; or null. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The first view of that type in the tree from v (v itself included); or null. */
    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView in the tree from v that shows exactly that text; or null. */
    public static TextView textIn(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textIn(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Types text into the activity's text field of that id. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Lays a screen out at a phone's size, as drawing it does, so that its lists make the rows they show. */
    public static View laidOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /** The activity "from" started next, set up; fails unless it is of that type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The main screen, set up, after a tap on its bottom-menu tab of that id (R.id.menu_*). */
    public static WLBMainActivity mainTab(int menuId) {
        WLBMainActivity main = Robolectric.buildActivity(WLBMainActivity.class).setup().get();
        main.findViewById(menuId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Posts params with the session to a stand-in server as the app does (trade: as a trade request); the whole reply, {} on an error code. */
    public static JSONObject post(String url, JSONObject params, boolean trade) throws Exception {
        params.put("sessionId", STKUserInfoManager.getSessionId(RuntimeEnvironment.getApplication()));
        final JSONObject[] reply = new JSONObject[1];
        HttpServer.getInstance().post(url, trade ? ReqParamUtils.getReqTradeParam(params, "k") : ReqParamUtils.getReqParam(params),
                new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            reply[0] = new JSONObject(data);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        reply[0] = new JSONObject();
                    }
                });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** BaseApplication as the app's JFApplication sets it up, with the version name a build gives (ARouter's init reads it). */
    public static class App extends BaseApplication {
        @Override
        public void onCreate() {
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).versionName = "1.0.7";
            super.onCreate();
        }

        @Override
        public void login() {
        }

        @Override
        public void logOut() {
        }
    }

    /** A device content provider that a test fills: it answers queries only. */
    public abstract static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
