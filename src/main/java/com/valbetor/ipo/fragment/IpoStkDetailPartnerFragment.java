/*
 * Shows the cornerstone investors, major shareholders and company directors of one IPO stock as
 * three lists, each with its own empty-state view. initData reads the stock from the fragment
 * arguments and asks the presenter for partner data by asset id. The presenter answers through
 * putData on success or loadFeild on failure. Both callbacks use the bound views and the three
 * adapters directly, so initView must have run before either arrives. putData turns the
 * shareholder and director text, whose entries are joined by "<br>", into bean lists, and
 * updateTheme recolours every bound view.
 */
package com.valbetor.ipo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView2;
import com.valbetor.ipo.adapter.IpoStkPartnerHolderAdapter;
import com.valbetor.ipo.adapter.IpoStkPartnerMajorAdapter;
import com.valbetor.ipo.adapter.IpoStkPartnerManagerAdapter;
import com.valbetor.ipo.presenter.IpoStkDetailPartnerPresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoStkPartnerView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoStkPartnerVo;
import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ipo 伙伴
 */
public class IpoStkDetailPartnerFragment extends IpoBaseStkDetailFragment implements IIpoStkPartnerView {
    @BindView(R.id.tv_major_title)
    TextView tvMajorTitle;

    @BindView(R.id.line_1)
    View line1;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.number)
    TextView number;

    @BindView(R.id.ratio)
    TextView ratio;

    @BindView(R.id.rec_major)
    RecyclerView recMajor;

    @BindView(R.id.line_2)
    View line2;

    @BindView(R.id.tv_holder_title)
    TextView tvHolderTitle;

    @BindView(R.id.holder_name)
    TextView holderName;

    @BindView(R.id.holder_ratio)
    TextView holderRatio;

    @BindView(R.id.rec_holder)
    RecyclerView recHolder;

    @BindView(R.id.line_3)
    View line3;

    @BindView(R.id.tv_manager_title)
    TextView tvManagerTitle;

    @BindView(R.id.manager_name)
    TextView managerName;

    @BindView(R.id.manager_position)
    TextView managerPosition;

    @BindView(R.id.rec_manager)
    RecyclerView recManager;

    @BindView(R.id.tv_warring)
    TextView tvWarring;

    @BindView(R.id.line_4)
    View line4;

    /**
     * There is one empty view per list. It is shown when that list has no data or the request
     * fails, and hidden once the list receives data.
     */
    @BindView(R.id.empty_view_major)
    EmptyTipsView2 emptyViewMajor;

    @BindView(R.id.empty_view_holder)
    EmptyTipsView2 emptyViewHolder;

    @BindView(R.id.empty_view_manager)
    EmptyTipsView2 emptyViewManager;

    @BindView(R.id.line_1_1)
    View line11;

    @BindView(R.id.line_2_2)
    View line22;

    @BindView(R.id.line_3_3)
    View line33;

    /**
     * The adapters are created in initView and filled only by setNewData in putData, so a failed
     * load leaves whatever data they already hold.
     */
    private IpoStkPartnerMajorAdapter majorAdapter;
    private IpoStkPartnerHolderAdapter holderAdapter;
    private IpoStkPartnerManagerAdapter managerAdapter;

    /**
     * The presenter is created on the first initData and reused afterwards, so a repeat call only
     * issues a new request.
     */
    private IpoStkDetailPartnerPresent partnerPresent;

    @Override
    protected int getLayoutResource() {

        return R.layout.ipo_fragment_stkdetail_partner;
    }

    @Override
    protected void initData() {

        // The stock arrives as a Serializable under the "data" argument key. Without it nothing
        // can be queried, so the hosting activity is closed instead.
        canPurchaseBean = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (canPurchaseBean == null) {
            activity.finish();
            return;
        }

        if (partnerPresent == null) {
            partnerPresent = new IpoStkDetailPartnerPresent(activity, this);
        }
        partnerPresent.getPartnerList(canPurchaseBean.getAssetId());
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        name.setText(R.string.ipo_stk_detail_partner_major_name);
        number.setText(R.string.ipo_stk_detail_partner_major_number);
        ratio.setText(R.string.ipo_stk_detail_partner_major_ratio);

        holderName.setText(R.string.ipo_stk_detail_partner_holder_name);
        holderRatio.setText(R.string.ipo_stk_detail_partner_holder_ratio);

        managerName.setText(R.string.ipo_stk_detail_partner_manager_name);
        managerPosition.setText(R.string.ipo_stk_detail_partner_manager_position);

        // contentView is a base-class field; it is pointed at root_view2 here, after binding.
        contentView = view.findViewById(R.id.root_view2);

        recMajor.setLayoutManager(new LinearLayoutManager(activity));
        recHolder.setLayoutManager(new LinearLayoutManager(activity));
        recManager.setLayoutManager(new LinearLayoutManager(activity));


        majorAdapter = new IpoStkPartnerMajorAdapter(activity);
        recMajor.setAdapter(majorAdapter);
        majorAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
        });

        holderAdapter = new IpoStkPartnerHolderAdapter(activity);
        recHolder.setAdapter(holderAdapter);

        managerAdapter = new IpoStkPartnerManagerAdapter(activity);
        recManager.setAdapter(managerAdapter);
        managerAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
        });
    }

    @Override
    public void loadFeild(String msg) {
        // The callback can arrive while the activity is finishing; returning early keeps it from
        // touching views or showing a toast on a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        dismisProgressDialog();
        ToastUtil.showToast(activity, msg);
        // All three empty views are shown because a single request feeds all three lists.
        emptyViewManager.setVisibility(View.VISIBLE);
        emptyViewHolder.setVisibility(View.VISIBLE);
        emptyViewMajor.setVisibility(View.VISIBLE);
    }

    @Override
    public void putData(IpoStkPartnerVo bean) {

        if (activity.isFinishing()) {
            return;
        }

        dismisProgressDialog();

        // A null bean returns after the dialog is dismissed but leaves every list and empty view
        // as it was.
        if (bean == null) return;

        //-----------------cornerstone investors
        if (bean.getCornerstoneInvestor() != null && bean.getCornerstoneInvestor().size() > 0) {
            // The cornerstone list is shown as the bean supplies it, with no parsing. A null or
            // empty list shows the empty view instead.
            majorAdapter.setNewData(bean.getCornerstoneInvestor());
            emptyViewMajor.setVisibility(View.GONE);
        } else {
            emptyViewMajor.setVisibility(View.VISIBLE);
        }

        //-----------------major share holder
        IpoStkPartnerVo.CompanyProfileBean profile = bean.getCompanyProfile();
        // The company description is not shown in this fragment. It is passed on only when the
        // parent is an IpoStockDetailFragment; otherwise it is dropped.
        if (profile != null && !TextUtils.isEmpty(profile.getCompanyProfile())) {
            if (getParentFragment() instanceof IpoStockDetailFragment) {
                ((IpoStockDetailFragment) getParentFragment()).setDesc(profile.getCompanyProfile());
            }
        }
        if (profile != null && !TextUtils.isEmpty(profile.getMajorShareholders())) {
            // "A(10%)<br>B(5%)" yields two holders, A with 10% and B with 5%. The name is
            // everything before the first "(", so "ABC Ltd (25.5%)" keeps the trailing space in
            // "ABC Ltd ". The percentage runs to the last ")", so "A(B)(10%)" gives name "A" and
            // percentage "B)(10%".
            String[] mhs = bean.getCompanyProfile().getMajorShareholders().split("<br>");
            List<IpoStkPartnerVo.StockHolderBean> list = new ArrayList<>();
            for (String str : mhs) {
                IpoStkPartnerVo.StockHolderBean shBean = new IpoStkPartnerVo.StockHolderBean();
                // Each entry split on "<br>" must have the form name(percent), e.g. "ABC
                // Ltd(25.5%)" gives name "ABC Ltd" and percentage "25.5%". An entry with no "(" or
                // no ")" after it is skipped.
                if (str.indexOf("(") < 0 || str.lastIndexOf(")") < str.indexOf("(")) continue;
                shBean.setHolderName(str.substring(0, str.indexOf("(")));
                shBean.setPercentage(str.substring(str.indexOf("(") + 1, str.lastIndexOf(")")));
                list.add(shBean);
            }
            // The empty view is hidden whenever the raw text is non-empty, even if every entry was
            // skipped and the list is empty.
            holderAdapter.setNewData(list);
            emptyViewHolder.setVisibility(View.GONE);
        } else {
            emptyViewHolder.setVisibility(View.VISIBLE);
        }

        //-----------------manager
        if (profile != null && !TextUtils.isEmpty(profile.getCompanyDirector())) {
            // The director text is parsed the same way as the shareholder text. The empty view is
            // likewise hidden for any non-empty text, even if no entry parses.
            String[] mms = profile.getCompanyDirector().split("<br>");
            List<IpoStkPartnerVo.ManagerBean> list = new ArrayList<>();
            for (String str : mms) {
                IpoStkPartnerVo.ManagerBean manageBean = new IpoStkPartnerVo.ManagerBean();
                // Director entries use the same name(post) form as the shareholder entries. An
                // entry without brackets, or a trailing empty piece after the split, is skipped
                // here.
                if (str.indexOf("(") < 0 || str.lastIndexOf(")") < str.indexOf("(")) continue;
                manageBean.setManagerName(str.substring(0, str.indexOf("(")));
                manageBean.setPost(str.substring(str.indexOf("(") + 1, str.lastIndexOf(")")));
                list.add(manageBean);
            }
            managerAdapter.setNewData(list);
            emptyViewManager.setVisibility(View.GONE);
        } else {
            emptyViewManager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Text, tab and purchase-title colours are resolved against the IPO theme. The divider and
        // empty-view colours are resolved against the common UI theme.
        int titleColor = themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        int selectedColor = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        int selecteColor = themeManager.getThemeColor(activity, R.attr.ipo_tabs_colors, IpoUtils.getTheme(themeManager));
        int lineColor = themeManager.getThemeColor(activity, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));

        // Section titles use the purchase-title colour, while the column headers and the warning
        // text use the title colour.
        tvMajorTitle.setTextColor(selectedColor);
        tvHolderTitle.setTextColor(selectedColor);
        tvManagerTitle.setTextColor(selectedColor);
        name.setTextColor(titleColor);
        number.setTextColor(titleColor);
        ratio.setTextColor(titleColor);
        holderName.setTextColor(titleColor);
        holderRatio.setTextColor(titleColor);
        managerName.setTextColor(titleColor);
        managerPosition.setTextColor(titleColor);
        tvWarring.setTextColor(titleColor);
        tvWarring.setBackgroundColor(selecteColor);
        line1.setBackgroundColor(selecteColor);
        line2.setBackgroundColor(selecteColor);
        line3.setBackgroundColor(selecteColor);
        line4.setBackgroundColor(selecteColor);

        // Unlike line1 to line4, which take the tabs colour, these three lines take the divider
        // colour.
        line11.setBackgroundColor(lineColor);
        line22.setBackgroundColor(lineColor);
        line33.setBackgroundColor(lineColor);

        // The background colour is set after updateTheme, so it replaces any background that
        // updateTheme applied.
        emptyViewHolder.updateTheme(themeManager);
        emptyViewHolder.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));

        emptyViewMajor.updateTheme(themeManager);
        emptyViewMajor.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));

        emptyViewManager.updateTheme(themeManager);
        emptyViewManager.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
    }

}
