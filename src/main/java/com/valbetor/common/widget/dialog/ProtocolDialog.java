/*
 * Shows a blocking agreement dialog whose body text joins resource strings, with clickable ranges
 * for the service terms, the privacy policy and a phone number. onCreate sets the layout, blocks
 * cancelling, sizes the window to 90% of the screen width and then calls init to wire the buttons
 * and build the spans. Tapping a span calls open, which either opens a web page chosen by language
 * or dials a number. Confirm stores an acceptance flag in preferences, and cancel exits the app;
 * both then notify the optional CallBack. The saved language setting and the system locale decide
 * whether Traditional Chinese text and URLs are used.
 */
package com.valbetor.common.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.ProtocolURLUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.language.converter.ZHConverter;

import java.util.Locale;

public class ProtocolDialog extends Dialog {
    /**
     * DIMACOUNT is the dim amount behind the dialog. WIDTH_SCALE is the fraction of the display
     * width the dialog takes.
     */
    public final static float DIMACOUNT = 0.6f;
    public final static float WIDTH_SCALE = 0.9f;
    /**
     * Flags carried by each TextViewURLSpan and dispatched in open.
     */
    public final static int FLAG_OPEN_SERVICE_URL = 1;
    public final static int FLAG_OPEN_PRIVACY_URL = 2;
    public final static int FLAG_CALL_CN_TELEPHONE = 3;
    public final static int FLAG_CALL_HK_TELEPHONE = 4;
    public final static int FLAG_CALL_MO_TELEPHONE = 5;

    /**
     * Numbers dialled by open after every '-' is removed. Only PHONE_MO is added to the body text.
     */
    public final static String PHONE_CN = "0086-75500000000";
    public final static String PHONE_HK = "00852-00000000";
    public final static String PHONE_MO = "(853) 0000 0000";

    /**
     * open casts this to Activity, so tapping a phone span needs an Activity context.
     */
    private Context context;

    /**
     * Dials only when the context is an Activity. If the CALL_PHONE permission is missing, it
     * requests it with request code 1 and returns without dialling.
     */
    private void callTelephone(String phoneNumber) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            int handlePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (handlePermission != PackageManager.PERMISSION_GRANTED) {
                //申请CALL_PHONE权限
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
            }
        }
    }

    public ProtocolDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Optional; both button handlers skip it when null. It is read at click time, so it can be set
     * after the dialog is created.
     */
    private ProtocolDialog.CallBack callBack;

    /**
     * Routes a tap on its range to open(flag). It draws its text transparent with no underline or
     * shadow; init adds a ForegroundColorSpan over the same range for the link color.
     */
    class TextViewURLSpan extends ClickableSpan {

        private int flag;

        public TextViewURLSpan(int flag) {
            this.flag = flag;
        }

        @Override
        public void onClick(@NonNull View view) {
            open(flag);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context, R.color.transparent));
            ds.clearShadowLayer();
            ds.setUnderlineText(false);
        }
    }


    /**
     * Looks up views by id, so it must run after setContentView, as onCreate does.
     */
    private void init() {
        ThemeManager themeManager = ThemeManager.getInstance();
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed and AppExit is called before the callback runs.
                dismiss();
                ActivityManagerUtil.getInstance().AppExit();
                if (callBack != null) {
                    callBack.onCancelClick();
                }
            }
        });

        TextView tvConfirm = findViewById(R.id.tvOK);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Records acceptance as key_protocol = true in the sp_config preferences.
                SharePreferencesUtils.putBoolean(context, "sp_config", "key_protocol", true);
                if (callBack != null) {
                    callBack.onConfirmClick();
                }
            }
        });

        // The six pieces are joined in this order, and their lengths give the span offsets below.
        String tips1 = context.getString(R.string.protocol_content_1);
        String key1 = context.getString(R.string.protocol_content_2);
        String tips2 = context.getString(R.string.protocol_content_3);
        String key2 = context.getString(R.string.protocol_content_4);
        String tips3 = context.getString(R.string.protocol_content_5);
        String content3 = "\n" + context.getString(R.string.protocol_content_8);

        boolean isSystemTraditional = isSystemTraditional();

        // -1 means no language has been saved. Only then, and only with a Traditional system
        // locale, are the texts and button labels converted to Traditional.
        if (SharePreferencesUtils.getInt(context, "sp_data", "key_language", -1) == -1) {
            if (isSystemTraditional) {
                tips1 = ZHConverter.convert(context.getString(R.string.protocol_content_1), ZHConverter.TRADITIONAL);
                key1 = ZHConverter.convert(context.getString(R.string.protocol_content_2), ZHConverter.TRADITIONAL);
                tips2 = ZHConverter.convert(context.getString(R.string.protocol_content_3), ZHConverter.TRADITIONAL);
                key2 = ZHConverter.convert(context.getString(R.string.protocol_content_4), ZHConverter.TRADITIONAL);
                tips3 = ZHConverter.convert(context.getString(R.string.protocol_content_5), ZHConverter.TRADITIONAL);
                content3 = "\n" + ZHConverter.convert(context.getString(R.string.protocol_content_8), ZHConverter.TRADITIONAL);
                tvCancel.setText(ZHConverter.convert(context.getString(R.string.protocol_not_confirm), ZHConverter.TRADITIONAL));
                tvConfirm.setText(ZHConverter.convert(context.getString(R.string.btn_ok), ZHConverter.TRADITIONAL));
                tvTitle.setText(ZHConverter.convert(context.getString(R.string.protocol_title), ZHConverter.TRADITIONAL));
            }
        }

        String content = tips1 + key1 + tips2 + key2 + tips3 + content3 + PHONE_MO;
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        // Example: with tips1 of length 10 and key1 of 6, the service span covers [10, 16). With
        // tips2 of 4 and key2 of 6, the privacy span covers [20, 26). With tips3 of 5 and content3
        // of 7, the phone span starts at 38 and ends at 38 + 15 = 53, since PHONE_MO has 15
        // characters.
        int start = tips1.length();
        int end = tips1.length() + key1.length();
        sb.setSpan(new TextViewURLSpan(FLAG_OPEN_SERVICE_URL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.protocol_content_link_color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = tips1.length() + key1.length() + tips2.length();
        end = start + key2.length();
        sb.setSpan(new TextViewURLSpan(FLAG_OPEN_PRIVACY_URL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.protocol_content_link_color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = tips1.length() + key1.length() + tips2.length()
                + key2.length() + tips3.length() + content3.length();
        end = start + PHONE_MO.length();
        sb.setSpan(new TextViewURLSpan(FLAG_CALL_MO_TELEPHONE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.protocol_content_link_color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(sb);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan ranges.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        int color = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        tvTitle.setTextColor(color);
        tvContent.setTextColor(color);
        tvContent.setBackgroundColor(themeManager.getThemeColor(context, R.attr.com_protocol_content_bg, UIUtils.getTheme(themeManager)));
        // The root background is set from a resource id, not a color, taken from the theme.
        int resId = themeManager.getThemeValueResId(context, R.attr.protocol_foreground_color, UIUtils.getTheme(themeManager));
        View rootView = findViewById(R.id.root_view);
        rootView.setBackgroundResource(resId);
    }

    /**
     * Uses the first system locale on Android N and later, and the single legacy locale before
     * that. The string form must end in Hant, TW or HK. For example, zh_TW and zh_HK_#Hant return
     * true, while zh_CN returns false.
     */
    private boolean isSystemTraditional() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        if (TextUtils.isEmpty(locale.toString())) {
            return false;
        }
        return locale.toString().endsWith("Hant") || locale.toString().endsWith("TW")
                || locale.toString().endsWith("HK");
    }

    /**
     * Flags outside the five constants do nothing. Only '-' is removed from the number, so
     * PHONE_MO is passed with its parentheses and spaces.
     */
    private void open(int flag) {
        switch (flag) {
            case FLAG_OPEN_PRIVACY_URL:
            case FLAG_OPEN_SERVICE_URL:
                openWebView(flag);
                break;
            case FLAG_CALL_CN_TELEPHONE:
                JFUtils.callTelephone2((Activity) context, PHONE_CN.replaceAll("-", ""));
                break;
            case FLAG_CALL_HK_TELEPHONE:
                JFUtils.callTelephone2((Activity) context, PHONE_HK.replaceAll("-", ""));
                break;
            case FLAG_CALL_MO_TELEPHONE:
                JFUtils.callTelephone2((Activity) context, PHONE_MO.replaceAll("-", ""));
                break;
        }
    }

    /**
     * A saved language wins: LANGUAGE_SIMPLIFIED maps to zh_CN and any other value to zh_HK. With
     * no saved language, a Traditional system locale gives zh_HK and any other gives zh_CN.
     * FLAG_OPEN_SERVICE_URL picks the terms page, and every other flag picks privacy_policy.
     */
    private void openWebView(int flag) {
        String url;
        boolean isSystemTraditional = isSystemTraditional();
        if (SharePreferencesUtils.getInt(context, "sp_data", "key_language", -1) != -1) {
            int languageType = MultiLanguageUtils.getInstance(context).getLanguageType();
            if (languageType == MultiLanguageUtils.LANGUAGE_SIMPLIFIED) {
                if (flag == FLAG_OPEN_SERVICE_URL) {
                    url = ProtocolURLUtils.getProtocolURL("terms", "zh_CN");
                } else {
                    url = ProtocolURLUtils.getProtocolURL("privacy_policy", "zh_CN");
                }
            } else {
                if (flag == FLAG_OPEN_SERVICE_URL) {
                    url = ProtocolURLUtils.getProtocolURL("terms", "zh_HK");
                } else {
                    url = ProtocolURLUtils.getProtocolURL("privacy_policy", "zh_HK");
                }
            }
        } else {
            if (isSystemTraditional) {
                if (flag == FLAG_OPEN_SERVICE_URL) {
                    url = ProtocolURLUtils.getProtocolURL("terms", "zh_HK");
                } else {
                    url = ProtocolURLUtils.getProtocolURL("privacy_policy", "zh_HK");
                }
            } else {
                if (flag == FLAG_OPEN_SERVICE_URL) {
                    url = ProtocolURLUtils.getProtocolURL("terms", "zh_CN");
                } else {
                    url = ProtocolURLUtils.getProtocolURL("privacy_policy", "zh_CN");
                }
            }
        }

        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    /**
     * Sizes the dialog to 90% of the display width, for example 972px on a 1080px display.
     * onWindowAttributesChanged then applies the width, the wrap-content height and the 0.6 dim.
     */
    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        int windowWidth = (int) (size.x * WIDTH_SCALE);
        layoutParams.width = windowWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(layoutParams);
        getWindow().setWindowAnimations(R.style.ActionSheetAnimation);
    }

    /**
     * setContentView must come before init, which looks up views. setCancelable(false) also blocks
     * the back key, so the buttons are the only way out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_dialog_protocol);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setDimm();
        init();
    }

    public void setCallBack(ProtocolDialog.CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Same as the one-argument constructor, but with a caller-chosen style instead of
     * R.style.dialog.
     */
    public ProtocolDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Each method runs after the matching button has already dismissed the dialog.
     */
    public interface CallBack {
        void onCancelClick();

        void onConfirmClick();
    }
}
