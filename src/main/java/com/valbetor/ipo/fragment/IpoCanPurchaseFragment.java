/*
 * Lists IPOs that can currently be subscribed to. IpoCanPurchasePresent loads the list and
 * delivers results back through the view callbacks putPurChaseData and loadFeild. The presenter is
 * created in initData and is asked for the list on each onResume, on refresh, and after a
 * validation code of -999. Each result updates the adapter, switches the ViewSwitcher between the
 * list and the empty hint, and ends the refresh of the hosting IpoInfoCenterActivity. Tapping a
 * row opens the stock detail screen, and tapping a child view unlocks trading and validates the
 * asset, opening purchase when the code is 0. A password-invalidation event asks for an unlock and
 * then reloads.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.ipo.adapter.IpoCanPuechaseAdapter;
import com.valbetor.ipo.presenter.IpoCanPurchasePresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoCanPurchaseView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.userlib.event.PwdIncalidationMsgEvent;
import com.valbetor.userlib.ivew.OnUserTradePwdListener;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IpoCanPurchaseFragment extends BaseFragment implements IIpoCanPurchaseView {

    @BindView(R2.id.rec_pur_list)
    RecyclerView recPurList;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.root_view)
    NestedScrollView rootView;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.hint)
    EmptyTipsView emptyTipsView;
    private IpoCanPuechaseAdapter adapter;
    /**
     * Created once in initData and reused. Child clicks, refresh and onResume skip their work
     * while it is still null.
     */
    private IpoCanPurchasePresent present;

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_can_purchase;
    }

    @Override
    protected void initData() {
        if (null == present) {
            present = new IpoCanPurchasePresent(this, activity);
        }
    }

    @Override
    protected void initView(View view) {
        // Set so that the base fragment's EventBus handling applies here; the @Subscribe method
        // below relies on receiving these events.
        isNeedEventBus=true;
        ButterKnife.bind(this, view);

        recPurList.setLayoutManager(new LinearLayoutManager(activity));
        recPurList.setHasFixedSize(true);
        recPurList.setNestedScrollingEnabled(false);
        adapter = new IpoCanPuechaseAdapter(activity);
        recPurList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> onItemClick(adapter1, view1, position));
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> onItemChildClick(adapter1, view1, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IpoCanPurchaseVo.ResultBean item = this.adapter.getItem(position);

        toDetail(item);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        IpoCanPurchaseVo.ResultBean item = this.adapter.getItem(position);
        if (null == item) {
            return;
        }

        if (null != present) {
            // validateApply dereferences present when the unlock calls back, so the presenter
            // check is made before the unlock starts.
            IpoUtils.tradeUnlock(activity, () -> validateApply(item));
        }
    }

    private void validateApply(IpoCanPurchaseVo.ResultBean item) {
        // The last argument passes the negation of the record's apply status.
        present.validApply(item.getAssetId(), code -> onValidApplyResult(item, code), item.getApplyStatus() == false);
    }

    private void onValidApplyResult(IpoCanPurchaseVo.ResultBean item, int code) {
        // Code 0 opens purchase with the record itself, -999 reloads the list, -888 does nothing,
        // and any other code goes to isApplyDo.
        if (code == 0) {
            //验证通过可以进入申购
            IpoInfoActivity.startStkPurchase(activity, item);
        } else if (code == -999) {
            present.getCanPurchaseList();
        } else if (code != -888) {
            present.isApplyDo();
        }
    }

    private void toDetail(IpoCanPurchaseVo.ResultBean item) {

        IpoInfoActivity.startStkDetail(activity, item);
    }

    @Override
    public void loadFeild(String msg) {

        // When the activity is finishing, no toast or view update is made.
        if (activity.isFinishing()) {
            return;
        }
        //失败

        ToastUtil.showToast(activity, msg);
        // On failure the rows from the previous load stay visible, and only an empty adapter shows
        // the hint. The cast below requires the host to be IpoInfoCenterActivity, and
        // requireNonNull throws if the fragment is detached.
        adapter.getData();
        if (adapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else
            viewSwitcher.setDisplayedChild(0);
        ((IpoInfoCenterActivity) Objects.requireNonNull(getActivity())).finishRefresh();
    }

    /**
     * Only ends the host's refresh indicator; nothing is requested here.
     */
    @Override
    public void loadMore() {
        ((IpoInfoCenterActivity) Objects.requireNonNull(getActivity())).finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PwdIncalidationMsgEvent event) {
        // The listener overrides only onSuccess and reloads the list after the unlock succeeds.
        IpoUtils.tradeUnlock(activity, new OnUserTradePwdListener() {
            @Override
            public void onSuccess() {
                refresh(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume once the presenter exists.
        if (present != null) {

            present.getCanPurchaseList();
        }
    }

    @Override
    public void putPurChaseData(IpoCanPurchaseVo body) {
        if (activity.isFinishing()) {
            return;
        }
        // A null body or a null result leaves the previous rows and description unchanged, but the
        // switcher update and the end of the refresh still run.
        if (null != body && null != body.getResult()) {

            // replaceData swaps in the whole new list rather than appending to it.
            adapter.replaceData(body.getResult());
            tvDesc.setText(R.string.ipo_pur_desc);
        }

        adapter.getData();
        if (adapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else
            viewSwitcher.setDisplayedChild(0);
        ((IpoInfoCenterActivity) Objects.requireNonNull(getActivity())).finishRefresh();
    }

    @Override
    public void refresh(boolean autoRefresh) {
        if (null != present) {
            present.getCanPurchaseList();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The tab background color fills the scroll root, while the empty hint takes the
        // title-area color from the common attribute set.
        int tabBgColor = themeManager.getThemeColor(activity, R.attr.ipo_tabs_colors, IpoUtils.getTheme(themeManager));
        rootView.setBackgroundColor(tabBgColor);
        emptyTipsView.updateTheme(themeManager);
        emptyTipsView.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        int descColor = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        tvDesc.setTextColor(descColor);
    }
}
