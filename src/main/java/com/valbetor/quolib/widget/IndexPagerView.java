/*
 * Shows nine market-index quote items stacked in one FrameLayout, with only one visible at a time,
 * and rotates through them every three seconds in a loop. A Handler message chain carries the
 * previous position in arg1 and moves to the next position, wrapping from the last item to the
 * first. Each step records the position in currentIndex. The getters read currentIndex and map it
 * to one of three groups of three items (0–2, 3–5, 6–8) and to an offset within that group.
 * Attaching to a window restarts the chain from the current item, and detaching cancels pending
 * steps. updateView fills the items by list position, and updateTheme recolors the names.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：大盘指数统计
 */
public class IndexPagerView extends FrameLayout {

    /**
     * Kept for the color lookup in updateView.
     */
    private Context context;
    /**
     * Position of the visible item, written only by the handler and read by the group getters and
     * by onAttachedToWindow when it resumes.
     */
    private int currentIndex;

    /**
     * Both scheduling and removeMessages use this code, so a single removeMessages call cancels
     * every pending rotation step.
     */
    private final int MSG_WATH = 1000;

    private final int DELAY_MILLIS = 3000;

    /**
     * The group getters assume exactly nine items, arranged as three groups of three.
     */
    private int COUNT = 9;

    /**
     * The list order is both the rotation order and the mapping from positions in the list passed
     * to updateView.
     */
    private List<View> itemViews = new ArrayList<>();

    public IndexPagerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public IndexPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs in both constructors, so the rotation chain starts as soon as the view is built.
     */
    private void init(Context context) {
        this.context = context;

        //创建指数轮播条目
        for (int i = 0; i < COUNT; i++) {
            // Inflating with a null parent ignores the XML root's layout params, so addView gives
            // each item FrameLayout's default params.
            View view = LayoutInflater.from(context).inflate(R.layout.quo_index_stk_pager_item, null);
            // The cast requires the layout's root element to be a LinearLayout.
            LinearLayout item = (LinearLayout) view;
            itemViews.add(item);
            addView(item);
            // All items share the same frame, so only the first item starts visible.
            if (i == 0) {
                item.setVisibility(View.VISIBLE);
            }else {
                item.setVisibility(View.GONE);
            }
        }

        //开启轮播
        Message msg = Message.obtain();
        msg.what = MSG_WATH;
        msg.arg1 = 0;
        // The handler field initializer runs before the constructor body, so it is non-null here.
        // arg1 of 0 makes the first switch show item 1 after three seconds.
        handler.sendMessageDelayed(msg, DELAY_MILLIS);
    }

    /**
     * Created with the no-arg constructor, so it uses the Looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WATH:
                    // For example, a previous position of 8 gives (8+1)%9 = 0, which wraps back to
                    // the first item.
                    int i = (msg.arg1 + 1) % itemViews.size();
                    currentIndex = i;
                    itemViews.get(i).setVisibility(View.VISIBLE);
                    // Only the previously shown item needs hiding; on a wrap, that item is the
                    // last one.
                    if(i == 0) {
                        itemViews.get(itemViews.size()-1).setVisibility(View.GONE);
                    }else {
                        itemViews.get(i-1).setVisibility(View.GONE);
                    }

                    // Each step schedules the next one, which keeps the chain running until it is
                    // removed.
                    Message msg1 = Message.obtain();
                    msg1.what = MSG_WATH;
                    msg1.arg1 = i;
                    handler.sendMessageDelayed(msg1, DELAY_MILLIS);
                    break;
            }
        }
    };


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears the step already posted by init, or by an earlier attach, so two chains never run
        // at once.
        handler.removeMessages(MSG_WATH);
        Message msg = Message.obtain();
        msg.what = MSG_WATH;
        msg.arg1 = currentIndex;
        handler.sendMessageDelayed(msg, DELAY_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the chain would keep posting messages while the view is off screen.
        handler.removeMessages(MSG_WATH);
        super.onDetachedFromWindow();
    }

    //香港
    public int getHKCurrentIndex() {
        // Returns the raw position without clamping, so it is an offset within the group only
        // while isHKIndex is true.
        return currentIndex;
    }

    //美国
    public int getUSCurrentIndex() {
        // For example, position 4 gives 1, position 1 is clamped from -2 to 0, and position 8 is
        // clamped from 5 to 2.
        int index = (currentIndex - 3);
        index = index < 0?0:index;
        index = index > 2?2:index;
        return index;
    }

    //A股
    public int getACurrentIndex() {
        // For example, position 7 gives 1, and positions below 6 give 0.
        int index = (currentIndex - 6);
        index = index < 0?0:index;
        index = index > 2?2:index;
        return index;
    }

    //当前是否是港股指数
    public boolean isHKIndex() {
        return currentIndex == 0 || currentIndex == 1 || currentIndex == 2;
    }

    //当前是否是美国指数
    public boolean isUSIndex() {
        return currentIndex == 3 || currentIndex == 4 || currentIndex == 5;
    }

    //当前是否是A股指数
    public boolean isAIndex() {
        return currentIndex == 6 || currentIndex == 7 || currentIndex == 8;
    }

    public void updateTheme(Context con, ThemeManager themeManager) {
        final int color = themeManager.getThemeColor(con, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(themeManager));
        for(View itemView : itemViews) {
            TextView tvName = (TextView)itemView.findViewById(R.id.tvName);
            tvName.setTextColor(color);
        }

    }

    /**
     * The list must not have more entries than itemViews, or itemViews.get throws. Items that come
     * back null keep their earlier text.
     */
    public void updateView(List<JFStockVo> datas) {
        for(int i = 0; i < datas.size(); i++) {
            JFStockVo stkVo = JFUtils.getItem(datas, i);
            if(stkVo != null) {
                View rootView = itemViews.get(i);
                TextView tvName = (TextView)rootView.findViewById(R.id.tvName);
                tvName.setText(stkVo.getStkName());

                TextView tvPrice = (TextView)rootView.findViewById(R.id.tvPrice);
                tvPrice.setText(MarketUtils.format(stkVo.getPrice(), stkVo.getStkType()));

                TextView tvChange = (TextView)rootView.findViewById(R.id.tvChange);
                double chg = stkVo.getStkChange();
                // Only positive values get an explicit "+"; zero and negatives are formatted as
                // they are.
                if(chg > 0) {
                    tvChange.setText("+" + MarketUtils.format(chg, stkVo.getStkType()));
                }else {
                    tvChange.setText(MarketUtils.format(chg, stkVo.getStkType()));
                }

                TextView tvChangePCT = (TextView)rootView.findViewById(R.id.tvChangePCT);
                double chgPct = stkVo.getStkChgPct();
                if(chgPct > 0) {
                    // The change is a fraction and is multiplied by 100 before formatting, so
                    // 0.0123 becomes 1.23 and then gets a "%" suffix.
                    tvChangePCT.setText("+" + NumberUtils.format(chgPct * 100, 2, true) + "%");
                }else {
                    tvChangePCT.setText(NumberUtils.format(chgPct * 100, 2, true) + "%");
                }

                // One color, chosen from the absolute change, is applied to all three value
                // fields.
                int color = MarketUtils.getColor2(context, chg);
                tvChange.setTextColor(color);
                tvPrice.setTextColor(color);
                tvChangePCT.setTextColor(color);
            }
        }
    }
}
