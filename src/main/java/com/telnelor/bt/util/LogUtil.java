/*
 * Static front for XLog, with one method per level that passes the message on unchanged. Output
 * settings therefore come only from XLog's global setup.
 */
package com.telnelor.bt.util;

import com.elvishew.xlog.XLog;

/**
 * 日志工具: hands every line on to XLog, which SApplication configures (tag, printers, file).
 */
public class LogUtil {

    public static void v(String msg) {
        XLog.v(msg);
    }

    public static void d(String msg) {
        XLog.d(msg);
    }

    public static void i(String msg) {
        XLog.i(msg);
    }

    /**
     * Logged under the given tag instead of the configured one.
     */
    public static void i(String tag, String msg) {
        // Builds a new one-off logger for this call, so the tag applies to this single message.
        XLog.tag(tag).build().i(msg);
    }

    public static void w(String msg) {
        XLog.w(msg);
    }

    public static void e(String msg) {
        XLog.e(msg);
    }
}
