package com.valbetor.usercenter;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.mainTab;
import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.type;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.TitleBarView;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.usercenter.activity.FavorNewsActivity;
import com.valbetor.usercenter.activity.PersonalInfoActivity;
import com.valbetor.usercenter.activity.SystemMessageActivity;
import com.valbetor.usercenter.activity.setting.CancelAccountActivity;
import com.valbetor.usercenter.activity.setting.PasswordSettingActivity;
import com.valbetor.usercenter.activity.setting.SecuritySettingsActivity;
import com.valbetor.usercenter.activity.setting.SetGesturalPwdActivity;
import com.valbetor.usercenter.activity.setting.SettingsActivity;
import com.valbetor.usercenter.activity.setting.UserPrivacyActivity;
import com.valbetor.usercenter.activity.setting.ValidateGesturalActivity;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.fragment.UserCenterFragment;
import com.valbetor.usercenter.view.gestural_shpae.GesturalShapeView;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userserver.utils.UserMUtils;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J29, J31-J33 from the me tab: the avatar of the profile; from the settings button: gesture lock, login password, privacy, log out, cancel account, messages, saved news. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class UserCenterJobsTest {

    private Application app;

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void setUp() throws Exception {
        StubSession.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
    }

    /** Logs in as LoginActivity keeps a login; returns the reply's code. */
    private int login(String account, String pwd) throws Exception {
        JSONObject params = new JSONObject().put("certCode", account).put("pwd", pwd);
        JSONObject reply = post("http://127.0.0.1:16000/user_api/user_login", params);
        if (reply.optInt("code") == 0) {
            UserMUtils.saveLogin(app, GsonManager.getInstance().fromJson(reply.getJSONObject("result").toString(), JFUserLoginRstVo.class));
        }
        return reply.optInt("code");
    }

    /** Posts to the stand-in without the app's session; the whole reply. */
    private static JSONObject post(String url, JSONObject params) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("params", params).toString().getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps a view and opens the screen it starts (after the server answers, if it asks one). */
    private <T extends Activity> T open(View v, Class<T> type) throws InterruptedException {
        shadowOf(app).clearNextStartedActivities();
        v.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The me tab of the main screen, then its settings button. */
    private SettingsActivity settings() throws InterruptedException {
        WLBMainActivity main = Robolectric.buildActivity(WLBMainActivity.class).setup().get();
        main.findViewById(R.id.menu_user).performClick();
        idle();
        return open(find(main.getWindow().getDecorView(), TitleBarView.class).getBtnRightIcon(), SettingsActivity.class);
    }

    private SecuritySettingsActivity security() throws InterruptedException {
        return open(settings().findViewById(R.id.security_settings), SecuritySettingsActivity.class);
    }

    private static void flip(SettingsItem item) {
        find(item, ToggleButton.class).performClick();
    }

    /** Draws through the cells given as row * 3 + column on a 300x300 lock. */
    private static void draw(GesturalShapeView view, int... cells) {
        view.measure(300 | 0x40000000, 300 | 0x40000000);
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = 50 + 100 * (cells[i] % 3);
            float y = 50 + 100 * (cells[i] / 3);
            view.onTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, 250, 250, 0));
    }

    /** The screen the activity started for a result, set up; after it finishes its result goes back. */
    private static <T extends Activity> T forResult(Activity from, Class<T> type) {
        Intent i = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private static void giveBack(Activity from, Activity screen) {
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void avatarPickedFromTheAlbumIsCroppedAndUploaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WLBMainActivity main = mainTab(R.id.menu_user);
        find(main.getSupportFragmentManager(), UserCenterFragment.class).getView().findViewById(R.id.user_main_info_container).performClick();
        PersonalInfoActivity info = next(main, PersonalInfoActivity.class);
        info.findViewById(R.id.user_head).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);   // the album
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop app writes the square it cut where it was asked to
        try (FileOutputStream out = new FileOutputStream(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> STKUserInfoManager.getUserInfo(app).getUserIcon().endsWith("/crop.jpg"));
        assertEquals(STKUserInfoManager.getUserInfo(app).getUserIcon(), StubSession.post(APIConfig.getUserApiUrl("/user_api/find_user_info"),
                new JSONObject(), false).getJSONObject("result").getString("userIcon"));
    }

    @Test
    public void gestureLockIsSetTwiceThenAskedForToTurnItOff() throws Exception {
        SecuritySettingsActivity security = security();
        SettingsItem lockSwitch = security.findViewById(R.id.set_gestural_pwd);
        flip(lockSwitch);
        SetGesturalPwdActivity set = forResult(security, SetGesturalPwdActivity.class);
        GesturalShapeView lock = set.findViewById(R.id.gestural_shape_view);
        draw(lock, 0, 1, 2);                       // three points are too few
        assertEquals(set.getString(R.string.uc_confirm_gestural_count_error), ((android.widget.TextView) set.findViewById(R.id.pwd_error_hint)).getText().toString());
        draw(lock, 0, 1, 2, 5, 8);
        draw(lock, 0, 1, 2, 5);                    // confirmation differs
        assertEquals(set.getString(R.string.uc_confirm_gestural_failed), ((android.widget.TextView) set.findViewById(R.id.pwd_error_hint)).getText().toString());
        draw(lock, 0, 1, 2, 5, 8);
        assertTrue(set.isFinishing());
        giveBack(security, set);
        assertEquals(View.VISIBLE, security.findViewById(R.id.gestural_pwd_area).getVisibility());

        flip(lockSwitch);                          // turning it off asks for the pattern
        ValidateGesturalActivity check = forResult(security, ValidateGesturalActivity.class);
        GesturalShapeView lock2 = check.findViewById(R.id.gestural_shape_view);
        draw(lock2, 0, 3, 6, 7);                   // wrong pattern: one try used
        assertFalse(check.isFinishing());
        draw(lock2, 0, 1, 2, 5, 8);
        assertTrue(check.isFinishing());
        giveBack(security, check);
        assertEquals(View.GONE, security.findViewById(R.id.gestural_pwd_area).getVisibility());
        assertFalse(lockSwitch.isItemChecked());
    }

    private static void changePassword(PasswordSettingActivity screen, String old, String now) {
        type(screen, R.id.password_setting_oldpassword, old);
        type(screen, R.id.newpassword, now);
        type(screen, R.id.newpassword2, now);
        screen.findViewById(R.id.password_setting_btn_confirm).performClick();
    }

    @Test
    public void loginPasswordChangeRefusesAWrongOldOne() throws Exception {
        SecuritySettingsActivity security = security();
        PasswordSettingActivity screen = open(security.findViewById(R.id.reset_login_password), PasswordSettingActivity.class);
        ShadowToast.reset();
        changePassword(screen, "Wrong999", "Newpass123");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(screen.isFinishing());

        changePassword(screen, "Abc12345", "Newpass123");
        waitFor(screen::isFinishing);
        assertTrue(login("800001", "Abc12345") != 0);
        assertEquals(0, login("800001", "Newpass123"));
        // the old one back for the other tests
        screen = open(security.findViewById(R.id.reset_login_password), PasswordSettingActivity.class);
        changePassword(screen, "Newpass123", "Abc12345");
        waitFor(screen::isFinishing);
    }

    @Test
    public void privacySwitchesAreSavedOnTheServer() throws Exception {
        UserPrivacyActivity privacy = open(settings().findViewById(R.id.privacy), UserPrivacyActivity.class);
        SettingsItem searched = privacy.findViewById(R.id.privacy_setting_allow_searched);
        SettingsItem verify = privacy.findViewById(R.id.privacy_setting_verify_switch);
        waitFor(() -> searched.isItemChecked() && verify.isItemChecked());
        flip(searched);
        flip(verify);
        textIn(privacy.findViewById(R.id.title_bar), privacy.getString(R.string.uc_save)).performClick();
        waitFor(privacy::isFinishing);
        JSONObject flag = new JSONObject().put("flag", 10);
        assertEquals("NN", StubSession.post(APIConfig.getUserApiUrl("/user_api/get_user_switch"), flag, false).getJSONObject("result").getString("value"));
        StubSession.post(APIConfig.getUserApiUrl("/user_api/set_user_switch"), flag.put("value", "YY"), false);
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        String session = STKUserInfoManager.getSessionId(app);
        settings().findViewById(R.id.btn_exit).performClick();
        waitFor(() -> !STKUserInfoManager.hasSessionId(app));
        JSONObject old = new JSONObject().put("sessionId", session);
        assertEquals(1006, post(APIConfig.getUserApiUrl("/user_api/fetch_account_data"), old).optInt("code"));
    }

    @Test
    public void cancelNeedsTheNoticeReadThenTheAccountCanNoLongerLogIn() throws Exception {
        assertEquals(0, login("800003", "Pass1234"));
        CancelAccountActivity cancel = open(security().findViewById(R.id.cancel_account), CancelAccountActivity.class);
        View confirm = cancel.findViewById(R.id.btn_cancel_account);
        assertFalse(confirm.isEnabled());
        ((CheckBox) cancel.findViewById(R.id.check_box)).setChecked(true);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        waitFor(() -> STKUserInfoManager.getInstance().isAccountIsCancel(app));
        assertEquals(3000, login("800003", "Pass1234"));
    }

    /** SystemMessageActivity: nothing in the tree opens it. */
    @Test
    public void systemMessagesOfTheUserAreListed() throws Exception {
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.system_msg_list);
        JSONArray all = StubSession.post(APIConfig.getUserApiUrl("/user_api/fetch_system_message"), new JSONObject().put("version", 0), false)
                .getJSONObject("result").getJSONArray("data");
        waitFor(() -> list.getAdapter().getCount() == all.length());
        assertTrue(textIn(layout(list), "Welcome to Valbetor") != null);
    }

    /** FavorNewsActivity: only its route opens it. */
    @Test
    public void savedNewsAreListedWithTheirTitlesAndRemoved() throws Exception {
        JSONObject save = new JSONObject().put("isfavor", 1).put("newsIds", "1001,1002");
        assertEquals(0, StubSession.post(APIConfig.getUserApiUrl("/mktinfo_api/favor_news"), save, false).optInt("code", -1));
        ARouter.getInstance().build("/userCenter/FavorNewsActivity").navigation();
        FavorNewsActivity screen = Robolectric.buildActivity(FavorNewsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.favor_listview);
        waitFor(() -> textIn(list, "港股收市：恒指升1.2%，科技股领涨") != null && list.getChildCount() > 0);

        textIn(screen.findViewById(R.id.title_bar), screen.getString(R.string.uc_store_news_edit)).performClick();
        find(rowOf(list, "港股收市：恒指升1.2%，科技股领涨"), CheckBox.class).performClick();
        screen.findViewById(R.id.favor_bottomview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del).performClick();
        waitFor(() -> textIn(layout(list), "港股收市：恒指升1.2%，科技股领涨") == null);
        JSONArray left = StubSession.post(APIConfig.getUserApiUrl("/mktinfo_api/my_favorite_news"), new JSONObject().put("page", 1), false).getJSONArray("result");
        assertEquals(1, left.length());
        assertEquals(1002, left.getJSONObject(0).getInt("newsId"));
        StubSession.post(APIConfig.getUserApiUrl("/mktinfo_api/favor_news"), save.put("isfavor", 0), false);
    }

    private static ListView layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    private static View rowOf(ListView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textIn(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
