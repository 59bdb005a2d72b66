/*
 * Bundles an ApiKey with a version name and version code, each checked non-null through
 * Preconditions before any field is assigned. The fields have getters only, and the static of() is
 * shorthand for the constructor.
 */
package app.report2;

import app.util.Preconditions;

public class AppInfo {

    private ApiKey application;
    private String versionName;
    private String versionCode;

    public AppInfo(ApiKey application, String versionName, String versionCode) {
        // The checks run before the assignments, so a rejected argument never yields a half-filled
        // object.
        checkArgs(application, versionName, versionCode);
        this.application = application;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    /**
     * Only null is checked, so an empty version name or code still passes.
     */
    private void checkArgs(ApiKey application, String versionName, String versionCode) {
        Preconditions.checkNotNull(application, "Application must be not null");
        Preconditions.checkNotNull(versionName, "Version name must be not null");
        Preconditions.checkNotNull(versionCode, "Version code must be not null");
    }

    public static AppInfo of(ApiKey application, String versionName, String versionCode) {
        return new AppInfo(application, versionName, versionCode);
    }

    public ApiKey getApplication() {
        return application;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
