/*
 * Holds fixed storage paths and string keys. PROJECT_PATH is built once, when the class loads,
 * from the external storage directory, and DOWN_PATH nests under it; the other constants name a
 * config file and storage keys.
 */
package com.belvelor.xingkong.constants;

import android.os.Environment;

public class AppConfig {

    public static final String PROJECT_PATH = Environment.getExternalStorageDirectory().getPath() + "/XingKong/";
    public static final String DOWN_PATH = PROJECT_PATH + "down/";

    public static final String CONFIG_TXT = "hfxtxk.cfg";//APP配置文件

    public static final String CITYLIST = "CITYLIST";//城市
    public static final String UTOKEN = "UTOKEN";//用户token
    public static final String UID = "UID";// 用户id
    public static final String KEY_USER_TEMP = "UsersTemp";// 帐号－临时存储单个需要的用户信息
    public static final String KEY_USER = "UserLabel";// 帐号－单个需要的用户信息
    public static final String KEY_All = "userLabelAll";// 当前帐号－单个需要的用户信息
}
