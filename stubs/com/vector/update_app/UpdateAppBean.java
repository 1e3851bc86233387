package com.vector.update_app;

/**
 * Stand-in for the update library's UpdateAppBean (com.qianwen:update-app, not served here): what
 * a version check found, filled by UpdateCallback.parseJson.
 */
public class UpdateAppBean {
    private String update;
    private boolean constraint;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;

    /** "Yes" when there is a newer version. */
    public void setUpdate(String update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return "Yes".equals(update);
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getVersion() {
        return newVersion;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getDescription() {
        return updateLog;
    }
}
