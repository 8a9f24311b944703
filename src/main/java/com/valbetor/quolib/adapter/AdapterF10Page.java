/*
 * Shows three-column rows whose cells are HTML from an F10PageVo's start, middle and end strings.
 * Three flags shape the rows: isSenior hides the third column and widens the second, isSplit
 * widens the third, and isChange colours the third by the sign of its text. isSenior and isSplit
 * are fixed by the chosen constructor. isChange can also be changed later through setIsChange.
 */
package com.valbetor.quolib.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.F10PageVo;

public class AdapterF10Page extends BaseQuickAdapter<F10PageVo, AdapterF10Page.ViewHolder> {
    private BaseFragment fragment;
    /**
     * Assigned only in a constructor, so every row of one adapter takes the same branch and the
     * changed layout params never need undoing.
     */
    private boolean isSenior = false;
    private boolean isChange = false;
    private boolean isSplit = false;


    public AdapterF10Page(BaseFragment fragment) {
        super(R.layout.item_f10_shareholder_layout);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, F10PageVo item) {
        holder.title1.setTextColor(fragment.getTextColor());
        holder.title2.setTextColor(fragment.getTextColor());
        holder.title3.setTextColor(fragment.getTextColor());
        if (!isSenior) {
            //第三列
            holder.title3.setVisibility(View.VISIBLE);
            // The end string is parsed as HTML before display.
            holder.title3.setText(Html.fromHtml(item.getEnd()));
        } else {
            //隐藏第三列、第二列占满
            holder.title3.setVisibility(View.GONE);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.title2.getLayoutParams();
            // With weight 2, a 15dp left margin and start gravity, the second column takes the row
            // beside the first.
            p.weight = 2;
            p.setMargins(UIUtils.dip2px(15), 0, 0, 0);
            holder.title2.setLayoutParams(p);
            holder.title2.setGravity(Gravity.START);
        }
        //第三列加宽
        if (isSplit) {
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) holder.title3.getLayoutParams();
            l.weight = 2;
            holder.title3.setLayoutParams(l);
        }
        //按正负设置第三列颜色
        if (isChange) {
            // "--" is passed as 0 to get that colour.
            if (TextUtils.equals(item.getEnd(), "--")){
                holder.title3.setTextColor(MarketUtils.getColor2(mContext,0));
            }else {
                //获取0位置字符串
                String a = item.getEnd().isEmpty() ? "" : item.getEnd().substring(0, 1);
                holder.title3.setTextColor(MarketUtils.getColor2(mContext, TextUtils.equals(a, "-") ? -1 : 1));
            }
        }
        holder.title1.setText(Html.fromHtml(item.getStart()));
        holder.title2.setText(Html.fromHtml(item.getMiddle()));
    }

    /**
     * Only rows bound after the call pick up the change, since nothing here rebinds the list.
     */
    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.title1)
        TextView title1;
        @BindView(R2.id.title2)
        TextView title2;
        @BindView(R2.id.title3)
        TextView title3;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public AdapterF10Page(BaseFragment fragment, boolean isSenior) {
        super(R.layout.item_f10_shareholder_layout);
        this.fragment = fragment;
        this.isSenior = isSenior;
    }

    /**
     * d decides what split means. With -1 it sets isChange and with any other value it sets
     * isSplit, leaving the other flag false. For example, (fragment, true, -1) colours the third
     * column by sign.
     */
    public AdapterF10Page(BaseFragment fragment, boolean split, int d) {
        super(R.layout.item_f10_shareholder_layout);
        this.fragment = fragment;
        if (d == -1) {
            this.isChange = split;
        } else {
            this.isSplit = split;
        }
    }

}
