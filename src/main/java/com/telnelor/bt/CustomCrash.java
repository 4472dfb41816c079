/*
 * Installs a process-wide handler for uncaught exceptions. It writes a header with the time and
 * thread name, followed by the stack trace, into a log file. It then passes the same exception to
 * whichever handler was the default when setCustomCrashInfo ran. getInstance yields one shared
 * object, and nothing is logged for crashes that happen before setCustomCrashInfo has been called.
 */
package com.telnelor.bt;

import android.content.Context;

import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.util.DateUtil;
import com.telnelor.bt.util.FileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕获错误: an uncaught exception is written (time and stack trace) into a time-named file under
 * AppConfigure.ERROR_LOG, then handed on to the handler that was the default before, which ends
 * the app as usual.
 */
public class CustomCrash implements Thread.UncaughtExceptionHandler {
    /**
     * Volatile together with the double-checked lock in getInstance, so another thread never sees
     * a partly built instance.
     */
    private static volatile CustomCrash instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CustomCrash getInstance() {
        if (instance == null) {
            synchronized (CustomCrash.class) {
                if (instance == null) instance = new CustomCrash();
            }
        }
        return instance;
    }

    /**
     * Becomes the default handler. Calling it again does not wrap itself.
     */
    public void setCustomCrashInfo(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            // Kept so the crash still reaches the previous handler after logging. It stays null
            // when there was no default handler, and then uncaughtException only logs.
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Every failure while building or writing the log is caught, so it cannot replace the
        // original exception or stop the handoff below.
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            // No separator is added between the date text and "thread: ", so the header is the two
            // run together, for example a date followed directly by "thread: main".
            printWriter.println(DateUtil.getDateTime() + "thread: " + thread.getName());
            ex.printStackTrace(printWriter);
            printWriter.flush();
            // saveToSdcard makes only the last folder level, so the parents are made first.
            FileUtil.createDir(AppConfigure.ERROR_LOG);
            FileUtil.saveToSdcard(AppConfigure.ERROR_LOG, writer.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs whether or not writing the log succeeded, because the try block above swallows its
        // own errors.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
