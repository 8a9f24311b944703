/*
 * Binds a list of JFMessageVo items into notice rows in a RecyclerView, one inflated layout per
 * row. Theme colors and a drawable are resolved once in the constructor and held in fields that
 * every MyHolder reads while it is built, so the colors are fixed for each adapter instance.
 * Binding picks the action text, icon and content visibility from messageGroup, formats ts as a
 * date, loads the sender's avatar, and makes the avatar open that sender's profile through
 * ARouter.
 */
package com.valbetor.android.valbetor.msg.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.msg.vo.JFMessageVo;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.UIUtils;

import java.util.List;

public class NoticeMsgAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<JFMessageVo> msgData;
    private Drawable arrRight;
    /**
     * Resolved in the constructor before any holder exists; MyHolder is an inner class and applies
     * these colors to its views when it is created.
     */
    private int mainTextC;
    private int titleTextC;
    private int lineCC;
    private int bgC;

    public NoticeMsgAdaptor(Context context,List<JFMessageVo> msgData) {
        this.context = context;
        this.msgData = msgData;
        ThemeManager themeManager = ThemeManager.getInstance();
        mainTextC = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme
                (themeManager));//标题字体颜色;
        titleTextC = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        lineCC =themeManager.getThemeColor(context,R.attr.text_color_title,UIUtils.getTheme(themeManager));
        arrRight = themeManager.getThemeDrawable(context, R.attr.com_arr_right, UIUtils.getTheme(themeManager));
        bgC = themeManager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(themeManager));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return msgData != null ? msgData.size() : 0;
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof MyHolder){
            // Repeats the null and empty check before msgData.get(i); i is a RecyclerView position
            // below getItemCount.
            if (msgData != null && msgData.size() > 0) {
                final JFMessageVo vo = msgData.get(i);
                MyHolder holder = (MyHolder)viewHolder;
                holder.titleView.setText(vo.uName);
                // date_format_2 is read from resources on every bind and used as the pattern for
                // ts.
                holder.timeView.setText(DateTimeUtils.convertToDate(vo.ts, context.getString(R.string.date_format_2)));
                // Each messageGroup sets the action text and icon. Only 12005 and 12003 can show
                // contentView, and only when their text field is non-empty. A group other than
                // these three leaves those views as a recycled holder last had them.
                if(vo.messageGroup == 12005L){//点赞
                    //设置标题
                    holder.actionView.setText(R.string.find_msg_like);
                    holder.icon.setImageResource(R.drawable.msg_like_ic);
                    if(!TextUtils.isEmpty(vo.relaText)){
                        holder.contentView.setVisibility(View.VISIBLE);
                        holder.contentView.setText(vo.relaText);
                    }else{
                        holder.contentView.setVisibility(View.GONE);
                    }
                }else if(vo.messageGroup == 12003L){//评论&回复
                    // Here relaText is a format argument of the action string, while the body
                    // shown below comes from msgCon, the reverse of the 12005 case.
                    holder.actionView.setText(context.getString(R.string.find_msg_comment, vo.relaText));
                    holder.icon.setImageResource(R.drawable.msg_comment_ic);
                    if(!TextUtils.isEmpty(vo.msgCon)){
                        holder.contentView.setVisibility(View.VISIBLE);
                        holder.contentView.setText(vo.msgCon);
                    }else{
                        holder.contentView.setVisibility(View.GONE);
                    }
                }else if(vo.messageGroup == 12006L){//关注
                    holder.actionView.setText(R.string.find_msg_attention);
                    holder.icon.setImageResource(R.drawable.msg_attention_ic);
                    holder.contentView.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // vo is final, so the listener captures this row's item. A uId of -1 opens
                // nothing, and any other value is passed as user_id to the user info route.
                holder.headerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(vo.uId!=-1){
                            ARouter.getInstance().build("/find/UserInfoActivity").withLong("user_id",vo.uId).navigation();
                        }

                    }
                });
                // Passes the default header drawable in all three drawable slots of the helper.
                GlideUtil.loadImageWithCache(context,holder.headerImage,vo.uImg,R.drawable.com_ic_default_header,R.drawable.com_ic_default_header,R.drawable.com_ic_default_header);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent for its layout params but without attaching it, since
        // RecyclerView adds the row itself; every view type uses the same layout.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.find_notice_msg_item,viewGroup,false));
    }

    class MyHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView actionView;
        TextView timeView;
        TextView contentView;
        ImageView icon;
        ImageView headerImage;
        /**
         * Hides the inherited ViewHolder.itemView. In this class and in binding, holder.itemView
         * means the R.id.item_view child, while the constructor's parameter is the inflated root
         * that gets bgC.
         */
        View itemView;

        public MyHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView)itemView.findViewById(R.id.header);
            titleView = (TextView)itemView.findViewById(R.id.title);
            icon = (ImageView)itemView.findViewById(R.id.ic);
            actionView = (TextView)itemView.findViewById(R.id.action);
            timeView = (TextView)itemView.findViewById(R.id.time);
            contentView = (TextView)itemView.findViewById(R.id.content);
            this.itemView = itemView.findViewById(R.id.item_view);
            itemView.setBackgroundColor(bgC);
            itemView.findViewById(R.id.line_1).setBackgroundColor(lineCC);
            titleView.setTextColor(mainTextC);
            actionView.setTextColor(titleTextC);
            timeView.setTextColor(titleTextC);
            contentView.setTextColor(titleTextC);
        }
    }

}
