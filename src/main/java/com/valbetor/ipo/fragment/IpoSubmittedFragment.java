/*
 * Shows a paged list of subscribed or allotted IPO entries, filtered by board (all, main, second
 * board) and by status, inside a host that must be an IpoInfoCenterActivity. initData creates the
 * presenter and asks for page 1; the presenter answers through putSubmittedData or loadFeild,
 * which fill the adapter, correct pageNum, add or remove a "no more" footer, switch the host's
 * load-more and pick the list or the empty view. refresh, loadMore and the two filter choices each
 * change selType, selStatus or pageNum and request again with the current three values.
 */
package com.valbetor.ipo.fragment;

import android.content.res.ColorStateList;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.ipo.adapter.IpoSubmittedAdapter;
import com.valbetor.ipo.adapter.IpoSubmittedSelectAdapter;
import com.valbetor.ipo.presenter.IpoSubmittedPresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoSubmittedView;
import com.valbetor.ipo.vo.IpoNewSubmittedListVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.widget.StkTextView;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 已认购/已中签
 */
public class IpoSubmittedFragment extends BaseFragment implements IIpoSubmittedView {
    @BindView(5928)
    RecyclerView recIpoSubData;
    @BindView(6953)
    TextView tvIpoSubDataSum;
    @BindView(4420)
    CardView rootCard;

    private IpoSubmittedAdapter adapter;
    private IpoSubmittedPresent presenter;
    /**
     * Page sent to the presenter, starting at 1; loadMore raises it before requesting, and a
     * failed or empty later page lowers it again so it names the last page that loaded.
     */
    private int pageNum = 1;
    @BindView(5845)
    RadioButton radioStatus;
    @BindView(5844)
    RadioButton radioPlate;
    @BindView(5846)
    RadioGroup radioType;
    @BindView(5944)
    RecyclerView recSelect;
    @BindView(5510)
    LinearLayout selectView;
    @BindView(5151)
    StkTextView subDate;

    private EasyPopup mCirclePop;
    private IpoSubmittedSelectAdapter selectAdapter;
    /**
     * Copy of the adapter's rows, rebuilt from scratch after each non-empty page arrives.
     */
    List<IpoNewSubmittedListVo.ResultDTO> submittedList;
    @BindView(4933)
    EmptyTipsView emptyTipsView;
    @BindView(7379)
    ViewSwitcher viewSwitcher;
    /**
     * Equals the row index in the board list, so 0, 1 and 2 match the three labels built in
     * popDialog.
     */
    private int  selType = 0;// 0 全部 1 主板  2 创业板
    /**
     * Default 2 makes the first request ask for allotted entries.
     */
    private int selStatus = 2;//1未中签 2已中签
    private boolean typeShow;
    private boolean plantShow;

    /**
     * The footer is added only when the footer count is 0, so it never appears twice; its presence
     * is what setIsLoadMore reads.
     */
    private View footView;
    private TextView footText;
    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_submitted;
    }

    @Override
    protected void initData() {
        // Created once, so a repeated initData reuses the same presenter; the first request uses
        // board 0 and status 2.
        if (presenter == null) {
            presenter = new IpoSubmittedPresent(this, activity);
        }
        presenter.getSubmittedList(selType, selStatus, pageNum);
        submittedList = new ArrayList<>();
        subDate.setStatus(Integer.MAX_VALUE);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        recIpoSubData.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is off so this list scrolls with its parent rather than on its own.
        recIpoSubData.setNestedScrollingEnabled(false);
        adapter = new IpoSubmittedAdapter(activity);
        recIpoSubData.setAdapter(adapter);
        adapter.bindToRecyclerView(recIpoSubData);

        recSelect.setLayoutManager(new LinearLayoutManager(activity));
        selectAdapter = new IpoSubmittedSelectAdapter(activity);
        recSelect.setAdapter(selectAdapter);

        // Checking one filter tab clears the selected look of the other, so at most one tab looks
        // active.
        radioType.setOnCheckedChangeListener((radioGroup, id) -> {
                if (id == R.id.radio_plate) {
                    radioStatus.setSelected(false);
                } else {
                    radioPlate.setSelected(false);
                }

        });

        // A row tap closes any open filter panel and stamps the current status onto the item
        // before opening its detail, so the detail knows which status list it came from.
        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
                dismisSelect();
                adapter.getItem(i).setSelStatus(selStatus);
                IpoInfoActivity.startSub(activity, adapter.getItem(i));
        });
        footView = View.inflate(activity, R.layout.ipo_layout_apply_note_foot, null);
        footText = footView.findViewById(R.id.tv_foot);
    }

    @OnClick({5844, 5845, 7357, 5151})
    public void onClick(View v) {
        // The view_click case closes the inline panel and clears both tabs' selected look without
        // reloading.
        if (v.getId() == R.id.radio_plate) {//板块
            popDialog();
        } else if (v.getId() == R.id.radio_status) {//状态
            popDialogStatus();
        } else if (v.getId() == R.id.view_click) {
            selectView.setVisibility(View.GONE);
            radioStatus.setSelected(false);
            radioPlate.setSelected(false);
        } else {
            v.getId();
        }
    }

    /**
     * 板块
     */
    private void popDialog() {
        // The order is all, main, second board, so a tapped index can be stored directly as
        // selType.
        List<String> dataList = new ArrayList<>();
        plantShow = true;
        dataList.add(getString(R.string.ipo_sub_palte_choose_all));
        dataList.add(getString(R.string.ipo_sub_palte_choose_main));
        dataList.add(getString(R.string.ipo_sub_palte_choose_pioneer));
        // The inline list and the popup get the same handler: store the board, reset to page 1,
        // relabel the tab, reload, hide the panel; either path leaves the same state.
        selectAdapter.setData(dataList, selType);
        selectAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            selType = i;
            pageNum = 1;
            radioPlate.setText(dataList.get(i));
            presenter.getSubmittedList(selType, selStatus, pageNum);
            selectView.setVisibility(View.GONE);
            radioPlate.setSelected(false);
            plantShow = false;
        });
        mCirclePop = CommDialogManager.showCheckMiddlesMsg(activity, radioType,  dataList, selType,  (baseQuickAdapter, view, i) -> {
            // The popup is closed first so the reload runs with it already gone.
            if (mCirclePop != null) {
                mCirclePop.dismiss();
            }
            selType = i;
            pageNum = 1;
            radioPlate.setText(dataList.get(i));
            presenter.getSubmittedList(selType, selStatus, pageNum);
            selectView.setVisibility(View.GONE);
            radioPlate.setSelected(false);
            plantShow = false;
        }, recIpoSubData);
    }

    private void popDialogStatus() {
        List<String> statusList = new ArrayList<>();
        typeShow = true;
        statusList.add(getString(R.string.ipo_sub_status_choose_pass));
        statusList.add(getString(R.string.ipo_sub_status_choose_option));
        // The status list has allotted first, so selStatus 2 preselects row 0 and any other value
        // row 1.
        int select = 0;
        if (selStatus == 2) {
            select = 0;
        } else {
            select  = 1;
        }
        selectAdapter.setData(statusList,select);
        selectAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            radioStatus.setSelected(false);
            // Rows map back inversely: row 0 gives 2 and row 1 gives 1; picking row 1 then sets
            // the adapter's status and switches the date header to the put-date label.
            selStatus = i == 0 ? 2 : 1;
            pageNum = 1;
            radioStatus.setText(statusList.get(i));
            presenter.getSubmittedList(selType, selStatus, pageNum);
            selectView.setVisibility(View.GONE);
            adapter.setSelStatus(selStatus);
            if (selStatus == 2) {
                subDate.setText(R.string.ipo_sub_check_date);
            } else {
                subDate.setText(R.string.ipo_submitted_detail_put_date);
            }
            typeShow = false;
        });

        mCirclePop = CommDialogManager.showCheckMiddlesMsg(activity, radioType,  statusList, select,  (baseQuickAdapter, view, i) -> {
            if (mCirclePop != null) {
                mCirclePop.dismiss();
            }
            radioStatus.setSelected(false);
            // Same mapping and steps as the inline handler, so both paths agree.
            selStatus = i == 0 ? 2 : 1;
            pageNum = 1;
            radioStatus.setText(statusList.get(i));
            presenter.getSubmittedList(selType, selStatus, pageNum);
            selectView.setVisibility(View.GONE);
            adapter.setSelStatus(selStatus);
            if (selStatus == 2) {
                subDate.setText(R.string.ipo_sub_check_date);
            } else {
                subDate.setText(R.string.ipo_submitted_detail_put_date);
            }
            typeShow = false;
        }, recIpoSubData);
    }

    @Override
    public void loadFeild(String msg) {
        // Nothing is done once the activity is finishing, because the toast and the host cast
        // below need a live activity.
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showToast(activity, msg);
        // Undoes loadMore's increment without going below 1: a failure on page 3 leaves pageNum 2,
        // so the next loadMore asks for page 3 again.
        pageNum = pageNum == 1 ? pageNum : --pageNum;
        setfinishRefresh();
        // The switcher shows child 1 when the adapter holds no rows and child 0 otherwise.
        if (adapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
        // With the footer shown and the host's load-more off, no further page is requested until a
        // refresh.
        if(adapter.getFooterLayoutCount() == 0) {
            adapter.addFooterView(footView);
        }
        ((IpoInfoCenterActivity) getActivity()).loadEnable(false);
    }

    @Override
    public void putSubmittedData(IpoNewSubmittedListVo.ResultBean result) {
        if (activity.isFinishing()) {
            return;
        }
        // Page 1 replaces what was shown, so the adapter is cleared before the result is checked;
        // an empty first page then leaves the list empty.
        if (pageNum == 1) {
            adapter.clear();
        }
        if (result != null && result.getResult() != null && result.getResult().size() > 0) {
            // A page shorter than PAGESIZE is taken as the last: if PAGESIZE were 20, 15 rows add
            // the footer and stop paging, while 20 rows remove any footer and keep paging.
            if (result.getResult().size() < presenter.PAGESIZE) {
                if(adapter.getFooterLayoutCount() == 0) {
                    adapter.addFooterView(footView);
                }
                ((IpoInfoCenterActivity) getActivity()).loadEnable(false);
            } else {
                if(adapter.getFooterLayoutCount() != 0) {
                    adapter.removeAllFooterView();
                }
                ((IpoInfoCenterActivity) getActivity()).loadEnable(true);
            }
            // Page 1 replaces the adapter data and later pages append; submittedList is rebuilt
            // from the adapter either way.
            if (pageNum == 1) {
                adapter.setNewData(result.getResult());
                submittedList = new  ArrayList<>();
                submittedList.addAll(adapter.getData());
            } else {
                adapter.addData(result.getResult());
                submittedList = new  ArrayList<>();
                submittedList.addAll(adapter.getData());
            }

            // The total is wrapped in a colored font tag and rendered through Html.fromHtml inside
            // the summary string.
            String  number = "<font color='#EE3F4D'>" + result.getTotal() + "</font>";

            tvIpoSubDataSum.setText(Html.fromHtml(getString(R.string.ipo_sub_total_list, number)));

        } else {
            // A null or empty result rolls the page back as loadFeild does and adds the footer.
            pageNum = pageNum == 1 ? pageNum : --pageNum;
            setLoadEnable(false);
            ((IpoInfoCenterActivity) getActivity()).loadEnable(true);
            if(adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(footView);
            }
        }
        // If no rows remain after all this, the empty view is shown and loading is switched off.
        if (adapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
            setLoadEnable(false);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
        // The refresh indicator is finished whether or not rows arrived.
        setfinishRefresh();
    }

    private void setLoadEnable(boolean isEnable) {
        // Guarded so a response that lands after the host is gone or finishing does nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((IpoInfoCenterActivity) getActivity()).setLoadEnable(isEnable);
        }
    }

    private void setfinishRefresh() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((IpoInfoCenterActivity)getActivity()).finishRefresh();
        }
    }

    @Override
    public void refresh(boolean fromUser) {
        // Restarts at page 1 with the current filters and turns load-more back on; the adapter is
        // cleared only when page 1 comes back.
        setLoadEnable(true);
        pageNum = 1;
        presenter.getSubmittedList(selType, selStatus, pageNum);
    }


    @Override
    public void loadMore() {
        // The page is raised before the request; the failure and empty-result paths lower it
        // again.
        pageNum++;
        presenter.getSubmittedList(selType, selStatus, pageNum);
    }


    /**
     * Closes the inline panel and resets both tabs and their show flags; a list item tap calls
     * this before opening its detail.
     */
    public void dismisSelect() {
        if (selectView.getVisibility() == View.VISIBLE) {
            selectView.setVisibility(View.GONE);
        }
        radioStatus.setSelected(false);
        radioPlate.setSelected(false);
        typeShow = false;
        plantShow = false;
    }


    /**
     * Returns true only while no footer is shown, meaning more pages may exist, and false before
     * initView has created the adapter.
     */
    public boolean setIsLoadMore() {
        if (adapter == null) {
            return  false;
        }
        if (adapter.getFooterLayoutCount() == 0) {
            return  true;
        } else {
            return  false;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Colors and drawables are looked up from theme attributes each time this runs, so a theme
        // change repaints the tabs, filter icons, empty view, card, select list, headers and
        // footer text.
        int color = themeManager.getThemeColor(activity,
                R.attr.ipo_tabs_colors, IpoUtils.getTheme(themeManager));
        rootView.setBackgroundColor(color);
        //板块选择
        ColorStateList tab = themeManager.getThemeColorStateList(activity,
                R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        radioPlate.setTextColor(tab);
        radioStatus.setTextColor(tab);
        emptyTipsView.updateTheme(themeManager);
        emptyTipsView.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        radioType.setBackgroundColor(themeManager.getThemeColor(activity,
                R.attr.ipo_submit_title_bg, IpoUtils.getTheme(themeManager)));
        rootCard.setCardBackgroundColor(themeManager.getThemeColor(activity,
                com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        recSelect.setBackgroundColor(themeManager.getThemeColor(activity,
                com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        subDate.setTextColor(themeManager.getThemeColor(activity,
                R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager)));
        tvIpoSubDataSum.setTextColor(themeManager.getThemeColor(activity,
                R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager)));

        radioPlate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity,
                R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);
        radioStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity,
                R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);
        footText.setTextColor(themeManager.getThemeColor(activity,
                R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager)));
    }

}
