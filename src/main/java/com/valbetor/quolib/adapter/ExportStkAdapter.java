/*
 * Lists stocks with name, asset ID and a check mark through BaseQuickAdapter, using a row layout
 * chosen by the caller. Whether a row shows as checked is decided on each bind by asking the
 * presenter's export list, so the presenter owns the selection and this adapter only draws it.
 * Colours come from the common theme attributes and are resolved once at construction.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.presenter.EditOptionalGroupPresenter;
import com.valbetor.quolib.vo.OptionalStockVO;

public class ExportStkAdapter extends BaseQuickAdapter<OptionalStockVO,ExportStkAdapter.ExportStkView> {

    ThemeManager themeManager;
    private int textC;
    private int titleC;
    private int textBGC;
    private int lineC;
    private Context context;
    private EditOptionalGroupPresenter presenter;

    /**
     * Caches text, title, background and divider colours for the current theme; a theme switch
     * afterwards does not change them for this instance.
     */
    public ExportStkAdapter(int layoutResId,EditOptionalGroupPresenter presenter,Context context) {
        super(layoutResId);
        this.presenter = presenter;
        themeManager = ThemeManager.getInstance();
        textBGC = themeManager.getThemeColor(context, R.attr.com_protocol_content_bg, UIUtils.getTheme(themeManager));
        textC = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        titleC = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        lineC = themeManager.getThemeColor(context, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
    }

    @Override
    protected void convert(ExportStkView helper, OptionalStockVO item) {
        helper.stkName.setTextColor(textC);
        helper.assetId.setTextColor(titleC);
        helper.rootView.setBackgroundColor(textBGC);
        helper.line.setBackgroundColor(lineC);
        helper.stkName.setText(item.getStockName());
        helper.assetId.setText(item.getAssetId());
        if (presenter.getExportStkList().contains(item)) {
            helper.ivCheck.setImageResource(com.valbetor.quolib.R.drawable.shape_optional_checked);
        } else {
            if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
                helper.ivCheck.setImageResource(com.valbetor.quolib.R.drawable.shape_pwd_uncheck_b);
            } else {
                helper.ivCheck.setImageResource(com.valbetor.quolib.R.drawable.shape_pwd_uncheck_w);
            }
        }
    }

    /**
     * Looks up the row's views once at creation through quolib IDs.
     */
    public class ExportStkView extends BaseViewHolder{

        private TextView stkName,assetId;
        private ImageView ivCheck;
        private RelativeLayout rootView;
        private View line;

        public ExportStkView(View view) {
            super(view);
            stkName = view.findViewById(com.valbetor.quolib.R.id.stkName);
            assetId = view.findViewById(com.valbetor.quolib.R.id.assetId);
            ivCheck = view.findViewById(com.valbetor.quolib.R.id.ivCheck);
            rootView = view.findViewById(com.valbetor.quolib.R.id.root_view);
            line = view.findViewById(com.valbetor.quolib.R.id.line);
        }
    }
}
