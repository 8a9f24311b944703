/*
 * Fills list rows with broker entries for one side of the book; the type passed in picks the row
 * background. Each row shows either the raw stocker string, a "+…S" form, or a broker short name.
 * The short name is read from BrokerInfoDBHelper on a background executor and posted back to the
 * row. The text view's tag holds the bound item, so late results from recycled rows are dropped.
 * Theme colours are resolved again on every bind.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.db.BrokerInfoDBHelper;
import com.valbetor.quolib.utils.BrokerUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.BsManagerItemVo;
import com.valbetor.threadlib.ExecutorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人适配器
 */
public class BrokerHKAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Created empty in the constructor and only ever refilled, so getCount and getView see a
     * non-null list.
     */
    private List<BsManagerItemVo> data;// 数据
    private ThemeManager themeManager;
    private Context context;
    /**
     * Only the value 1 selects the buy background; any other value gets the sell background.
     */
    private int type;
    /**
     * When true, rows show the raw stocker string in a larger dimension-based text size, and no
     * database lookup is made.
     */
    private boolean isCodeStyle;

    public BrokerHKAdapter(Context context, int type) {
        data = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        themeManager = ThemeManager.getInstance();
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public BsManagerItemVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent is passed, so the inflated row gets no layout params from the list.
            convertView = inflater.inflate(R.layout.quo_item_manager_teletext, null);
            holder.textView = (TextView) convertView.findViewById(R.id.code);
            holder.layout_container = (LinearLayout) convertView.findViewById(R.id.layout_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BsManagerItemVo itemVo = data.get(position);
        // A null entry returns the row as it is, without setting text or colours.
        if (itemVo == null) {
            return convertView;
        }

        if(isCodeStyle){
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(context, R.dimen.jf_text_size3));
        }

        // bindBrokerName compares this tag to the item it loaded, which is how a stale lookup is
        // recognised.
        holder.textView.setTag(itemVo);
        // When the stocker id is empty, the text is cleared, so a recycled view does not keep its
        // old text.
        if (!TextUtils.isEmpty(itemVo.getiStocker())) {
            // A flag of 0 shows the name or the code. Any other flag wraps the code, so "1234"
            // becomes "+1234S".
            if (itemVo.getFlag() == 0) {
                if(isCodeStyle){
                    holder.textView.setText(itemVo.getiStocker());
                }else {
                    // The broker name is looked up in the database off the main thread. Because
                    // holders are recycled, the result is applied only if the row still shows
                    // the same item.
                    ExecutorHandler.getInstance().forLightWeightBackgroundTasks().execute(() -> bindBrokerName(itemVo, holder));
                }
            } else {
                holder.textView.setText("+" + itemVo.getiStocker() + "S");
            }
        } else {
            holder.textView.setText("");
        }

        // The theme is applied on every bind, so a theme change takes effect when the list
        // redraws.
        updateThemeColor(holder, itemVo.getiStocker());

        return convertView;
    }

    /**
     * 绑定经纪人名称
     *
     * @param itemVo
     * @param holder
     */
    private void bindBrokerName(BsManagerItemVo itemVo,ViewHolder holder) {
        // This runs on the executor thread, so it only derives the broker id and queries the
        // database; no view is touched here.
        String brokerId = BrokerUtils.getBrokerId(itemVo.getiStocker());

        final String brokerSc = BrokerInfoDBHelper.getBrokerSc(context, brokerId);

        ((TextView) holder.textView).post(() -> {
            // The check is an identity comparison, so it matches only the exact item this row was
            // bound to.
            if (holder.textView.getTag() == itemVo) {
                holder.textView.setText(brokerSc);
            }
        });
    }

    public void setData(List<BsManagerItemVo> data) {
        // A null or empty list is ignored, and the previous rows stay on screen.
        if (data == null || data.isEmpty()) {
            return;
        }
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not affect the rows.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView textView;
        private LinearLayout layout_container;
    }

    /**
     * Both background colours and the text colour are resolved on each call; only the background
     * choice depends on type.
     */
    public void updateThemeColor(ViewHolder holder, String name) {
        int backgroundColor1 = themeManager.getThemeColor(context, R.attr.quo_buy_manager_bg
                , QuoUtils.getTheme(themeManager));
        int backgroundColor2 = themeManager.getThemeColor(context, R.attr.quo_sell_manager_bg
                , QuoUtils.getTheme(themeManager));

        int textColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color
                , UIUtils.getTheme(themeManager));

        if (type == 1) {//买入
            holder.layout_container.setBackgroundColor(backgroundColor1);
        } else {
            holder.layout_container.setBackgroundColor(backgroundColor2);
        }
        holder.textView.setTextColor(textColor);
    }

    public void setCodeStyle(boolean codeStyle) {
        isCodeStyle = codeStyle;
    }
}
