/*
 * Keeps per-install counters and flags in the shared preferences returned by
 * DataSource.getSharedPref: an app-open count, a point total, a day interval and a boolean status.
 * Each getter supplies a default when its key is absent. The point helpers read the current total
 * through getTotalPoint and write back the adjusted value. The day count comes from the package's
 * first-install time rather than from stored data.
 */
package com.dormevia.angryballs.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dormevia.angryballs.data.DataSource;

public class AppUtil {

    private static boolean doNotShowMobFox = false;

    public static boolean getMobFox(Context context) {
        return getMobFoxStatus(context);
    }

    /**
     * Reads the stored count (0 on first run), pre-increments it and writes it with commit, which
     * writes synchronously, so after the first call the stored value is 1.
     */
    public static void setAppOpenCount(Context context) {
        int count = getAppOpenCount(context);
        DataSource.getSharedPref(context).edit().putInt("appopencount", ++count).commit();
    }

    public static int getAppOpenCount(Context context) {
        return DataSource.getSharedPref(context).getInt("appopencount", 0);
    }

    /**
     * A missing key yields 5, so a fresh install starts with five points.
     */
    public static int getTotalPoint(Context context) {
        return DataSource.getSharedPref(context).getInt("totalpoint", 5);
    }

    public static void setTotalPoint(Context context, int point) {
        int current = getTotalPoint(context);
        current += point;
        SharedPreferences sp = DataSource.getSharedPref(context);
        sp.edit().putInt("totalpoint", current).apply();
    }

    /**
     * Subtracts without a lower bound: a total of 5 minus 8 is stored as -3.
     */
    public static void getPointFromTotal(Context context, int point) {
        int t = getTotalPoint(context);
        t -= point;
        SharedPreferences sp = DataSource.getSharedPref(context);
        sp.edit().putInt("totalpoint", t).apply();
    }

    public static int getDaysCount(Context context) {
        long now = System.currentTimeMillis();
        // Dividing by 86,400,000 ms truncates to whole days, so 36 hours after install gives 1; if
        // the package lookup fails, the install time is 0 and the count runs from the Unix epoch.
        return (int) ((now - getAppFirstInstallTime(context))/(24*60*60*1000));
    }

    public static void setAppDayInterval(Context context, int day) {
        SharedPreferences sp = DataSource.getSharedPref(context);
        sp.edit().putInt("daysinterval", day).commit();
    }

    public static int getAppDayInterval(Context context) {
        return DataSource.getSharedPref(context).getInt("daysinterval", 0);
    }

    public static long getAppFirstInstallTime(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static boolean getMobFoxStatus(Context context)
    {
        return DataSource.getSharedPref(context).getBoolean("mobfoxStatus", false);
    }

    public static void setMobFoxStatus(Context context, boolean val) {
        SharedPreferences pref = DataSource.getSharedPref(context);
        pref.edit().putBoolean("mobfoxStatus", val).commit();
    }
}
