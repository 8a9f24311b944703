package com.valbetor.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.zyyoona7.popup.EasyPopup;

import org.json.JSONObject;

import java.util.List;

/**
 * Shared popups: pick-one lists shown under an anchor, and the app-wide notice dialogs.
 */
public class CommDialogManager {

    /** Pick-one list centred under the anchor; the chosen row goes to listener. */
    public static EasyPopup showCheckMiddlesMsg(Context context, View anchorView, List<String> items, int selected,
                                                BaseQuickAdapter.OnItemClickListener listener) {
        EasyPopup popup = createCheckPopup(context, items, selected, listener, anchorView.getWidth());
        popup.showAtAnchorView(anchorView, EasyPopup.BELOW, EasyPopup.H_CENTER);
        return popup;
    }

    /** As above, as wide as widthView and aligned to the anchor's left edge. */
    public static EasyPopup showCheckMiddlesMsg(Context context, View anchorView, List<String> items, int selected,
                                                BaseQuickAdapter.OnItemClickListener listener, View widthView) {
        EasyPopup popup = createCheckPopup(context, items, selected, listener, widthView.getWidth());
        popup.showAtAnchorView(anchorView, EasyPopup.BELOW, EasyPopup.ALIGN_LEFT);
        return popup;
    }

    /** Pick-one list under the anchor, aligned to its right edge (a drop-down of the field). */
    public static EasyPopup showCheckAMsg(Context context, View anchorView, List<String> items, int selected,
                                          BaseQuickAdapter.OnItemClickListener listener) {
        EasyPopup popup = createCheckPopup(context, items, selected, listener, 0);
        popup.showAtAnchorView(anchorView, EasyPopup.BELOW, EasyPopup.ALIGN_RIGHT);
        return popup;
    }

    /** Pick-one list as wide as the anchor, under it. */
    public static EasyPopup showCheckAMsg2(Context context, View anchorView, List<String> items, int selected,
                                           BaseQuickAdapter.OnItemClickListener listener) {
        EasyPopup popup = createCheckPopup(context, items, selected, listener, anchorView.getWidth());
        popup.showAtAnchorView(anchorView, EasyPopup.BELOW, EasyPopup.ALIGN_LEFT);
        return popup;
    }

    private static EasyPopup createCheckPopup(Context context, List<String> items, int selected,
                                              BaseQuickAdapter.OnItemClickListener listener, int width) {
        View contentView = View.inflate(context, R.layout.com_check_list_pop, null);
        RecyclerView list = contentView.findViewById(R.id.check_list);
        ThemeManager manager = ThemeManager.getInstance();
        contentView.setBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));
        list.setLayoutManager(new LinearLayoutManager(context));
        CheckItemAdapter adapter = new CheckItemAdapter(items, selected);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
        EasyPopup popup = EasyPopup.create().setContentView(contentView).setFocusAndOutsideEnable(true);
        if (width > 0) {
            popup.setWidth(width);
        }
        return popup.apply();
    }

    /**
     * The investor identification notice. Continue closes it; close also calls closeListener
     * (the page leaves).
     */
    public static CenterPopDialog showInvestorIdentifier(Context context, View.OnClickListener closeListener) {
        CenterPopDialog dialog = new CenterPopDialog(context, context.getString(R.string.common_investor_identifier_title),
                context.getString(R.string.common_investor_identifier_content), 2,
                context.getString(R.string.common_close), context.getString(R.string.btn_continue), false) {
            @Override
            public void left() {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(null);
                }
            }

            @Override
            public void right() {
                dismiss();
            }
        };
        dialog.show();
        return dialog;
    }

    /** Congratulates on an IPO allotment from the pushed fields stkName, assetId and quantityAllotted. */
    public static CenterPopDialog shareIpoWinner(Activity activity, JSONObject info) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        String content = activity.getString(R.string.common_ipo_winner_content, info.optString("stkName"),
                info.optString("assetId"), info.optString("quantityAllotted"));
        CenterPopDialog dialog = new CenterPopDialog(activity, activity.getString(R.string.common_ipo_winner_title),
                content, 1, activity.getString(R.string.btn_ok), "", false) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
                dismiss();
            }
        };
        dialog.show();
        return dialog;
    }

    /** Rows of a pick-one popup; the selected row is drawn in the main colour. */
    static class CheckItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private final int selected;

        CheckItemAdapter(List<String> items, int selected) {
            super(R.layout.com_item_check_pop, items);
            this.selected = selected;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv = helper.getView(R.id.tv_check_item);
            tv.setText(item);
            ThemeManager manager = ThemeManager.getInstance();
            int attr = helper.getLayoutPosition() == selected ? R.attr.com_main_color : R.attr.text_color_main;
            tv.setTextColor(manager.getThemeColor(mContext, attr, UIUtils.getTheme(manager)));
        }
    }
}
