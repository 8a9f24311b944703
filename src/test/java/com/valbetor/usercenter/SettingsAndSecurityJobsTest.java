package com.valbetor.usercenter;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.post;
import static com.valbetor.android.valbetor.StubSession.type;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.SplashActivity;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.TitleBarView;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.stubserver.StubServers;
import com.valbetor.usercenter.activity.AboutActivity;
import com.valbetor.usercenter.activity.QuoSettingsActivity;
import com.valbetor.usercenter.activity.UserFeedbackActivity;
import com.valbetor.usercenter.activity.feedback.ImageSelectorActivity;
import com.valbetor.usercenter.activity.setting.ETokenBindAndUnbindActivity;
import com.valbetor.usercenter.activity.setting.GesturalPwdTimeActivity;
import com.valbetor.usercenter.activity.setting.JfETokenActivity;
import com.valbetor.usercenter.activity.setting.ModifyTradePwdActivity;
import com.valbetor.usercenter.activity.setting.SecuritySettingsActivity;
import com.valbetor.usercenter.activity.setting.SettingPersonalityActivity;
import com.valbetor.usercenter.activity.setting.SettingsActivity;
import com.valbetor.usercenter.activity.setting.TradePwdTimeActivity;
import com.valbetor.usercenter.activity.setting.ValidateGesturalActivity;
import com.valbetor.usercenter.activity.usmarketstate.UsMarketStatementActivity;
import com.valbetor.usercenter.activity.usmarketstate.UsMarketStatementFirstActivity;
import com.valbetor.usercenter.activity.usmarketstate.UsMarketStatementInfomationActivity;
import com.valbetor.usercenter.activity.usmarketstate.UsMarketStatementResultActivity;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30, J31, J33: settings, security and the US-market statement, from the me tab's settings button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class SettingsAndSecurityJobsTest {

    private Application app;
    private ActivityController<WLBMainActivity> main;
    private final java.util.Map<Activity, ActivityController<?>> screens = new java.util.HashMap<>();

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void setUp() throws Exception {
        StubSession.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        STKUserInfoManager.setTradePwd("");
        STKUserInfoManager.setTradeUnlockTime(-1);
        BaseActivity.appToBackgroundTimeMillis = -1;
    }

    @After
    public void tearDown() {
        ThemeManager.getInstance().setThemeFlag(ThemeManager.THEME_WHITE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps a view and opens the screen it starts (after the server answers, if it asks one). */
    private <T extends Activity> T open(View v, Class<T> type) throws InterruptedException {
        shadowOf(app).clearNextStartedActivities();
        v.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(type);
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    /** The user comes back to a screen from the one it opened. */
    private void back(Activity screen) {
        screens.get(screen).pause().stop().restart().start().resume();
    }

    /** The newest message dialog (CommonDialog, ErrorDialog) on screen whose text starts so, or null. */
    private static Dialog saying(String text) {
        java.util.List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            TextView content = all.get(i).isShowing() ? all.get(i).findViewById(R.id.content) : null;
            if (content != null && content.getText().toString().startsWith(text)) {
                return all.get(i);
            }
        }
        return null;
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The me tab of the main screen, then its settings button. */
    private SettingsActivity settings() throws InterruptedException {
        main = Robolectric.buildActivity(WLBMainActivity.class).setup();
        main.get().findViewById(R.id.menu_user).performClick();
        idle();
        return open(find(main.get().getWindow().getDecorView(), TitleBarView.class).getBtnRightIcon(), SettingsActivity.class);
    }

    private static void flip(SettingsItem item) {
        find(item, ToggleButton.class).performClick();
    }

    /** Types into the trade-password dialog on screen (it sends at six digits). */
    private static void tradePassword(String pwd) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(pwd);
    }

    private static JSONObject userInfo() throws Exception {
        return post(APIConfig.getUserApiUrl("/user_api/find_user_info"), new JSONObject(), false).getJSONObject("result");
    }

    @Test
    public void themeFontSizeAndLanguageAreSwitchedAndTheScreensFollow() throws Exception {
        SettingsActivity settings = settings();
        SettingPersonalityActivity personal = open(settings.findViewById(R.id.settings_personality), SettingPersonalityActivity.class);

        personal.findViewById(R.id.switch_theme).performClick();
        dialogView(R.id.theme_black).performClick();
        idle();
        // the screens already open repaint in the black theme
        assertEquals(0xFF1A1A1A, ((ColorDrawable) settings.findViewById(R.id.root_view).getBackground()).getColor());
        assertEquals(0xFF1A1A1A, ((ColorDrawable) personal.findViewById(R.id.root_view).getBackground()).getColor());

        shadowOf(app).clearNextStartedActivities();
        personal.findViewById(R.id.switch_font).performClick();
        dialogView(R.id.font_big).performClick();
        // the app starts again, with its text 15% larger
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1.15f, app.getResources().getConfiguration().fontScale, 0.001f);

        personal = Robolectric.setupActivity(SettingPersonalityActivity.class);
        assertEquals(personal.getString(R.string.uc_font_big), ((SettingsItem) personal.findViewById(R.id.switch_font)).mTvDesc.getText().toString());
        personal.findViewById(R.id.switch_language).performClick();
        dialogView(R.id.traditional).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("zh-Hant", MultiLanguageUtils.getInstance(app).getLanguage());
        assertEquals("HK", app.getResources().getConfiguration().getLocales().get(0).getCountry());
        personal = Robolectric.setupActivity(SettingPersonalityActivity.class);
        assertEquals(personal.getString(R.string.uc_traditional_chinese), ((SettingsItem) personal.findViewById(R.id.switch_language)).mTvDesc.getText().toString());
    }

    @Test
    public void quoteSortSwitchIsKeptOnTheServerAndAboutShowsTheVersion() throws Exception {
        SettingsActivity settings = settings();
        AboutActivity about = open(settings.findViewById(R.id.about), AboutActivity.class);
        assertEquals(about.getString(R.string.uc_about_version, "1.0.7"), ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        SettingPersonalityActivity personal = open(settings.findViewById(R.id.settings_personality), SettingPersonalityActivity.class);
        QuoSettingsActivity quo = open(personal.findViewById(R.id.quo_setting), QuoSettingsActivity.class);
        SettingsItem sort = quo.findViewById(R.id.intelligent_sort_title);
        waitFor(sort::isItemChecked);
        turnOffOnTheServer(sort, 16);
    }

    /** Turns a switch off as the user does; once its toast shows the server holds "N" for its flag, put back to "Y" after. */
    private static void turnOffOnTheServer(SettingsItem item, int flag) throws Exception {
        ShadowToast.reset();
        flip(item);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("N", post(APIConfig.getUserApiUrl("/user_api/get_user_switch"), new JSONObject().put("flag", flag), false)
                .getJSONObject("result").getString("value"));
        post(APIConfig.getUserApiUrl("/user_api/set_user_switch"), new JSONObject().put("flag", flag).put("value", "Y"), false);
    }

    @Test
    public void marketPushSwitchIsShownAndKept() throws Exception {
        SettingPersonalityActivity personal = open(settings().findViewById(R.id.settings_personality), SettingPersonalityActivity.class);
        SettingsItem market = personal.findViewById(R.id.market_push);
        SettingsItem trade = personal.findViewById(R.id.trade_push);
        waitFor(() -> market.isItemChecked() && trade.isItemChecked());     // both on ("Y") in the stand-in
        turnOffOnTheServer(market, 4);

        flip(personal.findViewById(R.id.assetSetting));                     // kept on the device
        assertTrue(SharePreferencesUtils.getBoolean(app, "sp_data", "setting_optional_asset", false));
    }

    private SecuritySettingsActivity security() throws InterruptedException {
        return open(settings().findViewById(R.id.security_settings), SecuritySettingsActivity.class);
    }

    private static void changeTradePassword(ModifyTradePwdActivity screen, String old, String now) {
        type(screen, R.id.password_setting_oldpassword, old);
        type(screen, R.id.newpassword, now);
        type(screen, R.id.newpassword2, now);
        screen.findViewById(R.id.password_setting_btn_confirm).performClick();
    }

    @Test
    public void tradePasswordChangeNeedsTheUnlockAndTheRightOldPassword() throws Exception {
        SecuritySettingsActivity security = security();
        shadowOf(app).clearNextStartedActivities();
        security.findViewById(R.id.reset_trade_password).performClick();
        tradePassword("123456");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ModifyTradePwdActivity screen = next(ModifyTradePwdActivity.class);

        changeTradePassword(screen, "654321", "24681357");
        waitFor(() -> saying("原交易密码错误") != null);          // a wrong old password is refused
        saying("原交易密码错误").dismiss();
        assertFalse(screen.isFinishing());

        changeTradePassword(screen, "123456", "24681357");
        String done = screen.getString(R.string.uc_modify_trade_success);
        waitFor(() -> saying(done) != null);
        saying(done).findViewById(R.id.confirm).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("24681357", STKUserInfoManager.getTradePwd());

        // the server now takes only the new one; put the old one back for the other tests
        JSONObject back = new JSONObject().put("functionId", "EF01100201").put("password", "24681357").put("newPassword", "123456");
        assertEquals(0, post(APIConfig.getTradeApiUrl("/api/ef"), back, true).optInt("code", -1));
    }

    private static void choose(Activity screen, int id) {
        ((RadioButton) screen.findViewById(id)).performClick();
    }

    @Test
    public void unlockTimeoutsFollowTheChosenCycles() throws Exception {
        SecuritySettingsActivity security = security();
        choose(open(security.findViewById(R.id.trade_pwd_time), TradePwdTimeActivity.class), R.id.zero);   // 15 minutes
        STKUserInfoManager.setTradePwd("123456");
        STKUserInfoManager.setTradeUnlockTime(System.currentTimeMillis() - 10 * 60_000L);
        assertTrue(SecuritySettingsActivity.isUnlockTrade(app));
        STKUserInfoManager.setTradeUnlockTime(System.currentTimeMillis() - 20 * 60_000L);
        assertFalse(SecuritySettingsActivity.isUnlockTrade(app));

        // a gesture lock asked for again after five minutes in the background
        String user = STKUserInfoManager.getUserInfo(app).getUserCode();
        com.valbetor.common.utils.SharePreferencesUtils.putString(app, user, "security_settings_gestural_pwd", "01258");
        choose(open(security.findViewById(R.id.gestural_pwd_time), GesturalPwdTimeActivity.class), R.id.five);
        main.pause().resume();                      // first return after start: always asked
        assertEquals(ValidateGesturalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        BaseActivity.appToBackgroundTimeMillis = System.currentTimeMillis() - 3 * 60_000L;
        main.pause().resume();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        BaseActivity.appToBackgroundTimeMillis = System.currentTimeMillis() - 6 * 60_000L;
        main.pause().resume();
        assertEquals(ValidateGesturalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eTokenIsBoundWithTheSmsCodeThenTurnedOnWithTheTradePassword() throws Exception {
        JfETokenActivity token = open(security().findViewById(R.id.set_gestural_e_token), JfETokenActivity.class);
        ETokenBindAndUnbindActivity bind = open(token.findViewById(R.id.ll_e_token_item), ETokenBindAndUnbindActivity.class);
        bind.findViewById(R.id.e_token_get_auth_code).performClick();
        String phone = STKUserInfoManager.getUserInfo(app).getTradePhone();
        waitFor(() -> StubServers.smsCode(phone) != null);
        String code = StubServers.smsCode(phone);
        // The screen has the code's reply once its countdown runs.
        TextView get = bind.findViewById(R.id.e_token_get_auth_code);
        waitFor(() -> get.getText().toString().matches("\\d+s"));
        ShadowToast.reset();
        type(bind, R.id.e_token_edit_auth_code, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.e_token_bind_btn).performClick();
        // A wrong code is refused by the server.
        waitFor(() -> ShadowToast.shownToastCount() > 0
                && "短信验证码错误".contentEquals(find(ShadowToast.getLatestToast().getView(), TextView.class).getText()));
        assertFalse(bind.isFinishing());
        assertEquals("off", userInfo().getString("isBindType"));

        type(bind, R.id.e_token_edit_auth_code, code);
        bind.findViewById(R.id.e_token_bind_btn).performClick();
        waitFor(bind::isFinishing);
        assertEquals("on", STKUserInfoManager.getUserInfo(app).getIsBindType());

        back(token);
        SettingsItem start = token.findViewById(R.id.start_jf_e_token);
        flip(start);
        saying(token.getString(R.string.uc_start_e_toke_dlg_content)).findViewById(R.id.confirm).performClick();
        tradePassword("123456");
        waitFor(() -> "true".equals(STKUserInfoManager.getUserInfo(app).getIsEnabledType()));
        assertTrue(start.isItemChecked());
        assertEquals("true", userInfo().getString("isEnabledType"));

        // off and unbound again for the other tests
        post(APIConfig.getUserApiUrl("/user_api/control_token"), new JSONObject().put("isEnabledType", "false"), false);
        String event = post(APIConfig.getUserApiUrl("/user_api/fetch_captcha"), new JSONObject().put("nameType", 0).put("name", phone), false)
                .getJSONObject("result").getString("eventId");
        JSONObject unbind = new JSONObject().put("authCode", StubServers.smsCode(phone)).put("eventId", event).put("isBindType", "off");
        assertEquals(0, post(APIConfig.getUserApiUrl("/user_api/on2Off_bind_token"), unbind, false).optInt("code", -1));
    }

    @Test
    public void eTokenCannotBeTurnedOnBeforeItIsBound() throws Exception {
        JfETokenActivity token = open(security().findViewById(R.id.set_gestural_e_token), JfETokenActivity.class);
        SettingsItem start = token.findViewById(R.id.start_jf_e_token);
        ShadowToast.reset();
        flip(start);
        idle();
        assertEquals(token.getString(R.string.uc_e_token_unbind_hint), find(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        assertFalse(start.isItemChecked());
        assertEquals("false", userInfo().getString("isEnabledType"));
    }

    @Test
    public void feedbackIsSentWithAnImage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserFeedbackActivity feedback = open(settings().findViewById(R.id.feed_back), UserFeedbackActivity.class);
        File image = new File(app.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        }
        android.widget.GridView grid = feedback.findViewById(R.id.new_note_image_grid);
        grid.performItemClick(null, 0, 0);                             // the "add" tile
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 0, 0);                          // from the album
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(image.getAbsolutePath(), image.getName(), image.lastModified()));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));

        type(feedback, R.id.feedback_content, "The chart stops updating after lunch.");
        feedback.findViewById(R.id.btn_commit).performClick();
        String thanks = feedback.getString(R.string.uc_user_feedback_success);
        waitFor(() -> saying(thanks) != null);
        saying(thanks).dismiss();
        idle();
        assertTrue(feedback.isFinishing());
    }

    /** Settings, then the US-market statement with every question answered "no", up to its form. */
    private UsMarketStatementInfomationActivity statementForm() throws InterruptedException {
        UsMarketStatementFirstActivity first = open(settings().findViewById(R.id.settings_us_statement), UsMarketStatementFirstActivity.class);
        UsMarketStatementActivity questions = open(first.findViewById(R.id.us_market_state_btn), UsMarketStatementActivity.class);
        RecyclerView list = questions.findViewById(R.id.recycler_view);
        list.measure(480 | 0x40000000, 2000 | 0x40000000);
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getChildCount());
        assertFalse(questions.findViewById(R.id.btn_next).isEnabled());     // not before every answer
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewById(R.id.question_no).performClick();
        }
        UsMarketStatementResultActivity result = open(questions.findViewById(R.id.btn_next), UsMarketStatementResultActivity.class);
        return open(result.findViewById(R.id.us_question_btn_next), UsMarketStatementInfomationActivity.class);
    }

    @Test
    public void usMarketStatementMakesANonProfessionalInvestor() throws Exception {
        UsMarketStatementInfomationActivity info = statementForm();
        // The screen shows "Employee" at once; the server's label once its lists have come.
        waitFor(() -> "一般员工".contentEquals(((TextView) info.findViewById(R.id.rl_ref_1_txt_job)).getText())
                && info.findViewById(R.id.rl_ref_4).getVisibility() == View.VISIBLE);

        type(info, R.id.rl_ref_2_edit_company, "Harbour Trading Ltd");
        pick(info, R.id.rl_ref_3, 1);
        pick(info, R.id.rl_ref_4, 0);
        ((CheckBox) info.findViewById(R.id.ref_hint_cb_1)).setChecked(true);
        ((CheckBox) info.findViewById(R.id.ref_hint_cb_2)).setChecked(true);
        assertTrue(info.findViewById(R.id.ref_btn_finish).isEnabled());
        info.findViewById(R.id.ref_btn_finish).performClick();
        waitFor(info::isFinishing);
        assertTrue(STKUserInfoManager.getUserInfo(app).isInvestor());
        JSONObject due = post(APIConfig.getUserApiUrl("/user_api/is_investor_stmt"), new JSONObject(), false);
        assertFalse(due.getJSONObject("result").getBoolean("isShow"));
        JSONObject kept = post(APIConfig.getUserApiUrl("/user_api/find_investor_stmt"), new JSONObject(), false);
        assertEquals("Harbour Trading Ltd", kept.getJSONObject("result").getJSONObject("default").getString("companyName"));
    }

    @Test
    public void changingTheJobDropsTheSavedIndustry() throws Exception {
        // a saved statement of a self-employed user in industry 3 ("制造")
        post(APIConfig.getUserApiUrl("/user_api/save_investor_stmt"), new JSONObject().put("answer", "0-0-0").put("postType", 2)
                .put("companyName", "Old Works").put("vocation", 3), false);
        UsMarketStatementInfomationActivity info = statementForm();
        TextView industry = info.findViewById(R.id.rl_ref_3_content_industry);
        waitFor(() -> "制造".contentEquals(industry.getText()));

        pick(info, R.id.rl_ref_1, 0);                                     // now an employee
        assertEquals("", industry.getText().toString());
        type(info, R.id.rl_ref_2_edit_company, "Harbour Trading Ltd");
        pick(info, R.id.rl_ref_4, 0);
        ((CheckBox) info.findViewById(R.id.ref_hint_cb_1)).setChecked(true);
        ((CheckBox) info.findViewById(R.id.ref_hint_cb_2)).setChecked(true);
        assertFalse(info.findViewById(R.id.ref_btn_finish).isEnabled());  // the old industry no longer counts

        pick(info, R.id.rl_ref_3, 1);
        assertTrue(info.findViewById(R.id.ref_btn_finish).isEnabled());
        info.findViewById(R.id.ref_btn_finish).performClick();
        waitFor(info::isFinishing);
        JSONObject kept = post(APIConfig.getUserApiUrl("/user_api/find_investor_stmt"), new JSONObject(), false)
                .getJSONObject("result").getJSONObject("default");
        assertEquals(1, kept.getInt("postType"));
        assertEquals(2, kept.getInt("vocation"));
        assertEquals(1, kept.getInt("postLevel"));
    }

    /** Opens a selector row and taps its item at index. */
    private static void pick(Activity screen, int row, int index) {
        screen.findViewById(row).performClick();
        RecyclerView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(items);
        items.measure(480 | 0x40000000, 1000 | 0x40000000);
        items.layout(0, 0, 480, 1000);
        find(items.getChildAt(index), CheckBox.class).performClick();
        idle();
    }
}
