package com.telnelor.bt.util;

import android.content.Context;
import android.content.Intent;

/**
 * 服务相关的Intent跳转
 */
public class IntentUtil {

    /**
     * 给定一个Service的类名，启动它
     *
     * @param context 当前上下文
     * @param cls     Service类名
     */
    public static void startService(Context context, Class cls) {
        // Builds an explicit intent from the class, without extras or flags.
        context.startService(new Intent(context, cls));

    }

    /**
     * 关闭服务
     *
     * @param context 上下文
     * @param cls     服务的类名
     */
    public static void stopService(Context context, Class cls) {
        context.stopService(new Intent(context, cls));
    }

    /**
     * startActivity
     */
    public static void startActivity(Context context, Class cls) {
        context.startActivity(new Intent(context, cls));
    }
}
