/*
 * Binds rows of HK/SH/SZ stock entries for a list view, each row showing name, code, market tag
 * and formatted sell, buy and turnover values. setData installs the list the caller passes in and
 * triggers a redraw. getView inflates a row, fills it through the setStockCode and setMarketIcon
 * helpers, and then applies the theme colours through updateTheme. Theme lookups go through the
 * ThemeManager singleton fetched in the constructor.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.HKSZSHTopStockVo;
import com.valbetor.common.widget.AutoScaleTextView;

import java.util.ArrayList;
import java.util.List;

public class HKSHSZStockAdapter extends BaseAdapter{
	/**
	 * Starts as an empty list, so getCount is 0 before the first setData; it is later replaced by
	 * the caller's own list rather than a copy.
	 */
	private List<HKSZSHTopStockVo> data = new ArrayList<HKSZSHTopStockVo>();
	private Context context;
	private ThemeManager themeManager;
	
	public HKSHSZStockAdapter(Context context) {
		this.context = context;
		themeManager = ThemeManager.getInstance();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public HKSZSHTopStockVo getItem(int position) {
		// Returns null only when the list is empty; a position beyond a non-empty list still goes
		// to List.get and throws.
		return getCount() > 0 ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so the holder lives
		// only for this call.
		LayoutInflater mInflater = 
            (LayoutInflater) LayoutInflater.from(context);
		ViewHolder holder;
		View view = mInflater.inflate(R.layout.quo_item_hk_sh_sz, parent,false);
		holder = new ViewHolder();
		holder.buy_value_view = (TextView) view.findViewById(R.id.buy_value_view);
		holder.market_icon = (ImageView) view.findViewById(R.id.market_icon);
		holder.sell_value_view = (TextView) view.findViewById(R.id.sell_value_view);
		holder.stock_code = (TextView) view.findViewById(R.id.stock_code);
		holder.stock_name = (AutoScaleTextView) view.findViewById(R.id.stock_name);
		holder.turnover_value_view = (TextView) view.findViewById(R.id.turnover_value_view);
		holder.list_divider = view.findViewById(R.id.list_divider);
		
		HKSZSHTopStockVo item = getItem(position);
		if(item!=null){
			holder.stock_name.setText(item.getStockName());
			setStockCode(item.getStockCode(),holder.stock_code);
			setMarketIcon(item.getStockCode(),holder.market_icon);
			
			// An empty value leaves that TextView with the text the layout gives it; because the
			// row is freshly inflated, there is no stale text from an earlier row.
			if(!TextUtils.isEmpty(item.getSellValue())){
				// The raw string is first passed through formatUnNormalData with 28, then
				// formatToChinese with 2 as its numeric argument; the same chain is used for the
				// buy and turnover values.
				String sz = NumberUtils.formatToChinese(context, MarketUtils.formatUnNormalData(item.getSellValue(),28), 2, true);
				holder.sell_value_view.setText(sz);
			}
			if(!TextUtils.isEmpty(item.getBuyValue())){
				String sz = NumberUtils.formatToChinese(context, MarketUtils.formatUnNormalData(item.getBuyValue(),28), 2, true);
				holder.buy_value_view.setText(sz);
			}
			if(!TextUtils.isEmpty(item.getTurnoverTotal())){
				String sz = NumberUtils.formatToChinese(context, MarketUtils.formatUnNormalData(item.getTurnoverTotal(),28), 2, true);
				holder.turnover_value_view.setText(sz);
			}
		}
		// Runs whether or not the item is null, so even an empty row gets themed colours and the
		// selector background.
		updateTheme(view,holder);
		return view;
	}

	public void setData(List<HKSZSHTopStockVo> data) {
		// A null or empty list is ignored, so once the adapter holds data it can never be emptied
		// through this method.
		if(data == null || data.size() < 1){
			return ;
		}
		this.data = data;
		notifyDataSetChanged();
	}

	class ViewHolder{
		public AutoScaleTextView stock_name;
		public TextView sell_value_view;
		public TextView buy_value_view;
		public TextView turnover_value_view;
		public ImageView market_icon;
		public TextView stock_code;
		public View list_divider;
	}
	
	private void updateTheme(View view,ViewHolder holder){
		// The name and the buy and sell texts share one colour from the quo attribute resolved
		// with QuoUtils' theme; the other lookups below use common attributes with UIUtils' theme.
		int textColor = themeManager.getThemeColor(context, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
		holder.stock_name.setTextColor(textColor);
		holder.buy_value_view.setTextColor(textColor);
		holder.sell_value_view.setTextColor(textColor);
		
		int dividerColor = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
		holder.list_divider.setBackgroundColor(dividerColor);
		int codeColor = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
		holder.stock_code.setTextColor(codeColor);
		Drawable selectorBg = themeManager.getThemeDrawable(context, com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager));
		view.setBackground(selectorBg);
	}
	
	/**
	 * 设置市场图标
	 * @param assetId
	 * @param marketIcon
	 */
	private void setMarketIcon(String assetId, ImageView marketIcon) {
		// Markets other than HK, SH, SZ and US, or an empty market, leave the icon from the layout
		// unchanged.
		String market = JFUtils.getStockMarket(assetId);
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
		// Shows "--" when no code can be extracted from the identifier.
		String code = JFUtils.getStockCode(stockCode);
		if(TextUtils.isEmpty(code)){
			textView.setText("--");
		} else {
			textView.setText(code);
		}
	}
}
