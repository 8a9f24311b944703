/*
 * Lists group names as plain strings in quo_item_export_group rows through BaseQuickAdapter. Text,
 * background and divider colours are resolved once in the constructor from the current theme. Each
 * bind reuses those cached values instead of reading the theme again.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.EditOptionalGroupPresenter;

public class ExportGroupAdapter extends BaseQuickAdapter<String,ExportGroupAdapter.ExportStkView> {

    ThemeManager themeManager;
    private int textC;
    private int textBGC;
    private int lineC;
    private Context context;
    private EditOptionalGroupPresenter presenter;

    /**
     * The three colours are read through UIUtils.getTheme at construction, so a later theme change
     * does not reach rows bound by this instance.
     */
    public ExportGroupAdapter(Context context) {
        super(R.layout.quo_item_export_group);
        this.presenter = presenter;
        themeManager = ThemeManager.getInstance();
        textBGC = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_protocol_content_bg, UIUtils.getTheme(themeManager));
        textC = themeManager.getThemeColor(context, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(themeManager));
        lineC = themeManager.getThemeColor(context, com.valbetor.common.R.attr.divider_line_color, UIUtils.getTheme(themeManager));
    }

    @Override
    protected void convert(ExportStkView helper, String item) {
        helper.name.setTextColor(textC);
        helper.rootView.setBackgroundColor(textBGC);
        helper.line.setBackgroundColor(lineC);
        helper.name.setText(item);
    }

    /**
     * Looks up the name, root layout and divider once per inflated row so that convert avoids
     * repeated findViewById calls.
     */
    public class ExportStkView extends BaseViewHolder{

        private RelativeLayout rootView;
        private TextView name;
        private View line;

        public ExportStkView(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            rootView = view.findViewById(R.id.root_view);
            line = view.findViewById(R.id.line);
        }
    }
}
