/*
 * Read-only holder of three strings from the reply. The version is text, so any comparison with
 * the installed version is left to callers.
 */
package com.gartaro.entity.gson;

/**
 * Reply of the update check: newest version, its notes and the apk path.
 */
public class UpdateInfo {
    private String ver;
    private String con_zh;
    private String uri;

    public String getVer() {
        return ver;
    }

    public String getCon_zh() {
        return con_zh;
    }

    public String getUri() {
        return uri;
    }
}
