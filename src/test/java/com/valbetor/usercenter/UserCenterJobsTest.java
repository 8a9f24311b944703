package com.valbetor.usercenter;

import static com.valbetor.android.valbetor.StubSession.post;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.usercenter.activity.SetNickNameActivity;
import com.valbetor.usercenter.activity.setting.PasswordSettingActivity;
import com.valbetor.usercenter.activity.setting.SetGesturalPwdActivity;
import com.valbetor.usercenter.activity.setting.ValidateGesturalActivity;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.ISMView;
import com.valbetor.usercenter.iview.ISettingView;
import com.valbetor.usercenter.iview.IFavorNewsView;
import com.valbetor.usercenter.iview.IPersonalInfoView;
import com.valbetor.usercenter.iview.IUserPrivacyView;
import com.valbetor.usercenter.presenter.FavorNewsPresenter;
import com.valbetor.usercenter.presenter.NickNamePresenter;
import com.valbetor.usercenter.presenter.PersonalInfoPresenter;
import com.valbetor.usercenter.presenter.SMPresenter;
import com.valbetor.usercenter.presenter.UserPrivacyPresenter;
import com.valbetor.usercenter.presenter.SettingsPresenter;
import com.valbetor.usercenter.view.gestural_shpae.GesturalShapeView;
import com.valbetor.usercenter.vo.FavorEntity;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.userserver.utils.UserMUtils;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J29-J33 against the stand-in servers, through the user centre's screens and presenters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubSession.App.class)
public class UserCenterJobsTest {

    private Context app;

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubSession.forgetSingletons();
        login("800001", "Abc12345");
    }

    /** Logs in as LoginActivity keeps a login; returns the reply's code. */
    private int login(String account, String pwd) throws Exception {
        JSONObject params = new JSONObject().put("certCode", account).put("pwd", pwd);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:16000/user_api/user_login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("params", params).toString().getBytes("UTF-8"));
        JSONObject reply;
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            reply = new JSONObject(in.useDelimiter("\\A").next());
        }
        if (reply.optInt("code") == 0) {
            UserMUtils.saveLogin(app, GsonManager.getInstance().fromJson(reply.getJSONObject("result").toString(), JFUserLoginRstVo.class));
        }
        return reply.optInt("code");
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

    @Test
    public void gestureLockIsSetTwiceThenPassed() {
        SetGesturalPwdActivity set = Robolectric.setupActivity(SetGesturalPwdActivity.class);
        GesturalShapeView lock = set.findViewById(R.id.gestural_shape_view);
        TextView hint = set.findViewById(R.id.pwd_error_hint);
        draw(lock, 0, 1, 2);                       // three points are too few
        assertEquals(set.getString(R.string.uc_confirm_gestural_count_error), hint.getText().toString());
        draw(lock, 0, 1, 2, 5, 8);
        draw(lock, 0, 1, 2, 5);                    // confirmation differs
        assertEquals(set.getString(R.string.uc_confirm_gestural_failed), hint.getText().toString());
        draw(lock, 0, 1, 2, 5, 8);
        assertTrue(set.isFinishing());
        assertTrue(shadowOf(set).getResultIntent().getBooleanExtra(SetGesturalPwdActivity.KEY_IS_SET_OK, false));

        ValidateGesturalActivity check = Robolectric.setupActivity(ValidateGesturalActivity.class);
        GesturalShapeView lock2 = check.findViewById(R.id.gestural_shape_view);
        draw(lock2, 0, 3, 6, 7);                   // wrong pattern: one try used
        assertFalse(check.isFinishing());
        draw(lock2, 0, 1, 2, 5, 8);
        assertTrue(check.isFinishing());
        assertTrue(shadowOf(check).getResultIntent().getBooleanExtra(ValidateGesturalActivity.KEY_IS_VALIDATE, false));
    }

    private static void changePassword(PasswordSettingActivity screen, String old, String now) {
        ((EditText) screen.findViewById(R.id.password_setting_oldpassword)).setText(old);
        ((EditText) screen.findViewById(R.id.newpassword)).setText(now);
        ((EditText) screen.findViewById(R.id.newpassword2)).setText(now);
        screen.updatePassword();
    }

    @Test
    public void loginPasswordChangeRefusesAWrongOldOne() throws Exception {
        PasswordSettingActivity screen = Robolectric.setupActivity(PasswordSettingActivity.class);
        ShadowToast.reset();
        changePassword(screen, "Wrong999", "Newpass123");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(screen.isFinishing());

        changePassword(screen, "Abc12345", "Newpass123");
        waitFor(screen::isFinishing);
        changePassword(Robolectric.setupActivity(PasswordSettingActivity.class), "Newpass123", "Abc12345");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void systemMessagesAreFetchedAndKeptForTheList() throws Exception {
        final boolean[] fetched = new boolean[1];
        final List<JFSystemMessage> got = new ArrayList<>();
        SMPresenter presenter = new SMPresenter(new ISMView() {
            @Override
            public void fetchSMDataSuccess() {
                fetched[0] = true;
            }

            @Override
            public void processGetSystemMessage(List<JFSystemMessage> result) {
                got.addAll(result);
            }
        });
        presenter.fetchSMData(app, 0);
        waitFor(() -> fetched[0]);
        presenter.fetchSystemMessageLocal(app, 0, 20, false);
        assertEquals(2, got.size());
        assertEquals("Trading hours change on public holidays", got.get(0).getMsgTitle());
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        final boolean[] out = new boolean[1];
        new SettingsPresenter(new ISettingView() {
            @Override
            public void fetchCheckUpdateSuccess(boolean isShouldUpdate, boolean isForceUpdate) {
            }

            @Override
            public void logoutSuccess() {
                out[0] = true;
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void dismissLoading() {
            }
        }).fetchLogout(app);
        waitFor(() -> out[0]);
        assertEquals(1006, post(APIConfig.getUserApiUrl("/user_api/fetch_account_data"), new JSONObject(), false).optInt("code"));
    }

    @Test
    public void nicknameIsSavedOnTheServerAndKept() throws Exception {
        SetNickNameActivity screen = Robolectric.setupActivity(SetNickNameActivity.class);
        ((EditText) screen.findViewById(R.id.profile_edit)).setText("Neo");
        new NickNamePresenter(screen).fetchNickNameData(screen, "Neo");
        waitFor(screen::isFinishing);
        assertEquals("Neo", STKUserInfoManager.getUserInfo(app).getNickname());
        assertEquals("Neo", post(APIConfig.getUserApiUrl("/user_api/find_user_info"), new JSONObject(), false).getJSONObject("result").getString("nickname"));
    }

    @Test
    public void avatarIsUploadedAndShownInTheUserInfo() throws Exception {
        File image = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        final String[] url = new String[1];
        new PersonalInfoPresenter(new IPersonalInfoView() {
            @Override
            public void uploadHeaderSuccess(String imageUrl) {
                url[0] = imageUrl;
            }

            @Override
            public void uploadHeaderError(String error) {
                url[0] = "error " + error;
            }

            @Override
            public void fetchGenderSuccess(int gender) {
            }

            @Override
            public void fetchGenderError(String error) {
            }
        }).uploadFile(app, image);
        waitFor(() -> url[0] != null);
        assertTrue(url[0], url[0].endsWith("/face.png"));
        assertEquals(url[0], post(APIConfig.getUserApiUrl("/user_api/find_user_info"), new JSONObject(), false).getJSONObject("result").getString("userIcon"));
    }

    @Test
    public void savedNewsAreListedAndRemoved() throws Exception {
        final List<FavorEntity> shown = new ArrayList<>();
        IFavorNewsView view = (IFavorNewsView) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IFavorNewsView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setData")) {
                        shown.clear();
                        shown.addAll((List<FavorEntity>) args[0]);
                    }
                    return null;
                });
        FavorNewsPresenter presenter = new FavorNewsPresenter(view);
        String session = STKUserInfoManager.getSessionId(app);
        assertEquals(0, post(APIConfig.getUserApiUrl("/mktinfo_api/favor_news"), new JSONObject().put("isfavor", 1).put("newsIds", "101,102"), false).optInt("code", -1));
        presenter.request(app, session, "", 20);
        waitFor(() -> shown.size() == 2);
        assertEquals(102, shown.get(0).getNewsId());
        shown.get(0).setCheck(true);
        presenter.delete(app);
        waitFor(() -> shown.size() == 1);
        presenter.favorList.clear();
        presenter.request(app, session, "", 20);
        waitFor(() -> shown.size() == 1 && shown.get(0).getNewsId() == 101);
    }

    @Test
    public void privacySwitchesAreSavedAndReadBack() throws Exception {
        final android.util.SparseBooleanArray seen = new android.util.SparseBooleanArray();
        final boolean[] saved = new boolean[1];
        IUserPrivacyView view = (IUserPrivacyView) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IUserPrivacyView.class}, (proxy, method, args) -> {
                    String m = method.getName();
                    if (m.equals("setUserPrivacySuccess")) {
                        saved[0] = true;
                    } else if (m.equals("setAllowSearchMeByPhone")) {
                        seen.put(2, (Boolean) args[0]);
                    } else if (m.equals("setNeedVerifyInAddContact")) {
                        seen.put(8, (Boolean) args[0]);
                    }
                    return null;
                });
        UserPrivacyPresenter presenter = new UserPrivacyPresenter(app, view);
        presenter.getUserPrivacy();
        waitFor(() -> seen.size() == 2 && seen.get(2));
        android.util.SparseBooleanArray edit = new android.util.SparseBooleanArray();
        edit.put(2, false);
        edit.put(8, false);
        presenter.setUserPrivacy(edit);
        waitFor(() -> saved[0]);
        com.valbetor.common.utils.SharePreferencesUtils.putString(app, "sp_data", "push_setting", "");
        seen.clear();
        new UserPrivacyPresenter(app, view).getUserPrivacy();
        waitFor(() -> seen.size() == 2 && !seen.get(2) && !seen.get(8));
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() throws Exception {
        assertEquals(0, login("800003", "Pass1234"));
        final Boolean[] result = new Boolean[1];
        STKUserInfoManager.getInstance().cancelAccount(app, ok -> result[0] = ok);
        waitFor(() -> result[0] != null);
        assertTrue(result[0]);
        assertEquals(3000, login("800003", "Pass1234"));
    }
}
