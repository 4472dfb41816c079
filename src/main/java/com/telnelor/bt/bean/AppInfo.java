package com.telnelor.bt.bean;

import android.graphics.drawable.Drawable;

/**
 * Holds one installed app's icon, name and version fields; every field is public and has no
 * default.
 */
public class AppInfo {

    public Drawable icon;//图标
    public String name;//应用名
    public int flag_system;//标识符
    public int versionCode;//版本号
    public String versionName;//版本名

}
