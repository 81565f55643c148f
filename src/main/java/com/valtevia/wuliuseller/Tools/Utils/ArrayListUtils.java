/*
 * Joins a list of strings into one string with a separator between the items.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import java.util.ArrayList;

public class ArrayListUtils {
    /**
     * 把集合转化成字符串  切分
     * @param originList
     * @param split
     * @return
     */
    public static String arrayListToString(ArrayList<String> originList, String split) {
        String result = "";
        for (int i = 0; i < originList.size();i++) {
            // The separator is left off after the last item, so [a, b, c] with "," gives "a,b,c";
            // an empty list gives "".
            result += (originList.get(i) + (i == (originList.size() -1 ) ?"": split));
        }
        return result;
    }
}
