/*
 * Binds hot-stock rows for a PinnedSectionListView, where items flagged as sections form a pinned
 * view type. SimpleBaseAdapter supplies the row layout via getItemResource and a holder for view
 * lookups, and getItemView fills the row from a JFHotStkVo. Price and change-percentage text
 * shrink when long. A delay label shows for HK stocks when the user lacks live HK access.
 * updateTheme only triggers a redraw, so colours are re-read from ThemeManager on each bind.
 */
package com.valbetor.quolib.adapter;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.PinnedSectionListView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

public class HotStkAdapter extends SimpleBaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	/**
	 * These view fields are overwritten on every getItemView call and only hold the row most
	 * recently bound.
	 */
	TextView priceView, changePctView, nameView, codeView, delayLabel;
	View dividerLine;
	private static final int TYPE_INTERVIEW_ITEM = 0;
	private static final int TYPE_SECTION = 1;
	/**
	 * Must match the two type constants above, which getItemViewType returns.
	 */
	private static final int ITEM_TYPE_COUNT = 2;
	ImageView marketIcon;
	LinearLayout listItemLayout;
	private ThemeManager themeManager = ThemeManager.getInstance();
	
	public HotStkAdapter(Context context, List datas) {
		super(context, datas);
	}

	@Override
	public int getItemResource() {
		return R.layout.quo_hot_stk_item;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		priceView = holder.getView(R.id.stk_price);
		changePctView = holder.getView(R.id.stk_change_pct);
		dividerLine = holder.getView(R.id.divider_line);
		nameView = holder.getView(R.id.stock_name);
		codeView = holder.getView(R.id.stock_code);
		marketIcon = holder.getView(R.id.tag_market);
		listItemLayout = holder.getView(R.id.stock_list_item);
		delayLabel = holder.getView(R.id.stk_lab);
		
		// The cast assumes every entry in data is a JFHotStkVo; any other element type throws
		// ClassCastException.
		JFHotStkVo stk = (JFHotStkVo) data.get(position);
		if(stk!=null){
			nameView.setText(MultiLanguageUtils.getInstance(context).change(stk.getStkName()));
			// The change text is set before its length is checked below, so the size rule measures
			// the formatted percentage.
			MarketUtils.setSignColorText2(changePctView, stk.getStkChgPct());
			priceView.setTextColor(MarketUtils.getColor2(context, stk.getStkChgPct()));
			priceView.setText(MarketUtils.format(stk.getPrice(),stk.getStkType()));
			// For example, a formatted price of "12,345.678" has 10 characters, which exceeds 7,
			// so it drops to 12sp; shorter text uses the textSize_14 dimension applied as pixels.
			if(priceView.getText().length() > 7){
				priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			} else {
				priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(context, R.dimen.textSize_14));
			}
			if(changePctView.getText().length() > 8){
				changePctView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			} else {
				changePctView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(context, R.dimen.textSize_14));
			}
			setStockCode(stk.getAssetId(), codeView);
			setMarketIcon(stk.getAssetId(), marketIcon);
			setDelayLab(stk.getStkType(),delayLabel);
		}
		
		
		// Applied every bind so a theme change reaches recycled rows on the next redraw.
		dividerLine.setBackgroundColor(themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
		if(position == 0){
			dividerLine.setVisibility(View.INVISIBLE);
		} else {
			dividerLine.setVisibility(View.INVISIBLE);
		}
		nameView.setTextColor(themeManager.getThemeColor(context, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager)));
		listItemLayout.setBackground(themeManager.getThemeDrawable(context, com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager)));
		codeView.setTextColor(themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager)));
		// Returns the view SimpleBaseAdapter passed in; this method only fills it.
		return convertView;
	}
	
	
	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	/**
	 * 设置市场图标
	 * @param assetId
	 * @param marketIcon
	 */
	private void setMarketIcon(String assetId, ImageView marketIcon) {
		// Uses MarketUtils rather than JFUtils to find the market; unmatched or empty markets
		// leave the icon unchanged.
		String market = MarketUtils.getStockMarket(assetId);
		if(TextUtils.isEmpty(market)) return;
        if(EMarketType.HK.toString().equals(market)){
        	marketIcon.setImageResource(R.drawable.ic_tag_hk);
        } else if(EMarketType.SH.toString().equals(market)){
        	marketIcon.setImageResource(R.drawable.ic_tag_sh);
        } else if(EMarketType.SZ.toString().equals(market)){
        	marketIcon.setImageResource(R.drawable.ic_tag_sz);
        } else if(EMarketType.US.toString().equals(market)){
        	marketIcon.setImageResource(R.drawable.ic_tag_us);
        }

	}
	
	/**
	 * 股票ID处理
	 * @param stockCode
	 * @param textView
	 */
	private void setStockCode(String stockCode,TextView textView) {
		String code = JFUtils.getStockCode(stockCode);
		if(TextUtils.isEmpty(code)){
			textView.setText("--");
		} else {
			textView.setText(code);
		}
	}
	
    @Override
    public int getItemViewType(int position) {
        // Assumes a non-null JFHotStkVo at every position; a null entry throws here.
        JFHotStkVo item=(JFHotStkVo) data.get(position);
        if(item.isSection()){
            return TYPE_SECTION;
        }
        return TYPE_INTERVIEW_ITEM;
    }

    public void updateTheme() {
    	// Only re-binds the visible rows, which re-reads all theme colours in getItemView.
    	notifyDataSetChanged();
	}
    
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section rows are pinned at the top of the list while scrolling.
        return TYPE_SECTION == viewType;
    }
    
    private void setDelayLab(int stkType,TextView delayLabel) {
		// The label is visible only when the stock type is HK and the user has neither HK live
		// permission; every other case hides it with GONE so it takes no space.
		if(MarketUtils.isMarketHK(stkType)&&(!STKUserInfoManager.isHkLive(context)&&!STKUserInfoManager.isHkBPMLive(context))){
			delayLabel.setVisibility(View.VISIBLE);
		}else{
			delayLabel.setVisibility(View.GONE);
		}
	}

}
