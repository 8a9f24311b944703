/*
 * Supplies the rows of a list of message categories. Each row's icon, title and unread badge are
 * chosen by the conversation type, and the badge count comes from the counter snapshot returned by
 * RedPointUtil.getRedPointNum. setConversations swaps in the backing list and triggers a redraw;
 * until it is called, getCount reports zero rows. The title color is resolved from the current
 * theme once, in the constructor, and is applied to every row.
 */
package com.valbetor.android.valbetor.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.message.vo.ConversationHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.RedPoint;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;
import com.valbetor.userlib.util.RedPointUtil;

import java.util.List;

public class ChatListAdapter extends BaseAdapter {

    private Context mContext;

    private List<ConversationHolder> mConversations;

    private ThemeManager themeManager;

    /**
     * Resolved once at construction, so a theme switch afterwards is not reflected in rows built
     * by this adapter instance.
     */
    private int titleColor;

    public ChatListAdapter(Context context) {
        mContext = context;
        themeManager = ThemeManager.getInstance();
        titleColor = themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
    }

    @Override
    public int getCount() {
        return mConversations != null ? mConversations.size() : 0;
    }

    @Override
    public ConversationHolder getItem(int position) {
        // Only valid after setConversations has supplied a non-null list; getCount keeps positions
        // within its size.
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a
        // particular conversation.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so no icon, text
        // or badge from a previously shown row carries over.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_list, null);
        RoundedImageView imageView = (RoundedImageView) convertView.findViewById(R.id.ivAvatar);
        RedPoint redPoint = (RedPoint) convertView.findViewById(R.id.redView);
        TextView twTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        ConversationHolder conversation = getItem(position);
        JFRedPointNumVo tempVo = RedPointUtil.getRedPointNum();
        // Without a counter snapshot the row is returned as inflated: no icon, title, themed
        // background or title color is set.
        if(tempVo == null){
            return convertView;
        }
        // Types 6, 7, 8, 11 and 9 each pick an icon, a title string and the counter field shown in
        // the badge; 8 and 11 share an icon but differ in title and counter. Any other type keeps
        // the layout defaults but still gets the background and title color below.
        if (conversation.getConversationType() == 6){
            imageView.setImageResource(R.drawable.ic_stk_price_reminder);
            twTitle.setText(R.string.msg_price_reminder);
            redPoint.setNum(tempVo.stkPriceReminderRpHolder.rpNum);
        }else if (conversation.getConversationType() == 7){
            imageView.setImageResource(R.drawable.icon_msg_stock_push);
            twTitle.setText(R.string.msg_stk_push);
            redPoint.setNum(tempVo.stockPushRpHolder.rpNum);
        }else if (conversation.getConversationType() == 8){
            imageView.setImageResource(R.drawable.icon_msg_nstock_remind);
            twTitle.setText(R.string.msg_ipo_reminder);
            redPoint.setNum(tempVo.newStockRemindRpHolder.rpNum);
        }else if (conversation.getConversationType() == 11){
            imageView.setImageResource(R.drawable.icon_msg_nstock_remind);
            twTitle.setText(R.string.msg_ipo_reminder_2);
            redPoint.setNum(tempVo.ipoDarkRemindRpHolder.rpNum);
        }else if (conversation.getConversationType() == 9){
            imageView.setImageResource(R.drawable.icon_msg_trade_remind);
            twTitle.setText(R.string.msg_trade_reminder);
            redPoint.setNum(tempVo.tradeRemindRpHolder.rpNum);
        }

        // set bg pressed
        convertView.setBackgroundResource(themeManager.getThemeValueResId(mContext, R.attr.com_item_selector,
                UIUtils.getTheme(themeManager)));

        twTitle.setTextColor(titleColor);

        return convertView;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list appear
     * after the next notifyDataSetChanged.
     */
    public void setConversations(List<ConversationHolder> conversations) {
        mConversations = conversations;
        notifyDataSetChanged();
    }
}
