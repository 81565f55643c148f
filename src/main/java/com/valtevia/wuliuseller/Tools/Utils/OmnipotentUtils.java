/*
 * Helpers for double arithmetic through BigDecimal.valueOf, emptiness tests that also treat the
 * text "null" and zero as empty, number and money formatting, joining weight, count and volume
 * with their units, formatting millisecond timestamps, and input rules chosen by unit. The tests
 * feed the other methods: stringNotNull underlies unitNotNull, dateToString and initStr, and
 * unitNotNull decides which parts sortThree shows. For decimal units, inputControl hands the text
 * to InputControlUtil.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通用工具：BigDecimal 计算、空值判断、数字与金额格式、货物数量拼接、输入控制
 */
public class OmnipotentUtils {

    /** 加法，BigDecimal 避免浮点误差：100 + 20.5 = 120.5 */
    public static double bigDecimalDoubleSum(double d1, double d2) {
        // valueOf goes through Double.toString, so 0.1 + 0.2 gives 0.3 rather than the
        // 0.30000000000000004 of plain doubles; the result is still turned back into a double.
        return BigDecimal.valueOf(d1).add(BigDecimal.valueOf(d2)).doubleValue();
    }

    /** 减法：100.5 - 40.2 = 60.3 */
    public static double bigDecimalDoubleSub(double d1, double d2) {
        return BigDecimal.valueOf(d1).subtract(BigDecimal.valueOf(d2)).doubleValue();
    }

    /** 乘法 */
    public static double bigDecimalDoubleMul(double d1, double d2) {
        return BigDecimal.valueOf(d1).multiply(BigDecimal.valueOf(d2)).doubleValue();
    }

    /** 非 null、非空串、非 "null" */
    public static boolean stringNotNull(String str) {
        // Trimming first means "   " and " null " also count as empty.
        return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
    }

    /** 非 null 且不为 0 */
    public static boolean doubleNotNull(Double d) {
        return d != null && d.doubleValue() != 0;
    }

    /** 非 null 且不为 0 */
    public static boolean integerNotNull(Integer i) {
        return i != null && i.intValue() != 0;
    }

    /** 数量串：非空、非 "null" 且不为 0 */
    public static boolean unitNotNull(String str) {
        if (!stringNotNull(str)) {
            return false;
        }
        try {
            return Double.parseDouble(str.trim()) != 0;
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", counts as present; only a numeric zero
            // like "0" or "0.00" is rejected.
            return true;
        }
    }

    /** 数量显示：最多两位小数，去掉末尾的 0，例如 12.50 → "12.5"，12.0 → "12" */
    public static String numberFormatDB(Double d) {
        if (d == null) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("0.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, and the optional # digits drop
        // trailing zeros, so 3.0 prints "3".
        return df.format(d);
    }

    /** 金额显示：两位小数，例如 60.3 → "60.30" */
    public static String numberFormatMoney(Double d) {
        if (d == null) {
            return "";
        }
        // valueOf turns 2.005 into the decimal 2.005 before rounding, so it gives "2.01";
        // toPlainString keeps large values out of exponent form.
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 去掉小数末尾的 0，例如 12.0 → "12"，12.50 → "12.5" */
    public static String doubledDecimalZeroClean(Double d) {
        if (d == null) {
            return "";
        }
        // stripTrailingZeros turns 100.0 into 1E+2, and toPlainString prints it as "100".
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** 数字转字符串，整数不带小数点，例如 9.6 → "9.6"，30.0 → "30" */
    public static String doubleToStr(Double d) {
        return doubledDecimalZeroClean(d);
    }

    /** 超过 max 个字的截断并加 "..." */
    public static String stringCutOut(int max, String str) {
        if (str == null) {
            return "";
        }
        // The ellipsis is added after max characters, so the result can be max + 3 long; max 4 and
        // "abcdef" give "abcd...".
        return str.length() > max ? str.substring(0, max) + "..." : str;
    }

    /** 整数值不带小数，例如 12.0 → "12"，12.5 → "12.5" */
    public static String intToDou(double d) {
        // Whole finite values take the long cast, which prints no fraction, so 12.0 gives "12";
        // the other values go through BigDecimal.
        if (d == Math.rint(d) && !Double.isInfinite(d)) {
            return String.valueOf((long) d);
        }
        return doubledDecimalZeroClean(d);
    }

    /** 重量、数量、体积拼成 "X吨 | Y箱 | Z方"，为空或为 0 的项不显示 */
    public static String threeShowNumber(String weight, String quantity, String volume) {
        return sortThree(weight, quantity, volume, "吨", "箱", "方");
    }

    /** 三个值按顺序带上各自单位，用 " | " 连接，为空或为 0 的项不显示 */
    public static String sortThree(String first, String second, String third,
                                   String firstUnit, String secondUnit, String thirdUnit) {
        List<String> parts = new ArrayList<String>();
        // Each part keeps the caller's text unchanged, so with the units 吨, 箱 and 方, ("2", "0",
        // "3.5") gives "2吨 | 3.5方".
        if (unitNotNull(first)) {
            parts.add(first + firstUnit);
        }
        if (unitNotNull(second)) {
            parts.add(second + secondUnit);
        }
        if (unitNotNull(third)) {
            parts.add(third + thirdUnit);
        }
        StringBuilder sb = new StringBuilder();
        // The separator goes only between parts, so a single part has none and no parts give "".
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(" | ");
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }

    /** 毫秒时间戳串按 pattern 格式化，不是数字时返回 "" */
    public static String dateToString(String time, String pattern) {
        if (!stringNotNull(time)) {
            return "";
        }
        try {
            // Formats in the device's default time zone; text that is not a whole number, such as
            // "12.5", fails parseLong and gives "".
            return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** 值为空时返回默认值 */
    public static String initStr(String str, String defaultStr) {
        return stringNotNull(str) ? str : defaultStr;
    }

    /**
     * 按单位控制输入格式：箱、件只能输入整数，其它单位（吨、方）最多两位小数
     */
    public static void inputControl(CharSequence s, String unit, EditText editText) {
        // For count units the fraction is cut at the dot, so "12.5" becomes "12" with the cursor
        // at the end.
        if ("箱".equals(unit) || "件".equals(unit)) {
            String str = s.toString();
            int dot = str.indexOf(".");
            if (dot >= 0) {
                str = str.substring(0, dot);
                editText.setText(str);
                editText.setSelection(str.length());
                return;
            }
            // Removes one leading zero per call, so "05" becomes "5", while a lone "0" is kept.
            if (str.length() > 1 && str.startsWith("0")) {
                editText.setText(str.substring(1));
                editText.setSelection(editText.getText().length());
            }
        } else {
            InputControlUtil.inputControl(s, editText);
        }
    }
}
