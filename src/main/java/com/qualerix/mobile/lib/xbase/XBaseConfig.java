/*
 * Holds an app's build identity (application id, version code and name, flavor, build type) plus a
 * debug switch, filled through the nested Builder's chained calls. The Builder writes into one
 * instance it creates up front, and build() hands out that same instance, so the public setters
 * can still change it afterwards.
 */
package com.qualerix.mobile.lib.xbase;

public final class XBaseConfig
{
    private String applicationId;

    private int versionCode;
    private String versionName;

    private String flavor;
    private String buildType;

    /**
     * Starts false and has no public setter, so code outside this class and its Builder can only
     * read it; the Builder's one debug call, openDebug, sets it to true.
     */
    private boolean debug;

    public final boolean isDebug() {
        return debug;
    }

    private void setDebug(boolean debug) {
        this.debug = debug;
    }

    public final String getApplicationId() {
        return applicationId;
    }

    public final void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final String getFlavor() {
        return flavor;
    }

    public final void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public final String getBuildType() {
        return buildType;
    }

    public final void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public static class Builder {
        private XBaseConfig mConfig = new XBaseConfig();

        public Builder openDebug() {
            mConfig.debug = true;
            return this;
        }

        public Builder applicationId(String applicationId) {
            mConfig.setApplicationId(applicationId);
            return this;
        }

        public Builder versionCode(int versionCode) {
            mConfig.setVersionCode (versionCode);
            return this;
        }

        public Builder versionName(String versionName) {
            mConfig.setVersionName(versionName);
            return this;
        }

        public Builder flavor(String flavor) {
            mConfig.setFlavor(flavor);
            return this;
        }

        public Builder buildType(String buildType) {
            mConfig.setBuildType(buildType);
            return this;
        }

        /**
         * Returns the same object every time, not a copy: two build() calls give one shared
         * config, and builder calls made after build() still change it.
         */
        public XBaseConfig build() {
            return mConfig;
        }
    }
}
