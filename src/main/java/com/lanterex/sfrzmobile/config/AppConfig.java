/*
 * Process-wide static settings: storage paths and a running flag that other code assigns, the last
 * known latitude, longitude and address text, and fixed file names and key strings.
 */
package com.lanterex.sfrzmobile.config;

public class AppConfig {  //配置文件
    /**
     * These two paths have no initializer, so they stay null until something assigns them.
     */
    public static String SFRZ_FILE_PATH;
    public static String SFRZ_FILE_PATH_PLUS;
    public static final String IMAGE_ENV_FILE_NAME = "image_env.jpg";
    public static final String IMAGE_ACTION1_FILE_NAME = "image_action1.jpg";
    /**
     * Boxed static Boolean shared by every caller in the process; it starts false.
     */
    public static Boolean ISRunning = false;
    public static String la = "weidu"; //纬度
    public static String lo = "jingdu"; //经度
    public static String address = "定位失败" ; //地理位置
    public static String address_loca = "定位失败" ; //地理位置
    public static final String IMAGE_BEST_FILE_NAME = "image_best.jpg";
    public static final String LIVE_ONE = "IMG_LIVE";
    public static final String LIVE_TWO = "IMG_LIVE_TWO";
    public static final String FILE_FORMAT = ".jpg";
    /**
     * Concatenation gives "IMG_SFZ.jpg"; IDCARD_FILE_NAME below is built the same way.
     */
    public static final String SFZ_FILE_NAME = "IMG_SFZ"+FILE_FORMAT;
    /**
     * These three names end in ".acme" rather than FILE_FORMAT, unlike the ".jpg" names.
     */
    public static final String FACE_PHOTO= "IMG_FACE_PHOTO.acme";
    public static final String IDCARD_PHOTO= "IMG_IDCARD_PHOTO.acme";
    public static final String IDCARD_FILE_NAME = "IMG_IDCARD"+FILE_FORMAT;
    public static final String IDCARD_FACE_PHOTO = "IMG_IDCARD_FACE_PHOTO.acme";
    public static final String WXAPPID = "YOUR_WX_APP_ID";

    public static final String ISLOGIN = "islogin";
    public static final String FIRST = "first";
}
