/*
 * Lists the locally saved accounts in a swipeable list and lets the user switch to, add or delete
 * one. The list is reloaded from the database on every resume, and the adapter is built on the
 * same list object, so edits to it plus a notify call are what refresh the screen. Switching
 * accounts opens the login screen in mode 1 with the row's stored code, secret and key, while
 * adding opens it in mode 0 with empty strings. Deleting the account currently logged in moves to
 * the next saved account or, if none remain, logs out and restarts the app.
 */
package com.valbetor.accountmanager.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.accountmanager.adapter.AccountManageAdapter;
import com.valbetor.accountmanager.util.AccountManageDBHelper;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.widget.SlideRecyclerView;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userserver.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户管理
 */
@Route(path = "/user/AccountManagerActivity")
public class AccountManagerActivity extends BaseTitleActivity implements View.OnClickListener {
    private View add_account;
    private SlideRecyclerView recycler_list;
    private AccountManageAdapter accountManageAdapter;
    /**
     * Shared with the adapter, so it must be changed in place (clear, addAll, remove) rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<AccountManageEntity> list = new ArrayList<>();

    @Override
    protected int getChildLayoutId() {
        return R.layout.user_account_manager_activity;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(getString(R.string.user_setting_account_manager));
        add_account = findViewById(R.id.add_account);
        recycler_list = findViewById(R.id.recycler_list);
        add_account.setOnClickListener(this);
        recycler_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.user_divider_inset));
        recycler_list.addItemDecoration(dividerItemDecoration);
        accountManageAdapter = new AccountManageAdapter(this, list);
        accountManageAdapter.setOnItemClickListener(new AccountManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the account that is already logged in, matched by user code, does
                // nothing.
                if (STKUserInfoManager.getUserInfo(AccountManagerActivity.this).getUserCode().equals(list.get(position).getUserCode())) {
                    return;
                } else {
                    //切换用户先清空交易密码
                    STKUserInfoManager.setTradeToken("");
                    STKUserInfoManager.setTradePwd("");
                    STKUserInfoManager.setTradeUnlockTime(-1L);

                    // Passes the selected row's stored user code, secret and key so the login
                    // screen can sign in with that account.
                    AccountManagerLoginActivity.start(AccountManagerActivity.this, 1, list.get(position).getUserCode(), list.get(position).getSecret()
                            , list.get(position).getSKey());
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {

                String userCode = list.get(position).getUserCode();
                // After the active account is removed, index 0 holds the next saved account, which
                // becomes the one to log in with; an empty list means no account is left, so the
                // user is logged out.
                if (userCode.equals(STKUserInfoManager.getUserInfo(AccountManagerActivity.this).getUserCode())) {
                    deleteAccount(position, userCode);
                    if (list.size() > 0) {
                        AccountManagerLoginActivity.start(AccountManagerActivity.this, 1, list.get(0).getUserCode(), list.get(0).getSecret(), list.get(0).getSKey());
                    } else {
                        popToLogin();
                    }
                } else {
                    deleteAccount(position, userCode);
                }
            }
        });
        recycler_list.setAdapter(accountManageAdapter);

    }

    /**
     * Deletes the database row first, then the list entry at the same position, which must still
     * be a valid index; closeMenu collapses the swipe menu that exposed the delete action.
     */
    private void deleteAccount(int position, String userCode) {
        AccountManageDBHelper.deleteByKey(AccountManagerActivity.this, userCode);
        list.remove(position);
        accountManageAdapter.notifyDataSetChanged();
        recycler_list.closeMenu();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_account) {
            // Mode 0 with empty credentials opens a blank login for a new account.
            AccountManagerLoginActivity.start(this, 0, "", "", "");
        }
    }

    /**
     * Rebuilds the list from the database instead of patching it, so it mirrors whatever was
     * stored while this screen was hidden.
     */
    private void initAccounts() {
        list.clear();
        list.addAll(AccountManageDBHelper.query(this));
        accountManageAdapter.notifyDataSetChanged();
    }

    private void popToLogin() {
        //清除敏感数据
        SharePreferencesUtils.putString(this, "sp_data", "asset_account", "");
        EventBus.getDefault().removeAllStickyEvents();
        STKUserInfoManager.clearSessionId(this);
        ((BaseApplication) getApplicationContext()).logOut();
        // Restarts the app's own launch activity in a new task, clearing activities above it.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Closes every tracked activity except the launch activity just started, leaving it as the
        // only screen.
        ActivityManagerUtil.getInstance().popAllExceptionOne(intent.getComponent().getClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows accounts added or changed by the login screen when the
        // user returns here.
        initAccounts();
    }


}
