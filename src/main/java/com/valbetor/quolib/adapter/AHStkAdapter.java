/*
 * Binds a list of AHStockVo rows, each pairing an A-share quote with an H-share quote, to ListView
 * rows, using a ViewHolder stored in each row's tag. getView fills in the name, code, market tag,
 * both prices, both change percentages and the premium, colors them by sign, and shows a delay
 * label on some Hong Kong rows. Each clickable area carries its row's AHStockVo as its tag and
 * routes taps to this adapter's onClick, which reports the H side or the A side to the registered
 * OnAHItemClickListener. Rows come from setData, which adopts the caller's list, or from addData,
 * which appends; updateTheme rebinds the rows with the current theme colors.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.AHStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class AHStkAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    
    /**
     * Starts empty; setData replaces this reference with the caller's list, so later addData calls
     * append into that list.
     */
    private List<AHStockVo> ahStockVos = new ArrayList<>();
    
    private LayoutInflater inflater;

    private OnAHItemClickListener onAHItemClickListener;

    private ThemeManager themeManager;

    public AHStkAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        themeManager = ThemeManager.getInstance();
    }
    
    class ViewHolder {
        public TextView stkPrice_a;
        public TextView stkPrice_h;
        public TextView stkChangePct_a;
        public TextView stkChangePct_h;
        public TextView yi_jia;
        public TextView stockName;
        public TextView stockCode;
        public ImageView stockMarket;
        //A股价格点击区域
        public View stk_a_area;
        //H股价格点击区域
        public View stk_hk_area;
        //股票名称点击区域
        public View stk_name_area;
        public View divider_line;
        public TextView stk_lab;
    }

    /**
     * Null or empty input is ignored with no refresh; otherwise the new rows are appended after
     * the current ones.
     */
    public void addData(List<AHStockVo> list) {
        if(list == null || list.size() < 1) {
            return;
        }
        ahStockVos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ahStockVos.size();
    }

    @Override
    public AHStockVo getItem(int position) {
        return ahStockVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // A new row is inflated only when there is no recycled view, and its child views are
        // cached in the tag so recycled rows skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.quo_ah_list_item, null);
            viewHolder.stkPrice_a = view.findViewById(R.id.a_stk_price);
            viewHolder.stkPrice_h = view.findViewById(R.id.h_stk_price);
            viewHolder.stkChangePct_a = view.findViewById(R.id.a_stk_change_pct);
            viewHolder.stkChangePct_h = view.findViewById(R.id.h_stk_change_pct);

            viewHolder.yi_jia = view.findViewById(R.id.yi_jia);
            viewHolder.stockName = view.findViewById(R.id.stock_name);
            viewHolder.stockCode = view.findViewById(R.id.stock_code);
            viewHolder.stockMarket = view.findViewById(R.id.stock_market);
            viewHolder.stk_name_area = view.findViewById(R.id.stk_name_area);
            viewHolder.stk_hk_area = view.findViewById(R.id.stk_hk_area);
            viewHolder.stk_a_area = view.findViewById(R.id.stk_a_area);
            viewHolder.divider_line = view.findViewById(R.id.divider_line);
            viewHolder.stk_lab = view.findViewById(R.id.stk_lab);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        
        AHStockVo vo = getItem(position);
        //港股股票名称
        viewHolder.stockName.setText(MultiLanguageUtils.getInstance(context).change(vo.getStkName_h()));
        //股票代码
        setStockCode(vo.getAssetId_h(), viewHolder.stockCode);
        //标签
        setMarketIcon(vo.getAssetId_h(), viewHolder.stockMarket);
        //A股涨跌幅
        double changePct_a = JFUtils.parseDouble(vo.getChangePct_a());
        // The parsed A change value is also passed to setPriceAView, where it sets the price
        // color.
        MarketUtils.setSignColorText2(viewHolder.stkChangePct_a, changePct_a);
        //H股涨跌幅
        double changePct_h = JFUtils.parseDouble(vo.getChangePct_h());
        MarketUtils.setSignColorText2(viewHolder.stkChangePct_h, changePct_h);
        //A股价格
        setPriceAView(viewHolder, vo, changePct_a);
        //H股价格
        setPriceHKView(viewHolder, vo, changePct_h);
        //溢价
        setYiJiaView(viewHolder, vo);

        //设置点击事件
        viewHolder.stk_a_area.setTag(vo);
        // Tags are reset on every bind, so a recycled row's click areas carry the current row's
        // item rather than the one it showed before.
        viewHolder.stk_hk_area.setTag(vo);
        viewHolder.stk_name_area.setTag(vo);
        viewHolder.yi_jia.setTag(vo);
        // All four areas share this adapter as their listener, and onClick tells them apart by
        // view id.
        viewHolder.stk_a_area.setOnClickListener(this);
        viewHolder.stk_hk_area.setOnClickListener(this);
        viewHolder.stk_name_area.setOnClickListener(this);
        viewHolder.yi_jia.setOnClickListener(this);

        try {
            //显示“此股延迟”标签的条件：
            //1.该股票为港股
            //2.未开通港股实时行情和BMP免费行情,有任意一个开通了则不显示
            //3.出现在列表第20条以后
            if (MarketUtils.isMarketHK(Integer.valueOf(vo.getType_h())) && !STKUserInfoManager.isHkLive(context)
                    && !STKUserInfoManager.isHkBPMLive(context)) {
                // Example: an HK row at position 25, for a user with neither HK live nor BMP live
                // access, shows the label, while the same row at position 5 hides it. If type_h
                // cannot be parsed, the exception is printed and the label keeps its previous
                // visibility.
                if(position >= 20){
                    viewHolder.stk_lab.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.stk_lab.setVisibility(View.GONE);
                }
            } else {
                viewHolder.stk_lab.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Colors are reapplied on every bind, so the notifyDataSetChanged in updateTheme recolors
        // the visible rows.
        viewHolder.stockName.setTextColor(themeManager.getThemeColor(context,R.attr.quo_b_w_txt_color, com.valbetor.quolib.utils.QuoUtils.getTheme(themeManager)));
        viewHolder. stockCode.setTextColor(themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager)));
        viewHolder.divider_line.setBackgroundColor(themeManager.getThemeColor(context,com.valbetor.common.R.attr.com_divider_color,UIUtils.getTheme(themeManager)));
        view.setBackgroundResource(themeManager.getThemeValueResId(context,com.valbetor.common.R.attr.com_item_selector,UIUtils.getTheme(themeManager)));

        return view;
    }
    
    /**
     * The price is formatted by MarketUtils according to the A-side type parsed from type_a, and
     * its color follows the sign of changePct_a through getColor2.
     */
    private void setPriceAView(ViewHolder viewHolder, AHStockVo vo, double changePct_a) {
        viewHolder.stkPrice_a.setText(MarketUtils.format(vo.getPrice_a(), JFUtils.parseInt(vo.getType_a())));
        int color = MarketUtils.getColor2(context, changePct_a);
        viewHolder.stkPrice_a.setTextColor(color);
    }
    
    private void setPriceHKView(ViewHolder viewHolder, AHStockVo vo, double changePct_h) {
        viewHolder.stkPrice_h.setText(MarketUtils.format(vo.getPrice_h(), JFUtils.parseInt(vo.getType_h())));
        int color = MarketUtils.getColor2(context, changePct_h);
        viewHolder.stkPrice_h.setTextColor(color);
    }
    
    private void setYiJiaView(ViewHolder viewHolder, AHStockVo vo) {
        // The premium string is parsed to a double, and its sign sets the text color through
        // setSignColorText2.
        double yi_jia = JFUtils.parseDouble(vo.getYi_jia());
        MarketUtils.setSignColorText2(viewHolder.yi_jia, yi_jia);
        
    }
    
    private void setStockCode(String assetId, TextView v) {
        String code = JFUtils.getStockCode(assetId);
        // An empty extracted code shows "--" instead of a blank.
        if (TextUtils.isEmpty(code)) {
            v.setText("--");
        } else {
            v.setText(code);
        }
    }
    
    private void setMarketIcon(String assetId, ImageView iv) {
        String market = JFUtils.getStockMarket(assetId);
        // When the market is empty or is none of HK, SH, SZ or US, the image is left as it was.
        if (TextUtils.isEmpty(market)) {
            return;
        }
        if (EMarketType.HK.toString().equals(market)) {
            iv.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(market)) {
            iv.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(market)) {
            iv.setImageResource(R.drawable.ic_tag_sz);
        } else if(EMarketType.US.toString().equals(market)){
            iv.setImageResource(R.drawable.ic_tag_us);
        }
    }

    /**
     * Receives the asset id, name and type of the side that was tapped.
     */
    public interface OnAHItemClickListener {
        void onAHItemClick(String assetId, String stkName, int stockType);
    }

    public void setOnAHItemClickListener(OnAHItemClickListener l) {
        this.onAHItemClickListener = l;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The name, H price and premium areas all open the H side, and only the A price area opens
        // the A side. With no listener set, taps do nothing.
        if (id == R.id.stk_name_area || id == R.id.stk_hk_area || id == R.id.yi_jia) {
            if (onAHItemClickListener != null) {
                AHStockVo vo = (AHStockVo) v.getTag();
                int type = JFUtils.parseInt(vo.getAssetId_h());
                if (type == 0) {
                    //解析结果为0时按港股类型64处理
                    type = 64;
                }
                onAHItemClickListener.onAHItemClick(vo.getAssetId_h(), vo.getStkName_h(), type);
            }
        } else if (id == R.id.stk_a_area) {
            if (onAHItemClickListener != null) {
                AHStockVo vo = (AHStockVo) v.getTag();
                // The A-side type comes from type_a, and unlike the H branch, a result of 0 is
                // passed on unchanged.
                int type = JFUtils.parseInt(vo.getType_a());
                onAHItemClickListener.onAHItemClick(vo.getAssetId_a(), vo.getStkName_a(), type);
            }
        }
        
    }

    public void setData(List<AHStockVo> ahStockVos) {
        // Null or empty input leaves the current rows as they are. Clearing only when the lists
        // differ keeps a caller who passes the same list from wiping it; afterwards the adapter
        // holds the caller's list itself.
        if (ahStockVos != null&&ahStockVos.size()>=1) {
            if (this.ahStockVos != ahStockVos) {
                this.ahStockVos.clear();
            }
            this.ahStockVos=ahStockVos;
            notifyDataSetChanged();
        }
    }

    /**
     * 更新主题
     */
    public void updateTheme() {
        // Fetches the ThemeManager again if it is missing, then rebinds all rows so getView
        // reapplies the theme colors.
        if (themeManager == null){
            themeManager = ThemeManager.getInstance();
        }
        notifyDataSetChanged();
    }
}
