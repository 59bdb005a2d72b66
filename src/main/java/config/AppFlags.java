package config;

/**
 * Build-time switches of the app. The values are those of a normal (production) build: cloud
 * operations on, no offline bypass, the real BLE library, sync on.
 */
public class AppFlags {
    // cloud operations run; when false, AppService answers each one with error 888
    public static boolean operationsEnabled = true;
    // skips the connectivity probe and treats the phone as online
    public static boolean offlineMode = false;
    // selects the simulator as the BLE library at start-up
    public static boolean simulatorMode = false;
    public static boolean syncEnabled = true;
    public static boolean syncDisabled = false;
    // skips the permission checks
    public static boolean debugEnabled = false;
}
