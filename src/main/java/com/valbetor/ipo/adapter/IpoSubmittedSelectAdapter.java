/*
 * Shows a list of option strings with one position highlighted. setData replaces the whole list
 * and the highlighted index, then refreshes every row. Convert gives the text the checked color
 * when the row's position equals that index, and the unchecked color otherwise.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

public class IpoSubmittedSelectAdapter extends BaseQuickAdapter<String, IpoSubmittedSelectAdapter.IpoSelectItemView> {

    private int checkC;
    private int unCheckC;
    /**
     * This is the index of the highlighted row, and it is 0 until setData runs, so the first row
     * starts highlighted. An index outside the list highlights no row.
     */
    private int checked;

    public IpoSubmittedSelectAdapter(Context con) {
        super(R.layout.ipo_submitted_select_item);
        this.checkC= ThemeManager.getInstance().getThemeColor(con, R.attr.com_main_color,UIUtils.getTheme(ThemeManager.getInstance()));
        this.unCheckC=ThemeManager.getInstance().getThemeColor(con, R.attr.share_txt_cancle_color,UIUtils.getTheme());
    }

    @Override
    protected void convert(@NonNull IpoSelectItemView ipoSelectItemView, String s) {
        // The holder's position is compared at bind time. setData rebinds every row, so moving the
        // highlight needs a new setData call.
        if(checked==ipoSelectItemView.getPosition())
        {
            ipoSelectItemView.textView.setTextColor(checkC);
        }else {
            ipoSelectItemView.textView.setTextColor(unCheckC);
        }
        ipoSelectItemView.textView.setText(s);
    }

    public void setData(List<String> tips,int check) {
        // A new list is built and tips is copied into it. Later changes to the caller's list
        // therefore do not reach the adapter. A null tips throws in addAll.
        this.mData=new ArrayList<>();
        this.mData.addAll(tips);
        this.checked=check;
        this.notifyDataSetChanged();
    }

    public static class IpoSelectItemView extends BaseViewHolder {

        private TextView textView;

        public IpoSelectItemView(@NonNull View view) {
            super(view);
            textView=(TextView)view.findViewById(R.id.tv_select_text);
        }
    }
}
