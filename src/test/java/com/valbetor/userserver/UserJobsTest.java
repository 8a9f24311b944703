package com.valbetor.userserver;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.type;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.accountmanager.activity.AccountManagerActivity;
import com.valbetor.accountmanager.activity.AccountManagerLoginActivity;
import com.valbetor.accountmanager.util.AccountManageDBHelper;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.common.widget.dialog.VerifyTradePasswordDialog;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.stubserver.StubServers;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.util.ComTradeUtil;
import com.valbetor.userserver.activity.AreaCodeActivity;
import com.valbetor.userserver.activity.ForgetPwdActivity;
import com.valbetor.userserver.activity.LoginActivity;
import com.valbetor.userserver.activity.RegisterActivity;
import com.valbetor.userserver.db.AccountDaoManager;
import com.minigod.android.utils.JFSecurityUtils;

import java.time.Duration;
import java.util.Map;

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

/** J5-J8 against the stand-in servers: log in (area-code picker, customer code), register, reset the password, switch/delete saved accounts, unlock trading. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class UserJobsTest {

    private Context app;

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void setUp() throws Exception {
        StubSession.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        STKUserInfoManager.setTradePwd("");
        STKUserInfoManager.setTradeUnlockTime(-1);
    }

    /** The area code picked from the picker the log-in screen opens: the row that shows it is tapped. */
    private static void pickAreaCode(LoginActivity login, String code) {
        login.findViewById(R.id.user_login_ll_areacode).performClick();
        AreaCodeActivity picker = next(login, AreaCodeActivity.class);
        View root = StubSession.laidOut(picker);
        View row = textIn(root, code);
        while (row.getId() != R.id.country_areacode_item) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(picker.isFinishing());
    }

    private LoginActivity loginWith(String phone, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pickAreaCode(a, "+86");
        type(a, R.id.user_login_edit_account, phone);
        type(a, R.id.user_login_edit_password, pwd);
        a.findViewById(R.id.user_login_btn_login).performClick();
        return a;
    }

    private boolean savedAccount(String userCode) {
        for (AccountManageEntity e : AccountManageDBHelper.query(app)) {
            if (userCode.equals(e.getUserCode()) && !e.getSecret().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginWithPhoneAndPasswordKeepsSessionUserAndAccount() throws Exception {
        loginWith("13800138000", "Abc12345");
        waitFor(() -> "800001".equals(STKUserInfoManager.getUserInfo(app).getUserCode()) && savedAccount("800001"));
        assertTrue(STKUserInfoManager.hasSessionId(app));
        assertTrue(STKUserInfoManager.isBindTrade(app));
        assertEquals(412351430655L, STKUserInfoManager.getUserId(app));
    }

    @Test
    public void loginWithCustomerCodeAfterSwitchingTheForm() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.user_login_btn_foreign_regist).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.user_login_ll_areacode).getVisibility());
        type(a, R.id.user_login_edit_account, "800002");
        type(a, R.id.user_login_edit_password, "Pass1234");
        a.findViewById(R.id.user_login_btn_login).performClick();
        waitFor(() -> "800002".equals(STKUserInfoManager.getUserInfo(app).getUserCode()));
        assertEquals(412351430656L, STKUserInfoManager.getUserId(app));
    }

    /** A locked account's log-in (answered 2009) shows the error dialog whose right button opens the unlock page. */
    @Test
    public void lockedAccountLoginShowsTheUnlockDialog() throws Exception {
        loginWith("13800138011", "Pass1234");
        waitFor(() -> StubSession.showing(JFPopDialog.class) != null);
        assertEquals(app.getString(R.string.user_login_error_action3),
                ((TextView) StubSession.showing(JFPopDialog.class).findViewById(R.id.dialog_right)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefusedAndShown() throws Exception {
        LoginActivity a = loginWith("13800138000", "Wrong999");
        TextView err = a.findViewById(R.id.tv_err_acc);
        waitFor(() -> err.getVisibility() == View.VISIBLE);
        assertEquals("密码或账号错误", err.getText().toString());
        assertFalse(STKUserInfoManager.hasSessionId(app));
    }

    @Test
    public void emptyPasswordIsRefusedWithoutRequest() throws Exception {
        LoginActivity a = loginWith("13800138000", "");
        TextView err = a.findViewById(R.id.tv_err_acc);
        assertEquals(View.VISIBLE, err.getVisibility());
        assertEquals(a.getString(R.string.user_account_password_cannot_empty), err.getText().toString());
        assertFalse(STKUserInfoManager.hasSessionId(app));
    }

    /** In phone mode the history popup hides a virtual ("***") phone; tapping the row shown fills that row's phone and area code. */
    @Test
    public void historyPickFillsTheAccountShownInPhoneMode() throws Exception {
        // The database outlives one test; start from no login history.
        DBManager.getInstance(app).getAccountVODao().deleteAll();
        long now = System.currentTimeMillis();
        AccountDaoManager.addAccount(app, new AccountVO("800002", "852-61234567", now));
        // The virtual phone is the newer entry, so it comes first in the history.
        AccountDaoManager.addAccount(app, new AccountVO("800003", "***61234568", now + 1000));
        waitFor(() -> AccountDaoManager.searchAccounts(app).size() == 2);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.expand_icon_area).performClick();
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 600, 800);
        ViewGroup rows = options.findViewById(R.id.check_list);
        assertEquals(1, rows.getChildCount());
        assertTrue(find(rows.getChildAt(0), TextView.class).getText().toString().startsWith("852-61234567"));
        rows.getChildAt(0).performClick();
        assertEquals("61234567", ((TextView) a.findViewById(R.id.user_login_edit_account)).getText().toString());
        assertEquals("+852", ((TextView) a.findViewById(R.id.user_login_txt_areacode)).getText().toString());
    }

    @Test
    public void registerWithSmsCodeLogsTheNewUserIn() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.user_register_edit_phone, "13900001111");
        a.findViewById(R.id.user_btn_sendcode).performClick();
        waitFor(() -> StubServers.smsCode("86-13900001111") != null);
        // Lets the answer with the eventId reach the screen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        type(a, R.id.user_register_edit_code, StubServers.smsCode("86-13900001111"));
        type(a, R.id.user_register_edit_password, "Reg12345");
        a.findViewById(R.id.user_register_btn_submit).performClick();
        waitFor(() -> "86-13900001111".equals(STKUserInfoManager.getUserInfo(app).getPhoneNum()));
        assertTrue(STKUserInfoManager.hasSessionId(app));
        String userCode = STKUserInfoManager.getUserInfo(app).getUserCode();
        waitFor(() -> savedAccount(userCode));
        assertFalse(STKUserInfoManager.isBindTrade(app));
    }

    @Test
    public void forgottenPasswordIsResetFromTheLogInScreenWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pickAreaCode(login, "+852");
        type(login, R.id.user_login_edit_account, "61234573");
        login.findViewById(R.id.user_login_btn_forgetpwd2).performClick();
        ForgetPwdActivity reset = next(login, ForgetPwdActivity.class);
        assertEquals("61234573", ((TextView) reset.findViewById(R.id.user_register_edit_phone)).getText().toString());
        reset.findViewById(R.id.user_btn_sendcode).performClick();
        waitFor(() -> StubServers.smsCode("852-61234573") != null);
        // Lets the answer with the eventId reach the screen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        type(reset, R.id.user_register_edit_code, StubServers.smsCode("852-61234573"));
        type(reset, R.id.user_register_edit_password, "NewPass99");
        reset.findViewById(R.id.user_register_btn_submit).performClick();
        waitFor(reset::isFinishing);
        // User 800008 logs in with the new password only.
        StubSession.login(app, "800008", "NewPass99");
        assertEquals("800008", STKUserInfoManager.getUserInfo(app).getUserCode());
    }

    private static AccountManageEntity account(Context context, String userCode, String pwd) {
        Map<String, String> enc = JFSecurityUtils.getInstance(context).encrypt(pwd, true);
        AccountManageEntity e = new AccountManageEntity();
        e.setUserCode(userCode);
        e.setNickName(userCode);
        e.setSecret(enc.get("encryptStr"));
        e.setSKey(enc.get("key"));
        e.setTime(System.currentTimeMillis() + Long.parseLong(userCode));
        return e;
    }

    @Test
    public void switchToSavedAccountThenDeleteIt() throws Exception {
        StubSession.login(app);
        // The database outlives one test; start from no saved accounts.
        DBManager.getInstance(app).getAccountManageEntityDao().deleteAll();
        AccountManageDBHelper.insertOrReplace(app, account(app, "800001", "Abc12345"));
        AccountManageDBHelper.insertOrReplace(app, account(app, "800002", "Pass1234"));
        waitFor(() -> AccountManageDBHelper.query(app).size() == 2);
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        ViewGroup list = manager.findViewById(R.id.recycler_list);
        StubSession.laidOut(manager);
        waitFor(() -> list.getChildCount() == 2);
        // Newest first: 800002 is the first row.
        list.getChildAt(0).findViewById(R.id.item_view).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(AccountManagerLoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AccountManagerLoginActivity.class, next).setup();
        waitFor(() -> "800002".equals(STKUserInfoManager.getUserInfo(app).getUserCode()));
        assertEquals(412351430656L, STKUserInfoManager.getUserId(app));
        assertFalse(STKUserInfoManager.isBindTrade(app));

        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        assertEquals(1, AccountManageDBHelper.query(app).size());
        assertEquals("800002", AccountManageDBHelper.query(app).get(0).getUserCode());
    }

    /** Signed in as 800001, the user switches to saved account 800002; back in the account manager only 800002's row is marked. */
    @Test
    public void onlyTheSwitchedToAccountIsMarkedWhenTheManagerResumes() throws Exception {
        StubSession.login(app);
        DBManager.getInstance(app).getAccountManageEntityDao().deleteAll();
        // 800001 was saved long ago, so 800002 (saved again on the switch) stays the first row.
        AccountManageEntity old = account(app, "800001", "Abc12345");
        old.setTime(1L);
        AccountManageDBHelper.insertOrReplace(app, old);
        AccountManageDBHelper.insertOrReplace(app, account(app, "800002", "Pass1234"));
        waitFor(() -> AccountManageDBHelper.query(app).size() == 2);
        ActivityController<AccountManagerActivity> screen = Robolectric.buildActivity(AccountManagerActivity.class).setup();
        ViewGroup list = screen.get().findViewById(R.id.recycler_list);
        StubSession.laidOut(screen.get());
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.item_view).performClick();
        AccountManagerLoginActivity login = Robolectric.buildActivity(AccountManagerLoginActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        waitFor(login::isFinishing);
        assertEquals("800002", STKUserInfoManager.getUserInfo(app).getUserCode());
        screen.pause().resume();
        StubSession.laidOut(screen.get());
        for (int i = 0; i < list.getChildCount(); i++) {
            String code = ((TextView) list.getChildAt(i).findViewById(R.id.user_code)).getText().toString();
            assertEquals("mark on " + code, "800002".equals(code) ? View.VISIBLE : View.GONE,
                    list.getChildAt(i).findViewById(R.id.select_icon).getVisibility());
        }
    }

    private VerifyTradePasswordDialog unlockWith(String tradePwd, boolean[] unlocked) {
        RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        STKUserInfoManager.tradeUnlock(host, () -> unlocked[0] = true);
        VerifyTradePasswordDialog dialog = (VerifyTradePasswordDialog) ShadowDialog.getLatestDialog();
        EditText input = find(dialog.mInputView, EditText.class);
        input.setText(tradePwd);
        return dialog;
    }

    @Test
    public void tradePasswordUnlocksTradingUntilTheTimeout() throws Exception {
        StubSession.login(app);
        boolean[] unlocked = {false};
        unlockWith("123456", unlocked);
        waitFor(() -> unlocked[0]);
        assertTrue(ComTradeUtil.isUnlockTradeTime(app));
        // An unlock older than the cycle (60 minutes by default) has run out.
        STKUserInfoManager.setTradeUnlockTime(System.currentTimeMillis() - 61 * 60_000L);
        assertFalse(ComTradeUtil.isUnlockTradeTime(app));
    }

    @Test
    public void wrongTradePasswordLeavesTradingLocked() throws Exception {
        StubSession.login(app);
        boolean[] unlocked = {false};
        VerifyTradePasswordDialog first = unlockWith("654321", unlocked);
        // The error dialog follows the refused password.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof JFPopDialog);
        assertFalse(unlocked[0]);
        assertFalse(ComTradeUtil.isUnlockTradeTime(app));
    }

    @Test
    public void quoteRightsFollowTheUserDataAndTheirEndDate() {
        com.valbetor.userlib.bean.JFUserInfoVo user = new com.valbetor.userlib.bean.JFUserInfoVo();
        com.google.gson.JsonObject vo = new com.google.gson.JsonObject();
        vo.addProperty("hkLevelOne", true);
        vo.addProperty("hkLevelTwo", true);
        vo.addProperty("hkEdate", "2000-01-01 00:00:00");
        vo.addProperty("usLive", true);
        vo.addProperty("usEdate", "2999-01-01 00:00:00");
        user.setEf07000001VO(com.valbetor.common.utils.GsonManager.getInstance()
                .fromJson(vo.toString(), com.valbetor.userlib.bean.DelayQuotationVo.class));
        STKUserInfoManager.setSessionId(app, "s1");
        STKUserInfoManager.saveMyInfo(app, user);
        assertFalse(STKUserInfoManager.isHkOne(app));
        assertFalse(STKUserInfoManager.isHkTwo(app));
        assertTrue(STKUserInfoManager.isUSLive(app));
        STKUserInfoManager.clearSessionId(app);
        assertFalse(STKUserInfoManager.isUSLive(app));
    }
}
