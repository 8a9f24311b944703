package com.valbetor.android.valbetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.valbetor.R;

/**
 * Ad pop-up of the trade tab: its text, a button that opens the ad's page, and a close button.
 */
public class AdGiftDialog extends Dialog {

    private final String desc;
    private final String url;

    public AdGiftDialog(Activity activity, String desc, String url) {
        super(activity, R.style.dialog);
        this.desc = desc;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_ad_gift);
        ((TextView) findViewById(R.id.ad_gift_desc)).setText(desc);
        findViewById(R.id.ad_gift_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.ad_gift_open).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(url)) {
                ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", url)
                        .withBoolean("isNeedHeader", true).navigation();
            }
            dismiss();
        });
    }
}
