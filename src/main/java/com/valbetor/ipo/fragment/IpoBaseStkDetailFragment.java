/*
 * Base for IPO stock-detail fragments that builds a snapshot bitmap with a 48dp header, showing
 * the stock name over the asset id, drawn above the current content view. Subclasses must set
 * canPurchaseBean and contentView before getDrawingCache is called, and contentView must already
 * be laid out so that its size is known. titleAreaColor is refreshed in updateTheme and fills the
 * bitmap background behind both parts.
 */
package com.valbetor.ipo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.view.IIpoViewSnapshotView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;

public abstract class IpoBaseStkDetailFragment extends BaseFragment implements IIpoViewSnapshotView {
    protected IpoCanPurchaseVo.ResultBean canPurchaseBean;
    protected View contentView;
    protected int titleAreaColor;

    @Override
    public Bitmap getDrawingCache() {
        //header
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int headerHeight = UIUtils.dip2px(activity, 48);

        // Builds the two-line header text from the stock name and a newline followed by the asset
        // id, with a 13sp size argument passed to spanString.
        SpannableString spannableString = JFUtils.spanString(canPurchaseBean.getStkName() + "\n", canPurchaseBean.getAssetId(), -1,
                -1, -1, UIUtils.sp2px(activity, 13));

        TextView headerView = new TextView(activity);
        headerView.setWidth(screenWidth);
        headerView.setHeight(headerHeight);

        headerView.setTextColor(titleColor);
        headerView.setTextSize(16);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(spannableString);
        headerView.setBackgroundColor(bgColor);

        // The header view is never attached to a window, so it is measured exactly at screen width
        // by header height and laid out at the origin before it can draw.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY);
        headerView.measure(widthSpec, heightSpec);

        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

        // header above the content
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight() + headerHeight, Bitmap.Config.ARGB_8888);

        // The bitmap is content width by content height plus the header height. For example,
        // content of 1080x2000 px with a 144 px header gives 1080x2144. The header itself is
        // measured at screen width, not content width.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(titleAreaColor);

        // Each draw is wrapped in save and restore so that one translation does not carry over to
        // the next draw.
        canvas.save();
        canvas.translate(0, 0);
        headerView.draw(canvas);
        canvas.restore();

        canvas.save();
        // The content is shifted down by the header height so it starts directly below the header.
        canvas.translate(0, headerHeight + 0);
        contentView.draw(canvas);
        canvas.restore();

        return bitmap;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        titleAreaColor = themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme());
    }

    @Override
    public void destroyDrawingCache() {
    }
}
