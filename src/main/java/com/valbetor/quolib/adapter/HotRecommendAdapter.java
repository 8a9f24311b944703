/*
 * Shows a list of recommended stocks, each row with a name and an asset id. The name colour, code
 * colour and row background are resolved once in the constructor and reused for every row. setData
 * swaps the list contents in place.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.vo.HotRecommendVO;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendAdapter extends BaseAdapter {

	private List<HotRecommendVO> data = new ArrayList<HotRecommendVO>();
	private Context context;
	/**
	 * These colours are captured at construction, so a later theme switch is not reflected until a
	 * new adapter is built.
	 */
	private int nameColor, codeColor, itemBg;
	
	public HotRecommendAdapter(Context context) {
		super();
		this.context = context;
		ThemeManager themeManager = ThemeManager.getInstance();
		nameColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
		codeColor = themeManager.getThemeColor(context, R.attr.com_text_color, UIUtils.getTheme(themeManager));
		itemBg = themeManager.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public HotRecommendVO getItem(int position) {
		// No bounds check, so an out-of-range position throws from List.get.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates with a null parent and ignores convertView, so each call builds a new row.
		View contentView = LayoutInflater.from(context).inflate(com.valbetor.quolib.R.layout.quo_item_hot_recommend, null);
        TextView name = (TextView) contentView.findViewById(com.valbetor.quolib.R.id.tvStkName);
        TextView code = (TextView) contentView.findViewById(com.valbetor.quolib.R.id.tvCode);
        HotRecommendVO hotRecommendVO = getItem(position);
        name.setText(hotRecommendVO.getStkName());
        code.setText(hotRecommendVO.getAssetId());
        name.setTextColor(nameColor);
        code.setTextColor(codeColor);
        contentView.setBackgroundColor(itemBg);
		return contentView;
	}
	
	public void setData(List<HotRecommendVO> data){
		// Clears and refills the same list object instead of replacing the reference; a null
		// argument throws from addAll after the old contents are already cleared. No change
		// notification is sent here.
		this.data.clear();
		this.data.addAll(data);
	}

}
