/*
 * Checks and normalises decimal text typed into an EditText: isNumeric accepts digits with an
 * optional fraction, or a leading dot, and inputControl rewrites the field whenever the text
 * breaks a rule.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 数字输入控制
 */
public class InputControlUtil {
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+(\\.[0-9]*)?$|^\\.[0-9]+$");

    /** 是否为数字（可带小数） */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * 控制输入格式：最多两位小数；以 "." 开头补成 "0."；不能以多个 0 开头
     */
    public static void inputControl(CharSequence s, EditText editText) {
        String str = s.toString();
        int dot = str.indexOf(".");
        // For "12.345" the dot is at index 2 and three digits follow it, so the text is cut to
        // "12.34" with the cursor at the end.
        if (dot >= 0 && str.length() - 1 - dot > 2) {
            str = str.substring(0, dot + 3);
            editText.setText(str);
            editText.setSelection(str.length());
            return;
        }
        if (str.startsWith(".")) {
            str = "0" + str;
            editText.setText(str);
            editText.setSelection(2);
            return;
        }
        // Turns "05" or "00" into "0", while leaving "0.5" unchanged.
        if (str.startsWith("0") && str.length() > 1 && str.charAt(1) != '.') {
            editText.setText(str.subSequence(0, 1));
            editText.setSelection(1);
        }
    }
}
