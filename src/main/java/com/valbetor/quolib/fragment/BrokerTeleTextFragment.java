/*
 * Shows a stock's buy and sell broker queues in one of two layouts. One is a fixed stack of 40
 * pre-inflated rows, each pairing a buy broker and a sell broker; the other is two grids fed by
 * BrokerHKAdapter. A BrokerHkPresenter created in initData loads the queues and pushes them
 * through updateManagerView, which routes them to whichever layout isVerticalStyle selects. The
 * shared managerCount (10 or 40) limits both layouts: the row stack hides surplus rows, while the
 * grids get either a 10-item sublist or the full queue. Broker names for the row stack are looked
 * up on a background thread and posted back to each row's TextView.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.ScrollGridView;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.BrokerHKAdapter;
import com.valbetor.quolib.db.BrokerInfoDBHelper;
import com.valbetor.quolib.event.SwitchAnimEvent;
import com.valbetor.quolib.presenter.BrokerHkPresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.BrokerUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IBrokerHkView;
import com.valbetor.quolib.vo.BsManagerItemVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.threadlib.ExecutorHandler;

import java.util.ArrayList;
import java.util.List;

public class BrokerTeleTextFragment extends BaseFragment implements IBrokerHkView, IObtainFunctionID {
    /**
     * Number of rows initManagerView inflates; switchManagerPlate and updateManagerView fetch
     * children by index below managerCount, so managerCount must never exceed this.
     */
    public static final int MAX_MANAGER_NUM = 40;
    protected JFStockVo stockInfo;
    private TextView buy_manager_title;
    private TextView sell_manager_title;
    private View margin_view;
    private LinearLayout bs_manager_layout;
    private ScrollGridView bs_buy_gridview;
    private LinearLayout ll_code_name_view;
    private ImageView ivTeletext;
    private TextView tvStyle;
    private ScrollGridView bs_sell_gridview;
    private BrokerHKAdapter adapterBuy;
    private BrokerHKAdapter adapterSell;
    private BrokerHkPresenter presenter;
    private View bs_manager_title_layout;
    private TextView bs_manager_switch;
    private LinearLayout ll_buy;
    private LinearLayout ll_sell;
    /**
     * false selects the grid layout and true the row stack; only the tvStyle click flips it.
     */
    private boolean isVerticalStyle;
    /**
     * Whether the grid adapters show broker codes instead of names; one flag serves both grids and
     * is reapplied every time updateCodeNameView runs.
     */
    private boolean isCodeStyle;
    private View root_view;
    /**
     * Starts at 40 to match the 40 rows that are all visible after initManagerView;
     * switchManagerPlate reads it as the currently visible count before overwriting it.
     */
    private int managerCount = 40;

    @Override
    protected void initData() {
        // The stock comes from the "extra_stock_info" argument, so the fragment must be created
        // with arguments or getArguments() returns null and this line throws.
        stockInfo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        presenter = new BrokerHkPresenter(activity, this, stockInfo, 1);
        // First load; refresh repeats the same call with the same arguments.
        presenter.loadManagerData(activity, "111", false);
        presenter.viewShow(activity);
    }

    private void exitWithSwitchAnim(View v) {
        // The event goes out on the bus before the host activity finishes; the clicked view is not
        // used.
        EventBusUtil.post(new SwitchAnimEvent());
        getActivity().finish();
    }

    @Override
    protected void initView(View view) {
        root_view = view;
        bs_manager_title_layout = view.findViewById(R.id.bs_manager_title_layout);
        buy_manager_title = (TextView) view.findViewById(R.id.buy_manager_title);
        sell_manager_title = (TextView) view.findViewById(R.id.sell_manager_title);
        margin_view = view.findViewById(R.id.margin_view);
        bs_manager_layout = (LinearLayout) view.findViewById(R.id.bs_manager_layout);
        bs_buy_gridview = (ScrollGridView) view.findViewById(R.id.bs_buy_gridview);
        ll_code_name_view = (LinearLayout) view.findViewById(R.id.ll_code_name_view);
        ivTeletext = (ImageView) view.findViewById(R.id.iv_teletext);
        ivTeletext.setOnClickListener(v -> exitWithSwitchAnim(v));
        ll_buy = (LinearLayout) view.findViewById(R.id.ll_buy);
        ll_sell = (LinearLayout) view.findViewById(R.id.ll_sell);
        bs_manager_switch = (TextView) view.findViewById(R.id.bs_manager_switch);
        bs_manager_switch.setOnClickListener(v -> onSwitchManagerClick(v));
        tvStyle = (TextView) view.findViewById(R.id.tvStyle);
        tvStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVerticalStyle = !isVerticalStyle;
                // The label names the other layout, so while the row stack is shown it carries the
                // landscape text.
                tvStyle.setText(isVerticalStyle ? R.string.quo_teletxt_broker_landscape : R.string.quo_teletxt_broker_portrait);
                switchStyleBsManager();
            }
        });


        // Rows are added before any data arrives, so updateManagerView can always reach children 0
        // to managerCount-1 by index.
        initManagerView();
        bs_buy_gridview.setOnTouchListener((view1, motionEvent) -> onBuyGridTouch(view1, motionEvent));

        bs_sell_gridview = (ScrollGridView) view.findViewById(R.id.bs_sell_gridview);
        bs_sell_gridview.setOnTouchListener((view1, motionEvent) -> onSellGridTouch(view1, motionEvent));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_broker_teletext;
    }


    @Override
    public void refresh(boolean isResumed) {
        presenter.loadManagerData(activity, "111", false);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // foregroundColor, titleColor and bgColor are inherited fields used as they stand after
        // super.updateTheme.
        root_view.setBackgroundColor(foregroundColor);

        buy_manager_title.setTextColor(titleColor);
        sell_manager_title.setTextColor(titleColor);
        margin_view.setBackgroundColor(bgColor);


        // Same attributes initManagerView uses for each row's containers, but here only the outer
        // panels are recoloured; the rows keep the colours they got when inflated.
        int quo_buy_manager_bg = themeManager.getThemeColor(activity, R.attr.quo_buy_manager_bg, QuoUtils.getTheme(themeManager));
        int quo_sell_manager_bg = themeManager.getThemeColor(activity, R.attr.quo_sell_manager_bg, QuoUtils.getTheme(themeManager));
        ll_buy.setBackgroundColor(quo_buy_manager_bg);
        ll_sell.setBackgroundColor(quo_sell_manager_bg);

        int teletextId = themeManager.getThemeValueResId(activity, R.attr.quo_stk_teletext, QuoUtils.getTheme(themeManager));

        ivTeletext.setImageResource(teletextId);

        // One background drawable and one text colour serve both switch buttons, so the two always
        // match.
        int bg = themeManager.getThemeValueResId(activity, R.attr.quo_shape_stk_switch_txt_bg, QuoUtils.getTheme(themeManager));
        bs_manager_switch.setBackgroundResource(bg);
        tvStyle.setBackgroundResource(bg);

        int colorSwitchTxt = themeManager.getThemeColor(activity, R.attr.quo_bs_stk_switch_txt_color, QuoUtils.getTheme(themeManager));
        bs_manager_switch.setTextColor(colorSwitchTxt);
        tvStyle.setTextColor(colorSwitchTxt);
    }

    @Override
    public List<Integer> obtainFunctionID() {
        // Single-entry list with the presenter's function id; presenter is only set in initData,
        // so calling this earlier throws NullPointerException.
        List<Integer> integers = new ArrayList<>();
        integers.add(presenter.getFunIds());
        return integers;
    }

    @Override
    public void loadFailed(int code, String message) {

    }


    /**
     * Shows one layout, hides the other, and redraws the shown one from the presenter's current
     * queues so it is not stale after being hidden.
     */
    private void switchStyleBsManager() {
        if (isVerticalStyle) {
            bs_manager_layout.setVisibility(View.VISIBLE);
            ll_code_name_view.setVisibility(View.GONE);
            //更新经纪列表
            updateManagerView(presenter.getBuyQueue(), presenter.getSellQueue(), managerCount);
        } else {
            bs_manager_layout.setVisibility(View.GONE);
            ll_code_name_view.setVisibility(View.VISIBLE);
            //更新经纪列表
            updateCodeNameView(presenter.getBuyQueue(), presenter.getSellQueue(), managerCount);
        }
    }

    private boolean onBuyGridTouch(View view, MotionEvent event) {
        // Only ACTION_UP flips the flag, so each gesture that ends on the grid toggles code/name
        // once; returning false leaves the event to the grid's own scrolling and clicks.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isCodeStyle = !isCodeStyle;
            switchCodeNameStyle();
        }
        return false;
    }

    private boolean onSellGridTouch(View view, MotionEvent event) {
        // Same rule as the buy grid; because the flag is shared, a tap on either grid switches
        // both.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isCodeStyle = !isCodeStyle;
            switchCodeNameStyle();
        }
        return false;
    }

    private void switchCodeNameStyle() {
        // The adapters exist only after the first updateCodeNameView; until then the flag is just
        // stored and applied when they are created.
        if (adapterBuy != null && adapterSell != null) {
            adapterBuy.setCodeStyle(isCodeStyle);
            adapterBuy.notifyDataSetChanged();

            adapterSell.setCodeStyle(isCodeStyle);
            adapterSell.notifyDataSetChanged();
        }
    }

    /**
     * Builds all MAX_MANAGER_NUM rows once and colours them from the current theme; later updates
     * only change text and text colour, never add or remove rows.
     */
    private void initManagerView() {
        int bgColorBuy = themeManager.getThemeColor(activity, R.attr.quo_buy_manager_bg, QuoUtils.getTheme(themeManager));
        int bgColorSell = themeManager.getThemeColor(activity, R.attr.quo_sell_manager_bg, QuoUtils.getTheme(themeManager));
        int txtColor = themeManager.getThemeColor(activity, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        for (int i = 0; i < MAX_MANAGER_NUM; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.quo_item_manager_broker_teletext, null);
            ViewHolderBsManager h = new ViewHolderBsManager();
            h.buyCode = (TextView) view.findViewById(R.id.buy_code);
            h.buyCode.setTextColor(txtColor);
            h.buyManagerName = (TextView) view.findViewById(R.id.buy_manager_name);
            h.buyManagerName.setTextColor(txtColor);
            h.sellCode = (TextView) view.findViewById(R.id.sell_code);
            h.sellCode.setTextColor(txtColor);
            h.sellManagerName = (TextView) view.findViewById(R.id.sell_manager_name);
            h.sellManagerName.setTextColor(txtColor);

            h.buy_container = view.findViewById(R.id.buy_container);
            h.buy_container.setBackgroundColor(bgColorBuy);

            h.sell_container = view.findViewById(R.id.sell_container);
            h.sell_container.setBackgroundColor(bgColorSell);

            // The holder is kept as the tag so updateManagerView can reach a row's views from its
            // child index without findViewById.
            view.setTag(h);

            bs_manager_layout.addView(view);
        }

    }

    /**
     * One row's views: code and name text for each side, plus the buy and sell containers coloured
     * per side.
     */
    private class ViewHolderBsManager {
        private TextView buyCode;
        private TextView buyManagerName;
        private TextView sellCode;
        private TextView sellManagerName;
        private View buy_container;
        private View sell_container;
    }

    private void onSwitchManagerClick(View view) {
        showSwitchManagerDialog(view);
    }

    /**
     * Hides rows 10 to 39 and redraws the active layout with the new count; in the grid layout the
     * adapters then get 10-item sublists. The view argument is unused.
     */
    private void switchTo10Managers(View view) {
        bs_manager_switch.setText("10");
        switchManagerPlate(10);
        if (isVerticalStyle) {
            updateManagerView(presenter.getBuyQueue(), presenter.getSellQueue(), managerCount);
        } else {
            updateCodeNameView(presenter.getBuyQueue(), presenter.getSellQueue(), managerCount);
        }
    }

    /**
     * Shows rows 10 to 39 again and redraws the active layout; the grids get the full queues.
     */
    private void switchTo40Managers(View view) {
        bs_manager_switch.setText("40");
        switchManagerPlate(40);
        if (isVerticalStyle) {
            updateManagerView(presenter.getBuyQueue(), presenter.getSellQueue(), managerCount);
        } else {
            updateCodeNameView(presenter.getBuyQueue(), presenter.getSellQueue(), managerCount);
        }
    }

    private void showSwitchManagerDialog(View point) {
        // Popup anchored at the tapped switch with two options, 10 and 40, each calling its
        // matching switchTo method.
        new PopupDialog.Builder(activity)
                .setView(point)
                .addOption("10", -1, UIUtils.dip2px(activity, 50), view -> switchTo10Managers(view))
                .addOption("40", -1, UIUtils.dip2px(activity, 50), view -> switchTo40Managers(view))
                .setTrianglePosition(1)
                .show2();
    }

    /**
     * 按数量显示或隐藏经纪行
     */
    private void switchManagerPlate(int managerCount) {
        // Example: going from 40 to 10 hides children 10 to 39; going back to 40 shows them again.
        // Equal counts run neither loop body. The field is written last because both loops need
        // the old value.
        int viewCount = this.managerCount;
        if (viewCount > managerCount) {//缩小
            for (int i = managerCount; i < viewCount; i++) {
                bs_manager_layout.getChildAt(i).setVisibility(View.GONE);
            }
        } else {//放大
            for (int i = viewCount; i < managerCount; i++) {
                bs_manager_layout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }

        this.managerCount = managerCount;
    }


    @Override
    public void updateManagerView(List<BsManagerItemVo> buyqueue, List<BsManagerItemVo> sellqueue) {
        // Presenter callback; drawing is done by the three-argument overloads so each layout
        // honours the current managerCount.
        if (isVerticalStyle) {
            updateManagerView(buyqueue, sellqueue, managerCount);
        } else {
            updateCodeNameView(buyqueue, sellqueue, managerCount);
        }
    }


    /**
     * Rows are filled from every entry in the queue. A row with no entry is cleared, so old broker
     * codes do not stay on screen after the queue gets shorter.
     */
    private void updateManagerView(List<BsManagerItemVo> buyqueue, List<BsManagerItemVo> sellqueue, int managerCount) {
        // Only the first managerCount rows are written; rows hidden by switchManagerPlate keep
        // whatever they last showed until the count grows again.
        for (int i = 0; i < managerCount; i++) {
            BsManagerItemVo itemBuy = (BsManagerItemVo) JFUtils.getItem(buyqueue, i);
            BsManagerItemVo itemSell = (BsManagerItemVo) JFUtils.getItem(sellqueue, i);
            View view = bs_manager_layout.getChildAt(i);
            // Tag set in initManagerView; since only 40 children exist, managerCount above 40
            // would make view null here.
            ViewHolderBsManager h = (ViewHolderBsManager) view.getTag();
            if (itemBuy != null) {
                updateBuyManagerView(h, itemBuy.getiStocker(), itemBuy.getFlag());
            } else {
                h.buyCode.setText("");
                h.buyManagerName.setText("");
            }
            if (itemSell != null) {
                updateSellManagerView(h, itemSell.getiStocker(), itemSell.getFlag());
            } else {
                h.sellCode.setText("");
                h.sellManagerName.setText("");
            }

        }
    }

    private void updateCodeNameView(List<BsManagerItemVo> buyqueue, List<BsManagerItemVo> sellqueue, int managerCount) {
        // Adapters are created lazily on first use, buy with type 1 and sell with type 2, and
        // bound to their grids once; later calls only replace the data.
        if (adapterBuy == null) {
            adapterBuy = new BrokerHKAdapter(activity, 1);
            bs_buy_gridview.setAdapter(adapterBuy);
        }
        adapterBuy.setCodeStyle(isCodeStyle);

        if (adapterSell == null) {
            adapterSell = new BrokerHKAdapter(activity, 2);
            bs_sell_gridview.setAdapter(adapterSell);
        }
        adapterSell.setCodeStyle(isCodeStyle);

        // Only a count of 10 trims; any other count passes the full queues. Example: with a
        // 40-entry queue and count 10, each adapter gets entries 0 to 9.
        if (managerCount == 10) {
            adapterBuy.setData(buyqueue.subList(0, 10));
            adapterSell.setData(sellqueue.subList(0, 10));
        } else {
            adapterBuy.setData(buyqueue);
            adapterSell.setData(sellqueue);
        }
    }

    private void updateBuyManagerView(ViewHolderBsManager h, String iBrokerId, int type) {
        // Text colour is reset to titleColor on every update, replacing the colour set in
        // initManagerView.
        h.buyCode.setTextColor(titleColor);
        h.buyManagerName.setTextColor(titleColor);
        if (type == 0) {
            h.buyCode.setText(iBrokerId);
            // The database lookup runs off the UI thread; the holder is captured so the result
            // lands in this row.
            ExecutorHandler.getInstance().forLightWeightBackgroundTasks().execute(() -> loadBuyBrokerName(iBrokerId, h));
        } else {
            // Entries with a nonzero type are shown as "-id S" on the buy side and "+id S" on the
            // sell side, with no name.
            h.buyCode.setText("-" + iBrokerId + "S");
            h.buyManagerName.setText("");
        }

    }

    private void updateSellManagerView(ViewHolderBsManager h, String iBrokerId, int type) {
        // Sell-side counterpart of updateBuyManagerView; a nonzero type gets a plus sign instead
        // of a minus.
        h.sellCode.setTextColor(titleColor);
        h.sellManagerName.setTextColor(titleColor);
        if (type == 0) {
            h.sellCode.setText(iBrokerId);
            ExecutorHandler.getInstance().forLightWeightBackgroundTasks().execute(() -> loadSellBrokerName(iBrokerId, h));
        } else {
            h.sellCode.setText("+" + iBrokerId + "S");
            h.sellManagerName.setText("");
        }
    }

    private void loadSellBrokerName(String id, ViewHolderBsManager h) {
        // The shown id is converted with BrokerUtils.getBrokerId before the database query; an
        // empty or null result posts nothing, so the name text is left as it was.
        String brokerId = BrokerUtils.getBrokerId(id);
        String brokerSc = BrokerInfoDBHelper.getBrokerSc(activity, brokerId);

        if (!TextUtils.isEmpty(brokerSc)) {
            h.sellManagerName.post(() -> setSellBrokerName(h, brokerSc));
        }
    }

    private void loadBuyBrokerName(String id, ViewHolderBsManager h) {
        // Buy-side counterpart of loadSellBrokerName with the same lookup and the same
        // empty-result rule.
        String brokerId = BrokerUtils.getBrokerId(id);
        String brokerSc = BrokerInfoDBHelper.getBrokerSc(activity, brokerId);

        if (!TextUtils.isEmpty(brokerSc)) {
            h.buyManagerName.post(() -> setBuyBrokerName(h, brokerSc));
        }

    }

    private void setSellBrokerName(ViewHolderBsManager h, String brokerSc) {
        // Runs on the UI thread through View.post; the stored name is passed through
        // MultiLanguageUtils.change before display.
        h.sellManagerName.setText(MultiLanguageUtils.getInstance(activity).change(brokerSc));
    }

    private void setBuyBrokerName(ViewHolderBsManager h, String brokerSc) {
        h.buyManagerName.setText(MultiLanguageUtils.getInstance(activity).change(brokerSc));
    }

}
