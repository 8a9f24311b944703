/*
 * Shows a summary of three financial statements for one stock (profit, debt and cash), each as a
 * short list of labelled values in its own RecyclerView. initData reads the stock from the
 * arguments and records whether JFUtils.isHKMKT accepts its asset id. initView then binds the
 * views and gives each list its own AdapterReport. Callers push data through updateProfit,
 * updateDebt and updateCash, which need initView to have run because they use the adapters and
 * bound views. Each update shows its list when given data, or the second child of its ViewSwitcher
 * when not, and clicking a rec_*_text_2 label opens a web F10 finance page.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AdapterReport;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.F10CFVo;
import com.valbetor.quolib.vo.F10DBVo;
import com.valbetor.quolib.vo.F10PSVo;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.ReportVo;
import com.valbetor.quolib.widget.F10ReportTitleLabel;
import com.valbetor.quolib.widget.F10TitleLabel;

import java.util.ArrayList;
import java.util.List;

public class HKF10ReportFragment extends BaseFragment {

    @BindView(5941)
    F10TitleLabel rec_profit_text_2;
    @BindView(5914)
    F10TitleLabel rec_debt_text_2;
    @BindView(5908)
    F10TitleLabel rec_cash_text_2;
    @BindView(5939)
    RecyclerView recProfitList;
    @BindView(5906)
    RecyclerView recCashList;
    @BindView(5912)
    RecyclerView recDebtList;
    @BindView(5942)
    F10ReportTitleLabel recProfitTitle;
    @BindView(5909)
    F10ReportTitleLabel recCashTitle;
    @BindView(5915)
    F10ReportTitleLabel recDebtTitle;
    @BindView(5940)
    TextView recProfitText;
    @BindView(5913)
    TextView recDebtText;
    @BindView(5907)
    TextView recCashText;
    @BindView(7393)
    ViewSwitcher viewSwitcherProfit;
    @BindView(7385)
    ViewSwitcher viewSwitcherCash;
    @BindView(7387)
    ViewSwitcher viewSwitcherDebt;
    @BindView(4717)
    EmptyTipsView emptyViewProfit;
    @BindView(4711)
    EmptyTipsView emptyViewCash;
    @BindView(4712)
    EmptyTipsView emptyViewDebt;
    @BindView(5295)
    LinearLayout layout_pice_1;
    @BindView(5296)
    LinearLayout layout_pice_2;
    @BindView(5297)
    LinearLayout layout_pice_3;

    /**
     * One adapter per statement; each update method replaces only its own adapter's rows.
     */
    private AdapterReport adapterProfit;
    private AdapterReport adapterDebt;
    private AdapterReport adapterCash;
    /**
     * Set once in initData and read by onClick, where isHK picks between the two web page paths.
     */
    private JFStockVo stockVo;
    private boolean isHK;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_f10_report;
    }

    @Override
    protected void initData() {
        // Precondition: the arguments must hold a JFStockVo under "extra_stock_info"; a missing
        // bundle or value fails here or on the next line, before any view is set up.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        isHK = JFUtils.isHKMKT(stockVo.getAssetId());
    }

    @Override
    protected void initView(View view) {
        // Binding must come first, since the RecyclerView fields used below are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, view);
        // Each list gets its own LinearLayoutManager because a layout manager cannot be attached
        // to more than one RecyclerView.
        recProfitList.setLayoutManager(new LinearLayoutManager(activity));
        adapterProfit = new AdapterReport(this);
        recProfitList.setAdapter(adapterProfit);
        recCashList.setLayoutManager(new LinearLayoutManager(activity));
        adapterCash = new AdapterReport(this);
        recCashList.setAdapter(adapterCash);
        recDebtList.setLayoutManager(new LinearLayoutManager(activity));
        adapterDebt = new AdapterReport(this);
        recDebtList.setAdapter(adapterDebt);
    }

    @OnClick({5941, 5914, 5908})
    public void onClick(View view) {
        // vo is null only when stockVo is; every branch checks it, so a click does nothing without
        // a stock.
        JFBaseStkVo vo = stockVo;
        int id = view.getId();
        // The hash index passed is 0 from the profit label, 1 from debt and 2 from cash. isHK
        // swaps the f10 page for the f10us one, and a view id matching no branch is ignored.
        if (id == R.id.rec_profit_text_2) {
            if (null != vo) {
                QuoUtils.openF10Page(isHK ? "/webstatic/f10/index.html#/finance/0" :
                        "/webstatic/f10us/index.html#/finance/0", vo.getAssetId(),
                        vo.getStkName(), isHK);
            }
        } else if (id == R.id.rec_debt_text_2) {
            if (null != vo) {
                QuoUtils.openF10Page(isHK ? "/webstatic/f10/index.html#/finance/1" :
                        "/webstatic/f10us/index.html#/finance/1", vo.getAssetId(),
                        vo.getStkName(), isHK);
            }
        } else if (id == R.id.rec_cash_text_2) {
            if (null != vo) {
                QuoUtils.openF10Page(isHK ? "/webstatic/f10/index.html#/finance/2" :
                        "/webstatic/f10us/index.html#/finance/2", vo.getAssetId(),
                        vo.getStkName(), isHK);
            }
        }
    }

    /**
     * Only the first element of cfList is shown, and later entries are ignored. isPrimary chooses
     * between two fixed five-row sets: operating, investing and financing cash, net increase and
     * beginning-year cash, or net income, depreciation, tax credit, other funds and funds from
     * operations. Each row pairs a string-resource label with the raw value from the vo.
     */
    public void updateCash(List<F10CFVo> cfList,boolean isPrimary) {
        // Null or empty input flips the switcher to child 1 and leaves the adapter's previous rows
        // in place underneath.
        if (cfList == null || cfList.size() < 1) {
            viewSwitcherCash.setDisplayedChild(1);
        } else {
            F10CFVo vo = cfList.get(0);
            final List<ReportVo> list = new ArrayList<>();
            if (isPrimary){
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_11), vo.getNetCashFromOperating()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_12), vo.getNetCashFromInvesting()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_13), vo.getNetCashFromFinancing()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_14), vo.getNetIncreaseInCash()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_15_1), vo.getCashAtBeginningYear()));
            }else {
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_39), vo.getNetIncomeCashFlow()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_40), vo.getDepreciationDepletionAmortization()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_41), vo.getDeferredAndInvestmentTaxCredit()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_42), vo.getOtherFunds()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_43), vo.getFundsFromOperations()));
            }

            adapterCash.setNewData(list);
            // The title joins year and period name; e.g. type "Q2" with a date longer than four
            // characters gives the date's first four characters followed by the type_2 string. The
            // second argument formats the localized currency name into a resource string.
            recCashTitle.setText(getYear(vo.getReportDate()) + getReportNameByType(vo.getReportType()),getString(R.string.stk_f10_finance_main_income_currency_text, getCurrency(vo.getCurrency())));
            // Switching only from child 1 brings the list back after an earlier empty result and
            // leaves an already shown list untouched.
            if (viewSwitcherCash.getDisplayedChild() == 1) {
                viewSwitcherCash.setDisplayedChild(0);
            }
        }
    }

    /**
     * Mirrors updateCash with debt rows. In the non-primary set, the last row reads
     * getTotalCurrentAssets, the same getter the primary set uses first.
     */
    public void updateDebt(List<F10DBVo> dbList, boolean isPrimary) {
        if (dbList == null || dbList.size() < 1) {
            viewSwitcherDebt.setDisplayedChild(1);
        } else {
            F10DBVo vo = dbList.get(0);
            final List<ReportVo> list = new ArrayList<>();
            if (isPrimary){
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_6), vo.getTotalCurrentAssets()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_7), vo.getTotalCurrentLiabilities()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_8), vo.getTotalAssets()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_9), vo.getTotalLiabilities()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_10), vo.getTotalEquity()));
            }else {
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_34), vo.getCashAndShortTermInvestments()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_35), vo.getShortTermAccountsReceivable()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_36), vo.getInventory()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_37), vo.getOtherCurrentAssets()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_38), vo.getTotalCurrentAssets()));
            }

            adapterDebt.setNewData(list);
            recDebtTitle.setText(getYear(vo.getReportDate()) + getReportNameByType(vo.getReportType()),getString(R.string.stk_f10_finance_main_income_currency_text, getCurrency(vo.getCurrency())));
            if (viewSwitcherDebt.getDisplayedChild() == 1) {
                viewSwitcherDebt.setDisplayedChild(0);
            }
        }
    }

    /**
     * Mirrors updateCash for profit rows, except that the primary set has four rows instead of
     * five.
     */
    public void updateProfit(List<F10PSVo> psList, boolean isPrimary) {
        if (psList == null || psList.size() < 1) {
            viewSwitcherProfit.setDisplayedChild(1);
        } else {
            F10PSVo vo = psList.get(0);
            final List<ReportVo> list = new ArrayList<>();
            if (isPrimary){
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_2), vo.getNetProfit()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_3), vo.getOwnersOfTheCom()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_4), vo.getProfitBeforeTaxation()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_5), vo.getBasicEPS()));
            }else {
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_1), vo.getOperatingIncome()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_30), vo.getOperatingExpenses()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_31), vo.getGrossProfit()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_32), vo.getGeneralAdminExpenses()));
                list.add(new ReportVo(getString(R.string.stk_f10_finance_report_text_33), vo.getOtherOperatingExpenses()));
            }
            adapterProfit.setNewData(list);
            recProfitTitle.setText(getYear(vo.getReportDate()) + getReportNameByType(vo.getReportType()),getString(R.string.stk_f10_finance_main_income_currency_text, getCurrency(vo.getCurrency())));
            if (viewSwitcherProfit.getDisplayedChild() == 1) {
                viewSwitcherProfit.setDisplayedChild(0);
            }
        }
    }



    private String getReportNameByType(String type) {
        switch (type) {
            case "Q1":
                return getString(R.string.stk_f10_finance_key_indicator_report_type_3);
            case "I":
            case "Q2":
                return getString(R.string.stk_f10_finance_key_indicator_report_type_2);
            case "Q3":
                return getString(R.string.stk_f10_finance_key_indicator_report_type_4);
            case "F":
            case "FY":
                return getString(R.string.stk_f10_finance_key_indicator_report_type_1);
            default:
                return "";
        }
    }


    /**
     * A six-character value keeps its first four characters, a value of four or fewer characters
     * comes back unchanged, and null throws on length().
     */
    private String getYear(String date) {
        if (date.length() > 4) return date.substring(0, 4);
        return date;
    }


    /**
     * Translates HKD, RMB and USD to localized names; any other code, such as "EUR", is returned
     * as given. A null code throws, as in getReportNameByType.
     */
    private String getCurrency(String currency) {
        switch (currency) {
            case "HKD":
                return getString(R.string.quo_hkd);
            case "RMB":
                return getString(R.string.quo_rmb_name);
            case "USD":
                return getString(R.string.quo_usd);
        }
        return currency;
    }

    @Override
    public void updateTheme() {
        // themeManager, textColor and subColor are inherited from BaseFragment and read below,
        // after the superclass has applied its own theme update.
        super.updateTheme();
        emptyViewProfit.updateTheme(themeManager);
        emptyViewCash.updateTheme(themeManager);
        emptyViewDebt.updateTheme(themeManager);
        rec_profit_text_2.updateTheme2(themeManager);
        rec_debt_text_2.updateTheme2(themeManager);
        rec_cash_text_2.updateTheme2(themeManager);
        recProfitText.setTextColor(textColor);
        recDebtText.setTextColor(textColor);
        recCashText.setTextColor(textColor);
        // All three section containers get the frame_bg attribute, resolved against the current
        // theme.
        layout_pice_3.setBackgroundResource(themeManager.getThemeValueResId(activity, R.attr.frame_bg, UIUtils.getTheme(themeManager)));
        layout_pice_2.setBackgroundResource(themeManager.getThemeValueResId(activity, R.attr.frame_bg, UIUtils.getTheme(themeManager)));
        layout_pice_1.setBackgroundResource(themeManager.getThemeValueResId(activity, R.attr.frame_bg, UIUtils.getTheme(themeManager)));
        // The black theme gives all three titles one fixed color, while every other theme passes
        // both textColor and subColor to the two-argument settextColor.
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            recDebtTitle.settextColor(getResources().getColor(R.color.com_main_b_color));
            recProfitTitle.settextColor(getResources().getColor(R.color.com_main_b_color));
            recCashTitle.settextColor(getResources().getColor(R.color.com_main_b_color));
        } else {
            recDebtTitle.settextColor(textColor, subColor);
            recProfitTitle.settextColor(textColor, subColor);
            recCashTitle.settextColor(textColor, subColor);
        }
    }
}
