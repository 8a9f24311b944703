/*
 * Static helpers for a quotes screen: they classify integer product-type codes into markets and
 * instrument kinds, pick up/down colours and arrows, turn numbers into display text, and split
 * dotted stock codes such as "600000.SH" into their parts. Colour methods read the user's
 * "stock_color_setting" int from the "sp_data" preferences on each call; 0 keeps the up/down
 * colours as defined and other values swap them. The text setters compute a colour through
 * getColor2, then build the text through the formatting helpers. The value -999999.99 is treated
 * as "no data" everywhere: it shows as "--" and takes the neutral colour.
 */
package com.valbetor.quolib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.BigDecimalUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Market and product type utilities.
 */
public class MarketUtils {

    /**
     * Search scopes are single bits, so scopes can be combined with OR and tested with AND.
     */
    public static final int SEARCH_STOCK = 1;
    public static final int SEARCH_CCT = 2;
    public static final int SEARCH_INDUS = 4;
    /**
     * Equals SEARCH_STOCK | SEARCH_CCT | SEARCH_INDUS (1 | 2 | 4 = 7).
     */
    public static final int SEARCH_ALL=7;

    /**
     * List sort codes pair an even DOWN value with the next odd UP value, so the low bit picks the
     * direction within a pair.
     */
    public static final int SORT_NEW_PRICE_DOWN = 0;
    public static final int SORT_NEW_PRICE_UP = 1;
    public static final int SORT_RISE_FALL_DOWN = 2;
    public static final int SORT_RISE_FALL_UP = 3;
    public static final int SORT_DEADLINE_DOWN = 8;
    public static final int SORT_DEADLINE_UP = 9;
    public static final int SORT_RATIO_DOWN = 10;
    public static final int SORT_RATIO_UP = 11;

    public static final int SORT_PREMIUM_DOWN = 12;
    public static final int SORT_PREMIUM_UP = 13;
    public static final int SORT_VOLUME_DOWN = 14;
    public static final int SORT_VOLUME_UP = 15;

    /**
     * These values overlap with the SORT_ group above and the groups below, so a value only means
     * something together with the group its caller uses.
     */
    public static final int SORT_BY_CHANGE_DOWN = 0;
    public static final int SORT_BY_CHANGE_UP = 1;
    public static final int SORT_BY_VALUE_DOWN = 2;
    public static final int SORT_BY_VALUE_UP = 3;
    public static final int SORT_BY_PRICE_DOWN = 6;
    public static final int SORT_BY_PRICE_UP = 7;

    /**
     * 4/5 and 8/9 are also used by SORT_EXERCISE_PRICE_* and SORT_DEADLINE_*.
     */
    public static final int SORT_BY_PE_DOWN = 4;
    public static final int SORT_BY_PE_UP = 5;
    public static final int SORT_BY_PB_DOWN = 8;
    public static final int SORT_BY_PB_UP = 9;

    /**
     * Same values as SORT_BY_PRICE_* and SORT_BY_PE_* above.
     */
    public static final int SORT_RECOVERY_PRICE_DOWN = 6;
    public static final int SORT_RECOVERY_PRICE_UP = 7;
    public static final int SORT_EXERCISE_PRICE_DOWN = 4;
    public static final int SORT_EXERCISE_PRICE_UP = 5;

    /**
     * Field selectors kept separate from the direction codes; PRICE is 0 and the others run 1 to
     * 4.
     */
    public static final int SORT_FIELD_CHANGE = 1;
    public static final int SORT_FIELD_MKT_VALUE = 2;
    public static final int SORT_FIELD_PRICE = 0;
    public static final int SORT_FIELD_PE = 3;
    public static final int SORT_FIELD_PB = 4;

    /**
     * Codes 16 to 31 start right after the 0 to 15 range of the SORT_ codes above.
     */
    public static final int INSIDE_NEW_PRICE_DOWN = 16;
    public static final int INSIDE_NEW_PRICE_UP = 17;
    public static final int INSIDE_RISE_FALL_DOWN = 18;
    public static final int INSIDE_RISE_FALL_UP = 19;
    public static final int INSIDE_STK_CHAGE_DOWN = 20;
    public static final int INSIDE_STK_CHAGE_UP = 21;
    public static final int INSIDE_PRICE_DONW_DOWN = 22;
    public static final int INSIDE_PRICE_DONW_UP = 23;
    public static final int INSIDE_PRICE_UP_DOWN = 25;
    public static final int INSIDE_PRICE_UP_UP = 24;
    public static final int INSIDE_DEADLINE_DOWN = 26;
    public static final int INSIDE_DEADLINE_UP = 27;
    public static final int INSIDE_RATIO_DOWN = 28;
    public static final int INSIDE_RATIO_UP = 29;
    public static final int INSIDE_JIE_HUO_LIANG_DOWN = 30;
    public static final int INSIDE_JIE_HUO_LIANG_UP = 31;

    /**
     * Mutable public statics that start false; nothing in this class reads them.
     */
    public static boolean isMarketVisibleHk;
    public static boolean isMarketVisibleUs;

    /**
     * Union of the codes accepted by isIndexA, isIndexHK and isIndexUS.
     */
    public static boolean isIndex(int productType) {
        return productType == 3 || productType == 4 || productType == 5 || productType == 6
                || productType == 7 || productType == 31 || productType == 33 || productType == 35 || productType == 130 || productType == 70 || productType == 71;
    }

    /**
     * A股指数
     */
    public static boolean isIndexA(int productType) {
        // Every code listed here falls inside the ranges of isMarketSZ (3 to 7) or isMarketSH (31,
        // 33, 35).
        return productType == 3 || productType == 4 || productType == 5
                || productType == 6 || productType == 7 || productType == 31 || productType == 33 || productType == 35;
    }

    /**
     * 港股指数
     */
    public static boolean isIndexHK(int productType) {
        return productType == 70 || productType == 71;
    }

    /**
     * 美股指数
     */
    public static boolean isIndexUS(int productType) {
        return productType == 130;
    }

    /**
     * 港股市场
     */
    public static boolean isMarketHK(int productType) {
        // Covers the stock codes 60 to 64, the index codes 70 and 71, and every code that
        // isHkDerivative accepts.
        switch (productType) {
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 70:
            case 71:
            case 80:
            case 90:
            case 91:
            case 92:
            case 100:
            case 101:
            case 102:
            case 105:
            case 110:
            return true;
        }
        return false;
    }

    /**
     * 美股市场
     */
    public static boolean isMarketUs(int productType) {
        return productType == 120 || productType == 130;
    }

    /**
     * 上海证券
     */
    public static boolean isMarketSH(int productType) {
        // Accepts the contiguous range 28 to 55, which includes isStockSH, the 31/33/35 index
        // codes and the 41 to 55 part of isDebtOptions.
        switch (productType) {
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            return true;
        }
        return false;
    }

    /**
     * 深证股票
     */
    public static boolean isMarketSZ(int productType) {
        // Accepts the contiguous range 0 to 27, so together with isMarketSH the codes 0 to 55 make
        // up isMarketA.
        switch (productType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            return true;
        }
        return false;
    }

    /**
     * 港股股票
     */
    public static boolean isStockHk(int productType) {
        switch (productType) {
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return true;
        }
        return false;
    }

    /**
     * 美股股票
     */
    public static boolean isStockUs(int productType) {
        return productType == 120;
    }

    /**
     * A股股票
     */
    public static boolean isStockA(int productType) {
        // The first three codes lie in the isMarketSZ range and the last three match isStockSH.
        return productType == 0 || productType == 1 || productType == 2
                || productType == 28 || productType == 29 || productType == 30;
    }

    /**
     * 上证股票
     */
    public static boolean isStockSH(int productType) {
        switch (productType) {
            case 28:
            case 29:
            case 30:
                return true;
        }
        return false;
    }

    /**
     * 是否为美股指数
     */
    public static boolean isUsIndex(String symbol) {
        // Always returns false, whatever symbol is passed.
        return false;
    }

    /**
     * Same codes as the 100 to 102 part of isCBBCWarrantHk.
     */
    public static boolean isCBBCHK(int productType) {
        switch (productType) {
            case 100:
            case 101:
            case 102:
                return true;
        }
        return false;
    }

    /**
     * 是否为交易所基金(ETF)
     */
    public static boolean isFundHk(int productType) {
        // Both codes are also accepted by isMarketHK and isHkDerivative.
        return productType == 80 || productType == 110;
    }

    /**
     * Two constants with no fields; an enum is already serializable, so the explicit interface
     * adds no behaviour.
     */
    public enum HotType implements Serializable {
        CONCEPT,
        INDUSTRY
    }

    /**
     * Returns the last two characters, e.g. "600000.SH" gives "SH"; null or empty gives null
     * without slicing.
     */
    public static String getStockMarket(String code) {
        String stockMarket = null;
        if (TextUtils.isEmpty(code)) {
            return stockMarket;
        }
        try {
            // A one-character code makes the start index negative; the exception is swallowed and
            // null is returned.
            stockMarket =
                    code.substring(code.length() - 2, code.length());


        } catch (Exception ex) {

        }
        return stockMarket;
    }

    /**
     * Despite the names, both arguments are compared against market names from EMarketType, not
     * full symbols; SZ and SH count as the same market, and null or any other name gives false.
     */
    public static boolean isSameMarket(String symbolA, String symbolB) {
        if (TextUtils.equals(EMarketType.HK.toString(), symbolA) && TextUtils.equals(EMarketType.HK.toString(), symbolB)) {
            return true;
        } else if (TextUtils.equals(EMarketType.US.toString(), symbolA) && TextUtils.equals(EMarketType.US.toString(), symbolB)) {
            return true;
        } else if ((TextUtils.equals(EMarketType.SZ.toString(), symbolA) || TextUtils.equals(EMarketType.SH.toString(), symbolA)) &&
                (TextUtils.equals(EMarketType.SZ.toString(), symbolB) || TextUtils.equals(EMarketType.SH.toString(), symbolB))) {
            return true;
        }
        return false;
    }

    /**
     * 105 is also one of the codes in isMarketHK, isCBBCHk and isHkDerivative.
     */
    public static boolean isInside(int type) {
        return type == 105;
    }

    /**
     * True for every code from 0 to 55.
     */
    public static boolean isMarketA(int market) {
        return isMarketSH(market) || isMarketSZ(market);
    }


    /**
     * Treats the input as a fraction: 0.0123 is scaled to 1.23 before formatting, and the suffix
     * adds "%" only when asked.
     */
    public static String getSigDoubleValueString(double value, boolean hasSuffix) {
        double currentValue = value;
        String str = "--";
        // Exact double comparison works because the sentinel is passed as the same literal.
        if (-999999.99 == value) {
            return str;
        }
        String suffix = "";
        if (hasSuffix) {
            suffix = "%";
        }
        // Scaling happens before the sign test, but multiplying by 100 keeps the sign, so the
        // branch matches the raw value.
        currentValue = currentValue * 100;
        // Only positive values get an explicit plus; zero gets none.
        if (currentValue > 0) {
            str = "+" + NumberUtils.format(currentValue, 2, true) + suffix;
        } else {
            str = NumberUtils.format(currentValue, 2, true) + suffix;
        }
        return str;
    }

    /**
     * Same as getSigDoubleValueString but without the ×100 step, for values that are already
     * percentages: 1.23 stays 1.23.
     */
    public static String getSigDoubleValueString2(double value, boolean hasSuffix) {
        double currentValue = value;
        String str = "--";
        if (-999999.99 == value) {
            return str;
        }
        String suffix = "";
        if (hasSuffix) {
            suffix = "%";
        }
        if (currentValue > 0) {
            str = "+" + NumberUtils.format(currentValue, 2, true) + suffix;
        } else {
            str = NumberUtils.format(currentValue, 2, true) + suffix;
        }
        return str;
    }

    /**
     * Unlike the other setters, this one has no check for the -999999.99 sentinel, and the ×100
     * scaling is tied to hasSuffix.
     */
    public static void setSigDoubleValueString(Context context, TextView textView, double currentValue, boolean hasSuffix) throws Exception {
        if (textView == null) {
            return;
        }
        String suffix = "";
        double perCurValue = currentValue;
        // With hasSuffix, 0.0512 becomes 5.12 through BigDecimalUtils.mul, then gets "%" appended.
        if (hasSuffix) {
            perCurValue = BigDecimalUtils.mul(perCurValue, 100.0).doubleValue();
            suffix = "%";
        }

        // A new DecimalFormat per call; "0.00" always prints two decimals with a leading zero,
        // rounding half-even by default, so 0.005 becomes "0.00".
        DecimalFormat df = new DecimalFormat("0.00");
        StringBuffer sb = new StringBuffer();
        if (perCurValue > 0) {
            sb.append("+");
            sb.append(df.format(perCurValue));
            sb.append(suffix);
        } else {
            sb.append(df.format(perCurValue));
            sb.append(suffix);
        }
        textView.setText(sb);

        // Colour is chosen from the scaled value; its sign is the same as the input's, so the
        // result matches getColor2 on the raw number.
        int colorIndex = getColor2(context, perCurValue);
        textView.setTextColor(colorIndex);

    }

    /**
     * The caller's DecimalFormat pattern is applied to value × 100; this method touches textView
     * without a null check.
     */
    public static void setSmallPercentString(TextView textView, double value, String format) {
        if (-999999.99 == value) {
            textView.setText("--");
            return;
        }
        DecimalFormat df = new DecimalFormat(format);
        // JFUtils.spanString receives the formatted number, "%", the view's text size and seven
        // tenths of it.
        textView.setText(JFUtils.spanString(df.format(BigDecimalUtils.mul(value, 100.0)), "%",-1,-1,(int)textView.getTextSize(),(int)textView.getTextSize()*7/10));
    }

    /**
     * Theme colours are looked up through ThemeManager and attributes; setting 0 maps positive to
     * the red attribute and negative to green, and any other setting swaps them.
     */
    public static int getQuoIndexColor(Context context, double value){
        ThemeManager themeManager = ThemeManager.getInstance();
        int zhangColor = themeManager.getThemeColor(context, R.attr.quo_optional_grid_red_color, QuoUtils.getTheme(themeManager));
        int diedeColo = themeManager.getThemeColor(context, R.attr.quo_optional_grid_green_color, QuoUtils.getTheme(themeManager));
        int noneColor = themeManager.getThemeColor(context, R.attr.quo_optional_grid_gray_color, QuoUtils.getTheme(themeManager));
        // Read from preferences on every call, so a change to the setting applies without
        // restarting.
        int colorType = SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0);
        int color = noneColor;
        // Zero and the sentinel both fall through to the gray attribute colour.
        if (colorType == 0){
            if (value > 0){
                color = zhangColor;
            }else if (value!= 0 && -999999.99 != value){
                color = diedeColo;
            }
        }else {
            if (value > 0){
                color = diedeColo;
            }else if (value!= 0 && -999999.99 != value){
                color = zhangColor;
            }
        }
        return  color;
    }

    /**
     * Starts from the neutral resource and only replaces it for a positive value or a real
     * non-zero negative value; the resource id is resolved to a colour int at the end.
     */
    public static int getColor2(Context context, double value) {

        int color = R.color.jf_other_color;
        // Only 0 keeps the up/down mapping; every other stored value swaps it.
        int colorType = SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0);
        if (colorType == 0) {
            if (value > 0) {
                color = R.color.jf_up_color;
            } else if (value != 0 && -999999.99 != value) {
                color = R.color.jf_down_color;
            }
        } else {
            if (value > 0) {
                color = R.color.jf_down_color;
            } else if (value != 0 && -999999.99 != value) {
                color = R.color.jf_up_color;
            }
        }
        return ContextCompat.getColor(context, color);
    }

    /**
     * Same sign and setting logic as getColor2, but zero and the sentinel return the theme text
     * colour instead of a fixed resource.
     */
    public static int getColor3(Context context, double value) {

        int upColor = R.color.jf_up_color;
        int downColor = R.color.jf_down_color;

        int colorType = SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0);
        if (colorType == 0) {
            if (value > 0) {
                return ContextCompat.getColor(context, upColor);
            } else if (value != 0 && -999999.99 != value) {
                return ContextCompat.getColor(context, downColor);
            }
        } else {
            if (value > 0) {
                return ContextCompat.getColor(context, downColor);
            } else if (value != 0 && -999999.99 != value) {
                return ContextCompat.getColor(context, upColor);
            }
        }
        // Uses UIUtils.getTheme rather than the QuoUtils theme that getQuoIndexColor uses.
        return ThemeManager.getInstance().getThemeColor(context,
                R.attr.com_b_w_txt_color, UIUtils.getTheme());
    }

    /**
     * 根据颜色配置获取涨跌箭头
     */
    public static int getArrow(Context context, double value) {
        // Stays -1 for zero or the sentinel, so callers must check for -1 before using it as a
        // drawable id.
        int arrow = -1;
        int colorType = SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0);
        if (colorType == 0) {
            if (value > 0) {
                arrow = R.drawable.jf_ic_up;
            } else if (value != 0 && -999999.99 != value) {
                arrow = R.drawable.jf_ic_down;
            }
        } else {
            if (value > 0) {
                arrow = R.drawable.jf_ic_up_g;
            } else if (value != 0 && -999999.99 != value) {
                arrow = R.drawable.jf_ic_down_r;
            }
        }

        return arrow;
    }

    /**
     * 根据颜色配置获取涨跌颜色
     */
    public static int getColor4(Context context, double value) {

        // Same mapping as getColor2, using the "2" set of colour resources.
        int color = R.color.jf_other_color2;
        int colorType = SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0);
        if (colorType == 0) {
            if (value > 0) {
                color = R.color.jf_up_color2;
            } else if (value != 0 && -999999.99 != value) {
                color = R.color.jf_down_color2;
            }
        } else {
            if (value > 0) {
                color = R.color.jf_down_color2;
            } else if (value != 0 && -999999.99 != value) {
                color = R.color.jf_up_color2;
            }
        }
        return ContextCompat.getColor(context, color);
    }

    /**
     * Compares two prices and reuses getColor2 on the sign of a minus b.
     */
    public static int getQuoColor(Context context, double a, double b) {
        // For example a=10.5 and b=10 give 1 (the up colour under setting 0); equal values give 0
        // and the neutral colour.
        double flag = a > b? 1 : (a < b? -1 : 0);
        return getColor2(context, flag);
    }

    /**
     * formatValue is shown as given; only the colour depends on value.
     */
    public static void setPriceColorText(TextView textView, double value, String formatValue) {
        // Colour is set before the sentinel check; getColor2 already maps the sentinel to the
        // neutral colour.
        int textViewTextColor = getColor2(textView.getContext(), value);
        textView.setTextColor(textViewTextColor);
        if (-999999.99 == value) {
            textView.setText("--");
            return;
        } else {
            textView.setText(formatValue);
        }
    }

    /**
     * value is a fraction; getSigDoubleValueString scales it by 100 and is asked for no suffix
     * here.
     */
    public static void setSignColorText(TextView textView, double value) {
        int textViewTextColor = getColor2(textView.getContext(), value);
        textView.setTextColor(textViewTextColor);
        if (-999999.99 == value) {
            textView.setText("--");
            return;
        } else {
            // JFUtils.spanString receives the signed text, "%", the full text size and half of it.
            textView.setText(JFUtils.spanString(getSigDoubleValueString(value, false), "%",-1,-1,(int)textView.getTextSize(),(int)textView.getTextSize()/2));
        }
    }
    /*前缀和%与文本字号相同*/
    public static void setSignColorSameSizeText(TextView textView, double value) {
        // Same as setSignColorText, except that both sizes passed to spanString are the full text
        // size.
        int textViewTextColor = getColor2(textView.getContext(), value);
        textView.setTextColor(textViewTextColor);
        if (-999999.99 == value) {
            textView.setText("--");
            return;
        } else {
            textView.setText(JFUtils.spanString(getSigDoubleValueString(value, false), "%",-1,-1,(int)textView.getTextSize(),(int)textView.getTextSize()));
        }
    }

    /**
     * Appends "%" as plain text, so the sign shows at the same size as the number.
     */
    public static void setSignColorText2(TextView textView, double value) {
        int textViewTextColor = getColor2(textView.getContext(), value);
        textView.setTextColor(textViewTextColor);
        if (-999999.99 == value) {
            textView.setText("--");
            return;
        } else {
            textView.setText(getSigDoubleValueString(value, false)+"%");
        }
    }

    /**
     * No sentinel branch is needed: getSigDoubleValueString itself returns "--" for -999999.99,
     * and getColor2 gives it the neutral colour.
     */
    public static void setChgPctColorText(Context context, TextView tv, double value) {
        int textViewTextColor = getColor2(context, value);
        tv.setTextColor(textViewTextColor);
        tv.setText(getSigDoubleValueString(value, true));
    }

    /**
     * Uses the unscaled variant, so value must already be a percentage, e.g. 2.5 shows as "+2.5"
     * formatted with "%".
     */
    public static void setChgPctColorText2(Context context, TextView tv, double value){
        int textViewTextColor = getColor2(context, value);
        tv.setTextColor(textViewTextColor);
        tv.setText(getSigDoubleValueString2(value, true));
    }

    /**
     * Covers the 90 to 92 codes of isWarrant and the 100 to 102 codes of isCBBCHK.
     */
    public static boolean isCBBCWarrantHk(int productType) {
        switch (productType) {
            case 90:
            case 91:
            case 92:
            case 100:
            case 101:
            case 102:
                return true;
        }
        return false;
    }

    /**
     * Same as isCBBCWarrantHk plus 105, the code that isInside checks.
     */
    public static boolean isCBBCHk(int productType) {
        switch (productType) {
            case 90:
            case 91:
            case 92:
            case 100:
            case 101:
            case 102:
            case 105:
                return true;
        }
        return false;
    }

    /**
     * Codes 8 to 12 lie in the isMarketSZ range and 36 to 40 in the isMarketSH range.
     */
    public static boolean isFund(int productType) {
        switch (productType) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                return true;
        }
        return false;
    }

    /**
     * Two ranges of 15 codes each: the top of the SZ range (13 to 27) and the top of the SH range
     * (41 to 55).
     */
    public static boolean isDebtOptions(int productType) {
        return (productType >= 13 && productType <= 27) || (productType >= 41 && productType <= 55);
    }

    public static boolean isWarrant(int productType) {
        switch (productType) {
            case 91:
            case 92:
            case 90:
                return true;
        }
        return false;
    }

    /**
     * Exactly the isMarketHK codes minus the stock codes 60 to 64 and the index codes 70 and 71.
     */
    public static boolean isHkDerivative(int productType) {
        switch (productType) {
            case 80:
            case 90:
            case 91:
            case 92:
            case 105:
            case 110:
            case 100:
            case 101:
            case 102:
                return true;
        }
        return false;
    }

    /**
     * 根据颜色配置获取涨跌颜色
     * @param square 0 涨，1 跌，其他为平
     */
    public static int getQuotationColor(int square, Context context) {
        // Up and down colours are resolved first and swapped if needed, so the switch only has to
        // pick by square.
        int color = 0;
        int type = SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0);
        int upColor = R.color.jf_up_color;
        int gradient = UIUtils.getColor(context, upColor);
        int declineColor = R.color.jf_down_color;
        int decline = UIUtils.getColor(context, declineColor);
        int zero = ThemeManager.getInstance().getThemeColor(context, R.attr.common_text_9966_color, UIUtils.getTheme());
        // Unlike the getColor* methods, only a stored 1 swaps the colours; any other non-zero
        // value keeps the default mapping.
        if(type == 1) {
            gradient =  UIUtils.getColor(context, declineColor);
            decline = UIUtils.getColor(context, upColor);
        }
        // For example, with setting 1 and square 0 the result is the jf_down_color colour.
        switch (square) {
            case 0: {
                color = gradient;
                break;
            }
            case 1: {
                color = decline;
                break;
            }
            default:
                color = zero;
                break;
        }
        return color;
    }

    /**
     * 默认保留小数点后3位
     */
    public static String format(double value, int type) {
        // Types 15 to 18 and 43 to 46 get four decimals, and every other type gets three; all are
        // passed to NumberUtils.format with true.
        String retValue;
        switch (type) {
            case 15:
            case 16:
            case 17:
            case 18:
            case 43:
            case 44:
            case 45:
            case 46: {
                retValue = NumberUtils.format(value, 4, true);
                break;
            }
            default:
            {
                retValue = NumberUtils.format(value, 3, true);
                break;
            }
        }
        return retValue;
    }
    /**
     * Text input is parsed first; empty, "--", text that does not parse, and positive infinity all
     * give "--" rather than a number.
     */
    public static String format(String value, int type) {
        if (JFUtils.isEmpty(value)||TextUtils.equals(value,"--")) {
            return "--";
        }

        double tempValue = 0.0;
        try {
            tempValue = Double.parseDouble(value);
        } catch (Exception ex) {
         return "--";
        }
        // Double.parseDouble accepts "Infinity", so this check is what keeps it off screen.
        if(tempValue == Double.POSITIVE_INFINITY){
            return "--";
        }
        return format(tempValue,type);

    }

    /**
     * Runs the same checks as format(String, int); isRatio then chooses two decimals through
     * NumberUtils.format on the original string, and otherwise uses the type-based precision.
     */
    public static String format(String value, int type, boolean isRatio) {
        if (JFUtils.isEmpty(value)||TextUtils.equals(value,"--")) {
            return "--";
        }
        double tempValue = 0.0;
        try {
            tempValue = Double.parseDouble(value);
        } catch (Exception ex) {
            return "--";
        }
        if(tempValue == Double.POSITIVE_INFINITY){
            return "--";
        }
        // The ratio branch formats the original string, not the parsed double.
        return isRatio?NumberUtils.format(value, 2, false):format(tempValue,type);
    }


    /**
     * Goes through String.valueOf so the string checks apply; e.g. 1.5 becomes "1.5", and the
     * sentinel -999999.99 is formatted like any other number.
     */
    public static String format(double value, int type, boolean isRatio) {
        return format(String.valueOf(value),type,isRatio);
    }

    /**
     * Maps the text after the last dot to one letter: US to "P", SH to "t", SZ to "v", and
     * anything else to "K", including a symbol with no dot.
     */
    public static String getExchangeType(String symbol){
        // The split runs outside the try block, so a null symbol throws instead of returning "".
        String[] s = symbol.split("\\.");
        String type = "";
        try {
            // A symbol made only of dots splits into an empty array; the index -1 then throws, and
            // the caught exception leaves "" as the result.
            if (s[s.length -1].equals("US")){
                type = "P";
            }else if (s[s.length -1].equals("SH")){
                type = "t";
            }else if (s[s.length -1].equals("SZ")){
                type = "v";
            }else {
                type = "K";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Returns the code part used for trading; with more than two dot-separated parts, everything
     * before the last dot is kept, e.g. "A.B.HK" gives "A.B".
     */
    public static String getTradeStockCode(String stockCode) {
        String code = "";
        String[] arrSymbol = stockCode.split("\\.");
        try {
            // A symbol with no dot has one part, so reading arrSymbol[1] throws and "" is
            // returned.
            if (arrSymbol.length > 2) {
                code = stockCode.substring(0, stockCode.lastIndexOf("."));
            } else if (arrSymbol[1].equals("US")) {
                code = arrSymbol[0];
            } else if (arrSymbol[1].equals(EMarketType.SH.toString()) || arrSymbol[1].equals(EMarketType.SZ.toString())) {
                code = arrSymbol[0];
            } else {
                // Any other market is parsed as an integer to drop leading zeros, e.g. "00700.HK"
                // gives "700"; a non-numeric code throws here and gives "".
                code = String.valueOf(Integer.valueOf(arrSymbol[0]));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return code;
    }

    /**
     * Returns the text before the first dot, e.g. "600000.SH" gives "600000"; null or empty gives
     * "--".
     */
    public static String getStkCode(String stockCode) {
        if (TextUtils.isEmpty(stockCode)) {
            return "--";
        }
        try {
            // StringTokenizer skips empty tokens, so ".SH" gives "SH", and only a string made of
            // dots reaches the "-" fallback.
            StringTokenizer tokenizer = new StringTokenizer(stockCode, ".");
            if (tokenizer.hasMoreElements()) {
                return tokenizer.nextToken();
            }
        } catch (Exception ex) {

        }
        // Reached when the input contains only dots, since that leaves no token to return.
        return "-";
    }

    /**
     * 获取股票状态文本
     */
    public static String getStockStateTxt(Context context, int status) {
        // Statuses 0 to 15 each map to one string resource; 11 and 12 use the
        // quotation_stock_status_anpan resources, and anything else gives "--".
        String stateTxt = "--";

        switch (status) {
            case 0:
                stateTxt = context.getString(R.string.quo_stk_status_0);
                break;
            case 1:
                stateTxt = context.getString(R.string.quo_stk_status_1);
                break;
            case 2:
                stateTxt = context.getString(R.string.quo_stk_status_2);
                break;
            case 3:
                stateTxt = context.getString(R.string.quo_stk_status_3);
                break;
            case 4:
                stateTxt = context.getString(R.string.quo_stk_status_4);
                break;
            case 5:
                stateTxt = context.getString(R.string.quo_stk_status_5);
                break;
            case 6:
                stateTxt = context.getString(R.string.quo_stk_status_6);
                break;
            case 7:
                stateTxt = context.getString(R.string.quo_stk_status_7);
                break;
            case 8:
                stateTxt = context.getString(R.string.quo_stk_status_8);
                break;
            case 9:
                stateTxt = context.getString(R.string.quo_stk_status_9);
                break;
            case 10:
                stateTxt = context.getString(R.string.quo_stk_status_10);
                break;
            case 11:
                stateTxt = context.getString(R.string.quotation_stock_status_anpan);
                break;
            case 12:
                stateTxt = context.getString(R.string.quotation_stock_status_anpan_finish);
                break;

            case 13:
                stateTxt = context.getString(R.string.quo_stk_status_13);
                break;
            case 14:
                stateTxt = context.getString(R.string.quo_stk_status_14);
                break;
            case 15:
                stateTxt = context.getString(R.string.quo_stk_status_15);
                break;

            default:
                stateTxt = "--";
                break;

        }
        return stateTxt;

    }

    /**
     * 获取股票状态文本（仅部分状态）
     */
    public static String getStockStateTxt2(Context context, int status) {
        // Only statuses 3, 4, 5, 13, 14 and 15 get text; every other status gives "--".
        String stateTxt;

        switch (status) {
            case 13:
                stateTxt = context.getString(R.string.quo_stk_status_15);
                break;
            case 14:
                stateTxt = context.getString(R.string.quo_stk_status_14);
                break;
            case 15:
                stateTxt = context.getString(R.string.quo_stk_status_15);
                break;
            case 3:
                stateTxt = context.getString(R.string.quo_stk_status_3);
                break;
            case 4:
                stateTxt = context.getString(R.string.quo_stk_status_4);
                break;
            case 5:
                stateTxt = context.getString(R.string.quo_stk_status_5);
                break;
            default:
                stateTxt = "--";
                break;

        }
        return stateTxt;
    }

    /**
     * 股票代码.YX
     */
    public static String getCode(String stkCode) {
        // Keeps everything before the last dot, e.g. "00700.HK" gives "00700"; with no dot the end
        // index is -1, so substring throws and "" is returned after the stack trace is printed.
        String code = "";
        try {
            code = stkCode.substring(0, stkCode.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Keeps everything after the last dot; with no dot lastIndexOf gives -1, so the start is 0 and
     * the whole string is returned.
     */
    public static String getMarket(String stkCode) {
        String marketType = "";
        try {
            // A null stkCode throws inside the try and returns "".
            marketType = stkCode.substring(stkCode.lastIndexOf(".") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marketType;
    }

    /**
     * Compares a trade-period value, not a product type, against 201; isHKAnpanHalfDay checks 202.
     */
    public static boolean isHKAnpan(int tradePeriod) {
        return tradePeriod == 201;
    }

    public static boolean isHKAnpanHalfDay(int tradePeriod) {
        return tradePeriod == 202;
    }

    /**
     * Same result as format(String, int), except that the try here also covers the call to format,
     * so any exception it throws also yields "--".
     */
    public static String formatUnNormalData(String data, int type) {
        if(!TextUtils.isEmpty(data) && !TextUtils.equals(data, "--")) {
            try {
                double tempValue = Double.parseDouble(data);
                if (tempValue == Double.POSITIVE_INFINITY) {
                    return "--";
                }
                return format(tempValue, type);
            } catch (Exception ex) {
                return "--";
            }
        }
        return "--";
    }


    /**
     * Public static mutable fields start null and are shared by every caller in the process;
     * nothing in this class reads or writes them.
     */
    public static JSONObject lastMarketDataA = null;
    public static JSONObject lastMarketDataHk = null;
    public static JSONObject lastMarketDataUs = null;
    public static boolean isPused = false;

    /**
     * Picks a unit by size: at least 100,000,000 divides by that amount, at least 10,000 divides
     * by 10,000, and anything smaller is rounded to a whole number, e.g. 1234.5 gives 1235.
     */
    public static String formatVol(Context context, double vol) {

        // For example, 250,000,000 gives 2.5 followed by the quo_vol_per_100000 string.
        if (vol >= 100000000) {
            return  BigDecimalUtils.div(vol,100000000.0, 2).doubleValue() + context.getString(R.string.quo_vol_per_100000);
        } else if (vol >= 10000) {
            return BigDecimalUtils.div(vol,10000.0, 2) + context.getString(R.string.quo_vol_per_10000);
        } else {
            // Math.round rounds halves up and returns a long, so no decimal point is printed.
            return  Math.round(vol) + context.getString(R.string.quo_vol_per_1);
        }
    }

    /**
     * Pads the top of a chart's y range by a third of the average gap between points: max 12, min
     * 9 and 4 points give 3 / 3 / 3 = 1, so 13; dataNum must be more than 1.
     */
    public static float calYMaxWithSpace(float maxInTimeline, float minInTimeline,int dataNum) {
        return maxInTimeline + Math.abs(maxInTimeline - minInTimeline) / (dataNum - 1) / 3;
    }

    /**
     * Mirror of calYMaxWithSpace: with the same numbers the minimum drops from 9 to 8; min above
     * max gives the same padding because of Math.abs.
     */
    public static float calYMinWithSpace(float maxInTimeline, float minInTimeline,int dataNum) {
        return minInTimeline - Math.abs(maxInTimeline - minInTimeline) / (dataNum - 1) / 3;
    }
}
