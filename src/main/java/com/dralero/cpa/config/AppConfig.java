/*
 * Holds app-wide settings as statics: a debug flag, server URLs, storage paths built under
 * external storage, and mutable fields shared across the app. getInstance creates a single
 * instance on first call and returns it afterwards.
 */
package com.dralero.cpa.config;

import android.os.Environment;

public class AppConfig {


    //是否开启调试模式
    public static final boolean IS_DEBUG_ENABLED = true;
    public static final String BASE_URL = "http://cpa.app.example/";

    public static final String DI_DETAIL_URL="http://cpa.app.example/#/pages/message/message?";

    //共有三个根目录（共有5个子目录）
    public static final String BASE_PATH = Environment.getExternalStorageDirectory() + "/dralero/cpa";
    //    第一个是/缓存目录/image/cache
    public static final String PHOTO_CACHE_PATH = BASE_PATH + "/image/cache";
    //    第二个是/保存下来的图片目录/image/
    public static final String PHOTO_PATH = BASE_PATH + "/image/";
    //    第三个是/dralero/cpa/image/
    public static final String PHOTO_PATH_B = "/dralero/cpa/image/";
    //    第四个是/dcim/
    public static final String PHOTO_PATH_C = Environment.DIRECTORY_DCIM + "/";
    //    第五个是/apk目录
    public static final String APK_URL = BASE_PATH + "/apk/";

    public static int id ;

    public static final int Delayed = 0;//没延时

    public static int groupRongId = 0;

    public static String ts = "";

    public static  int own_group=0;

    public static  int overdue= 0;
    public static AppConfig INSTANCE;

    //   //单例模式
    public static synchronized AppConfig getInstance() {
        // getInstance is synchronized on the class, so two threads cannot both see null here and
        // create separate instances.
        if (INSTANCE == null) {
            INSTANCE = new AppConfig();
        }
        return INSTANCE;

    }


}
