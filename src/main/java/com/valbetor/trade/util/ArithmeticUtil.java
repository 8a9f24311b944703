package com.valbetor.trade.util;

import com.valbetor.common.utils.NumberUtils;

/**
 * Exact decimal arithmetic; the same helpers as {@link NumberUtils} (div rounds half up).
 */
public class ArithmeticUtil extends NumberUtils {
}
