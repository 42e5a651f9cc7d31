package com.dralera.phone.booster.memory.cleaner.Model;

/**
 * One user file of a detail list: name, size as display text, last-modified time in epoch
 * milliseconds as digits, path, and whether its row is checked.
 */
public class Indeed_UserDataModel {
    String name;
    String size;
    String modifiedtime;
    String path;
    boolean checked;

    public Indeed_UserDataModel(String name, String size, String modifiedtime, String path) {
        this.name = name;
        this.size = size;
        this.modifiedtime = modifiedtime;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getModifiedtime() {
        return modifiedtime;
    }

    public String getpath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
