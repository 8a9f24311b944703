/*
 * Fills each row of a manager list with the manager's name and post. Both text colors are read
 * from the theme once, when the adapter is built. Each bind then applies the same color to both
 * views, sets the two texts and registers the name view for clicks.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoStkPartnerVo;
import com.valbetor.quolib.R;

public class IpoStkPartnerManagerAdapter extends BaseQuickAdapter<IpoStkPartnerVo.ManagerBean, IpoStkPartnerManagerAdapter.IpoManagerViewHolder> {
    private int linkColor;
    private int textC;

    public IpoStkPartnerManagerAdapter(Context con) {
        super(R.layout.ipo_stkdetail_partner_manager_item);
        // This color is read once per adapter. A theme switch after construction only shows up in
        // a newly built adapter.
        this.textC = ThemeManager.getInstance().getThemeColor(con, R.attr.ipo_purchase_title_text,
                IpoUtils.getTheme(ThemeManager.getInstance()));
        this.linkColor=con.getResources().getColor(R.color.ipo_link_color);
    }
    @Override
    protected void convert(IpoManagerViewHolder ipoManagerViewHolder, IpoStkPartnerVo.ManagerBean managerBean) {
        ipoManagerViewHolder.name.setTextColor(this.textC);
        ipoManagerViewHolder.ratio.setTextColor(this.textC);
        ipoManagerViewHolder.name.setText(managerBean.getManagerName());
        ipoManagerViewHolder.ratio.setText(managerBean.getPost());
        // A tap on the name view reaches the child click listener that the owning screen sets on
        // the adapter. That listener also gets the row position, so it can look up the manager.
        ipoManagerViewHolder.addOnClickListener(R.id.manager_name);
    }

    /**
     * Each view is looked up once when the holder is created, so convert does not search the
     * layout on every bind.
     */
    public static class IpoManagerViewHolder extends BaseViewHolder {
        private TextView name;
        private TextView ratio;

        public IpoManagerViewHolder(@NonNull View view) {
            super(view);
            this.name=(TextView)view.findViewById(R.id.manager_name);
            this.ratio=(TextView)view.findViewById(R.id.manager_position);
        }
    }
}
