/*
 * Renders system messages from SimpleBaseAdapter's list into rows with an unread dot, a title and
 * a relative time. The theme's main colour is resolved once at construction and reused for every
 * row whose level is "I". All other messages use the standard black text colour. When there is no
 * message at a position, the row is blanked.
 */
package com.valbetor.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.usercenter.R;

import java.util.List;

public class SystemMessageAdapter extends SimpleBaseAdapter {
    /**
     * Resolved once in the constructor, so a theme change after that is not picked up by this
     * adapter instance.
     */
    private int mainC;

    public SystemMessageAdapter(Context context, List list) {
        super(context, list);
        ThemeManager instance = ThemeManager.getInstance();
        this.mainC = instance.getThemeColor(context, R.attr.com_main_color, UIUtils.getTheme(instance));
    }

    public int getItemResource() {
        return R.layout.uc_system_message_item;
    }

    public View getItemView(int i, View view, final SimpleBaseAdapter.ViewHolder viewHolder) {
        View dotView = viewHolder.getView(R.id.dot);
        final TextView contentView = (TextView) viewHolder.getView(R.id.msg_content);
        TextView timeView = (TextView) viewHolder.getView(R.id.msg_time);
        Context context = contentView.getContext();
        final JFSystemMessage message = (JFSystemMessage) getItem(i);
        if (message != null) {
            String msgTitle = message.getMsgTitle();
            // An isRead value of 0 shows the dot, and INVISIBLE keeps the row layout the same
            // either way. This throws if isRead is null.
            dotView.setVisibility(message.getIsRead().intValue() == 0 ? View.VISIBLE : View.INVISIBLE);
            contentView.setText(msgTitle);
            if ("I".equals(message.getMsgLev())) {
                contentView.setTextColor(this.mainC);
            } else {
                contentView.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            }
            // Throws if the timestamp is null; otherwise the time is shown relative to now.
            timeView.setText(DateTimeUtils.getTimeFromNowDetail(this.context, message.getTs().longValue()));
        } else {
            // Clears the recycled view so that no content from an earlier row is left showing.
            dotView.setVisibility(View.INVISIBLE);
            contentView.setText((CharSequence) null);
            timeView.setText((CharSequence) null);
        }
        return view;
    }
}
