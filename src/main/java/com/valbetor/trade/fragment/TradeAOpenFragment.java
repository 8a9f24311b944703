/*
 * Shows the progress of an account-opening application. On data load and on every refresh it asks
 * UserPresenter.fetchClientBcan for a status code and hands it to setStastus, which chooses the
 * visible status icon, upload card, progress stage and description text. The description is a
 * SpannableString whose clickable ranges open notice, terms or contact pages in a web view.
 * Tapping the upload card shows a consent dialog; agreeing posts an open request, and a successful
 * reply queries the status again. initView must have filled the view fields before any of these
 * run, and updateTheme colors them from the inherited theme fields.
 */
package com.valbetor.trade.fragment;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.ProtocolURLUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;
import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userserver.presenter.UserPresenter;

import org.json.JSONObject;

public class TradeAOpenFragment extends TradABaseFragment implements View.OnClickListener {

    ImageView picOne;
    TextView textOne;
    TextView textTwo;
    ImageView picTwo;
    TextView textThree;
    TextView textFour;
    ImageView picThree;
    TextView textFive;
    TextView textSix;

    TextView statusText;

    CardView cardOpen;


    LinearLayout statusPicLayout;
    TextView proText1;
    TextView proText2;
    TextView proText3;
    IpoProLayout proIpoLayout;

    LinearLayout progressLayout;
    CardView cardOpenUpload;

    TextView descText;
    ViewSwitcher viewSwitcher;

    LinearLayout rootLayout;
    ImageView statusIcon;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trad_a_open;
    }

    @Override
    protected void initData() {
        super.initData();
        // The status is fetched as soon as data is initialised, so the screen shows the server's
        // state rather than the placeholder set in initView.
        getOpenStatus();
    }

    @Override
    protected void initView(View view) {

        picOne = view.findViewById(R.id.trad_a_open_pic_1);
        textOne = view.findViewById(R.id.tv_trad_a_open_text_1);
        textTwo = view.findViewById(R.id.tv_trad_a_open_text_2);

        picTwo = view.findViewById(R.id.trad_a_open_pic_2);
        textThree = view.findViewById(R.id.tv_trad_a_open_text_3);
        textFour = view.findViewById(R.id.tv_trad_a_open_text_4);

        picThree = view.findViewById(R.id.trad_a_open_pic_3);
        textFive = view.findViewById(R.id.tv_trad_a_open_text_5);
        textSix = view.findViewById(R.id.tv_trad_a_open_text_6);

        statusText = view.findViewById(R.id.tv_open_status);
        cardOpen = view.findViewById(R.id.card_open);

        statusPicLayout = view.findViewById(R.id.ll_open_status_pic);
        proText1 = view.findViewById(R.id.tv_pro_1);
        proText2 = view.findViewById(R.id.tv_pro_2);
        proText3 = view.findViewById(R.id.tv_pro_3);

        proIpoLayout = view.findViewById(R.id.pro_ipo);

        progressLayout = view.findViewById(R.id.ll_open_progress);
        cardOpenUpload = view.findViewById(R.id.card_open_upload);
        descText = view.findViewById(R.id.tv_open_desc);
        viewSwitcher = view.findViewById(R.id.view_switcher_open);

        rootLayout = view.findViewById(R.id.root_view);
        statusIcon = view.findViewById(R.id.iv_status);
        // Child 1 is selected here, and every branch of setStastus selects the same child.
        viewSwitcher.setDisplayedChild(1);
        // The progress bar is given three points; setStastus later sets progress 1, 2 or 3 against
        // them.
        proIpoLayout.setShowPoint(3);

        cardOpen.setOnClickListener(this);
        cardOpenUpload.setOnClickListener(this);
        statusIcon.setOnClickListener(this);
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void onUnLockTrade() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.card_open) {
            // Switches the screen to the -1 state locally, with no network request: the upload
            // card and the document-link text appear and the status icon is hidden.
            setStastus(-1);

        } else if (id == R.id.iv_status) {
            // clicking the status icon does nothing
        } else if (id == R.id.card_open_upload) {
            // The listener routes both dialog buttons to onApplyConfirm, which decides by the
            // button pressed.
            new CommonDialog.Builder(activity)
                .setMessage(R.string.trad_a_open_desc)
                .setTitle(R.string.notice_info)
                .setLeftButton(R.string.btn_un_agree)
                .setRightButton(R.string.btn_agree)
                .setListener((dialog, which) -> onApplyConfirm(dialog, which))
                .show();


        }
    }

    @Override
    protected void onRefreshView() {
        // A refresh queries the server again instead of reusing the last status.
        getOpenStatus();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        proText1.setTextColor(subColor);
        proText2.setTextColor(subColor);
        proText3.setTextColor(subColor);
        descText.setTextColor(subColor);

        statusText.setTextColor(textColor);
        textOne.setTextColor(textColor);
        textTwo.setTextColor(subColor);

        textThree.setTextColor(textColor);
        textFour.setTextColor(subColor);

        textFive.setTextColor(textColor);
        textSix.setTextColor(subColor);

        rootLayout.setBackgroundColor(foregroundColor);

        // Chooses the _b drawables for the black theme and the _w drawables for every other theme.
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            picOne.setImageResource(R.drawable.tran_a_open_pic_1_b);
            picTwo.setImageResource(R.drawable.tran_a_open_pic_2_b);
            picThree.setImageResource(R.drawable.tran_a_open_pic_3_b);
        } else {
            picOne.setImageResource(R.drawable.tran_a_open_pic_1_w);
            picTwo.setImageResource(R.drawable.tran_a_open_pic_2_w);
            picThree.setImageResource(R.drawable.tran_a_open_pic_3_w);
        }

        cardOpenUpload.setCardBackgroundColor(mainColor);

    }


    /**
     * Maps a status code to a screen state. -1 and 2 show the upload card at progress 1 with the
     * document links; 1 and 3 show the upload icon at progress 1 or 2; 4 shows progress 3; 5 and 6
     * show the error icon and hide the progress bar, and 6 also shows the contact link text. A
     * code matching no case, such as 0, changes nothing, so the views keep their previous state.
     */
    private void setStastus(int status) {
        switch (status) {
            case -1:
                viewSwitcher.setDisplayedChild(1);
                statusPicLayout.setVisibility(View.GONE);
                cardOpenUpload.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                proIpoLayout.setProgress(1);
                proText1.setTextColor(mainColor);

                // getFileSpan replaces descText's whole content; states that do not call it leave
                // whatever text descText already held.
                getFileSpan();


                break;

            case 1:
                viewSwitcher.setDisplayedChild(1);
                statusPicLayout.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.trad_a_open_upload);
                cardOpenUpload.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                statusText.setText(R.string.trad_a_open_status_1);
                proIpoLayout.setProgress(1);
                proText1.setTextColor(mainColor);
                break;
            case 2:
                viewSwitcher.setDisplayedChild(1);
                statusPicLayout.setVisibility(View.GONE);
                cardOpenUpload.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                statusText.setText(R.string.trad_a_open_status_1);
                proIpoLayout.setProgress(1);
                proText1.setTextColor(mainColor);
                getFileSpan();
                break;

            case 3:
                viewSwitcher.setDisplayedChild(1);
                statusPicLayout.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.trad_a_open_upload);
                cardOpenUpload.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                statusText.setText(R.string.trad_a_open_status_1);
                proIpoLayout.setProgress(2);
                proText2.setTextColor(mainColor);
                proText1.setTextColor(mainColor);
                break;
            case 4:
                viewSwitcher.setDisplayedChild(1);
                statusPicLayout.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.trad_a_open_upload);
                cardOpenUpload.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                statusText.setText(R.string.trad_a_open_status_1);
                proIpoLayout.setProgress(3);
                proText3.setTextColor(mainColor);
                break;
            case 5:
                viewSwitcher.setDisplayedChild(1);
                statusPicLayout.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.trad_a_open_err);
                cardOpenUpload.setVisibility(View.GONE);
                statusText.setText(R.string.trad_a_open_status_3);
                progressLayout.setVisibility(View.GONE);
                break;
            case 6:
                viewSwitcher.setDisplayedChild(1);
                statusPicLayout.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.trad_a_open_err);
                cardOpenUpload.setVisibility(View.GONE);
                statusText.setText(R.string.trad_a_open_status_2);
                progressLayout.setVisibility(View.GONE);
                getCloseSpan();
                break;
        }
    }

    /**
     * Builds the description with two clickable ranges at fixed character offsets, 5 to 18 and 20
     * to 41, because setSpan's end index is exclusive. The resource text in every language must
     * therefore be at least 42 characters long, or setSpan throws IndexOutOfBoundsException. The
     * ranges also land on the intended words only if each translation puts them at those
     * positions.
     */
    private void getFileSpan() {
        SpannableString spannableString = new SpannableString(getString(R.string.trad_a_open_check_file));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Simplified Chinese opens the zh_CN notice. Every other language opens zh_HK.
                QuoUtils.openWebView(MultiLanguageUtils.getInstance(activity).getLanguageType() == MultiLanguageUtils.LANGUAGE_SIMPLIFIED ? ProtocolURLUtils.getProtocolURL("north_notice", "zh_CN")
                        : ProtocolURLUtils.getProtocolURL("north_notice", "zh_HK"), true, false, true, true, getString(R.string.quo_quo_server_title));
            }

            // Paints the link in ipo_link_color without the default underline; the super call
            // keeps the rest of the paint setup.
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ContextCompat.getColor(activity, R.color.ipo_link_color));
                textPaint.setUnderlineText(false);
            }
        }, 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second range opens the north_terms page, choosing zh_CN or zh_HK by the same
        // language test as the first range.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                QuoUtils.openWebView(MultiLanguageUtils.getInstance(activity).getLanguageType() == MultiLanguageUtils.LANGUAGE_SIMPLIFIED ? ProtocolURLUtils.getProtocolURL("north_terms", "zh_CN")
                        : ProtocolURLUtils.getProtocolURL("north_terms", "zh_HK"), true, false, true, true, getString(R.string.quo_quo_server_title));
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ContextCompat.getColor(activity, R.color.ipo_link_color));
                textPaint.setUnderlineText(false);
            }
        }, 20, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        descText.setText(spannableString);
        // LinkMovementMethod is what makes the TextView pass taps to ClickableSpans; without it
        // the ranges would be colored but would not respond.
        descText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 关闭
     */
    private void getCloseSpan() {
        // The link always covers the last four characters, whatever the language. For a
        // 30-character string the span runs from index 26 up to 30, and the contact page opens
        // with isGoback false.
        SpannableString spannableString = new SpannableString(getString(R.string.trad_a_open_is_closed));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebView(ComAPIConfig.getH5Url("/webstatic/single/contact-us.html"), false);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ContextCompat.getColor(activity, R.color.ipo_link_color));
                textPaint.setUnderlineText(false);
            }
        }, spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descText.setText(spannableString);
        descText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void getQuestionSpan() {
        // Same construction as getCloseSpan but built on the question text; its last four
        // characters open the contact page.
        SpannableString spannableString = new SpannableString(getString(R.string.trad_a_open_is_quetion));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebView(ComAPIConfig.getH5Url("/webstatic/single/contact-us.html"), false);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ContextCompat.getColor(activity, R.color.ipo_link_color));
                textPaint.setUnderlineText(false);
            }
        }, spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descText.setText(spannableString);
        descText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getOpenStatus() {
        // Any HTTP error falls back to state 2, which shows the upload card so the user can still
        // apply.
        new UserPresenter(null).fetchClientBcan(activity, new UserPresenter.ClientBcanCallBack() {
            @Override
            public void onErrorCode(int httpCode, String message) {
                setStastus(2);
            }

            @Override
            public void onSuccess(String data, int code, int bcanStatus) {
                try {
                    // If the parent is TradeFragment and the reply has data, the parent rebuilds
                    // its pager through updateAfragment before this fragment's views change. An
                    // exception from that call is caught and printed, and setStastus is then
                    // skipped.
                    if (getParentFragment() instanceof TradeFragment && !TextUtils.isEmpty(data)) {
                        ((TradeFragment) getParentFragment()).updateAfragment();
                    }
                    setStastus(bcanStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the web view activity by its ARouter path with the header, close button and back
     * header enabled; isGoback is passed through unchanged.
     */
    private void openWebView(String webUrl, boolean isGoback) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", webUrl)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isGoback)
                .navigation();
    }


    /**
     * 开户申请确认回调
     */
    private void onApplyConfirm(DialogInterface dialog, int which) {
        // Only the agree button sends the request; any other button does nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            showProgressDialog();
            // Without a bound trading account the progress dialog is dismissed again and no
            // request is sent.
            if (!STKUserInfoManager.isBindTrade(activity)) {
                dismisProgressDialog();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(activity));
            // The session id is wrapped by ReqParamUtils.getReqTradeParam together with the fixed
            // key string before it is posted.
            JSONObject param = ReqParamUtils.getReqTradeParam(jsonObject, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
            HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/apply_open_zht"), param, new HttpResponseListener<String>() {
                @Override
                public void onErrorCode(ApiException throwable) {
                    dismisProgressDialog();
                    ToastUtil.showToast(activity, throwable.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    // The progress dialog is dismissed before the reply is parsed, on both
                    // callback paths. An OK ApiResult re-queries the open status through
                    // onRefreshView; otherwise the server's message is shown in a toast.
                    dismisProgressDialog();
                    ApiResult result = GsonManager.getInstance().fromJson(response, ApiResult.class);
                    if (result.isOk()) {
                        onRefreshView();
                    } else {
                        ToastUtil.showToast(activity, result.getMessage());
                    }
                }
            });
        }
    }
}
