/*
 * Binds JFMessageVo items into subscription message cards that show a title, a date built from ts
 * and an HTML body from msgCon. Each holder resolves ThemeManager colors when it is created. The
 * title and body get the main text color, and the time and the "see" view get the secondary color.
 * Both dividers and the card background also take their colors from theme attributes. On each
 * bind, the "see" view gets a fresh click listener that checks relaType for "T" or "I".
 */
package com.valbetor.android.valbetor.msg.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.msg.vo.JFMessageVo;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.UIUtils;

import java.util.List;

public class SubscribeMsgAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<JFMessageVo> msgData;

    public SubscribeMsgAdaptor(Context context,List<JFMessageVo> msgData) {
        this.context = context;
        this.msgData = msgData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return msgData != null ? msgData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof MyHolder){
            // Same guard as in getItemCount; i is a RecyclerView position below that count.
            if (msgData != null && msgData.size() > 0) {
                final JFMessageVo vo = msgData.get(i);
                MyHolder holder = (MyHolder)viewHolder;
                holder.titleView.setText(vo.title);
                // date_format_2 is read from resources on each bind and used as the pattern for
                // ts.
                holder.timeView.setText(DateTimeUtils.convertToDate(vo.ts, context.getString(R.string.date_format_2)));
                // msgCon goes into Html.fromHtml (a null one shown as empty) with no "\r\n"
                // conversion, unlike ServiceMsgAdaptor.
                holder.contentView.setText(Html.fromHtml(StringUtils.getNotNullStr(vo.msgCon)));
                // A new listener is set on every bind so it captures the current vo;
                // "T".equals(...) stays null-safe when relaType is missing.
                holder.seeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("T".equals(vo.relaType)){
                        }else if("I".equals(vo.relaType)){
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type inflates the same card layout, which RecyclerView attaches later.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.find_subscribe_msg_item,viewGroup,false));
    }

    /**
     * An inner class, so it uses the adapter's context for theme lookups. Colors are resolved once
     * per holder, not on each bind.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView timeView;
        TextView contentView;
        TextView seeView;

        public MyHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.item_nsstock_msg_title);
            timeView = (TextView)itemView.findViewById(R.id.item_nsstock_msg_time);
            contentView = (TextView)itemView.findViewById(R.id.item_nsstock_msg_content);
            seeView = (TextView)itemView.findViewById(R.id.item_msstock_msg_see);
            ThemeManager themeManager = ThemeManager.getInstance();
            int mainC = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager));
            int subC = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
            titleView.setTextColor(mainC);
            contentView.setTextColor(mainC);
            seeView.setTextColor(subC);
            timeView.setTextColor(subC);
            itemView.findViewById(R.id.line_2).setBackgroundColor(themeManager.getThemeColor(context,R.attr.com_divider_color_2,UIUtils.getTheme(themeManager)));
            itemView.findViewById(R.id.line_1).setBackgroundColor(themeManager.getThemeColor(context,R.attr.com_divider_color_2,UIUtils.getTheme(themeManager)));
            // The card's own background setter tints the card surface rather than the root view.
            CardView cardView = (CardView)itemView.findViewById(R.id.item_nsstock_msg_card);
            cardView.setCardBackgroundColor(themeManager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        }
    }

}
