/*
 * Holds one update record as returned by the check call. Every setter returns this, so
 * UpdateChecker can fill all five fields in one chained expression.
 */
package com.rallenor.updatelibrary;

public class UpdateBean {
    private String buildVersion;

    private String buildVersionNo;

    /**
     * The address DownloadService fetches; its last path segment becomes the saved file name.
     */
    private String downloadURL;

    private String buildUpdateDescription;

    /**
     * UpdateDialog.show takes the force flag as its own argument rather than reading it from here.
     */
    private boolean needForceUpdate;

    public String getBuildVersion() {
        return buildVersion;
    }

    public UpdateBean setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
        return this;
    }

    public String getBuildVersionNo() {
        return buildVersionNo;
    }

    public UpdateBean setBuildVersionNo(String buildVersionNo) {
        this.buildVersionNo = buildVersionNo;
        return this;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public UpdateBean setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
        return this;
    }

    public String getBuildUpdateDescription() {
        return buildUpdateDescription;
    }

    public UpdateBean setBuildUpdateDescription(String buildUpdateDescription) {
        this.buildUpdateDescription = buildUpdateDescription;
        return this;
    }

    public boolean isNeedForceUpdate() {
        return needForceUpdate;
    }

    public UpdateBean setNeedForceUpdate(boolean needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
        return this;
    }
}
