/*
 * Provides the pages for a ViewPager of stock indexes, with each page showing name, price,
 * absolute change and percentage change. The page count is fixed while the data list can be
 * shorter. getItemPosition returns POSITION_NONE, so each setData call rebuilds every page from
 * the new list.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.ArrayList;
import java.util.List;

public class IndexPagerAdapter extends PagerAdapter {

	private List<JFStockVo> data = new ArrayList<JFStockVo>();
	private Context context;
	/**
	 * Returned by getCount whatever the data size, so pages past the end of the list are created
	 * but left unfilled.
	 */
	public static final int COUNT = 9;
	
	public IndexPagerAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return COUNT;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// The inflated LinearLayout itself is the page key returned to the pager and matched in
		// isViewFromObject.
		LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.quo_index_stk_pager_item,null);
		
		// A null result, for example when position exceeds the list, leaves the page showing only
		// the layout's default content.
		JFBaseStkVo vo = (JFStockVo) JFUtils.getItem(data,position);
		if(vo!=null){
			TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
			tvName.setText(vo.getStkName());
			TextView tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
			tvPrice.setText(MarketUtils.format(vo.getPrice(),vo.getStkType()));
			TextView tvChange = (TextView) itemView.findViewById(R.id.tvChange);
			double stkChg = vo.getStkChange();
			// Only strictly positive changes get a "+"; zero and negative values are shown as
			// formatted.
			if(stkChg>0){
				tvChange.setText("+"+MarketUtils.format(stkChg,vo.getStkType()));
			}else {
				tvChange.setText(MarketUtils.format(stkChg,vo.getStkType()));
			}
			TextView tvChangePCT = (TextView) itemView.findViewById(R.id.tvChangePCT);
			double stkChgPct = vo.getStkChgPct();
			if(stkChgPct>0){
				// The fraction is scaled to percent first, e.g. 0.0123 becomes 1.23 and is shown
				// as "+1.23%".
				tvChangePCT.setText("+"+NumberUtils.format(stkChgPct*100, 2, true)+"%");
			}else {
				tvChangePCT.setText(NumberUtils.format(stkChgPct*100, 2, true)+"%");
			}
			
		}
		
		container.addView(itemView);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		return view == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same LinearLayout instance that instantiateItem added.
		container.removeView((LinearLayout)object);
	}
	
	public void setData(List<JFStockVo> data){
		// Null or empty input is ignored, so the pages keep the previous data.
		if(data == null || data.size()<1){
			return ;
		}
		if(this.data != data){
			// Clears the old list before swapping references; since the adapter holds the caller's
			// list and not a copy, this also empties the list the previous caller passed in.
			this.data.clear();
		}
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Forces the pager to destroy and re-instantiate every page on notifyDataSetChanged,
		// because the page count never changes.
		return POSITION_NONE;
	}
}
