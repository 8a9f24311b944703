/*
 * Shows new-stock messages in a themed list, folding every message that falls on the same day
 * (compared through date_format_7) into the first message of that day. Both replaceAll and addAll
 * run incoming data through setDataToDay, which rewrites msgCon on the JFMessageVo objects in
 * place and removes the folded rows from mDataList. Text, background and divider colors plus a
 * right-arrow drawable are resolved from the theme once in the constructor, and getItemView
 * applies them to every row.
 */
package com.valbetor.android.valbetor.message.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.msg.vo.JFMessageVo;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewStockMsgAdapter extends SimpleBaseAdapter {

    private int itemBG;
    private int titleColor;
    private int subColor;
    private int lineColor;
    private Drawable arrowID;

    public NewStockMsgAdapter(Context mContext) {
        super(mContext);
        ThemeManager themeManager = ThemeManager.getInstance();
        titleColor = themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subColor = themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemBG = themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        arrowID = themeManager.getThemeDrawable(mContext,R.attr.com_ic_right_arrow,UIUtils.getTheme(themeManager));
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
        // is set once here; the same Drawable instance is then shared by all rows.
        arrowID.setBounds(0,0,arrowID.getIntrinsicWidth(),arrowID.getIntrinsicHeight());
        lineColor = themeManager.getThemeColor(mContext, R.attr.com_divider_color, UIUtils.getTheme(themeManager));
    }

    @Override
    public void addAll(List data) {
        // A null batch is treated as empty, so the current rows stay and the list is still
        // refreshed.
        data = data == null ? new ArrayList<>() : data;
        // Only the new batch is merged; rows merged earlier are kept as they are.
        List merged = new ArrayList<>(mDataList);
        mDataList.clear();
        mDataList.addAll(data);
        setDataToDay();
        merged.addAll(mDataList);
        mDataList.clear();
        mDataList.addAll(merged);
        notifyDataSetChanged();
    }

    // Merges messages of the same day into the first one of that day
    private void setDataToDay() {
        // With zero or one row nothing is folded and no full stop is appended. Example: "a" and
        // "b" on day 1 followed by "c" on day 2 become "a；\nb。" and "c。".
        if (mDataList.size() <= 1) {
            return;
        }

        for (int i=0;i<mDataList.size();i++){
            JFMessageVo baseNode = (JFMessageVo) mDataList.get(i);
            String date = DateTimeUtils.dateToString(baseNode.ts,mContext.getString(R.string.date_format_7));
            // A row whose relaType is "T" ends the whole pass. Rows before it are already folded,
            // but that row and every later row are neither folded nor given the closing full stop.
            if(baseNode.relaType.equals("T")){
                return;
            }
            for (int j=i+1;j<mDataList.size();j++){
                JFMessageVo node = (JFMessageVo) mDataList.get(j);
                if(date.equals(DateTimeUtils.dateToString(node.ts,mContext.getString(R.string.date_format_7)))){
                    JFMessageVo bean = (JFMessageVo) mDataList.get(i);
                    bean.msgCon = bean.msgCon+"；\n"+node.msgCon;
                    // Removing row j shifts the later rows left by one index, so j is stepped
                    // back; without that, the row right after a removed one would be skipped.
                    mDataList.remove(j);
                    j--;
                }
            }
            // Every base row gets a closing full stop after folding, so a day with a single
            // message also ends with "。".
            baseNode.msgCon = baseNode.msgCon +"。";
        }
    }

    @Override
    public void replaceAll(List data) {
        // Null or empty data is ignored, so the rows already shown stay on screen instead of being
        // cleared.
        if (data == null || data.size() < 1) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        setDataToDay();
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        TextView stkCodeView = (TextView) holder.getView(R.id.item_nsstock_msg_title);
        TextView stkTimeView = (TextView) holder.getView(R.id.item_nsstock_msg_time);
        TextView stkMoneyView = (TextView) holder.getView(R.id.item_nsstock_msg_content);
        TextView consciousStkView = (TextView)holder.getView(R.id.item_msstock_msg_see);
        View line = holder.getView(R.id.line);
        View line1 = holder.getView(R.id.line1);
        JFMessageVo msgBean = (JFMessageVo) mDataList.get(position);
        // A null entry gets no text, but the theme colors and background below are still applied.
        if (msgBean != null) {
            stkCodeView.setText(msgBean.title);
            // The displayed time uses date_format_6, while the day grouping in setDataToDay
            // compares dates through date_format_7.
            stkTimeView.setText(DateTimeUtils.dateToString(msgBean.ts,mContext.getString(R.string.date_format_6)));
            stkMoneyView.setText(msgBean.msgCon);
            consciousStkView.setText(msgBean.relaText);
        }

        stkCodeView.setTextColor(titleColor);
        stkMoneyView.setTextColor(titleColor);
        consciousStkView.setTextColor(subColor);
        consciousStkView.setCompoundDrawables(null,null,arrowID,null);
        stkTimeView.setTextColor(subColor);
        line.setBackgroundColor(lineColor);
        line1.setBackgroundColor(lineColor);
        convertView.setBackgroundColor(itemBG);

        return convertView;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_nsstock_msg;
    }
}
