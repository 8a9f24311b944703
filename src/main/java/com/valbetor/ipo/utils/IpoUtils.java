/*
 * Static helpers for the IPO screens: image shrinking, day counting and simple interest, theme
 * choice, routed web pages, a themed date picker, a trade-unlock gate and the purchasable-list
 * request. Only the picker keeps shared state, in the static pvTime field, which holds the last
 * picker built so its own buttons can reach it. The unlock gate and the request read login data
 * from STKUserInfoManager and report through the listener passed in rather than a return value.
 */
package com.valbetor.ipo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.bigkoo.pickerview.TimePickerView;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.ivew.OnUserTradePwdListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class IpoUtils {

    /*
      * 压缩图片
      */
    public static Bitmap compressBitmap(Bitmap bmp, int bit){
        // Stays null if compressing or decoding throws, so callers must handle a null result.
        Bitmap bitmap = null;
        ByteArrayOutputStream os = null;
        ByteArrayInputStream is = null;
        try {
            //把位图输出到指定的流(压缩)
            os = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, bit, os);
            //os转换成is，将流中的数据转换成字节数组
            is = new ByteArrayInputStream(os.toByteArray());

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A sample size of 2 halves width and height, so a 1080x1920 input decodes to 540x960,
            // a quarter of the pixels; this decode step is what shrinks the image.
            options.inSampleSize = 2;

            //采用流的方式读取图片
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                if(os!=null){
                    os.flush();
                    os.close();
                }
                if(is!=null){
                    is.close();
                }

                // The input is recycled even when decoding failed, so callers must not draw or
                // reuse bmp after this call.
                bmp.recycle();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 获取天数
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static int getDaysBetween(String startTime, String endTime) {
        // Stays 0 when either string is empty or does not parse with
        // DateTimeUtils.formatFullWithSecond.
        int dDays = 0;
        try {
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                return dDays;
            }

            SimpleDateFormat sdf = DateTimeUtils.formatFullWithSecond;

            Calendar calST = Calendar.getInstance();
            calST.setTime(sdf.parse(startTime));
            long times = calST.getTimeInMillis();

            Calendar calET = Calendar.getInstance();
            calET.setTime(sdf.parse(endTime));
            long timeE = calET.getTimeInMillis();
            // Integer division truncates toward zero: an end 36 hours after the start gives 1, an
            // end 12 hours before gives 0, and 36 hours before gives -1.
            long between_days = (timeE - times) / (1000 * 3600 * 24);
            dDays = Integer.parseInt(String.valueOf(between_days));

        } catch (ParseException e) {
        }
        return dDays;
    }

    /**
     * 获取利息
     */
    public static String getInterest(double amount, int days, double interestRate) {
        // Simple interest on a 365-day year, with the rate applied as a plain multiplier: 10000
        // over 30 days at 0.05 gives about 41.0959 before formatting.
        double  interest = (amount * days * interestRate) / 365;
        return NumberUtils.format(interest, 2, true);
    }

    /**
     * 获取主题
     */
    public static int getTheme(ThemeManager themeManager) {
        // Any theme other than THEME_BLACK falls back to the white style.
        return themeManager.getTheme() == ThemeManager.THEME_BLACK ? R.style.ipo_Black_Theme : R.style.ipo_White_Theme;
    }

    public static void openWebView(String url, boolean isNeedHeader, boolean isCloseBtn,boolean backHeader) {
        // The extra keys must match those the activity registered at this route reads; no context
        // is passed to navigation().
        ARouter.getInstance()
                .build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", isNeedHeader)
                .withBoolean("isCloseBtn", isCloseBtn)
                .withBoolean("backHeader", backHeader)
                .navigation();
    }


    //时间选择器
    private static TimePickerView pvTime;

    public static void selectDate(Context context, Calendar defaultDate, Calendar startDate, Calendar endDate, TimePickerView.OnTimeSelectListener listener, DialogInterface.OnDismissListener dismissListener) {//弹出时间选择器
        //获取主题
        ThemeManager themeManager = ThemeManager.getInstance();
        // The card colour resolves against UIUtils.getTheme(), while the outer text colour below
        // resolves against the IPO style from getTheme.
        int bgColor = themeManager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme());
        int transparentColor = ContextCompat.getColor(context, R.color.transparent);
        int textColor = themeManager.getThemeColor(context, R.attr.ipo_title_text_color, getTheme(themeManager));
        int titleTextColor = ContextCompat.getColor(context, R.color.com_main_w_color);

        // The button lambdas read pvTime only when clicked, after this assignment, so they act on
        // this picker; a later call replaces the field. The picker background is transparent so
        // only the card coloured in the layout callback shows.
        pvTime = new TimePickerView.Builder(context, listener)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setBgColor(transparentColor)
                .setTextColorOut(textColor)
                .setTextColorCenter(titleTextColor)
                .setRangDate(startDate, endDate)
                .setDate(defaultDate)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLayoutRes(R.layout.ipo_pickerview_time, (v) -> {
                    CardView box = v.findViewById(R.id.timer_card);
                    TextView title = v.findViewById(R.id.tv_timer_title);
                    title.setTextColor(titleTextColor);
                    box.setCardBackgroundColor(bgColor);
                    Button btnCencel = v.findViewById(R.id.btn_cancel);
                    Button btnConfirm = v.findViewById(R.id.btn_confirm);

                    btnCencel.setOnClickListener(v1 -> pvTime.dismiss());
                    // returnData hands the selected date to the listener given to the builder.
                    btnConfirm.setOnClickListener(v1 -> pvTime.returnData(btnConfirm));
                })
                .isDialog(true)
                .setListener(dismissListener)
                .build();

        pvTime.show();
    }

    /** Work to run once trading is unlocked (callers of tradeUnlock in the trade part). */
    public interface LoggedDo extends OnUserTradePwdListener {
        /**
         * The default onSuccess forwards here, so an implementer writes only doWorks and can be a
         * lambda.
         */
        void doWorks();

        @Override
        default void onSuccess() {
            doWorks();
        }
    }

    public static void tradeUnlock(Context context , OnUserTradePwdListener listener){
        // Without a bound trading account the account-opening page opens and the listener is never
        // called; context is cast to Activity, so callers must pass one.
        if (!STKUserInfoManager.isBindTrade(context)){
            JFWebViewActivity.start((Activity) context, APIConfig.getOpenAccountUrl(false));
        }else {
            // Already unlocked: the work runs at once, on the calling thread.
            if (TradeUtil.isUnlockTrade(context)){
                listener.onSuccess();
            }else {
                // Otherwise the password flow in STKUserInfoManager decides when, or whether, the
                // listener fires.
                STKUserInfoManager.tradeUnlock(context,listener);
            }
        }
    }

    public static void getCanPurchaseList(Context context , HttpResponseListener<String> listener){
        JSONObject reqJsonObj = new JSONObject();
        // The request carries only the current session id, which ReqParamUtils.getReqParam then
        // wraps into the object actually posted.
        ReqParamUtils.putValue(reqJsonObj, "sessionId",  STKUserInfoManager.getSessionId(context));
        reqJsonObj = ReqParamUtils.getReqParam(reqJsonObj);
        // The server's response reaches the caller as a string through the listener.
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/new_ipo_api/can_apply"), reqJsonObj, listener);

    }
}
