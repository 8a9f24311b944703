/*
 * Shows the list of IPO stocks waiting to list, inside a host that must be IpoInfoCenterActivity,
 * since the host is cast to that class for refresh and calendar calls. initView binds the views
 * and sets up the adapter. initData creates the presenter and requests the list, and the presenter
 * answers through putData or loadFeild. Both answers end the host's refresh indicator and switch
 * the ViewSwitcher between its first child, used when there are rows, and its second, used when
 * there are none. Tapping a row opens a stock detail screen. Tapping a row's date icon asks the
 * host to add or remove a calendar reminder, and the result callbacks redraw the list and show a
 * toast.
 */
package com.valbetor.ipo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.ipo.adapter.IpoWaitListingAdapter;
import com.valbetor.ipo.presenter.IpoWaitListingPresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoWaitListingView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoWaitListingVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import java.util.Objects;

public class IpoWaitListingFragment extends BaseFragment implements IIpoWaitListingView {

    @BindView(R2.id.rec_wait_list)
    RecyclerView recWaitList;
    @BindView(R2.id.hint)
    EmptyTipsView hint;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.root_view)
    NestedScrollView rootView;

    /**
     * Created lazily in initData and null before that. refresh checks for null and, if so, only
     * ends the host's refresh indicator.
     */
    private IpoWaitListingPresent present;
    private IpoWaitListingAdapter waitListingAdapter;
    /**
     * Taken from the inflated foot layout in initView and later recolored in updateTheme.
     */
    private TextView footText;
    Unbinder unbinder;

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_wait_list;
    }

    @Override
    protected void initView(View view) {
        // Must run before any bound field is touched; the returned Unbinder is kept so the view
        // references can be released later.
        unbinder = ButterKnife.bind(this, view);
        recWaitList.setLayoutManager(new LinearLayoutManager(activity));
        recWaitList.setHasFixedSize(true);
        // Nested scrolling is turned off so this list does not scroll on its own inside the
        // NestedScrollView root.
        recWaitList.setNestedScrollingEnabled(false);
        waitListingAdapter = new IpoWaitListingAdapter(activity);
        View foot = View.inflate(activity,R.layout.ipo_layout_apply_note_foot,null);
        footText = foot.findViewById(R.id.tv_foot);
        recWaitList.setAdapter(waitListingAdapter);
        // Both listeners give an adapter position, and each handler reads its row from
        // waitListingAdapter.getItem(position).
        waitListingAdapter.setOnItemClickListener((adapter, view1, position) -> openStockDetail(adapter, view1,position));
        waitListingAdapter.setOnItemChildClickListener((adapter, view1, position) -> onDateIconClick(adapter,view1,position));
    }

    @Override
    protected void initData() {
        // Reuses an existing presenter if initData runs again, so repeated calls only issue a new
        // list request.
        if (present == null) {
            present = new IpoWaitListingPresent(activity, this);
        }
        present.getWaitListing();
    }

    /**
     * The detail screen takes an IpoCanPurchaseVo.ResultBean, so the needed fields are copied over
     * from the waiting-list row. The chained getters assume the stock details, calendar, base info
     * and published data are all present; if any is null, this throws NullPointerException.
     */
    private void openStockDetail(BaseQuickAdapter adapter, View view, int position) {
        IpoWaitListingVo.ResultBean resultBean = waitListingAdapter.getItem(position);
        IpoCanPurchaseVo.ResultBean info = new IpoCanPurchaseVo.ResultBean();
        info.setSymbol(resultBean.getSymbol());
        info.setEndDate(resultBean.getStockDetailsInfo().getNewCalendar().getSubEndDate());
        info.setStockName(resultBean.getStockName());
        info.setStkType(resultBean.getStockDetailsInfo().getStockBaseInfo().getStkSubType());
        info.setIssuePriceC(resultBean.getStockDetailsInfo().getPublishedData().getIssuePriceC());
        info.setIssuePriceF(resultBean.getStockDetailsInfo().getPublishedData().getIssuePriceF());
        info.setSponsor(resultBean.getSponsor());
        IpoInfoActivity.startStkDetail(activity, info);
    }

    /**
     * Child clicks from any other view in the row are ignored here.
     */
    private void onDateIconClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_wait_dark_date_icon) {
            calendar(waitListingAdapter.getItem(position));
        }
    }
    public void calendar(IpoWaitListingVo.ResultBean waitBean) {
        // A subscription date of "--" or empty means there is nothing to remind about. Note that
        // the empty check runs before equals, so a null date shows the error toast.
        if (!TextUtils.isEmpty(waitBean.getCfDate()) && !waitBean.getCfDate().equals("--")) {
            // If the row's notice flag is false, the host is asked to add a calendar entry. If it
            // is true, the host is asked to delete one. Both requests report back through a
            // boolean callback.
            if (!waitBean.isNotice()) {
                ((IpoInfoCenterActivity) Objects.requireNonNull(getActivity())).toCanlendar(waitBean, this::onCalendarResult);
            } else {
                ((IpoInfoCenterActivity) Objects.requireNonNull(getActivity())).calendarDelete(waitBean, this::onCalendarDeleteResult);
            }
        }else {
            ToastUtil.showToast(activity, R.string.ipo_dark_trad_notice_err);
        }
    }
    /**
     * On success the whole list is redrawn so the rows can reflect the new reminder state. On
     * failure only the error toast is shown.
     */
    private void onCalendarResult(boolean results) {
        if (results) {
            waitListingAdapter.notifyDataSetChanged();
            ToastUtil.showToast(activity, R.string.ipo_dark_trad_notice_done);
        } else {
            ToastUtil.showToast(activity, R.string.ipo_dark_trad_notice_err);

        }
    }

    /**
     * Same shape as onCalendarResult, but with the removal confirmation text.
     */
    private void onCalendarDeleteResult(boolean result) {
        if (result) {
            waitListingAdapter.notifyDataSetChanged();
            ToastUtil.showToast(activity, R.string.ipo_dark_trad_notice_done_2);
        } else {
            ToastUtil.showToast(activity, R.string.ipo_dark_trad_notice_err);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }


    @Override
    public void refresh(boolean userAction) {
        // Before initData has created the presenter there is nothing to reload, so only the host's
        // refresh indicator is stopped.
        if (present != null) {
            present.getWaitListing();
        } else {
            ((IpoInfoCenterActivity) Objects.requireNonNull(getActivity())).finishRefresh();
        }
    }

    @Override
    public void loadMore() {
        ((IpoInfoCenterActivity) Objects.requireNonNull(getActivity())).finishRefresh();


    }

    @Override
    public void putData(IpoWaitListingVo waitListing) {
        // Returns early while the activity is finishing, so a late presenter reply does not update
        // views that are going away.
        if (this.activity.isFinishing()) {
            return;
        }

        ((IpoInfoCenterActivity) Objects.requireNonNull(getActivity())).finishRefresh();
        // A null response or null result keeps the rows already shown. The empty check uses the
        // adapter's count, so a null reply with 3 rows already loaded still shows the first child.
        if (waitListing != null && waitListing.getResult() != null) {
            waitListingAdapter.setNewData(waitListing.getResult());
        }
        if (waitListingAdapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
    }

    @Override
    public void loadFeild(String message) {
        if (activity.isFinishing()) {
            return;
        }
        ((IpoInfoCenterActivity) getActivity()).finishRefresh();
        ToastUtil.showToast(activity, message);
        // A failed load keeps any earlier rows visible. The second child is shown only when the
        // adapter holds no data at all.
        if (waitListingAdapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Reads the IPO attributes with the IpoUtils theme and the common title color with the
        // UIUtils theme. All three views it touches are set in initView, so this relies on
        // initView having run first.
        int root_color = themeManager.getThemeColor(activity, R.attr.ipo_tabs_colors, IpoUtils.getTheme(themeManager));
        rootView.setBackgroundColor(root_color);
        hint.updateTheme(themeManager);
        hint.setBackgroundColor(themeManager.getThemeColor(activity,com.valbetor.common.R.attr.common_title_area_color,UIUtils.getTheme(themeManager)));
        footText.setTextColor(themeManager.getThemeColor(activity,R.attr.ipo_title_text_color,IpoUtils.getTheme(themeManager)));
    }
}
