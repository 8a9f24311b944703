/*
 * A loading dialog shows a spinning image and an optional message, styled for the current theme.
 * The Builder collects options through chained setters. Each call to create() inflates a fresh
 * view and builds a fresh dialog, so options set after create() do not affect dialogs already
 * built.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        /**
         * Defaults: the message is shown, the back key cannot cancel, and touches outside the
         * dialog do not dismiss it.
         */
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Options are read at the moment of the call; calling create() twice yields two
         * independent dialogs with separate views and animations.
         */
        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_loading, null);
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
            TextView msgText = (TextView) view.findViewById(R.id.tipTextView);
            ImageView loadingImg = (ImageView) view.findViewById(R.id.progressBar);
            LinearLayout ll_bg = view.findViewById(R.id.ll_bg);


            // Spin the loading image at a constant speed
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            loadingImg.startAnimation(animation);

            // When hidden, the message view is GONE so the box shrinks to the spinner. When shown,
            // a null message just leaves the text empty.
            if (isShowMessage) {
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
            ThemeManager themeManager = ThemeManager.getInstance();
            // The message color is always taken from the theme, whatever color the layout
            // declares.
            int textcolor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
            msgText.setTextColor(textcolor);
            int theme = UIUtils.getTheme(themeManager);
            // Only the black theme gets the dark rounded background; every other theme falls back
            // to the white one.
            if(theme== R.style.Com_Black_Theme){
                ll_bg.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_black));
            }
            else{
                ll_bg.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_white));
            }
            // The content is set before the cancel flags and the window animation. getWindow() is
            // available right after construction, so the animation style applies when the dialog
            // is first shown.
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            loadingDialog.getWindow().setWindowAnimations(R.style.ActionSheetAnimation);
            return loadingDialog;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }
    }
}
