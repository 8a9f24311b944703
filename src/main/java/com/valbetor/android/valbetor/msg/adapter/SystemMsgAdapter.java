/*
 * Renders JFSystemMessage entities as system message rows. It passes the find_system_message_item
 * layout to BaseRecyclerViewAdapter and fills each row in convert. Theme colors and the arrow
 * drawable are resolved once in the constructor. Taps on a row or its delete view are forwarded,
 * with the row's position, to an optional OnItemClickLister registered through
 * setOnItemClickListener; with none set, taps do nothing.
 */
package com.valbetor.android.valbetor.msg.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.swip.adapter.BaseRecyclerViewAdapter;
import com.valbetor.common.widget.swip.adapter.RecyclerViewHolder;
import com.valbetor.dblib.entity.JFSystemMessage;

import java.util.List;

public class SystemMsgAdapter extends BaseRecyclerViewAdapter<JFSystemMessage> {


    private Drawable arrRight;
    private OnItemClickLister mItemClickListener;

    private int mainTextC;
    private int titleTextC;
    private int LineCC;
    private int bgC;

    public SystemMsgAdapter(Context context, List<JFSystemMessage> data) {
        super(context, data, R.layout.find_system_message_item);
        ThemeManager themeManager = ThemeManager.getInstance();
        mainTextC = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme
                (themeManager));//标题字体颜色;
        titleTextC = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        LineCC =themeManager.getThemeColor(context,R.attr.text_color_title,UIUtils.getTheme(themeManager));
        arrRight = themeManager.getThemeDrawable(context, R.attr.com_arr_right, UIUtils.getTheme(themeManager));
        bgC = themeManager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(themeManager));
    }

    @Override
    protected void convert(RecyclerViewHolder holder, JFSystemMessage msgInfo, final int position) {
        View deleView = holder.getView(R.id.tv_delete);
        // The position is stored as the view's tag on every bind, while the listener is attached
        // only once per view. A recycled row therefore keeps its first listener, which reads the
        // current position from the tag when tapped.
        deleView.setTag(position);
        if(!deleView.hasOnClickListeners()){
            deleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onDeleteClick(v,(int)v.getTag());
                    }
                }
            });
        }
        View itemView = holder.getView(R.id.item_view);
        // Same tag and single-listener pattern as the delete view, so the item click also reports
        // the row's current position.
        itemView.setTag(position);
        if(!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, (int) v.getTag());
                    }
                }
            });
        }
        View dot = holder.getView(R.id.dot);
        TextView msg_content = (TextView) holder.getView(R.id.msg_content);
        TextView msg_time = (TextView) holder.getView(R.id.msg_time);
        // An isRead of 0 shows the unread dot. Any other value hides it with INVISIBLE, which
        // keeps its space so the row layout does not shift.
        if (msgInfo.getIsRead()==0){
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.INVISIBLE);
        }
        msg_content.setText(msgInfo.getMsgTitle());
        // mContext comes from the base adapter, and the time is shown relative to now rather than
        // in a fixed date pattern.
        msg_time.setText(DateTimeUtils.getTimeFromNowDetail(mContext, msgInfo.getTs()));
        //设置字体颜色等
        msg_content.setTextColor(mainTextC);
        msg_time.setTextColor(titleTextC);
        ImageView arr = (ImageView) holder.getView(R.id.go);
        arr.setImageDrawable(arrRight);
        holder.getView(R.id.root_view).setBackgroundColor(bgC);

    }


    /**
     * Both callbacks receive the tapped view and the position read from its tag.
     */
    public interface OnItemClickLister {
        public void onItemClick(View view, int position);

        void onDeleteClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickLister listener) {
        this.mItemClickListener = listener;
    }
}
