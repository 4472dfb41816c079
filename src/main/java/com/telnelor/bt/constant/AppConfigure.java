/*
 * Gathers the app's constant storage paths, device advertising names, Bluetooth characteristic
 * UUID strings and the volume ceiling. Every value is fixed when the class first initializes, so
 * storage or cache directories that change later are not seen. MY_CACHE calls getCacheDir on
 * SApplication.getInstance() during that initialization, so the first use of any field here needs
 * that instance to be available.
 */
package com.telnelor.bt.constant;

import android.os.Environment;

import com.telnelor.bt.SApplication;

/**
 * Description：App配置
 */
public class AppConfigure {

    /**
     * Absolute path of the external storage root, resolved once at class load.
     */
    public static final String SD_CARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();  //获得SD卡路径
    //缓存路径
    public static final String MY_CACHE = SApplication.getInstance().getCacheDir().getAbsolutePath();
    //本地应用生成文件夹 错误日志
    public static final String MY_PATH = Environment.getExternalStorageDirectory() + "/Android/data/com.telnelor.bt/";
    //图片缓存目录
    public static final String PHOTO_PATH = MY_CACHE + "/image_cache";
    //错误日志
    public static final String ERROR_LOG = MY_PATH + "/errorLog";

    public static final String CLASSIC_BLUETOOTH_NAME = "ALTEC";
    public static final String CLASSIC_BLUETOOTH_NAME2 = "ALTEC";
    //ble广播名称
    public static final String BT_XP_BLE = "XPEDITION";
    public static final String BT_XP8 = "XPEDITION";
    public static final String BT_THUNDER = "68:20:BB:18:AB:12";
    /**
     * BT_XP_BLE is a prefix of this name, so a startsWith match on BT_XP_BLE would also accept
     * this device.
     */
    public static final String BT_XP_BLE_A = "XPEDITION-BLE-a";

    /**
     * Each full UUID below is its _KEY string plus "-" plus this suffix: for example "0000FFF1"
     * gives UUID_FFF1. The letters are upper case, while java.util.UUID.toString returns lower
     * case, so comparisons against it must ignore case.
     */
    public static final String UUID_POSTFIX = "0000-1000-8000-00805F9B34FB";
    public static final String UUID_SERVICE = "00001800-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFF0 = "0000FFF0-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFF0_KEY = "0000FFF0";
    public static final String UUID_FFF1 = "0000FFF1-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFF1_KEY = "0000FFF1";
    public static final String UUID_FFF2 = "0000FFF2-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFF2_KEY = "0000FFF2";
    public static final String UUID_FFF3 = "0000FFF3-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFF3_KEY = "0000FFF3";

    public static final String UUID_FFF4 = "0000FFF4-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFF4_KEY = "0000FFF4";
    public static final String UUID_FFF5 = "0000FFF5-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFF5_KEY = "0000FFF5";
    public static final String UUID_FFFC = "0000FFFC-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFFC_KEY = "0000FFFC";
    public static final String UUID_FFF6 = "0000FFF6-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFF6_KEY = "0000FFF6";
    public static final String UUID_FFF7 = "0000FFF7-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFF7_KEY = "0000FFF7";
    public static final String UUID_FFF8 = "0000FFF8-0000-1000-8000-00805F9B34FB";
    public static final String UUID_FFF8_KEY = "0000FFF8";

    //最大音量
    public static final int MAX_VOLUME = 32;

}
