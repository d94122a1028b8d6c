/*
 * Immutable record of one installed app; the tests get these from OftenUtils.getPackages, which
 * leaves out system apps.
 */
package com.zalveria.com.model;

/**
 * 手机上的应用
 */
public class AppInfo {
    public final String packageName;
    public final String appName;
    public final String state;
    public final String versionName;

    public AppInfo(String packageName, String appName, String state, String versionName) {
        this.packageName = packageName;
        this.appName = appName;
        this.state = state;
        this.versionName = versionName;
    }
}
