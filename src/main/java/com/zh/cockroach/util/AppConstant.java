package com.zh.cockroach.util;

/**
 * Preference keys, written by SettingActivity and read by MainService.
 */
public class AppConstant {
    /**
     * All three hold int values, written and read through SPUtils.
     */
    public static final String DATABASE_NUMBER = "number"; // 昆虫数量
    public static final String DATABASE_LAYOUT = "layout"; // 昆虫种类 1-5
    public static final String DATABASE_DELAY = "delay"; // 生成延迟，单位秒
}
