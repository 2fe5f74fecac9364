/*
 * Holds a version string and a download URL string, both public and null until assigned.
 */
package com.synetra.cn.bean;

public class VersionInfo {
    
    public String version;
    public String downUrl;
    public VersionInfo() {
        super();
    }

    @Override
    public String toString() {
        return "VersionInfo [version=" + version + ", downUrl=" + downUrl + "]";
    }
}
