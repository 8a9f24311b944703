/*
 * Shows line model signals, one result per row, in the item_line_model layout: stock name and code
 * with a market tag, event, close price, aims price, a type label, a cycle label and a date. Theme
 * colours are read once in the constructor and applied on each convert call. Each bound row also
 * hands its horizontal scroll view to the sync listener so the row scrolls with the header. Labels
 * come from getLineType and getLineCycle, which turn single-letter codes into string resources,
 * and the date is reformatted by getTime.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.fragment.LineModelFragment;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.LineModelListVo;

import java.text.ParseException;
import java.util.Date;

public class AdapterLineModel extends BaseQuickAdapter<LineModelListVo.ResultBean, AdapterLineModel.ViewHolder> {

    /**
     * May be null; convert then skips the scroll sync.
     */
    private LineModelFragment.OnSyncListViewListener onSyncListViewListener;
    private int textC;
    private int titleC;
    private int bgC;
    private Context context;

    public AdapterLineModel(Context context, LineModelFragment.OnSyncListViewListener onSyncListViewListener) {
        super(R.layout.item_line_model);
        this.context = context;
        this.onSyncListViewListener = onSyncListViewListener;
        // Colours are resolved only here, so rows keep the theme that was active when the adapter
        // was built.
        ThemeManager manager = ThemeManager.getInstance();
        textC = manager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(manager));
        titleC = manager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(manager));
        bgC = manager.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(manager));

    }

    @Override
    protected void convert(final ViewHolder holder, final LineModelListVo.ResultBean item) {
        holder.stkName.setTextColor(textC);
        holder.stkCode.setTextColor(titleC);
        holder.lineEvent.setTextColor(textC);
        holder.linePriceClose.setTextColor(textC);
        holder.lineCycle.setTextColor(textC);
        holder.lineDate.setTextColor(textC);
        holder.rlLinemodelItem.setBackgroundColor(bgC);

        // Trade type "S" gives sign -1 for both the type label and the aims price; any other
        // value, null included, gives 1, so both views always share a colour.
        MarketUtils.setSignColorText(holder.lineType, TextUtils.equals("S", item.getTradeType()) ? -1 : 1);
        MarketUtils.setSignColorText(holder.linePriceAims, !TextUtils.equals("S", item.getTradeType()) ? 1 : -1);

        //设置滑动，和同步表头
        if (onSyncListViewListener != null) {
            // Called on every bind, recycled rows included, so the listener receives the scroll
            // view of each row as it is bound.
            onSyncListViewListener.onSyncScroll(holder.scrollView);
        }

        // Missing values show "--"; a close price is formatted to two decimals, while the aims
        // price is shown as given.
        holder.linePriceClose.setText(JFUtils.isEmpty(item.getClosePrice()) ? "--"
                : NumberUtils.format(item.getClosePrice(), 2, false));
        holder.stkName.setText(item.getStockName());
        holder.stkCode.setText(item.getSymbolCode());
        holder.lineEvent.setText(JFUtils.isEmpty(item.getEventName()) ? "--" : item.getEventName());
        holder.linePriceAims.setText(JFUtils.isEmpty(item.getBreakoutPrice()) ? "--" : item.getBreakoutPrice());
        holder.lineType.setText(getLineType(item));
        holder.lineCycle.setText(getLineCycle(item));
        if (TextUtils.isEmpty(item.getDate())) {
            holder.lineDate.setText("--");
        } else {
            // If the date does not match the full date format, the raw string is shown instead of
            // failing the bind.
            try {
                holder.lineDate.setText(getTime(item.getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
                holder.lineDate.setText(item.getDate());
            }
        }

        String market = item.getMarket();
        // Only HK, SH, SZ and US set a tag image; for any other market the image view is not
        // updated in this call.
        if (EMarketType.HK.toString().equals(market)) {
          holder.stkTag.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(market)) {
          holder.stkTag.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(market)) {
          holder.stkTag.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(market)) {
          holder.stkTag.setImageResource(R.drawable.ic_tag_us);
        }
        // Taps on the base layout are routed to the adapter's child click listener, not to the
        // row's item click.
        holder.addOnClickListener(R.id.turbo_base);
    }

    /**
     * Parses a full date string and reformats it with formatSimpleMoonDay; it throws
     * ParseException when the input does not match, which convert catches.
     */
    public static String getTime(String date) throws ParseException {
        Date date1 = DateTimeUtils.formatSimpleFullDate.parse(date);
        long time = date1.getTime();
        return DateTimeUtils.formatSimpleMoonDay.format(time);
    }

    /**
     * Label is horizon text followed by direction text; unknown codes add nothing, but a null horizon
     * code throws from the string switch.
     */
    private String getLineType(LineModelListVo.ResultBean item) {
        StringBuilder builder = new StringBuilder();
        switch (item.getTradingHorizon()) {
            case "I":
                builder.append(context.getString(R.string.linemocel_type_1));
                break;
            case "S":
                builder.append(context.getString(R.string.linemocel_type_2));
                break;
            case "L":
                builder.append(context.getString(R.string.linemocel_type_3));
                break;
        }

        // String.valueOf turns a null trade type into the text "null", which matches no case, so
        // this switch adds nothing instead of throwing. For example, horizon "S" with trade type
        // "L" appends type_2 and then type_5.
        switch (String.valueOf(item.getTradeType())) {
            case "S":
                builder.append(context.getString(R.string.linemocel_type_4));
                break;
            case "L":
                builder.append(context.getString(R.string.linemocel_type_5));
                break;
        }

        return builder.toString();

    }

    /**
     * Returns the label for "D" or "W" and an empty string for other codes; as with the horizon
     * switch, a null period throws from the string switch.
     */
    private String getLineCycle(LineModelListVo.ResultBean item) {

        StringBuilder builder = new StringBuilder();

        switch (item.getPricePeriod()) {
            case "D":
                builder.append(context.getString(R.string.linemocel_type_6));
                break;
            case "W":
                builder.append(context.getString(R.string.linemocel_type_7));
                break;
        }

        return builder.toString();

    }


    /**
     * Public, unlike the other adapters' holders; its fields are filled by ButterKnife.bind in the
     * constructor.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.stk_name)
        AppCompatTextView stkName;
        @BindView(R2.id.llTitle)
        LinearLayout llTitle;
        @BindView(R2.id.stk_tag)
        ImageView stkTag;
        @BindView(R2.id.stk_code)
        AppCompatTextView stkCode;
        @BindView(R2.id.stk_lab)
        TextView stkLab;
        @BindView(R2.id.turbo_base)
        RelativeLayout turboBase;
        @BindView(R2.id.line_event)
        AppCompatTextView lineEvent;
        @BindView(R2.id.line_price_close)
        AppCompatTextView linePriceClose;
        @BindView(R2.id.line_price_aims)
        AppCompatTextView linePriceAims;
        @BindView(R2.id.line_type)
        AppCompatTextView lineType;
        @BindView(R2.id.line_cycle)
        AppCompatTextView lineCycle;
        @BindView(R2.id.line_date)
        AppCompatTextView lineDate;
        @BindView(R2.id.scroll_view)
        HorizontalScrollView scrollView;
        @BindView(R2.id.rl_linemodel_item)
        RelativeLayout rlLinemodelItem;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

        }
    }
}
