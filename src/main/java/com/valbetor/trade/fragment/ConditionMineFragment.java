/*
 * Shows the user's own condition orders in a paged list with pull-to-refresh and load-more, and
 * lets the user cancel a pending order after a trading unlock and a confirmation dialog. initView
 * sets up the adapter and the listeners, and initData creates the presenter and requests the
 * current page. The presenter answers through putData, cancel and err. The page field is the
 * shared state: a refresh sets it to 1, load-more raises it before requesting, and errStatus
 * lowers it again after a failure. The ViewSwitcher shows the list as child 0 and the empty tips
 * as child 1.
 */
package com.valbetor.trade.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.trade.adapter.ConditionListAdapter;
import com.valbetor.trade.iview.IConditionListView;
import com.valbetor.trade.presenter.ConditionListPresenter;
import com.valbetor.trade.vo.ConditionListVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的条件单
 */
public class ConditionMineFragment extends BaseFragment implements IConditionListView
{

    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.refresh_layout)
    JFRefreshLayout refreshLayout;

    @BindView(R.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R.id.empty_view)
    EmptyTipsView emptyTipsView;
    private ConditionListAdapter adapter;

    private ConditionListPresenter presenter;

    /**
     * Page of the last request, starting at 1. putData reads it to choose between replacing and
     * appending the list, and errStatus reads it to decide whether to show the empty view or roll
     * back.
     */
    private int page=1;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.fragment_condition_mine;
    }

    @Override
    protected void initData()
    {
        // The presenter is created only when absent, so later initData calls reuse it and simply
        // request the current page again.
        if(presenter==null) presenter=new ConditionListPresenter(activity,this);

        presenter.getList(page);
    }

    @Override
    protected void initView(View rootView)
    {
        ButterKnife.bind(this,rootView);

        adapter=new ConditionListAdapter(this,activity);

        recyclerList.setLayoutManager(new LinearLayoutManager(activity));
        recyclerList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this::reloadFirstPage);
        refreshLayout.setOnLoadMoreListener(this::loadNextPage);
        adapter.setOnItemClickListener(this::onItemClicked);
        adapter.setOnItemChildClickListener(this::onItemChildClicked);

        emptyTipsView.setContent(R.string.trad_condition_emty);

    }

    /**
     * Setting page to 1 before the request makes putData replace the list instead of appending to
     * it.
     */
    private void reloadFirstPage(RefreshLayout refreshLayout1)
    {
        page=1;
        presenter.getList(1);
    }

    private void loadNextPage(RefreshLayout refreshLayout1)
    {
        // The page is raised before the request. If the request fails or returns nothing,
        // errStatus lowers it again: page 2 becomes 3, a failure brings it back to 2, and the next
        // load-more asks for 3 again.
        page++;
        presenter.getList(page);
    }


    @Override
    public void putData(String content)
    {
        // Both indicators are stopped on every response, success or not, because this callback
        // does not know which gesture started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        try
        {
            JSONObject jsonObject=new JSONObject(content);
            if(jsonObject.optInt("code")!=0)
            {
                errStatus();
                return;
            }

            List<ConditionListVo> list=new ArrayList<>();
            JSONArray jsonArray=jsonObject.optJSONArray("result");
            // A missing or empty result is handled like an error. On page 1 this shows the empty
            // tips. On a later page it only rolls page back, so the items already loaded stay on
            // screen.
            if(jsonArray==null||jsonArray.length()<1)
            {
                errStatus();
                return;
            }

            for(int i=0;i<jsonArray.length();i++)
            {
                // Each array element is turned back into a JSON string and parsed by Gson into a
                // ConditionListVo.
                ConditionListVo conditionListVo= GsonManager.getInstance().fromJson(jsonArray.optJSONObject(i).toString(),ConditionListVo.class);
                list.add(conditionListVo);
            }

            // Switches from the empty tips back to the list once data arrives.
            if(viewSwitcher.getDisplayedChild()==1) viewSwitcher.setDisplayedChild(0);

            // The first page replaces the adapter's contents and later pages are appended after
            // them.
            if(page==1)
            {
                adapter.setNewData(list);
            }else{
                adapter.addData(list);
            }



        } catch (JSONException e)
        {
            e.printStackTrace();
            ToastUtil.showToast(activity,e.getMessage());
            errStatus();
        }


    }

    private void onItemClicked(BaseQuickAdapter quickAdapter, View view, int position)
    {
        adapter.setShowMenu(position);
    }

    private void onItemChildClicked(BaseQuickAdapter quickAdapter, View view, int position)
    {
        final int id = (view.getId());

        final ConditionListVo vo=adapter.getItem(position);
        // Cancel does something only when getOrderState() is 1; any other state ignores the tap.
        // The flow is trade unlock, then the confirm dialog, then presenter.cancel, and the result
        // arrives in cancel(String).
        if(id== R.id.cancel)
        {
            // 撤单
            if(vo.getOrderState()==1)
            {

                IpoUtils.tradeUnlock(activity, new IpoUtils.LoggedDo()
                {
                    @Override
                    public void doWorks()
                    {
                        confirmCancel(vo);
                    }
                });
            }
        }else if(id== R.id.report)
        {
            // Opens the stock detail screen. The security type is a string here and is turned into
            // an int with JFUtils.parseInt before it is passed on.
            StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), JFUtils.parseInt(vo.getSecStype()));
        }

    }

    /**
     * 二次确认后撤单
     * @param vo
     */
    private void confirmCancel(ConditionListVo vo)
    {
        showCancelDialog(vo);
    }


    @Override
    public void cancel(String content)
    {
        // Hides the progress dialog that onCancelDialogClick showed before it sent the cancel
        // request.
        dismisProgressDialog();
        try
        {
            JSONObject jsonObject=new JSONObject(content);

            if(jsonObject.optInt("code")==0)
            {
                ToastUtil.showToast(activity,R.string.ipo_apply_note_back_done);
                // After a successful cancel the list is reloaded from page 1, so the changed order
                // state is shown.
                page=1;
                presenter.getList(1);
            }else
            {
                ToastUtil.showToast(activity,jsonObject.optString("message"));
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
            ToastUtil.showToast(activity,e.getMessage());
        }

    }

    @Override
    public void err(String s)
    {
        // Handles a failed request the same way as an empty result, and also shows the presenter's
        // message.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        errStatus();

        ToastUtil.showToast(activity,s);
    }

    /**
     * On page 1 it shows the empty tips if the list is showing. On any later page it rolls page
     * back by one, so page 4 becomes 3 while page 1 stays 1.
     */
    private void errStatus()
    {
        if(page==1)
        {
            if(viewSwitcher.getDisplayedChild()==0)
            {
                viewSwitcher.setDisplayedChild(1);
            }
        }

        page=(page==1?page:page-1);

    }

    @Override
    public void updateTheme()
    {
        super.updateTheme();

        emptyTipsView.updateTheme(themeManager);
    }

    /**
     * 二次确认弹框
     */
    private void showCancelDialog(final ConditionListVo vo)
    {
        new CommonDialog.Builder(activity)
                .setTitle(R.string.tra_order_cancel_title)
                .setMessage(getResources().getString(R.string.tra_order_cancel_msg_condition))
                .setLeftButton(R.string.btn_cancel)
                .setRightButton(R.string.btn_sure)
                .setListener((dialog, which) -> onCancelDialogClick(vo,dialog, which))
                .create(2).show();
    }

    private void onCancelDialogClick(final ConditionListVo vo, DialogInterface dialog, int which) {
        // The values -2 and -1 equal DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. Only the
        // positive (right) button goes on to cancel the order, and any other value does nothing.
        switch (which) {
            case -2:// 左边按钮
                break;
            case -1:// 右边按钮
                // The progress dialog stays up until the presenter calls back into cancel(String),
                // which dismisses it.
                showProgressDialog();

                if(presenter!=null)
                {
                    presenter.cancel(vo.getId());
                }

                break;
            default:
                break;
        }
    }


}
