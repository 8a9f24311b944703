/*
 * Shows a message dialog with an optional image and a confirm button that closes it. setMsgId and
 * optionally setImageId must be called before showDialog, which builds the content from them and
 * sizes the window.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

public class StockAnalysisDialog extends Dialog {

    private Context context;

    /**
     * Must be set before showDialog. Its default 0 names no string resource for setText.
     */
    private int msgId;
    /**
     * -1 means no image, and the ImageView is then GONE.
     */
    private int imageId = -1;

    public StockAnalysisDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    private void init() {
        View root = LayoutInflater.from(context).inflate(R.layout.quo_stock_analysis_dialog_layout, null);
        ((TextView)root.findViewById(R.id.msg)).setText(msgId);
        root.findViewById(R.id.confirm).setOnClickListener(v -> onConfirmClick(v));
        ImageView image = root.findViewById(R.id.image);
        if(imageId == -1)
            image.setVisibility(View.GONE);
        else
            image.setImageResource(imageId);

        setContentView(root);

        // Width is the screen width minus 30dp on each side. Example: if dip2px turns 60dp into
        // 180 pixels on a 1080-pixel screen, the dialog is 900 pixels wide.
        int width = JFUtils.getScreenWidth(context) - UIUtils.dip2px(context, 30*2);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    /**
     * Content is rebuilt on each call, so setter changes made between calls take effect on the
     * next show.
     */
    public void showDialog(){
        init();
        show();
    }
}
