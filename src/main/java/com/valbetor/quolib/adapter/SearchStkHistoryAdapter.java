/*
 * List adapter for search history rows built from SearchHistoryEntity. getView binds name, code,
 * market icon and optional-group state much as the search result adapter does. It reads text
 * colours inside setStockInfo and sets the row background at the end of every bind, even for rows
 * with no item. Taps on the add button go through addToOptional to the registered CallBack. The
 * list-changing methods call notifyDataSetChanged after they change the data.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.dblib.entity.SearchHistoryEntity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchStkHistoryAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater = null;
    private List<SearchHistoryEntity> data = new ArrayList<>();
    private CallBack callBack;

    private Context context;
    private ThemeManager themeManager;
    private OptionalGroupManager groupManager;

    public SearchStkHistoryAdapter(Context context) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.themeManager = ThemeManager.getInstance();
        groupManager = OptionalGroupManager.getInstance();
    }

    /**
     * 添加自选
     */
    private void addToOptional(SearchHistoryEntity entity, View v) {
        // With no callback registered the tap does nothing; the view argument is not used.
        if (callBack != null) {
            callBack.addOptional(entity);
        }
    }

    private void setMarketIcon(ViewHolder holder, SearchHistoryEntity p) {
        // A market other than HK, SH, SZ or US leaves the icon unchanged, so a recycled row keeps
        // the previous tag.
        String market = JFUtils.getStockMarket(p.getAssetId());
        if (EMarketType.HK.toString().equals(market)) {//香港
            holder.marketIcon.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(market)) {//上海
            holder.marketIcon.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(market)) {//深圳
            holder.marketIcon.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(market)) {//美国
            holder.marketIcon.setImageResource(R.drawable.ic_tag_us);
        }
    }

    private void setStockInfo(ViewHolder holder, SearchHistoryEntity p) {

        // Colours are read from the current theme on each bind, so a theme switch recolours rows
        // on the next redraw.
        int bw_text_color =
                themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));

        holder.stockName.setText( p.getStkName() );
        holder.stockName.setTextColor(bw_text_color);

        holder.assetId.setText( MarketUtils.getStkCode( p.getAssetId() ) );
        int text_color =
                themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        holder.assetId.setTextColor( text_color );

        // The option status text shares the code's colour.
        holder.txt_option_status.setTextColor( text_color );
    }

    public void add(List<SearchHistoryEntity> objects) {
        // Null or empty input is ignored without a redraw.
        if (objects != null && objects.size() >= 1) {
            data.addAll(objects);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<SearchHistoryEntity> objects) {
        // Null counts as empty, but the notification still happens.
        if (objects == null) {
            objects = new ArrayList<>();
        }

        data.addAll(objects);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SearchHistoryEntity getItem(int position) {
        // Only an empty list gives null. Any other position goes straight to List.get, so it must
        // lie within 0..size-1.
        return data.size() == 0 ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.quo_item_search_history, parent, false);

            holder = new ViewHolder();
            /** The stock name */
            holder.stockName = convertView.findViewById(R.id.stock_name);

            /** The asset id */
            holder.assetId = convertView.findViewById(R.id.stock_asset_id);

            /** The market icon */
            holder.marketIcon = convertView.findViewById(R.id.market_icon);

            holder.btnAddOption = convertView.findViewById(R.id.btn_add_option);//添加自选或者已添加按钮

            holder.viewSwitcher = convertView.findViewById(R.id.view_switcher);
            // 自选状态
            holder.txt_option_status = convertView.findViewById(R.id.txt_option_status);
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchHistoryEntity item = getItem(position);
        // With no item the row content is left as it was, but the background is still refreshed
        // below.
        if( item != null ) {
            // A new listener is set on each bind, so the lambda captures this row's current item
            // rather than an earlier one.
            holder.btnAddOption.setOnClickListener(v -> addToOptional( item, v ));

            setStockInfo(holder, item);
            setMarketIcon( holder, item );

            // Child 1 shows the already-added state and child 0 the add button. Both are set
            // because a recycled row may show the other.
            if (groupManager.isAddOptional( item.getAssetId()) ){  // 自选状态
                holder.viewSwitcher.setDisplayedChild(1);
            } else{
                holder.viewSwitcher.setDisplayedChild(0);
            }
        }

        // 初始化主题
        int item_selector =
                themeManager.getThemeValueResId(context, com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager));
        // Applied after binding, whether or not an item exists.
        convertView.setBackgroundResource( item_selector );

        return convertView;
    }

    public void remove(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside 0..size-1.
        data.remove( position );
        notifyDataSetChanged();
    }

    public void replaceAll(List<SearchHistoryEntity> objects) {
        // A null or empty list leaves the current items in place.
        if (objects != null && objects.size() >= 1) {
            data.clear();
            data.addAll(objects);
            this.notifyDataSetChanged();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(List<SearchHistoryEntity> objects) {
        if (objects != null && objects.size() >= 1) {
            // Keeps the caller's list itself instead of copying it.
            this.data = objects;
            notifyDataSetChanged();
        }
    }

    /**
     * Filled once at inflation and reused through the view tag.
     */
    private class ViewHolder {
        /** The stock name */
        public TextView stockName;
        /** The asset id */
        public TextView assetId;
        /** The market icon */
        public ImageView marketIcon;
        /**
         * 添加自选/删除自选 按钮
         */
        public ImageButton btnAddOption;

        public ViewSwitcher viewSwitcher;
        public TextView txt_option_status; //自选状态
    }

    public interface CallBack {
        void addOptional(SearchHistoryEntity entity);
    }
}
