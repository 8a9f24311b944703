package com.valbetor.ipo;

import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.presenter.IpoCanPurchasePresent;
import com.valbetor.ipo.presenter.IpoPurchasePresent;
import com.valbetor.ipo.presenter.IpoStkDetailProfilePresenter;
import com.valbetor.ipo.view.IIpoCanPurchaseView;
import com.valbetor.ipo.view.IIpoNotesView;
import com.valbetor.ipo.view.IIpoPurchaseView;
import com.valbetor.ipo.view.IIpoStkProfileView;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.IpoStkProfileVo;
import com.valbetor.ipo.vo.IpoWaitListingVo;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J26-J28 against the stand-in IPO server, through the IPO presenters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubSession.App.class)
public class IpoJobsTest {

    private Context app;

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

    private IpoCanPurchaseVo canPurchase() throws InterruptedException {
        AtomicReference<IpoCanPurchaseVo> got = new AtomicReference<>();
        new IpoCanPurchasePresent(new IIpoCanPurchaseView() {
            @Override
            public void putPurChaseData(IpoCanPurchaseVo vo) {
                got.set(vo);
            }

            @Override
            public void loadFeild(String err) {
            }
        }, app).getCanPurchaseList();
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /** One subscription of lots (0 none, -1 the largest level): null when it went through, else the refusal shown. */
    private String subscribe(IpoCanPurchaseVo.ResultBean ipo, int type, int lots) throws InterruptedException {
        AtomicReference<IpoPurchaseVo> terms = new AtomicReference<>();
        AtomicReference<String> outcome = new AtomicReference<>();
        IpoPurchasePresent present = new IpoPurchasePresent(app, new IIpoPurchaseView() {
            @Override
            public void loadFeild(String err) {
                outcome.set(err);
            }

            @Override
            public void putData(IpoPurchaseVo result) {
                terms.set(result);
            }

            @Override
            public void applyFeild(String err) {
                outcome.set(err);
            }

            @Override
            public void applySuccess() {
                outcome.set("");
            }

            @Override
            public void toDeposit(int amount) {
            }
        });
        present.toApply(ipo.getAssetId(), type);
        waitFor(() -> terms.get() != null);
        java.util.List<IpoLevelVo> levels = terms.get().getLevels();
        IpoLevelVo level = lots == 0 ? new IpoLevelVo() : lots < 0 ? levels.get(levels.size() - 1) : levels.get(lots - 1);
        present.appluSub(terms.get(), level, ipo, 0, type, "");
        waitFor(() -> outcome.get() != null);
        return outcome.get().isEmpty() ? null : outcome.get();
    }

    private IpoApplyNoteVo notes(AtomicReference<Boolean> cancelled, IpoApplyNotePresent[] out) throws InterruptedException {
        AtomicReference<IpoApplyNoteVo> got = new AtomicReference<>();
        out[0] = new IpoApplyNotePresent(app, new IIpoNotesView() {
            @Override
            public void putData(IpoApplyNoteVo entity) {
                got.set(entity);
            }

            @Override
            public void loadFeild(String code) {
            }

            @Override
            public void cancelSuccess() {
                cancelled.set(true);
            }

            @Override
            public void cancelFeild(String code) {
                cancelled.set(false);
            }
        });
        out[0].getNotes("", "");
        waitFor(() -> got.get() != null);
        return got.get();
    }

    private static IpoApplyNoteVo.ResultBean note(IpoApplyNoteVo vo, String assetId) {
        for (IpoApplyNoteVo.ResultBean b : vo.getResult()) {
            if (assetId.equals(b.getAssetId()) && !"6".equals(b.getApplyStatus())) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void browseTabAndDetail() throws Exception {
        IpoCanPurchaseVo list = canPurchase();
        assertEquals(2, list.getResult().size());
        String assetId = list.getResult().get(0).getAssetId();
        AtomicReference<IpoStkProfileVo> got = new AtomicReference<>();
        new IpoStkDetailProfilePresenter(app, new IIpoStkProfileView() {
            @Override
            public void loadFeild(String err) {
            }

            @Override
            public void putData(IpoStkProfileVo result) {
                got.set(result);
            }
        }).getProfile(assetId);
        waitFor(() -> got.get() != null);
        assertEquals(assetId, got.get().getResult().getStockBaseInfo().getSymbol());
        assertEquals(8, got.get().getResult().getNewCalendar().getSubEndDate().length());
        assertFalse(got.get().getResult().getCompanyProfileInfoResp().getSponsor().isEmpty());
    }

    @Test
    public void subscribeCashAndMarginThenCancelAndSeeAllotment() throws Exception {
        IpoCanPurchaseVo.ResultBean cashIpo = canPurchase().getResult().get(1);
        IpoCanPurchaseVo.ResultBean marginIpo = canPurchase().getResult().get(0);
        assertNotNull(subscribe(cashIpo, 0, 0));           // no quantity: refused
        assertNotNull(subscribe(cashIpo, 0, -1));          // 100 lots cost more than the cash
        assertEquals(null, subscribe(cashIpo, 0, 1));
        assertEquals(null, subscribe(marginIpo, 1, 10));

        AtomicReference<Boolean> cancelled = new AtomicReference<>();
        IpoApplyNotePresent[] present = new IpoApplyNotePresent[1];
        IpoApplyNoteVo records = notes(cancelled, present);
        IpoApplyNoteVo.ResultBean cash = note(records, cashIpo.getAssetId());
        assertEquals("0", cash.getType());
        assertTrue(cash.isEnableApplyCancel());
        assertEquals("1", note(records, marginIpo.getAssetId()).getType());
        assertEquals("4", note(records, "03399.HK").getApplyStatus());   // results out: one lot allotted

        present[0].applyCancel(cash);
        waitFor(() -> cancelled.get() != null);
        assertTrue(cancelled.get());
        assertEquals(null, note(notes(new AtomicReference<>(), present), cashIpo.getAssetId()));
    }

    @Test
    public void calendarReminderForDarkTrading() {
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        org.robolectric.fakes.RoboCursor calendars = new org.robolectric.fakes.RoboCursor();
        calendars.setColumnNames(java.util.Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{3L}});   // the device's calendar
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        IpoInfoCenterActivity activity = Robolectric.buildActivity(IpoInfoCenterActivity.class).setup().get();
        IpoWaitListingVo.ResultBean bean = new IpoWaitListingVo.ResultBean();
        bean.setStockName("ABC");
        bean.setCfDate("20300102");
        AtomicReference<Boolean> done = new AtomicReference<>();
        activity.toCanlendar(bean, done::set);
        assertTrue(done.get());
        assertTrue(bean.isNotice());
        ContentValues event = null;
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement st : shadowOf(app.getContentResolver()).getInsertStatements()) {
            if (st.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                event = st.getContentValues();
            }
        }
        assertEquals(activity.getString(com.valbetor.quolib.R.string.ipo_dark_trad_notice, "ABC"), event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(3L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
    }
}
