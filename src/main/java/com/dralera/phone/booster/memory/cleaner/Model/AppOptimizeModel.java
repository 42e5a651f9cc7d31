/*
 * Plain holder for one app entry: its icon, a CPU figure kept as a String, its package name and
 * its process id, each read and written only through a matching getter and setter.
 */
package com.dralera.phone.booster.memory.cleaner.Model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppOptimizeModel implements Serializable{

    Drawable app_icon;
    String appcpu;
    String packageName;
    /**
     * Stays 0 until setAppPid is called.
     */
    int appPid;

    public Drawable getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(Drawable app_icon) {
        this.app_icon = app_icon;
    }

    public String getAppcpu() {
        return appcpu;
    }

    public void setAppcpu(String appcpu) {
        this.appcpu = appcpu;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAppPid() {
        return appPid;
    }

    public void setAppPid(int appPid) {
        this.appPid = appPid;
    }
}
