package com.valbetor.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for ratios and unit conversions; values go through their decimal
 * text, so 0.1 + 0.2 is 0.3. Quotients are rounded half-up to the given scale; a zero divisor
 * gives 0.
 */
public class BigDecimalUtils {

    public static BigDecimal add(String... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String v : values) {
            sum = sum.add(new BigDecimal(v));
        }
        return sum;
    }

    public static BigDecimal mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b));
    }

    public static BigDecimal div(String a, String b, int scale) {
        return div(new BigDecimal(a), new BigDecimal(b), scale);
    }

    public static BigDecimal div(double a, String b, int scale) {
        return div(BigDecimal.valueOf(a), new BigDecimal(b), scale);
    }

    public static BigDecimal div(double a, double b, int scale) {
        return div(BigDecimal.valueOf(a), BigDecimal.valueOf(b), scale);
    }

    private static BigDecimal div(BigDecimal a, BigDecimal b, int scale) {
        if (b.signum() == 0) {
            return BigDecimal.ZERO.setScale(scale);
        }
        return a.divide(b, scale, RoundingMode.HALF_UP);
    }
}
