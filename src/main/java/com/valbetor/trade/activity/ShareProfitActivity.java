/*
 * Shows today's profit for one market on a shareable card and lets the user pick among three
 * layouts: value and percent, value only, or percent only. The profit bean and market code come in
 * as intent extras and set the card's wording and background colour in initView. The title-bar
 * button asks the server for the user's QR code, loads it into qrCodeBitmap on a background
 * thread, then posts to qrCodeHandler on the main thread, which closes the progress dialog and
 * calls share(). The bitmap helpers snapshot the card and a QR-code strip and stack them
 * vertically.
 */
package com.valbetor.trade.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.trade.util.TraTheme;
import com.valbetor.trade.vo.QrCode;
import com.valbetor.trade.vo.TodayProfitBean;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONObject;

public class ShareProfitActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Intent extra key for the serialized TodayProfitBean read in initView.
     */
    public final static String PROFIT_TAG = "profit_tag";
    /**
     * Intent extra key for the market code: 2 (also the default) selects the HK label and 1 the US
     * label.
     */
    public final static String MARKET_TAG = "market_tag";

    private View profit_value_percent_area;
    private View profit_value_area;
    private View profit_percent_area;
    private View share_area;
    private View divider;
    private View percent_area;
    private View value_area;
    private ImageView value_percent_img;
    private ImageView value_img;
    private ImageView percent_img;
    private TextView value_percent_text1;
    private TextView value_percent_text2;
    private TextView value_text;
    private TextView percent_text;
    private View root_view;

    private TextView user_name;
    private TextView today_profit;
    private TextView profit_value;
    private TextView profit_percent;
    private ImageView header;

    /**
     * Market label put into the profit headline; any market code other than 1 or 2 leaves it
     * unset.
     */
    private String market;
    /**
     * Written by the background task in loadQrCode and read on the main thread by qrCodeHandler
     * and getQrcodeBitmap; null means the load failed or has not run.
     */
    private Bitmap qrCodeBitmap;
    private TodayProfitBean profit;

    @Override
    protected int getChildLayoutId() {
        return R.layout.tra_share_profit_activity;
    }

    @Override
    protected void onTitleBarRightImageBtnClicked() {
        fetchUserQrcode();
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.tra_profit_share);
        value_percent_text1 = findViewById(R.id.value_percent_text1);
        value_percent_text2 = findViewById(R.id.value_percent_text2);
        value_text = findViewById(R.id.value_text);
        percent_text = findViewById(R.id.percent_text);
        value_percent_img = findViewById(R.id.value_percent_img);
        value_img = findViewById(R.id.value_img);
        percent_img = findViewById(R.id.percent_img);
        root_view = findViewById(R.id.root_view);

        user_name = findViewById(R.id.user_name);
        today_profit = findViewById(R.id.today_profit);
        profit_value = findViewById(R.id.profit_value);
        profit_percent = findViewById(R.id.profit_percent);
        header = findViewById(R.id.header);

        profit_value_percent_area = findViewById(R.id.profit_value_percent_area);
        profit_value_area = findViewById(R.id.profit_value_area);
        profit_percent_area = findViewById(R.id.profit_percent_area);
        divider = findViewById(R.id.divider);
        percent_area = findViewById(R.id.percent_area);
        value_area = findViewById(R.id.value_area);
        share_area = findViewById(R.id.share_area);
        profit_value_percent_area.setOnClickListener(this);
        profit_value_area.setOnClickListener(this);
        profit_percent_area.setOnClickListener(this);

        user_name.setText(STKUserInfoManager.getUserInfo(this).getNickname());

        if (getIntent() != null) {
            profit = (TodayProfitBean) getIntent().getSerializableExtra(PROFIT_TAG);
            // A missing extra counts as 2, so the HK label is the fallback.
            int data = getIntent().getIntExtra(MARKET_TAG, 2);
            if (data == 2) {
                market = getString(R.string.quo_hk_label);
            } else if (data == 1) {
                market = getString(R.string.quo_us_label);
            }
            profit_value.setText(profit.getStkProfitAmount());
            profit_percent.setText(NumberUtils.format(profit.getStkProfitRatio(), 2, true) + "%");
            try {
                // Thousands separators are stripped before parsing, so "1,234.50" becomes 1234.5,
                // which is above zero and selects the earn wording with the orange card. A value
                // that cannot be parsed is caught, leaving the headline and background as the
                // layout defines them.
                double val = Double.valueOf(profit.getStkProfitAmount().replace(",", ""));
                if (val > 0) {
                    today_profit.setText(getString(R.string.tra_profit, market, getString(R.string.tra_earn)));
                    share_area.setBackgroundResource(R.drawable.tra_share_orange_shape);
                } else if (val < 0) {
                    today_profit.setText(getString(R.string.tra_profit, market, getString(R.string.tra_loss)));
                    share_area.setBackgroundResource(R.drawable.tra_share_blue_shape);
                } else {
                    today_profit.setText(getString(R.string.tra_profit_zero));
                    share_area.setBackgroundResource(R.drawable.tra_share_orange_shape);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reset all three buttons to unselected first, then highlight value-and-percent as the
        // starting choice.
        initBtnTheme();
        value_percent_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.tra_share_select_value_percent, TraTheme.getTheme(themeManager)));
        value_percent_text1.setTextColor(titleColor);
        value_percent_text2.setTextColor(titleColor);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing every button before highlighting the clicked one ensures only one button looks
        // selected at a time.
        initBtnTheme();
        if (id == R.id.profit_value_percent_area) {
            // Value-and-percent shows both areas and the divider between them; the other two modes
            // hide the divider and one of the areas.
            divider.setVisibility(View.VISIBLE);
            percent_area.setVisibility(View.VISIBLE);
            value_area.setVisibility(View.VISIBLE);
            value_percent_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.tra_share_select_value_percent, TraTheme.getTheme(themeManager)));
            value_percent_text1.setTextColor(titleColor);
            value_percent_text2.setTextColor(titleColor);
        } else if (id == R.id.profit_value_area) {
            divider.setVisibility(View.GONE);
            value_area.setVisibility(View.VISIBLE);
            percent_area.setVisibility(View.GONE);
            value_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.tra_share_select_value, TraTheme.getTheme(themeManager)));
            value_text.setTextColor(titleColor);
        } else if (id == R.id.profit_percent_area) {
            divider.setVisibility(View.GONE);
            value_area.setVisibility(View.GONE);
            percent_area.setVisibility(View.VISIBLE);
            percent_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.tra_share_select_percent, TraTheme.getTheme(themeManager)));
            percent_text.setTextColor(titleColor);
        }
    }

    /**
     * Puts all three mode buttons into the unselected look, with unselected icons from the current
     * theme and subColor text. Both initView and onClick rely on this before they highlight a
     * single button.
     */
    private void initBtnTheme() {
        value_percent_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.tra_share_value_percent, TraTheme.getTheme(themeManager)));
        value_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.tra_share_value, TraTheme.getTheme(themeManager)));
        percent_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.tra_share_percent, TraTheme.getTheme(themeManager)));
        value_percent_text1.setTextColor(subColor);
        value_percent_text2.setTextColor(subColor);
        value_text.setTextColor(subColor);
        percent_text.setTextColor(subColor);
    }

    @Override
    public void updateTheme() {
        // The base class runs first, so bgColor and the theme values used below reflect the new
        // theme.
        super.updateTheme();
        root_view.setBackgroundColor(bgColor);
        profit_value_percent_area.setBackgroundResource(themeManager.getThemeValueResId(this, R.attr.tra_share_btn_shape, TraTheme.getTheme(themeManager)));
        profit_value_area.setBackgroundResource(themeManager.getThemeValueResId(this, R.attr.tra_share_btn_shape, TraTheme.getTheme(themeManager)));
        profit_percent_area.setBackgroundResource(themeManager.getThemeValueResId(this, R.attr.tra_share_btn_shape, TraTheme.getTheme(themeManager)));
    }

    private void share() {
    }

    /**
     * Created while the activity is being constructed, so it is bound to the main thread's looper
     * and its code can touch views and dialogs. It ends the progress dialog that fetchUserQrcode
     * opened; the message content is ignored.
     */
    Handler qrCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            if (qrCodeBitmap == null) {
                ToastUtil.showToast(ShareProfitActivity.this, getString(R.string.tra_get_share_fail));
                return;
            }
            share();
        }
    };

    /**
     * The bitmap is loaded on a background executor so the main thread does not wait on it. The
     * empty message hands control back to qrCodeHandler, which checks qrCodeBitmap for null.
     */
    private void loadQrCode(final String qrCodeUrl, int status) {
        ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                qrCodeBitmap = GlideUtil.loadImageBitmap(ShareProfitActivity.this, qrCodeUrl);
                qrCodeHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 获取用户二维码
     */
    private void fetchUserQrcode() {
        JSONObject params = new JSONObject();
        // The session id is the only request field; ReqParamUtils wraps it into the request body
        // format.
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(this));
        JSONObject valuaObj = ReqParamUtils.getReqParam(params);
        showProgressDialog();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_user_qrcode"), valuaObj, new HttpResponseListener<QrCode>() {

            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                ToastUtil.showToast(ShareProfitActivity.this, getString(R.string.tra_get_share_fail));
            }

            // On a non-null result the progress dialog stays open; qrCodeHandler closes it once
            // the image load finishes.
            @Override
            public void onSuccess(QrCode result) {
                if (result == null) {
                    cancelProgressDialog();
                    ToastUtil.showToast(ShareProfitActivity.this, getString(R.string.tra_get_share_fail));
                    return;
                }
                loadQrCode(result.getQrCode(), result.getStatus());
            }

        });

    }

    /**
     * Renders the QR-code strip off-screen. The layout is inflated without a parent and then
     * measured exactly at the card's width and at 80dp tall, so the strip matches the card width
     * when stacked below it. share_area must already be laid out, otherwise the width is 0.
     */
    private Bitmap getQrcodeBitmap() {
        View v = LayoutInflater.from(this).inflate(R.layout.tra_share_qrcode_layout, null);
        v.setBackgroundColor(foregroundColor);
        TextView open_gift = v.findViewById(R.id.open_gift);
        open_gift.setTextColor(titleColor);
        ImageView qr_code_img = v.findViewById(R.id.qr_code_img);
        if (qrCodeBitmap != null) {
            qr_code_img.setImageBitmap(qrCodeBitmap);
        }
        v.measure(View.MeasureSpec.makeMeasureSpec(share_area.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(UIUtils.dip2px(this, 80.0f), View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(true);
        // The drawing cache is copied before it is disabled, because disabling it can free the
        // cached bitmap.
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * Snapshots the on-screen card using the same copy-then-disable step as getQrcodeBitmap.
     */
    private Bitmap getShareBitmap() {
        share_area.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(share_area.getDrawingCache());
        share_area.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * Stacks bitmap2 below bitmap1. The output takes bitmap1's width and the sum of both heights.
     * For example, 1080x1500 and 1080x240 give 1080x1740, with bitmap2 drawn at y=1500. If bitmap2
     * is wider it is clipped at the right edge; if narrower, the rest stays transparent.
     */
    public Bitmap getShareBitmap(Bitmap bitmap1, Bitmap bitmap2) {

        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight();
        bitmap2.getWidth();
        int picHeight2 = bitmap2.getHeight();

        Bitmap newbmp = Bitmap.createBitmap(width, height + picHeight2, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        cv.drawBitmap(bitmap1, 0, 0, null);

        cv.drawBitmap(bitmap2, 0, height, null);
        cv.save();
        cv.restore();
        return newbmp;
    }
}
