package com.dralera.phone.booster.memory.cleaner.Model;

import android.graphics.drawable.Drawable;

/**
 * One running app row: icon, label, total PSS in kB as digits, and package name.
 */
public class Indeed_AppModel {
    Drawable appicon;
    String appname;
    String ramusage;
    String pkgname;

    public Indeed_AppModel(Drawable appicon, String appname, String ramusage, String pkgname) {
        this.appicon = appicon;
        this.appname = appname;
        this.ramusage = ramusage;
        this.pkgname = pkgname;
    }

    public Drawable getAppicon() {
        return appicon;
    }

    public String getAppname() {
        return appname;
    }

    public String getRamusage() {
        return ramusage;
    }

    public String getPkgname() {
        return pkgname;
    }
}
