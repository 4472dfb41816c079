/*
 * Declares an empty class with no fields or methods to call.
 */
package com.telnelor.bt.util;

public class LitePalUtil {
}
