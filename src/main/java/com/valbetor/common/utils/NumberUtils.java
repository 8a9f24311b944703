/*
 * Turns numbers and numeric strings into display text, such as grouped amounts, K/M and
 * unit-scaled values, percentages and signed changes, and does decimal arithmetic through
 * BigDecimal. String overloads parse first, through JFUtils.parseDouble, Double.parseDouble or
 * Long.parseLong, and several map empty or "--" input to "--" before delegating to a double
 * overload. format(double, int, boolean) is the shared core for percentages, signed values and
 * most unit tiers, with head choosing HALF_UP or FLOOR. DecimalFormat and NumberFormat take their
 * separators from the default locale; the examples here assume comma grouping and a dot decimal.
 */
package com.valbetor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Pattern;

public class NumberUtils {
    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;
    /**
     * 添加千分位分割符
     *
     * @param number
     * @return
     */
    public static String addCommas(double number) {

        // Always prints exactly two decimals with grouping under DecimalFormat's default HALF_EVEN
        // rounding, so 1234.5 gives "1,234.50" and 0.125 gives "0.12"; the catch falls back to
        // Double's own string.
        try {
            DecimalFormat decimalFormat = new DecimalFormat();
            // 设置小数点是几位
            decimalFormat.setMaximumFractionDigits(2);
            decimalFormat.setMinimumFractionDigits(2);
            decimalFormat.setGroupingUsed(true);
            return decimalFormat.format(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number + "";
    }

    /**
     * 三个保留小数点
     *
     * @param number
     * @return
     */
    public static String addCommas2(String number) {
        // Parsing is left to JFUtils.parseDouble, then the double overload prints three grouped
        // decimals, so "1234.5" gives "1,234.500".
        return addCommas2(JFUtils.parseDouble(number));
    }

    /**
     * 三个保留小数点
     *
     * @param number
     * @return
     */
    public static String addCommas2(double number) {

        try {
            DecimalFormat decimalFormat = new DecimalFormat();
            // 设置小数点是几位
            decimalFormat.setMaximumFractionDigits(3);
            decimalFormat.setMinimumFractionDigits(3);
            decimalFormat.setGroupingUsed(true);
            return decimalFormat.format(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number + "";
    }

    /**
     * 添加千分位 分隔符 并过滤没有值的字段
     *
     * @param number
     * @return
     */
    public static String addCommas(String number) {
        // Values under 1000, negatives included, skip grouping and come back in Double's own form,
        // so "12" gives "12.0" and "-5000" gives "-5000.0"; from 1000 up the pattern forces two
        // decimals, so "1234.5" gives "1,234.50".
        if (TextUtils.isEmpty(number))
            return "--";
        double temp = JFUtils.parseDouble(number);
        if (temp < 1000) {
            return String.valueOf(temp);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("###,###.00");
            return decimalFormat.format(temp);
        }
    }

    /**
     * 添加千分位
     *
     * @param number
     * @return
     */
    public static String addCommas(int number) {
        // Same 1000 threshold as above: 999 gives "999", 1234567 gives "1,234,567", and any
        // negative number comes back ungrouped.
        if (number < 1000) {
            return String.valueOf(number);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("###,###");
            return decimalFormat.format(number);
        }
    }

    /**
     * 按默认格式添加千分位分隔符
     */
    public static String big(double number) {
        String aa = String.valueOf(number);
        try {
            // A default NumberFormat keeps at most three fraction digits, so 1234.56789 gives
            // "1,234.568" and 2.0 gives "2".
            NumberFormat format = NumberFormat.getInstance();
            format.setGroupingUsed(true);
            aa = format.format(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aa;
    }

    /**
     * 格式化当前成交量
     *
     * @param tur 成交股数
     * @return format
     */
    public static String formatTur(long tur) {
        String sTur = "";

        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            // Integer division picks the tier before any rounding, so the switch happens exactly
            // at 1,000 and 1,000,000 and works on negatives through Math.abs; "0.##" then drops
            // trailing zeros: 2,500,000 gives "2.5M", 3,000,000 gives "3M", 1,234 gives "1.23K"
            // and 999 gives "999".
            if (Math.abs(tur / 1000000) >= 1) {
                sTur = decimalFormat.format((double) tur / 1000000) + "M";
            } else if (Math.abs(tur / 1000) >= 1) {
                sTur = decimalFormat.format((double) tur / 1000) + "K";
            } else {
                sTur = String.valueOf(tur);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            sTur = "";
        }

        return sTur;
    }

    /**
     * 格式化当前成交量，空值返回"--"
     */
    public static String formatTur(String tur) {
        if (JFUtils.isEmpty(tur)) {
            return "--";
        }
        long number;
        try {
            // Only whole numbers parse; text such as "12.5" or "abc" becomes 0 and shows as "0",
            // while empty input gives "--".
            number = Long.parseLong(tur);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            number = 0L;
        }
        return formatTur(number);
    }

    /**
     * Deal float and double number, and keep them to any decimals and according to an int
     * 按ROUND_HALF_UP舍入
     *
     * @param number       need to deal
     * @param decimals     places after the dot after keep
     * @return double number will be keep decimals digits
     */
    public static double formatDouble(double number, int decimals) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
        // below that, rounds to 2.67 at two decimals rather than 2.68.
        BigDecimal bigDecimal = new BigDecimal(number);
        return bigDecimal.setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Deal float and double number, and keep them to any decimals and according to an int
     * 小数位不超过2位时原样返回，否则按ROUND_UP舍入
     *
     * @param number       need to deal
     * @param decimals     places after the dot after keep
     * @return double number will be keep decimals digits
     */
    public static double formatDouble2(double number, int decimals) {
        // The string check returns the number untouched whenever Double's text shows at most two
        // fraction digits, whatever decimals asks for, so 1.25 with decimals 1 stays 1.25; longer
        // values round away from zero, so 1.231 at two decimals gives 1.24 and -1.231 gives -1.24.
        String[] value_str = String.valueOf(number).split("\\.");
        if (value_str.length > 1) {
            int length = value_str[1].length();
            if (length <= 2)
                return number;
        }
        BigDecimal bigDecimal = new BigDecimal(number);
        return bigDecimal.setScale(decimals, BigDecimal.ROUND_UP).doubleValue();
    }
    /**
     * Deal float and double number, and keep them to any decimals and according to an int
     * 小数位不超过2位时原样返回，否则按ROUND_DOWN舍入
     * @param number       need to deal
     * @param decimals     places after the dot after keep
     * @return double number will be keep decimals digits
     */
    public static double formatDouble3(double number, int decimals) {
        // Uses the same two-digit gate as formatDouble2, but longer values are cut toward zero
        // from their decimal string: 1.239 gives 1.23 and -1.239 gives -1.23.
        String[] value_str = String.valueOf(number).split("\\.");
        if (value_str.length > 1){
            int length = value_str[1].length();
            if(length <= 2){
                return number;
            }else {
                return BigDecimal.valueOf(number).setScale(decimals, BigDecimal.ROUND_DOWN).doubleValue();
            }
        }
        return new BigDecimal(number).setScale(decimals, BigDecimal.ROUND_DOWN).doubleValue();

    }

    /**
     * 按ROUND_UP舍入
     *
     * @param number      number
     * @param decimals    number of signs after the decimal
     * @return
     */
    public static float formatDouble4(float number, int decimals) {
        // ROUND_UP moves away from zero; the float's decimal string is rounded, not its widened
        // binary value, so 0.1f stays 0.1 at 2 decimals.
        return new BigDecimal(String.valueOf(number)).setScale(decimals, BigDecimal.ROUND_UP).floatValue();
    }


    public static double formatDouble5(double number, int decimals) {
        // BigDecimal.valueOf works from Double's decimal string, and CEILING rounds toward
        // positive infinity, so 1.231 at two decimals gives 1.24 while -1.239 gives -1.23.
        BigDecimal bigDecimal = BigDecimal.valueOf(number);
        return bigDecimal.setScale(decimals, BigDecimal.ROUND_CEILING).doubleValue();
    }

    /**
     * Deal long a string to long
     */
    public static long formatLong(String str) {
        long number = 0;
        try {
            // Any failure, including null, "12.5" or a value beyond the long range, leaves 0.
            number = Long.valueOf(str);
        } catch (Exception e) {

        }
        return number;
    }

    /**
     * 将小数转换为百分比
     *
     * @param value
     * @return
     */
    public static String formatPercent(double value, int precision, boolean head) {
        // Multiplies by 100 before formatting, so 0.1234 at precision 2 gives "12.34%"; with head
        // false the floor applies, so 0.12349 gives "12.34%" where head true gives "12.35%".
        return format(value * 100, precision, head) + "%";
    }

    public static String formatPercent2(double value, int precision, boolean head, boolean percent) {
        // Zero short-circuits to "0.00%" whatever the precision; percent false means value is
        // already scaled, so 12.5 at precision 2 gives "12.50%".
        if (value == 0) {
            return "0.00%";
        }
        return format(value * (percent ? 100 : 1), precision, head) + "%";
    }

    public static String formatPercent(double value, int precision, boolean head, boolean percent) {
        // Same as formatPercent2 except that zero gives "--" instead of "0.00%".
        if (value == 0) {
            return "--";
        }
        return format(value * (percent ? 100 : 1), precision, head) + "%";
    }

    public static String formatPercent(String value, int precision, boolean head) {
        return formatPercent(value, precision, head, true);
    }

    /**
     * @param isPercent 是否是百分比，如果已经乘以100滞空
     */
    public static String formatPercent(String value, int precision, boolean head, boolean isPercent) {

        // Empty or "--" input passes through as "--"; other text goes to JFUtils.parseDouble, so
        // unlike format(String, int, boolean) this method does not itself return "--" for text it
        // cannot parse.
        if (JFUtils.isEmpty(value) || TextUtils.equals(value, "--"))
            return "--";
        return format(JFUtils.parseDouble(value) * (isPercent ? 100 : 1), precision, head) + "%";
    }

    /**
     * 解析字符串后按精度格式化，无效值返回"--"
     */
    public static String format(String value, int precision, boolean head) {
        if (JFUtils.isEmpty(value) || TextUtils.equals(value, "--"))
            return "--";
        double number = 0.0;
        try {
            // Text that Double.parseDouble rejects also gives "--", so missing and malformed
            // values show the same placeholder.
            number = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
        return format(number, precision, head);
    }

    /**
     * head=true：四舍五入，否则向下取整*/
    public static String format(double value, int precision, boolean head) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat();
            // 设置小数点是几位
            if (precision < 0) {
                precision = 0;
            }
            decimalFormat.setMaximumFractionDigits(precision);
            decimalFormat.setMinimumFractionDigits(precision);
            decimalFormat.setGroupingUsed(false);

            // FLOOR rounds toward negative infinity, not toward zero, so with head false 1.239 at
            // precision 2 gives "1.23" but -1.231 gives "-1.24".
            if (head) {
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            } else {
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
            }
            return decimalFormat.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value + "";
    }

    /**
     * 格式化当前金额，按万、亿、万亿加单位，保留两位小数
     *
     * @param mValue 成交额 原始
     * @return String_format
     */
    public static String formatToChinese(Context context, String mValue) {
        // Shortcut for two decimals with HALF_UP, parsing through JFUtils.parseDouble.
        return formatToChinese(context, JFUtils.parseDouble(mValue), 2, true);
    }

    /** 格式化股本-加单位，0返回"--" */
    public static String formatToChinese2(Context context,double value){
        // Zero gives "--" with no suffix; any other value is scaled by the four-argument overload
        // and gets the literal suffix appended.
        if (value == 0)return "--";
        String sValue = formatToChinese(context, value, 2, true);
        return sValue+"股";
    }

    public static String formatToChinese3(Context context,double value){
        if (value == 0)return "--";
        // Routes through the five-argument overload with p = 0, so every tier is printed by
        // formatAsset2 instead of format.
        String sValue = formatToChinese(context, value, 2, true,0);
        return sValue+"股";
    }

    /** 格式化金额-加单位，无效值返回"--" */

    public static String formatToChinese(Context context, String number, int count, boolean head) {

        if (JFUtils.isEmpty(number) || TextUtils.equals("--", number)) {
            return "--";
        }

        double value = 0.0;
        try {
            // A string Double.parseDouble rejects leaves value at 0.0 and is printed as zero,
            // "0.00" at count 2, rather than "--".
            value = Double.parseDouble(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formatToChinese(context, value, count, head);
    }

    /**
     * 格式化当前金额，按万、亿、万亿加单位，保留两位小数
     *
     * @param mValue 成交额 原始
     * @return String_format
     */
    public static String formatToChinese(Context context, double mValue) {
        return formatToChinese(context, mValue, 2, true);
    }

    /**
     * 金额按万、亿、万亿加单位
     */
    public static String formatToChinese(Context context, double mValue, int precision, boolean head) {
        String sAmount;
        // division starts at 1E12, and each else-if assigns the next divisor inside its own test,
        // so each branch divides by the value it just tested: 123,456,789 gives "1.23" plus
        // R.string.yi, 56,789 gives "5.68" plus R.string.wan, and 999 gives "999.00".
        double division = 1 * 1E4 * 1E4 * 1E4;//万亿
        try {

            if (Math.abs(mValue / division) >= 1) {
                // Only this top tier uses formatAsset2, which applies locale grouping, keeps at
                // least two decimals and does not read head; the lower tiers use format with
                // head's rounding.
                sAmount = formatAsset2(mValue / division, precision, head) + context.getString(R.string.wanyi);
            } else if (Math.abs(mValue / (division = 1 * 1E4 * 1E4)) >= 1) {//亿
                sAmount = format(mValue / division, precision, head) + context.getString(R.string.yi);
            } else if (Math.abs(mValue / (division = 1 * 1E4)) >= 1) {//万
                sAmount = format(mValue / division, precision, head) + context.getString(R.string.wan);
            } else {
                sAmount = format(mValue, precision, head);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sAmount = "";
        }

        return sAmount;
    }

    /**
     * 金额按万、亿、万亿加单位，不足一万时按p位小数格式化
     */
    public static String formatToChinese(Context context, double mValue, int precision, boolean head,int p) {
        String sAmount;
        double division = 1 * 1E4 * 1E4 * 1E4;//万亿
        try {

            if (Math.abs(mValue / division) >= 1) {
                sAmount = formatAsset2(mValue / division, precision, head) + context.getString(R.string.wanyi);
            } else if (Math.abs(mValue / (division = 1 * 1E4 * 1E4)) >= 1) {//亿
                sAmount = formatAsset2(mValue / division, precision, head) + context.getString(R.string.yi);
            } else if (Math.abs(mValue / (division = 1 * 1E4)) >= 1) {//万
                sAmount = formatAsset2(mValue / division, precision, head) + context.getString(R.string.wan);
            } else {
                // p sets the fraction digits only for values under 1E4, while the upper tiers use
                // precision; formatAsset2 always keeps at least two decimals, so p = 0 still
                // prints two.
                sAmount = formatAsset2(mValue, p, head);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sAmount = "";
        }

        return sAmount;
    }

    /**
     * 把数值转换成K、M单位，不足一千时取整
     *
     * @return
     */
    public static String formatToKM(double sValue, int precision, boolean head) {
        String value = "";

        try {
            // The tier is chosen on the unrounded value and formatC trims the text: 1,500 gives
            // "1.50" and then "1.5K", 2,000 gives "2K", 1,234,567 gives "1.23M"; below 1000 the
            // int cast truncates, so 999.9 gives "999" and -12.7 gives "-12".
            if (Math.abs(sValue / 1000000) >= 1.0) {
                value = formatC(NumberUtils.format(sValue / 1000000, precision, head)) + "M";
            } else if (Math.abs(sValue / 1000) >= 1.0) {
                value = formatC(NumberUtils.format(sValue / 1000, precision, head)) + "K";
            } else {
                value = ((int) sValue) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return value;
    }

    /**
     * Drops a trailing ".00" whole, or else one trailing zero after a decimal point, so "2.00"
     * gives "2", "1.50" gives "1.5" and "1.500" gives "1.50"; text without a dot is returned as
     * is.
     */
    private static String formatC(String variable) {
        if (TextUtils.isEmpty(variable)) {
            return "";
        }
        if (variable.endsWith(".00")) {
            return variable.substring(0, variable.length() - 3);
        } else if (variable.contains(".")) {
            if (variable.endsWith("0")) {
                return variable.substring(0, variable.length() - 1);
            }
            return variable;
        } else {
            return variable;
        }
    }

    /**
     * 格式化资产小数点2位
     */
    public static String formatAsset2(String str) {
        double d = 0.0;
        try {
            // Null or unparseable text leaves d at 0 and returns "0.00".
            d = Double.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (d == 0) {
            return "0.00";
        }

        return formatAsset2(d);
    }

    public static String formatAsset2(double d) {
        // Grouped, with two or three decimals: 1234.5 gives "1,234.50" and 0.12345 gives "0.123".
        return new DecimalFormat("###,###,###,##0.00#").format(d);
    }
    /**
     * 至少保留2位小数
     * Decimal
     **/
    public static String formatAsset2(double number, int precision, boolean head) {
        // head is not read; precision caps the fraction digits while the minimum stays 2, so
        // 1.23456 at precision 4 gives "1.2346" and 1.5 at precision 3 gives "1.50".
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumIntegerDigits(1);
        nf.setMaximumFractionDigits(precision);
        nf.setMinimumFractionDigits(2);
        return  nf.format(number);
    }


    /**
     * 格式化资产小数点最多3位
     */
    public static String formatAsset(String str) {
        double d = 0.0;
        try {
            // Null or unparseable text is formatted as 0, giving "0.00".
            d = Double.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatAsset(d);
    }

    public static String formatAsset(double d) {
        // Two or three decimals with no grouping: 1234.5 gives "1234.50" and 1.23456 gives
        // "1.235".
        return new DecimalFormat("0.00#").format(d);
    }

    /**
     * 三位小数
     */
    public static String formatAsset5(String str) {
        return formatAsset5(JFUtils.parseDouble(str));
    }

    public static String formatAsset5(double d) {
        // Exactly three decimals with the locale's grouping, so 1234.5 gives "1,234.500".
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumIntegerDigits(1);
        nf.setMaximumFractionDigits(3);
        nf.setMinimumFractionDigits(3);
        return nf.format(d);
    }

    /**
     * 格式化资产带千分位逗号,不带小数
     */
    public static String formatAsset3(String str) {
        double d = 0.0;
        try {
            d = Double.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (d == 0) {
            return "0";
        }
        return formatAsset3(d);
    }

    public static String formatAsset3(double d) {
        // No fraction digits, grouped, with HALF_EVEN rounding: 1234.56 gives "1,235" and 2.5
        // gives "2".
        return new DecimalFormat("###,###,###,###").format(d);
    }

    /**
     * 格式化资产带千分位逗号,保留3到4位小数
     */
    public static String formatAsset4(String str) {
        double d = 0.0;
        try {
            d = Double.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (d == 0) {
            return "0.000";
        }
        return formatAsset4(d);
    }

    public static String formatAsset4(double d) {
        // Three or four decimals with grouping: 1234.5 gives "1,234.500" and 1.23456 gives
        // "1.2346".
        return new DecimalFormat("###,###,###,##0.000#").format(d);
    }

    public static double add(double v1, double v2) {
        // Converting through Double.toString makes the arithmetic exact on the printed decimals,
        // so add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004; sub and mul below work the
        // same way.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Uses DEF_DIV_SCALE, so div(1, 3) gives 0.3333333333.
     */
    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时,由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // With scale 2, div(2, 3) gives 0.67 by HALF_UP; a zero divisor makes BigDecimal.divide
        // throw ArithmeticException, which this method does not catch.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private void test() {
        System.out.println(new DecimalFormat("0").format(3.1415927));
        System.out.println(new DecimalFormat("0.00").format(3.1415927));
        System.out.println(new DecimalFormat("00.000").format(3.1415927));
        System.out.println(new DecimalFormat("#").format(3.1415927));
        System.out.println(new DecimalFormat("#.##%").format(3.1415927));
        System.out.println(new DecimalFormat("#.#####E0").format(299792458));
        System.out.println(new DecimalFormat("00.####E0").format(299792458));
        System.out.println(new DecimalFormat(",###").format(299792458));
        System.out.println(new DecimalFormat("光速大小为每秒,###米。")
                .format(299792458));
    }

    public static String formatWithSign(String value) {
        double number = 0.0;
        try {
            // Text Double.parseDouble rejects gives an empty string rather than a signed value.
            number = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return "";
        }
        return formatWithSign(number);
    }

    /**
     * @return 正数带"+"号，保留3位小数
     */
    public static String formatWithSign(double number) {
        // Only values above zero get "+", so 1.5 gives "+1.500"; when the formatter prints
        // "-0.000" for a small negative such as -0.0004, it is mapped to "0.000".
        String strNumber = (number > 0 ? "+" : "") + NumberUtils.format(number, 3, true);
        if (TextUtils.equals("-0.000", strNumber)) {
            return "0.000";
        }
        return strNumber;
    }

    public static String formatPercentWithSign(String value) {
        double number = 0.0;
        try {
            number = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return "";
        }
        return formatPercentWithSign(number);
    }

    public static String formatPercentWithSign(double number) {
        // formatPercent scales by 100 with two decimals, so 0.0123 gives "+1.23%", and -0.00001
        // prints "-0.00%", which is replaced by "0.00%".
        String strNumber = (number > 0 ? "+" : "") + formatPercent(number, 2, true);
        if (TextUtils.equals("-0.00%", strNumber)) {
            return "0.00%";
        }
        return strNumber;
    }

    /**
     * 是否只由数字组成
     */
    public static boolean isPositiveNumber(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        // Digits only, with no sign or decimal point: "007" passes, "+5" and "1.0" do not; empty
        // text is rejected before the pattern, which would match it.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * 是否为整数
     *
     * @param str 需要判断的字符串
     * @return
     */
    public static boolean isInteger(String str) {
        if (TextUtils.isEmpty(str))
            return false;

        // An optional leading + or - followed by digits, with no decimal point allowed, so "-12"
        // passes and "1.0" does not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断是否为浮点数
     */
    public static boolean isDouble(String mString) {
        if (TextUtils.isEmpty(mString))
            return false;
        // Like isInteger, but dots may appear among the digits, so "-1.5" and ".5" pass.
        Pattern p = Pattern.compile("^[-\\+]?[.\\d]*$");
        return p.matcher(mString).matches();
    }

    /**
     * 判断是否为正浮点数
     *
     * @param mString
     * @return boolean
     */
    public static boolean isPositiveDouble(String mString) {
        if (TextUtils.isEmpty(mString))
            return false;
        // Same as isDouble without a minus sign, so "+1.5" passes and "-1.5" fails.
        Pattern p = Pattern.compile("^[\\+]?[.\\d]*$");
        return p.matcher(mString).matches();
    }

    /**
     * 格式化为百分比，最多两位小数
     */
    public static String percentFormat(double percent) {
        // The % suffix makes DecimalFormat multiply by 100 and drop trailing zeros: 0.5 gives
        // "50%" and 0.1234 gives "12.34%".
        DecimalFormat df = new DecimalFormat("##.##%");

        return (df.format(percent));
    }
}
