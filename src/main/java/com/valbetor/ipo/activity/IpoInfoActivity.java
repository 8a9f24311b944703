/*
 * Hosts one IPO screen at a time: initView reads the "PAGE" extra, sets the title, and adds the
 * matching fragment, passing the "data" extra on as its argument. The static start helpers build
 * those intents. Some pages also keep the stock bean and a snapshot view in fields. The share
 * callbacks later read those fields, either to open the feed composer or to pick a contact. A
 * contact picked for sharing comes back through onActivityResult, which builds a chat postcard
 * carrying a ShareStockInfo.
 */
package com.valbetor.ipo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.vo.ShareStockInfo;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.ipo.fragment.IpoApplyNoteFragment;
import com.valbetor.ipo.fragment.IpoNoteDetailFragment;
import com.valbetor.ipo.fragment.IpoPlacingFragment;
import com.valbetor.ipo.fragment.IpoStkPurchaseDetailFragment;
import com.valbetor.ipo.fragment.IpoStockDetailFragment;
import com.valbetor.ipo.fragment.IpoSubmittedDetailFragment;
import com.valbetor.ipo.fragment.IpoVerificationIsApplyFragment;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoViewSnapshotView;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoNewSubmittedListVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IShareView2;
import com.valbetor.trade.fragment.HoldFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

@Route(path = "/ipo/IpoInfoActivity")
public class IpoInfoActivity extends BaseTitleActivity implements IShareView2 {
    /**
     * Values of the PAGE extra; each one selects one branch of the switch in initView.
     */
    public static final String HOLDPAGE = "HoldFragment";
    public static final String APPLYNOTE = "applyNotes";
    public static final String APPLYNOTE_2 = "applyNotes_2";
    public static final String SUBDETAIL = "SUBDETAIL";
    public static final String APPLYNOTEDETAIL = "apply_note_detal";
    public static final String STKPURCHASE = "stkPurchase";
    public static final int FROM_ADVISER = 1;

    /**
     * Passed by shareFriends when it opens the contact picker and checked again in
     * onActivityResult, so the two must stay equal.
     */
    public static final int REQUEST_SELECT_CONTACT = 2001;
    protected BaseActivity.MyTouchListener touchListener;
    public static final String APPLYVALID = "apply_valid";
    public static final String STKPLACING = "stkPlacing";
    public static final String STKDETAIL = "stkdetail";
    public static final String PAGE = "PAGE";
    public static final String DATA = "data";
    /**
     * These static fields are filled by the router injector and are shared by every instance,
     * keeping their last values. initView reads the same keys from the intent directly rather than
     * from these fields.
     */
    @Autowired(name = "isStkApply")
    public static boolean isStkApply = false;
    @Autowired(name = "isStkDetail")
    public static boolean isStkDetail = false;
    @Autowired(name = "PAGE")
    public static String page;
    @Autowired(name = "stkName")
    public static String stkName;
    @Autowired(name = "stkCode")
    public static String stkCode;
    /**
     * Set only by the APPLYVALID, STKPLACING, STKPURCHASE and STKDETAIL pages, and read by
     * shareCircle, getShareString and onActivityResult.
     */
    private IpoCanPurchaseVo.ResultBean stockVo;
    private String pages;//選擇哪一個頭部
    /**
     * Assigned only by the STKPLACING and STKDETAIL pages. The share callbacks dereference it
     * without a null check, so they assume one of those pages is showing.
     */
    private IIpoViewSnapshotView snapshotView;
    /**
     * Zero until setStkType is called. It is sent as the stock type when sharing and is also used
     * to format the shared price.
     */
    private int stkSubType;

    /**
     * Each start helper writes PAGE plus a serializable DATA bean; only startApplyNote omits DATA.
     * The extras are read back in initView.
     */
    public static void startStkApplyValid(Context context, IpoCanPurchaseVo.ResultBean data) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra(PAGE, APPLYVALID);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }


    public static void startStkDetail(Context context, IpoCanPurchaseVo.ResultBean data) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra(PAGE, STKDETAIL);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }
    public static void startStkPurchase(Context context, IpoCanPurchaseVo.ResultBean data) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra(PAGE, STKPURCHASE);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }

    public static void startApplyNote(Activity activity) {
        Intent intent = new Intent(activity, IpoInfoActivity.class);
        intent.putExtra(PAGE, APPLYNOTE);
        activity.startActivity(intent);
    }

    public static void startPlacing(Context context, IpoCanPurchaseVo.ResultBean data) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra(PAGE, STKPLACING);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }

    public static void startApplyNoteDetail(Context context, IpoApplyNoteVo.ResultBean data) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra(PAGE, APPLYNOTEDETAIL);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }
    public static void startSub(Context context, IpoNewSubmittedListVo.ResultDTO data) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra(PAGE, SUBDETAIL);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Switching on a String needs a non-null value, so PAGE must be present or the switch
        // throws a NullPointerException. An unknown value matches no case, so no fragment is
        // added.
        pages = getIntent().getStringExtra(PAGE);
        Fragment fragment;
        Bundle argument;

        switch (pages) {
            case APPLYVALID:
                titleBarView.setTitleTxt(R.string.ipo_puchase_title);
                fragment = new IpoVerificationIsApplyFragment();
                argument = new Bundle();
                // When launched with isStkApply, a minimal bean is built from the stkName and
                // stkCode extras, with the code stored as the asset id, instead of reading DATA.
                if (getIntent().getBooleanExtra("isStkApply", false)) {
                    IpoCanPurchaseVo.ResultBean bean = new IpoCanPurchaseVo.ResultBean();
                    bean.setStkName(getIntent().getStringExtra("stkName"));
                    bean.setAssetId(getIntent().getStringExtra("stkCode"));
                    stockVo = bean;
                } else {
                    stockVo = (IpoCanPurchaseVo.ResultBean) getIntent().getSerializableExtra(DATA);
                }
                // The same bean goes to the fragment and stays in stockVo for sharing.
                argument.putSerializable(DATA, stockVo);
                fragment.setArguments(argument);
                addContentFragment(fragment);
                break;
            case APPLYNOTE:
                titleBarView.setTitleTxt(R.string.ipo_puechase_note);
                fragment = new IpoApplyNoteFragment();
                addContentFragment(fragment);
                break;

            case APPLYNOTEDETAIL:
                titleBarView.setTitleTxt(R.string.ipo_puchase_apply_note_detail);
                fragment = new IpoNoteDetailFragment();
                argument = new Bundle();
                argument.putSerializable(DATA, getIntent().getSerializableExtra(DATA));
                fragment.setArguments(argument);
                addContentFragment(fragment);
                break;
            case STKPLACING:
                titleBarView.setTitleTxt(R.string.ipo_sell_detail);
                IpoPlacingFragment placingFragment = new IpoPlacingFragment();
                Bundle placingArgument = new Bundle();
                stockVo = (IpoCanPurchaseVo.ResultBean) getIntent().getSerializableExtra(DATA);
                placingArgument.putSerializable(DATA, stockVo);
                placingFragment.setArguments(placingArgument);
                Fragment shown = addContentFragment(placingFragment);
                // Uses the fragment that addContentFragment returns when it implements the
                // snapshot interface, and otherwise falls back to the new placing fragment.
                this.snapshotView = shown instanceof IIpoViewSnapshotView ? (IIpoViewSnapshotView) shown : placingFragment;
                break;
            case STKPURCHASE:
                titleBarView.setTitleTxt(R.string.ipo_puchase_title);
                fragment = new IpoStkPurchaseDetailFragment();
                argument = new Bundle();
                // Same fallback as APPLYVALID: the isStkApply extra decides between a
                // name-and-code bean and the DATA bean.
                if (getIntent().getBooleanExtra("isStkApply", false)) {
                    IpoCanPurchaseVo.ResultBean bean = new IpoCanPurchaseVo.ResultBean();
                    bean.setStkName(getIntent().getStringExtra("stkName"));
                    bean.setAssetId(getIntent().getStringExtra("stkCode"));
                    stockVo = bean;
                } else {
                    stockVo = (IpoCanPurchaseVo.ResultBean) getIntent().getSerializableExtra(DATA);
                }

                argument.putSerializable(DATA, stockVo);
                fragment.setArguments(argument);
                addContentFragment(fragment);
                break;
            case STKDETAIL:
                titleBarView.setTitleTxt(R.string.ipo_purchase_detail_title);
                fragment = new IpoStockDetailFragment();
                argument = new Bundle();
                // This page checks the isStkDetail flag, not isStkApply, before building the
                // name-and-code bean.
                if (getIntent().getBooleanExtra("isStkDetail", false)) {
                    IpoCanPurchaseVo.ResultBean bean = new IpoCanPurchaseVo.ResultBean();
                    bean.setStkName(getIntent().getStringExtra("stkName"));
                    bean.setAssetId(getIntent().getStringExtra("stkCode"));
                    stockVo = bean;
                } else {
                    stockVo = (IpoCanPurchaseVo.ResultBean) getIntent().getSerializableExtra(DATA);
                }
                argument.putSerializable(DATA, stockVo);
                fragment.setArguments(argument);
                // The cast requires the returned fragment to implement IIpoViewSnapshotView;
                // otherwise it throws a ClassCastException.
                this.snapshotView = (IIpoViewSnapshotView) addContentFragment(fragment);
                break;
            case SUBDETAIL:
                titleBarView.setTitleTxt(R.string.ipo_submitted_detail_title);
                fragment = new IpoSubmittedDetailFragment();
                argument = new Bundle();
                argument.putSerializable(DATA, getIntent().getSerializableExtra(DATA));
                fragment.setArguments(argument);
                addContentFragment(fragment);
                break;
            case HOLDPAGE:
                titleBarView.setTitleTxt(R.string.quo_my_hold_title);
                Fragment holdFragment = new HoldFragment();
                Bundle holdArgument = new Bundle();
                // HoldFragment gets a fixed fund_account_type of 2 and no stock data.
                holdArgument.putInt("fund_account_type", 2);
                holdFragment.setArguments(holdArgument);
                addContentFragment(holdFragment);
                break;
            case APPLYNOTE_2:
                // The title and the note fragment are set only when IpoUtils.tradeUnlock runs this
                // callback, so until then this page shows no content.
                IpoUtils.tradeUnlock(mActivity, () -> {
                    addApplyNoteFragment();
                });
                break;
        }
    }

    private void addApplyNoteFragment() {
        titleBarView.setTitleTxt(R.string.ipo_puechase_note);
        addContentFragment(new IpoApplyNoteFragment());
    }


    @Override
    protected void onTitleBarRightImageBtnClicked() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the one registered listener first and is then dispatched as normal.
        // The listener sees the event but cannot consume it.
        if (this.touchListener != null) {
            this.touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void registerMyTouchListener(BaseActivity.MyTouchListener listener) {
        // Only one listener is kept; registering again replaces the earlier one.
        this.touchListener = listener;
    }

    public void setStkType(int subType) {
        this.stkSubType = subType;
    }

    @Override
    public void shareSuccess() {
        // Each share callback frees the snapshot's drawing cache first, whatever the outcome.
        snapshotView.destroyDrawingCache();
    }

    @Override
    public void shareFailed(String msg) {
        snapshotView.destroyDrawingCache();
        // Only the failure path closes the progress dialog and shows the message.
        cancelProgressDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void shareCircle() {
        snapshotView.destroyDrawingCache();
        // Opens the feed composer for the current stock. The asset id is sent twice, as
        // share_stock and as extra_assetid, together with the name and stkSubType.
        ARouter.getInstance().build("/find/NewFeedActivity")
                .withString("share_stock", stockVo.getAssetId())
                .withString("extra_stk_name", stockVo.getStkName())
                .withString("extra_assetid", stockVo.getAssetId())
                .withInt("extra_stk_type", stkSubType)
                .navigation(this);

    }

    @Override
    public void shareFriends() {
        snapshotView.destroyDrawingCache();
        // Opens the contact picker for a result. The choice returns to onActivityResult under
        // REQUEST_SELECT_CONTACT.
        ARouter.getInstance().build("/find/SelectFriendActivity")
                .withAction("action.share.general")
                .navigation(this, REQUEST_SELECT_CONTACT);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }


    private void share() {
        if (stockVo == null) {
            return;
        }
    }

    private String getShareString() {
        // Appends the asset id to the H5 page URL. For example, asset id "A1" yields the base URL
        // followed by "?assetId=A1&channelId=666#/".
        StringBuffer url = new StringBuffer();
        url.append(ComAPIConfig.getH5Url("/valbetor/active/2019/listed-company/index.html"));
        url.append("?assetId=").append(stockVo.getAssetId()).append("&channelId=666#/");
        return url.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the contact request, with non-null data and a non-empty "result"
        // JSON string, continues.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CONTACT && data != null) {
            boolean isGroup = data.getBooleanExtra("result_is_group", false);
            final String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) return;

            final Postcard postcard = ARouter.getInstance().build("/find/ChatGroupActivity");
            postcard.withInt("extra_from", 6);
            // The JSON is parsed as a group or as a friend, depending on result_is_group. If
            // parsing gives null, or the friend has an empty IM id, the postcard still navigates,
            // but without extra_user, title or chat type.
            if (isGroup) {
                ImGroup group = GsonManager.getInstance().fromJson(result, ImGroup.class);
                if (group != null) {
                    postcard.withString("extra_user", group.getGroupId()).withString("title", group.getGroupName());
                    postcard.withInt("extra_chat_type", 2);
                }
            } else {
                UserFriends userFriend = GsonManager.getInstance().fromJson(result, UserFriends.class);
                if (userFriend != null && !TextUtils.isEmpty(userFriend.getImId())) {
                    postcard.withString("extra_user", userFriend.getImId()).withString("title", userFriend.getNickname());
                    postcard.withInt("extra_chat_type", 1);
                }
            }

            // The change percent is fixed at zero and formatted to two decimals before the "%"
            // sign is appended.
            double changePercent = 0.0d;
            String changePercentStr = NumberUtils.format(changePercent, 2, false) + "%";

            long time = 0;
            // Formats epoch millisecond 0 with this pattern in the device's default time zone, so
            // the shown time is the epoch and not the current moment.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
            String timeStr = format.format(time);

            ShareStockInfo shareStockInfo = new ShareStockInfo();
            shareStockInfo.setAssetId(stockVo.getAssetId());
            shareStockInfo.setType(stkSubType);
            // The stock code is derived from the asset id. The market is fixed to HK, and the
            // price comes from formatting "0" with stkSubType.
            shareStockInfo.setCode(JFUtils.getStockCode2(stockVo.getAssetId()));
            shareStockInfo.setMarket(EMarketType.HK.toString());
            shareStockInfo.setName(stockVo.getStkName());
            shareStockInfo.setChangePercent(changePercentStr);
            shareStockInfo.setPrice(MarketUtils.format("0", stkSubType));
            shareStockInfo.setTime(timeStr);

            // The shared stock travels as a serializable extra to the chat screen.
            postcard.withSerializable("extra_share_stock", shareStockInfo);
            postcard.navigation(this);
        }
    }
}
