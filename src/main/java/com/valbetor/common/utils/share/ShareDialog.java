package com.valbetor.common.utils.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet listing share channels (icon above label, four a row) with an optional image
 * preview; a tap reports the item's index to the click listener.
 */
public class ShareDialog extends Dialog {

    private static final int COLUMNS = 4;

    private final LinearLayout content;

    private final GridLayout grid;

    private int itemCount;

    private DialogInterface.OnClickListener onItemClickListener;

    public ShareDialog(Activity activity) {
        super(activity);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ImageView preview = new ImageView(getContext());
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(bitmap);
        content.addView(preview, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addItem(int iconRes, String label) {
        final int index = itemCount++;
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        item.addView(icon);
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        item.addView(text);
        item.setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(ShareDialog.this, index);
            }
        });
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        lp.width = 0;
        grid.addView(item, lp);
    }

    public ShareDialog setOnItemClickListener(DialogInterface.OnClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }
}
