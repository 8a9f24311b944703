/*
 * Binds a list of watch-list stock entries (OptionalStockVO) to Android list rows, recycling each
 * row through a ViewHolder stored as the row's tag. getView inflates or reuses a row, then
 * showItemData fills the name, market tag, code, price and a value block whose content follows
 * currentType (1 change percent, 2 change amount, 3 market value), and then applies colours, the
 * after-hours or ADR line and a short flash background. After every bind the row's item view keeps
 * an OldStockVO snapshot of asset id and change, so the next bind can flash up or down when push
 * mode is on. Callers mutate dataList through the add, append and remove methods; only addAll, the
 * type setters, sort and updateTheme call notifyDataSetChanged themselves.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class OptionalStockListAdapter extends BaseAdapter {
    /**
     * Backing rows; getCount and getItem read it directly and getDataList hands out this same
     * list, so edits through that reference change what is shown once the adapter is notified.
     */
    private List<OptionalStockVO> dataList = new ArrayList<OptionalStockVO>();
    /**
     * Selects what the value block shows: 1 change percent, 2 change amount, 3 market value.
     * nextType and preType cycle it, setCurrentType stores any value, and a value outside 1..3
     * leaves the block showing the status text.
     */
    private int currentType = 1;                //当前模式
    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;
    private OnBlockClickListener mListener = null;
    private ThemeManager themeManager;//主题样式

    /**
     * Passed to OptionalGroupManager to decide whether a row shows stk_lab; zero or a negative
     * value skips that lookup and hides the label.
     */
    private long mGroupId;

    /**
     * When false, setUpDownBg never flashes a row and just clears its background.
     */
    private boolean isPush;

    /**
     * Caches the inflater and theme manager; the context is kept for resources, preferences and
     * theme lookups during every bind.
     */
    public OptionalStockListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        themeManager = ThemeManager.getInstance();

    }

    /**
     * Forwards a tap on the value block to the listener together with the current display type; it
     * does nothing when no listener is set.
     */
    private void notifyBlockClick(View block) {
        if (mListener != null) {
            mListener.OnBlockClick(currentType, (TextView) block);
        }
    }

    /**
     * Fills the ADR line using the same three views that setAfterHoursView filled just before, so
     * when its branches run they overwrite or hide that result. When
     * STKUserInfoManager.isIsUsaTime() is false it returns at once, leaving whatever
     * setAfterHoursView set.
     */
    private void setAdrData(ViewHolder holder, OptionalStockVO data) {
        if(!STKUserInfoManager.isIsUsaTime())
             return;

        String stockMarket=data.getStockMarket();
        // Since the market must equal HK, only HK rows with non-empty ADR data take this branch;
        // every other row has the three after-hours views hidden.
        if (EMarketType.HK.toString().equals(stockMarket) && (!JFUtils.isEmpty(data.getAdrDatas())||TextUtils.equals(EMarketType.US.toString(),stockMarket))) {
            try {
                holder.after_hours_flag.setText("ADR");
                // ADR data is pipe-separated; field 0 becomes the price and field 8 the percent
                // change, so fewer than 10 fields returns with the flag text already set to ADR
                // but visibilities untouched.
                String[] strs = data.getAdrDatas().split("\\|");
                if (strs.length < 10) {
                    return;
                }
                String str = NumberUtils.format(strs[0], 3, false);
                holder.after_hours_stockitem_price.setText(str);
                double changePercent = JFUtils.parseDouble(strs[8]);
                // The '+' prefix is added only for a strictly positive value; zero and negative
                // values get no added prefix.
                String change = changePercent > 0 ? "+" : "";
                change += NumberUtils.formatPercent(JFUtils.parseDouble(strs[8]), 2, false);
                holder.after_hours_change.setText(change);
                holder.after_hours_stockitem_price.setVisibility(View.VISIBLE);
                holder.after_hours_change.setVisibility(View.VISIBLE);
                holder.after_hours_flag.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.after_hours_stockitem_price.setVisibility(View.GONE);
            holder.after_hours_change.setVisibility(View.GONE);
            holder.after_hours_flag.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the after-hours line only for US rows whose after-hours string is non-empty and not
     * "0"; otherwise the three after-hours views are hidden.
     */
    private void setAfterHoursView(ViewHolder holder, OptionalStockVO data) {
        String afterHours = data.getAfterHours();
        if (!JFUtils.isEmpty(afterHours) && !"0".equals(afterHours) && TextUtils.equals(EMarketType.US.toString(), data.getStockMarket())) {
            try {
                // Fields are pipe-separated: field 0 is the flag text, field 1 the price, and
                // field 3, when there are more than 3 fields, a change. With fewer fields the
                // change view keeps the text from its previous bind.
                String[] strs = afterHours.split("\\|");
                holder.after_hours_flag.setText(strs[0]);
                String change = "";
                if (strs.length > 3) {
                    // The change is scaled by 100 before formatting; for example, 0.0153 gives "+"
                    // followed by the formatted 1.53 and "%", while zero and negatives get no "+".
                    double changePercent = JFUtils.parseDouble(strs[3]);
                    if (changePercent > 0) {
                        change = "+" + NumberUtils.format(changePercent * 100, 2, true) + "%";
                    } else {
                        change = "" + NumberUtils.format(changePercent * 100, 2, true) + "%";
                    }
                    holder.after_hours_change.setText(change);
                }
                String str = MarketUtils.formatUnNormalData(strs[1], -1);
                holder.after_hours_stockitem_price.setText(str);

                holder.after_hours_stockitem_price.setVisibility(View.VISIBLE);
                holder.after_hours_change.setVisibility(View.VISIBLE);
                holder.after_hours_flag.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // A string with no field 1 throws above and lands here, so the flag text is set
                // but the price and visibilities stay as they were.
                e.printStackTrace();
            }
        } else {
            holder.after_hours_stockitem_price.setVisibility(View.GONE);
            holder.after_hours_change.setVisibility(View.GONE);
            holder.after_hours_flag.setVisibility(View.GONE);
        }

    }

    /**
     * Paints the value block from type: 1 up, -1 down, 0 other; any other type keeps the previous
     * background. A stored colour preference of 1 swaps the up and down drawables, so a rise shows
     * the down drawable and a fall the up one.
     */
    private void setBlockTheme2(ViewHolder holder, int type) {
        int colorSetting = SharePreferencesUtils.getInt(mContext, "sp_data", "stock_color_setting", 0);
        Drawable up = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_up_bg);
        Drawable down = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_down_bg);
        Drawable other = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_other_bg);
        if (colorSetting == 1) {
            up = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_down_bg);
            down = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_up_bg);
        }
        switch (type) {
            case -1:
                holder.mBlock.setBackground(down);
                break;
            case 0:
                holder.mBlock.setBackground(other);
                break;
            case 1:
                holder.mBlock.setBackground(up);
                break;
        }
    }

    /**
     * The price colour follows the sign of the change field through MarketUtils.getColor2,
     * whatever currentType is.
     */
    private void setPriceColor(ViewHolder holder, OptionalStockVO data) {
        double change = JFUtils.parseDouble(data.getChange());
        int color = MarketUtils.getColor2(mContext, change);
        holder.mPrice.setTextColor(color);
    }

    // old data
    private void setUpDownBg(ViewHolder holder, final OptionalStockVO data) {
        // The item view's tag holds the OldStockVO saved by the previous bind. No flash happens,
        // and the background becomes transparent, when push is off, on a freshly inflated row with
        // no tag, or when the recycled row last showed a different asset.
        Object o = holder.item.getTag();
        if (!isPush || o == null) {
            holder.item.setBackgroundResource(R.color.transparent);
            return;
        }
        OldStockVO oldStockVo = (OldStockVO) o;
        if (!TextUtils.equals(oldStockVo.getAssetId(), data.getAssetId())) {
            holder.item.setBackgroundResource(R.color.transparent);
            return;
        }
        // Compares the parsed change values; for example, old 0.50 and new 0.62 picks the up
        // gradient, and equal values leave the background as it is.
        double old = JFUtils.parseDouble(oldStockVo.getChange());
        double current = JFUtils.parseDouble(data.getChange());
        if (current > old) {
            holder.item.setBackgroundResource(R.drawable.quo_item_optional_up_gradient_bg);
            // After 650 ms the posted runnable resets the background to transparent, so the
            // highlight is only a brief flash.
            holder.item.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.item.setBackgroundResource(R.color.transparent);
                }
            }, 650);
        } else if (current < old) {
            holder.item.setBackgroundResource(R.drawable.quo_item_optional_down_gradient_bg);
            holder.item.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.item.setBackgroundResource(R.color.transparent);
                }
            }, 650);
        }

    }


    /**
     * Snapshot of one row's asset id and change string, attached to holder.item after each bind so
     * the next bind of that view can tell whether the same asset moved.
     */
    class OldStockVO {
        private String change = "";
        private String assetId = "";

        public String getAssetId() {
            return assetId;
        }

        public String getChange() {
            return change;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setChange(String change) {
            this.change = change;
        }
    }

    /**
     * Fills one row; a null from getItem leaves the row untouched. type starts at 0 and becomes 1
     * or -1 from the sign of the value the current mode reads, then drives the block background.
     */
    private void showItemData(ViewHolder holder, int position) {
        OptionalStockVO data = (OptionalStockVO) getItem(position);
        if (data == null) {
            return;
        }
        int type = 0;
        // Text sizes are reset on every bind because recycled rows may still carry the 12sp size
        // set for long values.
        holder.mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
        holder.mName.setText(MultiLanguageUtils.getInstance(mContext).change(data.getStockName()));

        String stockMarket=data.getStockMarket();
        // Only HK, SH, SZ and US set a market icon; any other market keeps the icon the recycled
        // row had.
        if (EMarketType.HK.toString().equals(stockMarket)) {
            holder.tagMarket.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(stockMarket)) {
            holder.tagMarket.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(stockMarket)) {
            holder.tagMarket.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(stockMarket)) {
            holder.tagMarket.setImageResource(R.drawable.ic_tag_us);
        }

        holder.mSubName.setText(data.getStockCode());
        holder.mPrice.setText(MarketUtils.format(data.getPrice(), data.getStockType()));
        // Prices of 10 or more characters drop to 12sp; the length checked is the raw price
        // string, not the formatted text.
        if (!TextUtils.isEmpty(data.getPrice()) && data.getPrice().length() >= 10) {
            holder.mPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            holder.mPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
        }

        // The status text is written first and stays as the block text for the excluded statuses
        // below or when currentType is outside 1..3.
        holder.mBlock.setText(MarketUtils.getStockStateTxt2(mContext, data.getStockStatus()));

        // 正常
        if (3 != data.getStockStatus()
                && 4 != data.getStockStatus()
                && 5 != data.getStockStatus()
                && 13 != data.getStockStatus()
                && 14 != data.getStockStatus()
                && 15 != data.getStockStatus()) {

            // Reached only for statuses other than 3, 4, 5, 13, 14 and 15; for those the block
            // keeps the status text and type stays 0, which gives the neutral background.
            double change = 0.0;
            switch (currentType) {
                case 1:               //涨跌幅
                    change = JFUtils.parseDouble(data.getChangePercent());
                    // For example, a change percent of -1.2 sets type to -1, and exactly 0 keeps
                    // type 0.
                    type = change > 0 ? 1 : (change < 0 ? -1 : type);
                    String changePercent = MarketUtils.getSigDoubleValueString(change, true);
                    holder.mBlock.setText(changePercent);
                    // Block text longer than 9 characters switches to 12sp; the market-value case
                    // uses a limit of 7 instead.
                    if (!TextUtils.isEmpty(changePercent) && changePercent.length() > 9) {
                        holder.mBlock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    } else {
                        holder.mBlock.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
                    }
                    break;
                case 2:               //涨跌额
                    change = JFUtils.parseDouble(data.getChange());
                    type = change > 0 ? 1 : (change < 0 ? -1 : type);
                    String priceChange = "";
                    // A '+' is prepended only for positive changes; zero and negatives are
                    // formatted alone with the stock type.
                    if (change > 0) {
                        priceChange = "+";
                        priceChange += MarketUtils.format(change, data.getStockType());
                    } else {
                        priceChange = MarketUtils.format(change, data.getStockType());
                    }
                    holder.mBlock.setText(priceChange);
                    if (!TextUtils.isEmpty(priceChange) && priceChange.length() > 9) {
                        holder.mBlock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    } else {
                        holder.mBlock.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
                    }
                    break;
                case 3:
                    double mv = JFUtils.parseDouble(data.getMarketValue());
                    // A zero market value shows "--", keeps type 0 and skips the text-size reset,
                    // so the block keeps the size from its previous bind.
                    if (mv == 0) {
                        holder.mBlock.setText("--");
                    } else {
                        String marketValue = NumberUtils.formatToChinese(mContext, mv, 2, true);
                        holder.mBlock.setText(marketValue);
                        if (!TextUtils.isEmpty(marketValue) && marketValue.length() > 7) {
                            holder.mBlock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        } else {
                            holder.mBlock.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
                        }
                        // In this mode the background still follows the sign of the change field,
                        // not the market value.
                        change = JFUtils.parseDouble(data.getChange());
                        type = change > 0 ? 1 : (change < 0 ? -1 : type);
                    }
                    break;
            }
        }
        if ("1".equals(data.getRiskStks())) {
            holder.high_risk_lab.setVisibility(View.GONE);
        } else {
            holder.high_risk_lab.setVisibility(View.GONE);
        }

        // The delay label shows only when a positive group id is set and the group manager reports
        // this asset as delayed in that group.
        if (mGroupId>0&&OptionalGroupManager.getInstance().isQuoDelay(mGroupId,data.getAssetId())) {
            holder.stk_lab.setVisibility(View.VISIBLE);
        } else {
            holder.stk_lab.setVisibility(View.GONE);
        }
        // Order matters: setAdrData runs after setAfterHoursView and can overwrite or hide the
        // same views, and setUpDownBg must read the old tag before it is replaced below.
        setBlockTheme2(holder, type);
        setPriceColor(holder, data);
        setAfterHoursView(holder, data);
        setAdrData(holder, data);
        setUpDownBg(holder, data);

        // Stored after setUpDownBg has compared against the previous snapshot, making this bind's
        // values the baseline for the next one.
        OldStockVO stockVo = new OldStockVO();
        stockVo.setAssetId(data.getAssetId());
        stockVo.setChange(data.getChange());
        holder.item.setTag(stockVo);

        //设置美股 默认--
        if (MarketUtils.isMarketUs(data.getStockType())) {
            // For US-type stocks, users whose info reports isInvestor see "--" in the block, price
            // and after-hours values; it runs last, so it overrides the text written above, while
            // colours and backgrounds remain.
            if (STKUserInfoManager.getUserInfo(mContext).isInvestor()) {
                holder.mBlock.setText("--");
                holder.mPrice.setText("--");
                holder.after_hours_stockitem_price.setText("--");
                holder.after_hours_change.setText("--");
            }
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<OptionalStockVO> getDataList() {
        return dataList;
    }

    /**
     * Replaces the whole list with one item without notifying, so the caller must refresh the
     * view.
     */
    public void add(OptionalStockVO data) {
        dataList.clear();
        dataList.add(data);
    }

    /**
     * Replaces the contents and refreshes; passing dataList itself clears it first and leaves it
     * empty, and a null collection makes ArrayList.addAll throw.
     */
    public void addAll(Collection<OptionalStockVO> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying; the view updates only after a later notifyDataSetChanged.
     */
    public void appendData(Collection<OptionalStockVO> data) {
        dataList.addAll(data);
    }

    public void appendData(OptionalStockVO data) {
        dataList.add(data);
    }


    /**
     * Clears without notifying.
     */
    public void removeAllData() {
        dataList.clear();
    }

    /**
     * 移除单个元素对象
     *
     * @param data
     */
    public void removeData(OptionalStockVO data) {
        // Removes the first element equal to data by its equals method, without a refresh.
        dataList.remove(data);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Any position outside 0..size-1 returns null, which showItemData treats as nothing to
        // bind.
        if (position < 0 || position == dataList.size() || position > dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay with an item across inserts or
        // removals.
        return position;
    }

    /**
     * Cycles 1, 2, 3 and back to 1, then redraws; a value over 3 stored by setCurrentType, such as
     * 7, also wraps to 1.
     */
    public void nextType() {
        currentType++;
        if (currentType > 3) {
            currentType = 1;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Cycles backwards 3, 2, 1 and back to 3; a stored 7 only drops to 6, because just values
     * below 1 wrap.
     */
    public void preType() {
        currentType--;
        if (currentType < 1) {
            currentType = 3;
        }
        this.notifyDataSetChanged();
    }

    public void setOnBlockClickListener(OnBlockClickListener listener) {
        mListener = listener;
    }

    /**
     * Inflates a row and caches its child views in a ViewHolder only when no recycled view is
     * given, otherwise reusing the holder from the tag. After binding, the block click listener,
     * theme text colours, flag background and row selector are reapplied on every call.
     */
    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        ViewHolder holder;
        View view = null;
        if (contentView == null) {
            view = mLayoutInflater.inflate(R.layout.quo_item_optional_stock, parent, false);
            holder = new ViewHolder();
            holder.mName = (TextView) view.findViewById(R.id.stockitem_name);
            holder.mSubName = (TextView) view.findViewById(R.id.stockitem_subname);
            holder.mPrice = (TextView) view.findViewById(R.id.stockitem_price);
            holder.mBlock = (TextView) view.findViewById(R.id.stockitem_block);
            holder.tagMarket = (ImageView) view.findViewById(R.id.tag_market);

            holder.dividerView = view.findViewById(R.id.divider_line);
            holder.item = view.findViewById(R.id.item);
            holder.after_hours_stockitem_price = (TextView) view.findViewById(R.id.after_hours_stockitem_price);
            holder.after_hours_change = (TextView) view.findViewById(R.id.after_hours_change);
            holder.after_hours_flag = (TextView) view.findViewById(R.id.after_hours_flag);
            holder.high_risk_lab = (ImageView) view.findViewById(R.id.high_risk_lab);
            holder.stk_lab = (TextView) view.findViewById(R.id.stk_lab);

            // Attaching the holder to the root view lets recycled rows skip the findViewById
            // calls.
            view.setTag(holder);
            contentView = view;
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        showItemData(holder, position);
        holder.mBlock.setOnClickListener(v -> notifyBlockClick(v));
        int theme = UIUtils.getTheme(themeManager);
        int com_text_color = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_text_color, theme);
        holder.mSubName.setTextColor(com_text_color);
        holder.after_hours_stockitem_price.setTextColor(com_text_color);
        holder.after_hours_change.setTextColor(com_text_color);

        int com_b_w_txt_color = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_b_w_txt_color, theme);
        holder.mName.setTextColor(com_b_w_txt_color);

        int com_color = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_foreground_color, theme);
        holder.after_hours_flag.setTextColor(com_color);

        // The flag background uses the theme index from QuoUtils, while the other lookups use the
        // one from UIUtils.
        int theme1 = QuoUtils.getTheme(themeManager);
        int after_hours_flag_bg = themeManager.getThemeValueResId(mContext, R.attr.quo_after_hours_flag_bg, theme1);
        holder.after_hours_flag.setBackgroundResource(after_hours_flag_bg);

        int theme2 = UIUtils.getTheme(themeManager);
        Drawable com_item_selector = themeManager.getThemeDrawable(mContext, com.valbetor.common.R.attr.com_item_selector, theme2);
        contentView.setBackground(com_item_selector);

        return contentView;
    }

    /**
     * 界面数值类型<br>
     * 1.涨跌幅<br>
     * 2.涨跌额<br>
     * 3.市值<br>
     *
     * @param type
     */
    public void setCurrentType(int type) {
        // Stores the type without a range check; only 1, 2 and 3 select a value in showItemData.
        currentType = type;
        notifyDataSetChanged();
    }

    public void sort(final Comparator<OptionalStockVO> comparator) {
        notifyDataSetChanged();
    }


    public int getCurrentType() {
        return currentType;
    }

    /**
     * Block点击回调监听接口
     */
    public interface OnBlockClickListener {
        /**
         * Receives the display type at the time of the tap and the tapped block view.
         */
        void OnBlockClick(int type, TextView blockCtrl);
    }

    /**
     * Caches a row's child views, found once when the row is inflated.
     */
    private class ViewHolder {
        private TextView mName = null;
        private TextView mSubName = null;
        private TextView mPrice = null;
        private TextView mBlock = null;
        private TextView stk_lab;
        private TextView after_hours_stockitem_price;
        private TextView after_hours_change;
        private TextView after_hours_flag;
        private ImageView tagHold;
        private ImageView tagMarket;
        private ImageView high_risk_lab;
        private View dividerView; //分割线
        private View item;
    }

    /**
     * Enables the change flash in setUpDownBg from the next bind on.
     */
    public void setPush(boolean push) {
        isPush = push;
    }

    /**
     * Takes effect on the next bind; no refresh is triggered here.
     */
    public void setGroupId(long groupId) {
        this.mGroupId = groupId;

    }

    /**
     * Theme colours are read in getView on every bind, so a redraw is enough to apply a new theme.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }
}
