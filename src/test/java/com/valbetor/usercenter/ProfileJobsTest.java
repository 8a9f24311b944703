package com.valbetor.usercenter;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.mainTab;
import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.post;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.type;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.stubserver.StubServers;
import com.valbetor.usercenter.activity.EmailSettingsActivity;
import com.valbetor.usercenter.activity.ModifyEmailActivity;
import com.valbetor.usercenter.activity.PersonalInfoActivity;
import com.valbetor.usercenter.activity.SetSignatureActivity;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.fragment.UserCenterFragment;
import com.valbetor.userlib.STKUserInfoManager;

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

/** J29: signature, email and phone of the profile, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class ProfileJobsTest {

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

    private static JSONObject userInfo() throws Exception {
        return post(APIConfig.getUserApiUrl("/user_api/find_user_info"), new JSONObject(), false).getJSONObject("result");
    }

    /** Edits a profile field on the screen the item opens, saves it and hands the result back. */
    private static void edit(PersonalInfoActivity info, int item, Class<? extends Activity> type, int field, String text) throws Exception {
        info.findViewById(item).performClick();
        Activity screen = next(info, type);
        type(screen, field, text);
        textIn(screen.getWindow().getDecorView(), screen.getString(R.string.uc_save)).performClick();
        waitFor(screen::isFinishing);
        shadowOf(info).receiveResult(new Intent(info, type), shadowOf(screen).getResultCode(), null);
    }

    @Test
    public void signatureAndEmailAreEditedFromTheMeTab() throws Exception {
        WLBMainActivity main = mainTab(R.id.menu_user);
        find(main.getSupportFragmentManager(), UserCenterFragment.class).getView().findViewById(R.id.user_main_info_container).performClick();
        PersonalInfoActivity info = next(main, PersonalInfoActivity.class);

        edit(info, R.id.user_signature, SetSignatureActivity.class, R.id.profile_edit, "Long only");
        assertEquals("Long only", userInfo().getString("signature"));
        assertEquals("Long only", ((SettingsItem) info.findViewById(R.id.user_signature)).mTvDesc.getText().toString());

        edit(info, R.id.modify_email, ModifyEmailActivity.class, R.id.email, "neo@example.com");
        assertEquals("neo@example.com", userInfo().getString("email"));
        assertEquals("neo@example.com", ((SettingsItem) info.findViewById(R.id.modify_email)).mTvDesc.getText().toString());
    }

    @Test
    public void phoneChangeNeedsTheSmsCodeSentToTheNewNumber() throws Exception {
        String old = userInfo().getString("phoneNum");
        EmailSettingsActivity screen = Robolectric.buildActivity(EmailSettingsActivity.class,
                new Intent(app, EmailSettingsActivity.class).putExtra(EmailSettingsActivity.ISPHONE, true)).setup().get();
        waitFor(() -> ((android.widget.TextView) screen.findViewById(R.id.email_phone)).length() > 0);
        type(screen, R.id.email_address_new, "13900001111");
        type(screen, R.id.email_address_sure, "13900001111");
        screen.findViewById(R.id.email_btn_code).performClick();
        waitFor(() -> StubServers.smsCode("13900001111") != null);
        String code = StubServers.smsCode("13900001111");
        waitFor(() -> !screen.findViewById(R.id.email_btn_code).isEnabled());

        type(screen, R.id.email_phone_code, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.email_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);   // a wrong code is refused
        assertEquals(old, userInfo().getString("phoneNum"));

        type(screen, R.id.email_phone_code, code);
        Object refused = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.email_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != refused);
        assertEquals("86-13900001111", userInfo().getString("phoneNum"));

        // the old number back for the other tests
        String event = post(APIConfig.getUserApiUrl("/user_api/fetch_captcha"), new JSONObject().put("nameType", 1).put("name", old), false)
                .getJSONObject("result").getString("eventId");
        JSONObject back = new JSONObject().put("newNum", old).put("eventId", event).put("captcha", StubServers.smsCode(old));
        assertEquals(0, post(APIConfig.getUserApiUrl("/user_api/update_user_phone_num"), back, false).optInt("code", -1));
    }
}
