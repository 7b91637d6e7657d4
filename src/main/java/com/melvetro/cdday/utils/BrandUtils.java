/*
 * Static checks that sort the device into a brand family by lower-casing Build.BRAND and looking
 * for keywords in it. Each call reads the brand again. The checks overlap, so a brand containing
 * "honor" makes both isHuawei and isHonor return true.
 */
package com.melvetro.cdday.utils;

import android.os.Build;

import androidx.annotation.Keep;

/**
 * 品牌
 */
@Keep
public class BrandUtils {

    /**
     * 是否是华为手机
     *
     * @return boolean
     */
    public static boolean isHuawei(){
        // Lower-casing makes the match case-insensitive, and contains also accepts brands with
        // extra text around the keyword.
        String brand = Build.BRAND.toLowerCase();
        return brand.contains("huawei") || brand.contains("honor");
    }


    /**
     * 是否是小米手机
     *
     * @return boolean
     */
    public static boolean isXiaoMi(){
        String brand = Build.BRAND.toLowerCase();
        return brand.contains("xiaomi") || brand.contains("redmi");
    }


    /**
     * 是否是荣耀手机
     *
     * @return boolean
     */
    public static boolean isHonor(){
        return Build.BRAND.toLowerCase().contains("honor");
    }


    /**
     * 是否是oppo手机
     *
     * @return boolean
     */
    public static boolean isOppo(){
        String brand = Build.BRAND.toLowerCase();
        // Three keywords count as Oppo, so a brand of "OnePlus" returns true here.
        return brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus");
    }

    /**
     * 是否是vivo手机
     *
     * @return boolean
     */
    public static boolean isVivo(){
        return Build.BRAND.toLowerCase().contains("vivo");
    }
}
