/*
 * Static checks for emptiness across the common container types, and for strings that hold a plain
 * int.
 */
package com.telnelor.bt.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 校验工具
 */
public class VerifyUtil {

    /**
     * True for null, an empty string, an empty collection or map, and an array of length 0.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        // Array.getLength also handles primitive arrays such as int[], which cannot be cast to
        // Object[].
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /**
     * 是否为整数: an optional minus sign and digits that fit an int, e.g. "12", "-3".
     */
    public static boolean isNum(String str) {
        // The pattern allows only a leading minus and ASCII digits, so "+5" fails here even though
        // parseInt would accept it. parseInt then rejects values outside the int range, such as
        // "2147483648".
        if (str == null || !str.matches("-?\\d+")) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
