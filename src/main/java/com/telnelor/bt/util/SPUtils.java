/*
 * Reads and writes a few app settings in one private SharedPreferences file, each under its own
 * fixed key. Writes use apply, which updates the values in memory at once and saves them to disk
 * in the background. A get right after a save therefore already sees the new value.
 */
package com.telnelor.bt.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: last device address, battery level, light mode and the current fragment position.
 */
public class SPUtils {

    /**
     * Renaming this file or any key below leaves saved values behind, and reads then fall back to
     * their defaults.
     */
    private static final String FILE_NAME = "bt_data";

    private static final String KEY_MAC = "mac";
    private static final String KEY_ENERGY = "energy";
    private static final String KEY_LAMPLIGHT = "lamplight";
    private static final String KEY_CURR_FRAGMENT_POSITION = "curr_fragment_position";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存设备地址
     */
    public static void saveMac(Context context, String mac) {
        // Saving null stores no value for the key, so getMac then returns "" again.
        getSp(context).edit().putString(KEY_MAC, mac).apply();
    }

    /**
     * "" until an address has been saved.
     */
    public static String getMac(Context context) {
        return getSp(context).getString(KEY_MAC, "");
    }

    /**
     * 保存电量 (percent)
     */
    public static void saveEnergy(Context context, int energy) {
        getSp(context).edit().putInt(KEY_ENERGY, energy).apply();
    }

    /**
     * 0 until a level has been saved.
     */
    public static int getEnergy(Context context) {
        return getSp(context).getInt(KEY_ENERGY, 0);
    }

    /**
     * 保存灯光模式, as "type-position".
     */
    public static void saveLamplight(Context context, String lamplight) {
        // Stored exactly as given; nothing here parses or checks the "type-position" form.
        getSp(context).edit().putString(KEY_LAMPLIGHT, lamplight).apply();
    }

    /**
     * 当前fragment位置, 0 when none was saved.
     */
    public static int getCurrFragmentPosition(Context context) {
        // Read with 0 as default; this class has no matching save method for the key.
        return getSp(context).getInt(KEY_CURR_FRAGMENT_POSITION, 0);
    }
}
