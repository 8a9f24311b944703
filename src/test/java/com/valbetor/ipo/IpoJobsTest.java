package com.valbetor.ipo;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.mainTab;
import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.ipo.adapter.IpoAlreadyListedAdapter;
import com.valbetor.ipo.adapter.IpoSubmittedAdapter;
import com.valbetor.ipo.fragment.IpoAlreadyListedFragment;
import com.valbetor.ipo.fragment.IpoApplyNoteListFragment;
import com.valbetor.ipo.fragment.IpoCanPurchaseFragment;
import com.valbetor.ipo.fragment.IpoStkDetailMarginFragment;
import com.valbetor.ipo.fragment.IpoStkDetailPartnerFragment;
import com.valbetor.ipo.fragment.IpoStkPurchaseDetailFragment;
import com.valbetor.ipo.fragment.IpoStockDetailFragment;
import com.valbetor.ipo.fragment.IpoSubmittedFragment;
import com.valbetor.ipo.fragment.IpoWaitListingFragment;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoNewSubmittedListVo;
import com.valbetor.ipo.vo.IpoStkPartnerVo;
import com.valbetor.quolib.R;
import com.valbetor.trade.fragment.StockFlowFragment;
import com.valbetor.trade.fragment.TradeHkFragment;
import com.valbetor.userlib.STKUserInfoManager;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J26-J28 from the main screen's trade tab into the IPO centre, as the stand-in's IPO subscriber 800004.
 * A tall screen: the placeholder layouts share the height among several weighted views, the lists among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class, qualifiers = "h2000dp")
public class IpoJobsTest {

    private static final String MARGIN_IPO = "02595.HK";

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void setUp() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication(), "800004", "Pass1234");
    }

    /** The user's HKD buying power as the stand-in trade server reports it. */
    private static double buyingPower() throws Exception {
        return StubSession.call("http://127.0.0.1:5508/fund_api/get_fund_info", "\"moneyType\":\"2\"")
                .getAsJsonObject("result").getAsJsonObject("fundStats").get("enableBalance").getAsDouble();
    }

    /** The IPO centre as the trade tab's IPO entry opens it (trading unlocked), past its investor notice. */
    private static IpoInfoCenterActivity centre() throws Exception {
        WLBMainActivity main = mainTab(com.valbetor.android.valbetor.R.id.menu_trade);
        STKUserInfoManager.setTradePwd("123456");
        STKUserInfoManager.setTradeUnlockTime(System.currentTimeMillis());
        waitFor(() -> find(main.getSupportFragmentManager(), StockFlowFragment.class) != null);
        find(main.getSupportFragmentManager(), TradeHkFragment.class).getView().findViewById(R.id.itvIPO).performClick();
        // The entry opens the route from the application.
        Application app = RuntimeEnvironment.getApplication();
        IpoInfoCenterActivity centre = Robolectric.buildActivity(IpoInfoCenterActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        textIn(notice.getWindow().getDecorView(), centre.getString(com.valbetor.common.R.string.btn_continue)).performClick();
        return centre;
    }

    /** The row of that IPO in a list page, once shown. */
    private static View row(Fragment page, int listId, String assetId) throws InterruptedException {
        RecyclerView rows = page.getView().findViewById(listId);
        int[] at = {-1};
        waitFor(() -> {
            List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                Object o = data.get(i);
                String id = o instanceof IpoCanPurchaseVo.ResultBean ? ((IpoCanPurchaseVo.ResultBean) o).getAssetId()
                        : o instanceof IpoApplyNoteVo.ResultBean ? ((IpoApplyNoteVo.ResultBean) o).getAssetId()
                        : ((com.valbetor.ipo.vo.IpoWaitListingVo.ResultBean) o).getSymbol();
                if (assetId.equals(id)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0 && rows.findViewHolderForAdapterPosition(at[0]) != null;
        });
        return rows.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    private static void tab(CommonTabLayout tabs, int index) {
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }


    private static void pullDown(View refresh) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int y : new int[]{0, 20, 100, 200, 400, 600, 800}) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, y == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** The latest dialog once it holds a view of that id. */
    private static Dialog dialogWith(int id) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * J28: a margin subscription from the "subscribing" tab (refused with a wrong trade password, then
     * made), listed on the applications page and withdrawn there; the cash frozen for it comes back.
     */
    @Test
    public void marginSubscriptionIsListedAndWithdrawn() throws Exception {
        double before = buyingPower();
        IpoInfoCenterActivity centre = centre();
        IpoCanPurchaseFragment list = find(centre.getSupportFragmentManager(), IpoCanPurchaseFragment.class);
        View listRow = row(list, R.id.rec_pur_list, MARGIN_IPO);
        // The stand-in's 3.5 % a year, sent as a fraction.
        assertEquals(centre.getString(R.string.ipo_pur_ratio_text_2, "10", "3.50%"),
                ((TextView) listRow.findViewById(R.id.tv_ratio)).getText().toString());
        listRow.findViewById(R.id.btn_purchase).performClick();
        // Opens once the stand-in has checked for an earlier application.
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        IpoInfoActivity purchase = next(centre, IpoInfoActivity.class);
        IpoStkPurchaseDetailFragment terms = find(purchase.getSupportFragmentManager(), IpoStkPurchaseDetailFragment.class);
        View page = terms.getView();
        TextView funds = page.findViewById(R.id.tv_stk_funds);
        waitFor(() -> funds.getText().length() > 0);
        // The stand-in offers margin (a deposit rate), so the margin choice shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.radio_fincing).getVisibility());
        page.findViewById(R.id.radio_fincing).performClick();
        waitFor(() -> page.findViewById(R.id.rl_fincing_ratio).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.btn_purchase).isEnabled());

        STKUserInfoManager.setTradePwd("654321");
        page.findViewById(R.id.btn_purchase).performClick();
        Dialog confirm = dialogWith(R.id.tv_hand);
        // At 10x margin the user pays a tenth of the level; the rest is financed, over the 4 subscription days.
        String level = ((TextView) confirm.findViewById(R.id.tv_apply_number)).getText().toString().split(", ")[1];
        double amount = Double.parseDouble(level.replace(",", ""));
        assertEquals(amount / 10, money(confirm, R.id.tv_use_cash), 0.005);
        assertEquals(amount * 9 / 10, money(confirm, R.id.tv_finance), 0.005);
        assertEquals(centre.getString(R.string.ipo_puchase_comfirm_use_finacing_interest_title, "4"),
                ((TextView) confirm.findViewById(R.id.tv_interest_title)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        Dialog refused = dialogWith(com.valbetor.common.R.id.content);
        assertTrue(((TextView) refused.findViewById(com.valbetor.common.R.id.content)).getText().toString().contains("交易密码"));
        refused.dismiss();

        STKUserInfoManager.setTradePwd("123456");
        page.findViewById(R.id.btn_purchase).performClick();
        dialogWith(R.id.tv_hand).findViewById(R.id.btn_confirm).performClick();
        // Done: the dialog's second button opens the applications.
        dialogWith(R.id.tv_other_msg).findViewById(R.id.btn_confirm).performClick();
        IpoInfoActivity notes = next(purchase, IpoInfoActivity.class);

        IpoApplyNoteListFragment all = find(notes.getSupportFragmentManager(), IpoApplyNoteListFragment.class);
        // The list may be built after the first answer came: pulled down, it asks again.
        pullDown(notes.findViewById(R.id.refresh_layout));
        View applied = row(all, R.id.rec_apply_note, MARGIN_IPO);
        IpoApplyNoteVo.ResultBean app = appliedRow(all);
        assertEquals("1", app.getType());
        assertEquals("0", app.getApplyStatus());
        // Frozen once: the buying power drops by the frozen part alone.
        assertEquals(before - Double.parseDouble(app.getFrozenAmount()), buyingPower(), 0.005);

        applied.findViewById(R.id.btn_option).performClick();
        dialogWith(R.id.tv_back_desc).findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> appliedRow(all) != null && "6".equals(appliedRow(all).getApplyStatus()));
        assertEquals(before, buyingPower(), 0.005);
    }

    /** An amount the dialog shows as "1,234.50 HKD". */
    private static double money(Dialog dialog, int id) {
        return Double.parseDouble(((TextView) dialog.findViewById(id)).getText().toString().replaceAll("[^0-9.-]", ""));
    }

    private static IpoApplyNoteVo.ResultBean appliedRow(IpoApplyNoteListFragment all) {
        RecyclerView rows = all.getView().findViewById(R.id.rec_apply_note);
        for (Object o : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            if (MARGIN_IPO.equals(((IpoApplyNoteVo.ResultBean) o).getAssetId())) {
                return (IpoApplyNoteVo.ResultBean) o;
            }
        }
        return null;
    }

    /**
     * J26-J27: the "submitted" tab gives the filing day as the list reads it (yyyyMMdd); a row of the
     * "subscribing" tab opens its detail: profile, partners (holders, directors, cornerstone) and margin pages.
     */
    @Test
    public void detailShowsPartnersAndMargin() throws Exception {
        IpoInfoCenterActivity centre = centre();
        RecyclerView filed = find(centre.getSupportFragmentManager(), IpoSubmittedFragment.class).getView().findViewById(R.id.rec_ipo_sub_data);
        // The reply puts a new list in the adapter.
        waitFor(() -> !((BaseQuickAdapter<?, ?>) filed.getAdapter()).getData().isEmpty());
        List<?> companies = ((BaseQuickAdapter<?, ?>) filed.getAdapter()).getData();
        assertEquals(LocalDate.now().minusDays(30).format(DateTimeFormatter.BASIC_ISO_DATE),
                ((IpoNewSubmittedListVo.ResultDTO) companies.get(0)).getApplyDate());

        IpoCanPurchaseFragment list = find(centre.getSupportFragmentManager(), IpoCanPurchaseFragment.class);
        row(list, R.id.rec_pur_list, MARGIN_IPO).performClick();
        IpoInfoActivity detail = next(centre, IpoInfoActivity.class);
        IpoStockDetailFragment pages = find(detail.getSupportFragmentManager(), IpoStockDetailFragment.class);
        CommonTabLayout tabs = pages.getView().findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());

        tab(tabs, 1);
        IpoStkDetailPartnerFragment partners = find(pages.getChildFragmentManager(), IpoStkDetailPartnerFragment.class);
        RecyclerView holders = partners.getView().findViewById(R.id.rec_holder);
        waitFor(() -> holders.getAdapter().getItemCount() > 0);
        IpoStkPartnerVo.StockHolderBean top = (IpoStkPartnerVo.StockHolderBean) ((BaseQuickAdapter<?, ?>) holders.getAdapter()).getData().get(0);
        assertEquals("新智能控股有限公司", top.getHolderName());
        assertEquals("52.40%", top.getPercentage());
        assertEquals(2, ((RecyclerView) partners.getView().findViewById(R.id.rec_manager)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) partners.getView().findViewById(R.id.rec_major)).getAdapter().getItemCount());

        tab(tabs, 2);
        waitFor(() -> find(pages.getChildFragmentManager(), IpoStkDetailMarginFragment.class) != null);
        View margin = find(pages.getChildFragmentManager(), IpoStkDetailMarginFragment.class).getView();
        TextView pool = margin.findViewById(R.id.tv_margin_fund_total);
        waitFor(() -> pool.getText().toString().contains("56.000"));
        // 35.2 + 20.8 hundred millions lent against the public offer's 4.9: 11.43 times.
        assertEquals(detail.getString(R.string.ipo_margin_double, "11.43"),
                ((TextView) margin.findViewById(R.id.tv_margin_purchase)).getText().toString());
    }

    /** J28: the dark-trading reminder of a row on the "waiting listing" tab goes into the device's calendar. */
    @Test
    public void calendarReminderForDarkTrading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        org.robolectric.fakes.RoboCursor calendars = new org.robolectric.fakes.RoboCursor();
        calendars.setColumnNames(java.util.Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{3L}});   // the device's calendar
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        IpoInfoCenterActivity centre = centre();
        CommonTabLayout tabs = centre.findViewById(R.id.tabs);
        tab(tabs, 2);
        waitFor(() -> find(centre.getSupportFragmentManager(), IpoWaitListingFragment.class) != null);
        IpoWaitListingFragment waiting = find(centre.getSupportFragmentManager(), IpoWaitListingFragment.class);
        row(waiting, R.id.rec_wait_list, "03399.HK").findViewById(R.id.tv_wait_dark_date_icon).performClick();
        ContentValues event = null;
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement st : shadowOf(app.getContentResolver()).getInsertStatements()) {
            if (st.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                event = st.getContentValues();
            }
        }
        assertEquals(centre.getString(R.string.ipo_dark_trad_notice, "示例物流"), event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(3L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
    }

    /** The "submitted" and "listed" tabs' lists, given a list of another length, lay out the new number of rows. */
    @Test
    public void submittedAndListedListsTakeAListOfAnotherLength() throws Exception {
        IpoInfoCenterActivity centre = centre();
        RecyclerView filed = find(centre.getSupportFragmentManager(), IpoSubmittedFragment.class).getView().findViewById(R.id.rec_ipo_sub_data);
        IpoSubmittedAdapter submitted = (IpoSubmittedAdapter) filed.getAdapter();
        waitFor(() -> !submitted.getData().isEmpty());
        submitted.replaceData(Collections.nCopies(4, submitted.getData().get(0)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(submitted.getItemCount(), filed.getChildCount());

        tab(centre.findViewById(R.id.tabs), 3);
        waitFor(() -> find(centre.getSupportFragmentManager(), IpoAlreadyListedFragment.class) != null);
        RecyclerView rows = find(centre.getSupportFragmentManager(), IpoAlreadyListedFragment.class).getView().findViewById(R.id.rec_listing);
        IpoAlreadyListedAdapter listed = (IpoAlreadyListedAdapter) rows.getAdapter();
        waitFor(() -> !listed.getData().isEmpty());
        // The end-of-list footer, as a load-more past the last page adds it.
        listed.addFooterView(new TextView(centre));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        listed.replaceData(Collections.nCopies(4, listed.getData().get(0)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(listed.getItemCount(), rows.getChildCount());
    }
}
