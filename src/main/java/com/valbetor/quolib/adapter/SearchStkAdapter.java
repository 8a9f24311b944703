/*
 * List adapter for stock search results, one row per JFStockVo. On each getView it recolours the
 * row from the current theme, then binds name and code with the search pattern highlighted. It
 * also sets the market icon and picks the ViewSwitcher child by whether the stock is already in
 * the optional group. A tap on the add button goes through addToOptional to the CallBack given to
 * setCallBack. The list-changing methods call notifyDataSetChanged after they change the data.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.ArrayList;
import java.util.List;

public class SearchStkAdapter extends BaseAdapter {
    /**
     * Passed with the main colour to JFUtils.highLightText for name and code. An empty value, the
     * default, shows both as plain text.
     */
    private String searchPatten = "";
    /**
     * Read once in the constructor, so the highlight colour follows the theme that was active when
     * the adapter was built.
     */
    private int mainColor;//主题主色调
    private LayoutInflater mLayoutInflater = null;
    private List<JFStockVo> data = new ArrayList<>();
    private CallBack callBack;
    /**
     * When true, the name takes quo_common_text_color after the theme pass. When false, the name
     * keeps the b/w colour, and the add button and status text are hidden.
     */
    private boolean isChangeTheme = true;

    private Context context;
    private ThemeManager themeManager;
    private OptionalGroupManager groupManager;

    public SearchStkAdapter(Context context) {
        this.context = context;
        themeManager = ThemeManager.getInstance();
        mLayoutInflater = LayoutInflater.from(context);
        groupManager = OptionalGroupManager.getInstance();

        mainColor = themeManager.getThemeColor(context, R.attr.com_main_color, UIUtils.getTheme(themeManager));
    }

    /**
     * 添加自选
     */
    private  void addToOptional(JFStockVo vo, View btnAddLive ){
        // With no callback registered the tap does nothing; the view argument is not used.
        if( callBack !=null ){
            callBack.addOptional( vo );
        }
    }

    private void setMarketIcon( ViewHolder holder, JFStockVo p ){
        // Picks the tag drawable from the market part of the asset id. A market other than HK, SH,
        // SZ or US leaves the icon as it was, which on a recycled row is the previous stock's tag.
        String market = JFUtils.getStockMarket( p.getAssetId() );
        if( EMarketType.HK.toString().equals( market ) ){//香港
            holder.marketIcon.setImageResource( R.drawable.ic_tag_hk );
        }else if( EMarketType.SH.toString().equals( market ) ){//上海
            holder.marketIcon.setImageResource( R.drawable.ic_tag_sh );
        }else if( EMarketType.SZ.toString().equals( market ) ){//深圳
            holder.marketIcon.setImageResource( R.drawable.ic_tag_sz );
        }else if( EMarketType.US.toString().equals( market ) ){//美国
            holder.marketIcon.setImageResource( R.drawable.ic_tag_us );
        }
    }

    /**
     * 设置股票状态
     */
    private void setStatus(ViewHolder holder, JFStockVo data) {
        int stkStatusInt = data.getStatus();
        switch (stkStatusInt) {
            case 0:
            case 1:
            case 2:
                holder.stock_status.setVisibility(View.GONE);
                break;
            case 3:
                holder.stock_status.setText(R.string.quo_stk_status_3);
                holder.stock_status.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.stock_status.setText(R.string.quo_stk_status_4);
                holder.stock_status.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.stock_status.setText(R.string.quo_stk_status_5);
                holder.stock_status.setVisibility(View.VISIBLE);
                break;
            default:
                holder.stock_status.setVisibility(View.GONE);
        }
    }

    private void setStockInfo(ViewHolder holder, JFStockVo p) {
        if (!TextUtils.isEmpty(searchPatten)) {
            holder.stockName.setText( JFUtils.highLightText(p.getStkName(), searchPatten, mainColor));
            holder.assetId.setText( JFUtils.highLightText( MarketUtils.getStkCode( p.getAssetId() ),
                    searchPatten, mainColor));
        } else {
            holder.stockName.setText(p.getStkName());
            holder.assetId.setText(MarketUtils.getStkCode( p.getAssetId()));
        }
        // Runs after updateTheme in getView, so this colour overrides the b/w colour set there.
        if(isChangeTheme){
            holder.stockName.setTextColor( ThemeManager.getInstance().getThemeColor(context, R.attr.quo_common_text_color, QuoUtils.getTheme( ThemeManager.getInstance())) );
        }
    }

    private void updateTheme(ViewHolder holder, View convertView){
        // Colours are looked up on every bind and not cached, so a theme switch shows on the next
        // redraw.
        int bw_text_color = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        holder.stockName.setTextColor( bw_text_color );

        int text_color = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        holder.assetId.setTextColor(text_color);
        holder.stock_status.setTextColor(text_color);
        holder.txtOptionStatus.setTextColor( text_color );

        int item_selector = themeManager.getThemeValueResId(context, com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager));
        convertView.setBackgroundResource(item_selector);
    }

    public void add(List<JFStockVo> objects) {
        // Null or empty input is ignored without a redraw.
        if (objects != null && objects.size() >= 1) {
            data.addAll(objects);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<JFStockVo> objects) {
        // Null counts as empty, but the notification still happens.
        if (objects == null) {
            objects = new ArrayList<JFStockVo>();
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
    public JFStockVo getItem(int position) {
        // Returns null for an empty list or for a position past the last index.
        if( data == null || data.size() == 0 ){
            return null;
        }
        if( position > data.size() - 1 ){
            return null;
        }
        JFStockVo stock = null;
        if( data.size() != 0 ){
            stock = data.get( position );
        }
        return stock;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.quo_item_search_stock, parent, false);

            holder = new ViewHolder();
            /** The stock name */
            holder.stockName = convertView.findViewById(R.id.stock_name);
            /** The asset id */
            holder.assetId = convertView.findViewById(R.id.stock_asset_id);
            /** The market icon */
            holder.marketIcon = convertView.findViewById(R.id.market_icon);

            holder.btnAddOption = convertView.findViewById(R.id.btn_add_option);
            holder.viewSwitcher = convertView.findViewById(R.id.view_switcher);

            holder.stock_status = convertView.findViewById(R.id.stock_status);
            holder.txtOptionStatus =  convertView.findViewById(R.id.txt_option_status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // update theme
        updateTheme(holder, convertView);

        JFStockVo item = getItem(position);
        // With no item, the recycled view is returned without rebinding and keeps whatever text it
        // last showed.
        if( item == null ) return convertView;

        setStockInfo(holder, item);
        setMarketIcon( holder, item);
        // 自选状态
        if ( groupManager.isAddOptional( item.getAssetId() ) ){
            holder.viewSwitcher.setDisplayedChild(1);
        } else {
            holder.viewSwitcher.setDisplayedChild(0);
        }

        if (!isChangeTheme) {
            holder.btnAddOption.setVisibility(View.GONE);
            holder.txtOptionStatus.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so the lambda captures this row's current item, not
        // the one the recycled view first showed.
        holder.btnAddOption.setOnClickListener(v -> addToOptional( item, v ) );

        return convertView;
    }


    public void remove(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside 0..size-1.
        data.remove( position );
        notifyDataSetChanged();
    }

    public void replaceAll(List<JFStockVo> objects) {
        // A null or empty list leaves the current items in place.
        if (objects != null && objects.size() >= 1) {
            data.clear();
            data.addAll(objects);
            notifyDataSetChanged();
        }
    }

    public void setCallBack( CallBack callBack ){
        this.callBack = callBack;
    }

    public void setChangeTheme(boolean changeTheme) {
        isChangeTheme = changeTheme;
    }

    public void setData(List<JFStockVo> objects) {
        if (objects != null && objects.size() >= 1) {
            // Keeps the caller's list itself instead of copying it into the existing one.
            data = objects;
            notifyDataSetChanged();
        }
    }

    public void setSearchPatten(String searchPatten) {
        this.searchPatten = searchPatten;
    }

    /**
     * Filled once when a row is inflated and reused through the view tag on every later bind.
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

        public TextView stock_status;

        public ViewSwitcher viewSwitcher;

        public TextView txtOptionStatus; //自选状态
    }

    /**
     * Receives the stock whose add button was tapped.
     */
    public interface CallBack{
        void addOptional( JFStockVo stock );
    }
}
