/*
 * Shows a table of turnover capital-flow rows for Hong Kong stock analysis. initView binds the
 * views and attaches an AdapterHKTCF to the RecyclerView; initData loads nothing. Data arrives
 * only through setTCFDatas, which keeps rows for certain periods and toggles a ViewSwitcher
 * between the list and an empty view. updateTheme recolours the headers, the divider and the empty
 * view.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterHKTCF;
import com.valbetor.quolib.vo.HKTCFVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 港股分析中的成交资金流向数据展示
 */
public class HKAnalyzeTurnoverCapitalFlows extends BaseFragment {


    @BindView(R2.id.tv_turnover_text)
    TextView tvTurnoverText;
    @BindView(R2.id.title_text)
    LinearLayout titleText;
    @BindView(R2.id.tv_date_title)
    TextView tvDateTitle;
    @BindView(R2.id.tv_number_title)
    TextView tvNumberTitle;
    @BindView(R2.id.tv_amount_title)
    TextView tvAmountTitle;
    @BindView(R2.id.tv_ratio_title)
    TextView tvRatioTitle;

    @BindView(R2.id.line_tt)
    View lineTt;
    @BindView(R2.id.rec_list_data)
    RecyclerView recListData;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.empty_view)
    EmptyTipsView emptyView;
    private AdapterHKTCF adapterHKTCF;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_hkanalyze_turnover_cf;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The adapter must exist before setTCFDatas is called, since that method uses it without a
        // null check.
        adapterHKTCF = new AdapterHKTCF(this);
        recListData.setLayoutManager(new LinearLayoutManager(activity));
        recListData.setAdapter(adapterHKTCF);
    }

    @Override
    protected void initData() {
    }


    /**
     * Expects initView to have run already. A null list shows the second child. Otherwise only
     * rows with period 0, 1, 2 or 5 are kept: periods [0, 3, 5] keep two rows. If nothing survives
     * the filter, the second child is shown and the adapter keeps its previous rows.
     */
    public void setTCFDatas(List<HKTCFVo> tcfList){
       if(tcfList == null){
           viewSwitcher.setDisplayedChild(1);
       }else{
           // The list child is shown before filtering, so an all-filtered input switches back to
           // child 1 below.
           viewSwitcher.setDisplayedChild(0);
           List<HKTCFVo> tcfVo = new ArrayList<>();
           for(HKTCFVo tcfVO:tcfList){
               if(tcfVO.getPeriod()==0 || tcfVO.getPeriod()==1 || tcfVO.getPeriod()==2 || tcfVO.getPeriod()==5){
                   tcfVo.add(tcfVO);
               }
           }
           if(tcfVo.size()<1){
               viewSwitcher.setDisplayedChild(1);
           }else{
               adapterHKTCF.setNewData(tcfVo);
           }
       }
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
        tvAmountTitle.setTextColor(subColor);
        tvDateTitle.setTextColor(subColor);
        tvNumberTitle.setTextColor(subColor);
        tvRatioTitle.setTextColor(subColor);
        tvTurnoverText.setTextColor(textColor2);
        emptyView.updateTheme(themeManager);
        // The divider uses the theme's line colour, while the column headers use the secondary
        // text colour.
        lineTt.setBackgroundColor(lineColor);
    }
}
