/*
 * Static text helpers for an Android app: format checks for email and phone, emoji stripping,
 * masking of codes and phone numbers, lenient number parsing, and width-aware cutting of text.
 * Width is measured by length(), which counts each character that isCjkCharacter accepts as 2 and
 * any other as 1. subString and getOmitString work in the same units, so getOmitString relies on
 * all three agreeing when it cuts text and adds an ellipsis.
 */
package com.valbetor.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * emoji表情文字
     */
    private static Pattern EMOJI_PATTERN = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");


    private StringUtils(){}

    public static boolean checkEmail(String email) {
        String regex = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static boolean checkPhone(String phoneNum) {
        // Only the character count is checked: any 5 to 11 characters pass, so "12345" is accepted
        // and "1234" is not.
        return phoneNum.length() > 4 && phoneNum.length() < 12;
    }

    /**
     * 过滤emoji
     * @param source
     * @return
     */
    public static CharSequence filterEmoji(CharSequence source) {
        // Null and empty input both come back as an empty string, never null.
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        Matcher emojiMatcher = EMOJI_PATTERN.matcher(source);
        return emojiMatcher.replaceAll("");
    }

    public static String getOmitString(String ss, int length, StringUtils.OmitPos omitPos){
        // Input is trimmed first, so the result is trimmed even when nothing is cut; null stays
        // null because isCorrectLength rejects it and the method falls through to return ss.
        if (ss != null) {
            ss = ss.trim();
        }
        StringBuilder sb_new_pingjin;
        switch(omitPos){
            case HEAD:
                // Keeps the last length units: for "ab中cd" (width 6) and length 4, subString
                // starts at slot 6 - 4 = 2 and gives "…中cd"; the end index ss.length() * 2 is
                // never below the slot count, so it always reaches the end.
                if(isCorrectLength(ss, length)){
                    sb_new_pingjin = new StringBuilder();
                    sb_new_pingjin.append("…");
                    sb_new_pingjin.append(subString(ss, length(ss) - length, ss.length() * 2));
                    return  sb_new_pingjin.toString();
                }
                break;
            case MIDDLE:
                if(isCorrectLength(ss, length)){
                    // Half the budget goes to each side: with length 4, num is 2, so "ab中cd"
                    // becomes "ab" + "…" + "cd".
                    int num = length / 2;
                    sb_new_pingjin = new StringBuilder();
                    sb_new_pingjin.append(subString(ss, 0, num));
                    sb_new_pingjin.append("…");
                    sb_new_pingjin.append(subString(ss, length(ss) - num, ss.length() * 2));
                    return  sb_new_pingjin.toString();
                }
                break;
            case END:
                if(isCorrectLength(ss, length)){
                    sb_new_pingjin = new StringBuilder();
                    // Keeps the first length slots: "ab中cd" with length 4 gives "ab中…".
                    sb_new_pingjin.append(subString(ss, 0, length));
                    sb_new_pingjin.append("…");
                    return  sb_new_pingjin.toString();
                }
                break;
        }
        // Reached for null input or when the width does not exceed length, so the ellipsis is
        // added only when text is actually cut.
        return ss;
    }

    public static String getOnlyNumbers(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    public static String getTrimmedString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        str = str.trim();
        // Runs of two or more line feeds shrink to one, so "a\n\n\nb" becomes "a\nb"; single line
        // feeds are kept.
        str = str.replaceAll("\n{2,}", "\n");
        return str;
    }

    public static boolean isCjkCharacter(char character) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(character);
        // General punctuation and half/full-width forms count too, so the "…" that getOmitString
        // adds is itself measured as 2 by length().
        if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    private static boolean isCorrectLength(String str, int length) {
        // True only when the width is strictly greater than length, so a string exactly length
        // units wide is left uncut.
        return str != null && length(str) > length;
    }

    public static boolean isEmptyAfterTrim(CharSequence str) {
        // TextUtils.getTrimmedLength ignores leading and trailing characters at or below a space,
        // so a string of only spaces or line feeds counts as empty.
        return TextUtils.getTrimmedLength(str) == 0;
    }

    public static int length(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int length = 0;
        // Counts per char, not per code point, so each half of a surrogate pair adds 1; "ab中"
        // measures 1 + 1 + 2 = 4.
        for (int i = 0; i < str.length(); i++) {
            if (isCjkCharacter(str.charAt(i))) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    public static String removeCommas(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Removes every comma, then trims: " 1,234 " becomes "1234".
        str = str.replace(",", "");
        return str.trim();
    }

    public static String signCode(String code) {
        // Codes longer than 4 characters keep their first and last two around "***", so "abcdef"
        // becomes "ab***ef"; shorter codes are returned as given.
        if (code.length() > 4) {
            StringBuffer sb = new StringBuffer();
            sb.append(code.substring(0, 2)).append("***").append(code.substring(code.length() - 2));
            code = sb.toString();
        }
        return code;
    }

    public static String signPhone(String phone) {
        if (phone.contains("-")) {
            // With a dash, only the piece after the first dash is masked and the result is rebuilt
            // as strs[0] + "-" + masked piece: "86-13812345678" gives "86-138****5678".
            String[] strs = phone.split("-");
            if (strs.length > 1) {
                String num = strs[1];
                if (num.length() > 5) {
                    int leng = num.length() / 2;
                    leng -= 2;
                    phone = strs[0] + "-" + num.substring(0, leng) + "****" + num.substring(leng + 4, num.length());
                }
            }
        } else {
            if (phone.length() > 5) {
                // Four characters are hidden starting two before the midpoint: "13812345678" (11
                // chars) gives leng 11 / 2 - 2 = 3, so the result is "138****5678".
                int leng = phone.length() / 2;
                leng -= 2;
                phone = phone.substring(0, leng) + "****" + phone.substring(leng + 4, phone.length());
            }
        }
        return phone;
    }

    public static double strToDouble(String str) {
        return stringToDouble(str, 0.0d);
    }

    public static double strToDoubleDefaultMinValue(String str) {
        // Double.MIN_VALUE is the smallest positive double, not the most negative one, so an
        // unparsable string yields a tiny positive number.
        return stringToDouble(str, Double.MIN_VALUE);
    }

    public static int strToInt(String str) {
        return stringToInt(str, 0);
    }

    /**
     * A null str returns def, as in stringToLong.
     */
    public static double stringToDouble(String str, double def) {
        // The check matters because Double.valueOf(null) throws NullPointerException, which the
        // catch below would not handle.
        if (str == null) {
            return def;
        }
        try {
            return Double.valueOf(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int stringToInt(String str, int def) {
        try {
            // Integer.valueOf throws NumberFormatException for null as well as for bad text, so
            // null also yields def; " 12" with a space is rejected.
            return Integer.valueOf(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long stringToLong(String str) {
        return stringToLong(str, 0);
    }
    /**
     * 截取字符串 希伯来文 阿拉伯文等右边开始的语种 截取，则从右边截取。
     * @param content 原字符串
     * @param startIndex 截取开始位置
     * @param endIndex 截取结束位置
     */
    public static String subString(String content,int startIndex,int endIndex){
        StringBuilder sb = new StringBuilder();

        String pre;
        String nex;
        List<String> list = new ArrayList<>();
        // Splits content into two-slot units: a CJK char, the last char, or a char followed by a
        // CJK char becomes ("", c), while two adjacent non-CJK chars become (c, next) with i
        // skipping the second. For "ab中c" the list is [a, b, "", 中, "", c].
        for(int i=0; i < content.length(); i++){
            if(isCjkCharacter(content.charAt(i)) || i == content.length()-1){
                pre = "";
                nex = ""+content.charAt(i);
            } else {
                if (i+1 < content.length()) {
                    char next = content.charAt(i+1);
                    if (!isCjkCharacter(next)) {
                        pre = "" + content.charAt(i);
                        nex = ""+next;
                        i = i + 1;
                    } else {
                        pre = "";
                        nex = ""+content.charAt(i);
                    }
                } else {
                    pre = "";
                    nex = ""+content.charAt(i);
                }
            }
            list.add(pre);
            list.add(nex);
        }

        String s;
        // startIndex and endIndex are slot indices, end exclusive, and empty slots add nothing:
        // "ab中c" with 0 to 3 gives "ab", with 0 to 4 gives "ab中".
        for (int j = 0; j < list.size(); j++) {
            if(j >= startIndex && j < endIndex){
                s = list.get(j);
                if (!"".equalsIgnoreCase(s)) {
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }

    public static long stringToLong(String str, long def) {
        if (str == null) {
            return def;
        }
        try {
            return Long.valueOf(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 处理空对象
     * @param str
     * @return
     */
    public static String getNotNullStr(String str){
        if(str==null){
            return "";
        }
        return str;
    }

    /**
     * Where getOmitString places the ellipsis: HEAD cuts the start, MIDDLE the center, END the
     * tail.
     */
    public enum OmitPos {
        HEAD, MIDDLE, END
    }
}
