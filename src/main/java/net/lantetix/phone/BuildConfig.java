package net.lantetix.phone;

/**
 * Settings of this build (the class the Android build generates as BuildConfig): the online
 * release 6.6.0, version code 6060000, built outside Jenkins.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "net.lantetix.phone";
    public static final String VERSION_NAME = "6.6.0";
    public static final int APP_VERSION_CODE = 6060000;
    /** 0 for a build made outside Jenkins. */
    public static final Integer JENKINS_BUILD_NUMBER = 0;

    private BuildConfig() {
    }
}
