/*
 * Builds one row view per data row for a table whose first column is a label and whose other
 * columns are value cells, laid out either in a fixed weighted row or inside a horizontally
 * scrolling SyncMultiScrollView. fillData must be called before rows are built, because getView
 * reads dataList, isCanScroll and widthWeightList. Each built row adds its scroll view to
 * scrollViewList, and syncAllScrollView then registers the row scrollers with one another and with
 * an optional header scroller. Highlighted rows get an orange label and bold values.
 */
package com.valbetor.quolib.widget.f10;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

public class TableDataAdapter extends LinearLayoutBaseAdapter {

    private Context context;
    /**
     * Holds one scroll view per built row, in build order; syncAllScrollView reads this list.
     */
    private List<SyncMultiScrollView> scrollViewList = new ArrayList<>();
    /**
     * Holds 1-based row numbers to highlight; null means no row is highlighted.
     */
    private  List<Integer> hightLightList;
    private boolean isCanScroll = true;
    // 0 普通 1 现金流量  2 利润表  3 资产负债表 4 股票受益表
    private  int contentStyle = 0;
    /**
     * Holds column weights; its length picks the layout mode in getView.
     */
    private int[] widthWeightList;
    public TableDataAdapter(Context context,int contentStyle) {
        super(context);
        this.context = context;
        this.contentStyle = contentStyle;
    }

    @Override
    public View getView(final int position) {
        // Rows are built from position 0 upward, so clearing here keeps an earlier pass's scroll
        // views out of the list.
        if (position == 0) {
            scrollViewList.clear();
        }

        View v = getLayoutInflater().inflate(R.layout.quo_f10_table_row_item, null);
        final TextView nameTv = (TextView) v.findViewById(R.id.name_tv);
        final View bottomDivider = v.findViewById(R.id.bottom_divider);
        final SyncMultiScrollView syncScrollView = (SyncMultiScrollView) v.findViewById(R.id.syncScrollview);
        scrollViewList.add(syncScrollView);
        final LinearLayout rowLayout = (LinearLayout) v.findViewById(R.id.table_row_ll);
        final LinearLayout fixedLayout = (LinearLayout) v.findViewById(R.id.fixed_ll);

        // Only the last row shows the bottom divider.
        if (position == getCount() - 1) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }

        // Fixed mode needs one weight per column of row 0, so a row such as
        // ["Revenue","1","2","3"] needs four weights; getItem(0) means the table must have at
        // least one row.
        if (!isCanScroll&&widthWeightList!=null&&widthWeightList.length == ((List) getItem(0)).size()){
            fixedLayout.setVisibility(View.VISIBLE);
            syncScrollView.setVisibility(View.GONE);
            setNameWidth(nameTv,widthWeightList);
        }else if (isCanScroll&&widthWeightList!=null&&widthWeightList.length == 3){
            setNameWidth(nameTv,widthWeightList);
            // After layout, the scroll view's height is set to the taller of the measured cells
            // and the label, so a wrapped label and its cells stay the same height.
            nameTv.post(new Runnable() {
                @Override
                public void run() {
                    // measure(0,0) passes UNSPECIFIED specs, which gives the row's natural height.
                    rowLayout.measure(0,0);
                    int rowHeight = rowLayout.getMeasuredHeight();
                    int nameHeight =nameTv.getMeasuredHeight();
                    int height = rowHeight>nameHeight?rowHeight:nameHeight;
                    ViewGroup.LayoutParams params = syncScrollView.getLayoutParams();
                    params.height = height;
                    syncScrollView.setLayoutParams(params);
                }
            });
        }

        List<String> itemList = (List<String>) getItem(position);

        // Column 0 fills the fixed label; every later column becomes a new TextView cell.
        for (int i = 0; i < itemList.size(); i++) {
            if (i == 0) {
                nameTv.setText(itemList.get(0));
                if (isHightLightPosition(position)) {
                    nameTv.setTextColor(context.getResources().getColor(R.color.btn_orange));
                } else {
                    nameTv.setTextColor(context.getResources().getColor(R.color.title_gray));
                }
                if (contentStyle == 1){//现金流量表
                    nameTv.setTextSize(14);
                }else if (contentStyle == 4){//股票受益表
                    nameTv.setTextSize(14);
                }
            } else {
                String str = itemList.get(i);
                final TextView contentTv = new TextView(context);
                contentTv.setText(str);
                contentTv.setTextSize(14);
                contentTv.setTextColor(Color.parseColor("#dedede"));
                if (isHightLightPosition(position)) {
                    contentTv.getPaint().setFakeBoldText(true);
                }
                // Each statement style shrinks particular columns to 13sp, while other cells stay
                // at 14sp.
                if (contentStyle == 1){//现金流量表
                    if (i==1||i==2){
                        contentTv.setTextSize(13);
                    }
                }else if (contentStyle == 2){//利润表
                    if (i==3){
                        contentTv.setTextSize(13);
                    }
                }else if (contentStyle == 3){//资产负债表
                    if (i==1){
                        contentTv.setTextSize(13);
                    }
                }
                else if (contentStyle == 4){//股票受益表
                    if (i==3){
                        contentTv.setTextSize(13);
                    }
                }
                contentTv.setGravity(Gravity.CENTER);
                contentTv.setPadding(0, UIUtils.dip2px(context,5), 0, UIUtils.dip2px(context,5));


                // Cells start 95dip wide and as tall as the row; the branches below replace that
                // width.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(context,95), LinearLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                if (!isCanScroll&&widthWeightList!=null&&widthWeightList.length == ((List) getItem(0)).size()){//不能滑动，并且给出了对应的权重数组
                    // A width of 0 lets the weight split fixedLayout in the ratio of
                    // widthWeightList[i].
                    params.width = 0;
                    params.weight = widthWeightList[i];
                    contentTv.setLayoutParams(params);
                    fixedLayout.addView(contentTv);
                }else {
                    // Once the scroll view is laid out, each cell is resized to half of its
                    // visible width, so two value columns fill one screen.
                    syncScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            int w = syncScrollView.getWidth();
                            params.width = w / 2;
                            contentTv.setLayoutParams(params);
                        }
                    });
                    contentTv.setLayoutParams(params);
                    rowLayout.addView(contentTv);
                }
            }
        }

        return v;
    }


    /**
     * Sets the label width to screen width × first weight ÷ sum of weights, using integer
     * division; for example, weights {2,1,1} on a 1080 px screen give 1080*2/4 = 540 px. The
     * weights must not sum to zero.
     */
    private void setNameWidth(TextView nameTv,int[] widthWeightList){
        int allWidthWeight = 0;
        for (int i = 0;i<widthWeightList.length;i++){
            allWidthWeight = allWidthWeight + widthWeightList[i];
        }

        // The cast requires nameTv's parent in the row layout to be a RelativeLayout.
        RelativeLayout.LayoutParams linearParam = (RelativeLayout.LayoutParams)nameTv.getLayoutParams(); //取控件textView当前的布局参数
        linearParam.width = JFUtils.getScreenWidth(context)*widthWeightList[0]/allWidthWeight;
        nameTv.setLayoutParams(linearParam);
    }

    /**
     * Only stores the values and does not call notifyDataChanged, unlike setHightLightList, so the
     * caller must trigger the rebuild.
     */
    public void fillData(List<List<String>> dataList, boolean isCanScroll,int[] widthWeightList) {
        this.dataList = dataList;
        this.isCanScroll = isCanScroll;
        this.widthWeightList = widthWeightList;
    }

    public List<Integer> getHightLightList() {
        return hightLightList;
    }

    public void setHightLightList(List<Integer> hightLightList) {
        this.hightLightList = hightLightList;
        // Rebuilds the rows so the new highlight colours take effect.
        notifyDataChanged();
    }

    public List<SyncMultiScrollView> getScrollViewList() {
        return scrollViewList;
    }

    /**
     * Gives each row scroller every other row scroller, plus the header if one is given, and gives
     * the header every row scroller. Call it after all rows exist, since it reads the current
     * list, and calling it again adds the same views again.
     */
    public void syncAllScrollView(SyncMultiScrollView horizontalScrollView) {
        for (SyncMultiScrollView firstView : scrollViewList) {
            for (SyncMultiScrollView secondView : scrollViewList) {
                if (firstView != secondView) {
                    firstView.addView(secondView);
                }
            }
            if (horizontalScrollView != null) {
                firstView.addView(horizontalScrollView);
            }
        }
        if (horizontalScrollView != null) {
            for (SyncMultiScrollView firstView : scrollViewList) {
                horizontalScrollView.addView(firstView);
            }
        }
    }


    private boolean isHightLightPosition(int position) {
        if (hightLightList != null) {
            for (int i = 0; i < hightLightList.size(); i++) {
                // Entries are 1-based, so a value of 3 highlights position 2.
                if (hightLightList.get(i) - 1 == position) {
                    return true;
                }
            }
        }

        return false;
    }
}
