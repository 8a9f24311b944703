package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.vo.IpoNewSubmittedListVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of submitted listings. The date column depends on selStatus: status 2 shows the
 * hearing-pass date, and any other value shows the apply date.
 */
public class IpoSubmittedAdapter extends BaseQuickAdapter<IpoNewSubmittedListVo.ResultDTO, IpoSubmittedAdapter.IpoSubItemView> {

    private int titleC;
    private int selStatus=2;
    private int lineCC;

    public IpoSubmittedAdapter(Context con) {
        super(R.layout.ipo_submitted_item);
        this.titleC= ThemeManager.getInstance().getThemeColor(con,R.attr.quo_b_w_txt_color,
                QuoUtils.getTheme(ThemeManager.getInstance()));
        this.lineCC=ThemeManager.getInstance().getThemeColor(con, R.attr.com_divider_color_2,UIUtils.getTheme(ThemeManager.getInstance()));
    }

    @Override
    protected void convert(@NonNull IpoSubItemView ipoSubItemView, IpoNewSubmittedListVo.ResultDTO resultDTO) {
        ipoSubItemView.tvName.setTextColor(titleC);
        ipoSubItemView.tvDate.setTextColor(titleC);
        ipoSubItemView.line.setBackgroundColor(lineCC);
        ipoSubItemView.tvName.setText(resultDTO.getCompanyName());
        // Rows are rebound on every status change through setSelStatus, so the date chosen here
        // always matches the current status.
        if (selStatus==2)
        {
            ipoSubItemView.tvDate.setText(DateTimeUtils.formatDate(resultDTO.getPassHearingDate(),"yyyyMMdd"));
        }else {
            ipoSubItemView.tvDate.setText(DateTimeUtils.formatDate(resultDTO.getApplyDate(),"yyyyMMdd"));
        }
    }

    /**
     * Appends to the existing list and redraws every row. The passed list must not be null.
     */
    public void addMoreData(List<IpoNewSubmittedListVo.ResultDTO> result) {
        mData.addAll(result);
        notifyDataSetChanged();
    }

    public void clear() {
        // Replaces the list object instead of clearing it, so a list previously passed in by a
        // caller is left untouched.
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void replaceData(@NonNull List<IpoNewSubmittedListVo.ResultDTO> data) {
        // Guards against clearing the same list we are about to copy from, which would leave the
        // adapter empty. The adapter's own list may have been changed in place, so its old size is
        // not known.
        int oldSize = data == mData ? -1 : mData.size();
        if(data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        // Assumes the attached RecyclerView uses a LinearLayoutManager, otherwise the cast throws.
        // With the size unchanged only the visible rows are refreshed, so off-screen rows rebind
        // when scrolled in. A new size, or no visible row (both positions -1), refreshes the whole
        // list so the view learns the new row count.
        LinearLayoutManager manage =(LinearLayoutManager)getRecyclerView().getLayoutManager();
        int firstVisibleItemPosition=manage.findFirstVisibleItemPosition();//可见的第一个item
        int lastVisibleItemPosition=manage.findLastVisibleItemPosition();
        if (firstVisibleItemPosition >= 0 && mData.size() == oldSize) {
            notifyItemRangeChanged(firstVisibleItemPosition,lastVisibleItemPosition-firstVisibleItemPosition+1);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setSelStatus(int selStatus)
    {
        this.selStatus=selStatus;
        this.notifyDataSetChanged();
    }

    public static class IpoSubItemView extends BaseViewHolder {

        private TextView tvName;
        private TextView tvDate;
        private View line;

        public IpoSubItemView(@NonNull View view) {
            super(view);
            line=view.findViewById(R.id.line);
            tvName=(TextView) view.findViewById(R.id.item_name);
            tvDate=(TextView) view.findViewById(R.id.item_date);
        }
    }
}
