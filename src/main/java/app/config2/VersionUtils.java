/*
 * Compares dotted version strings numerically and adjusts PendingIntent flags for the running
 * Android release. Each static comparison builds a private Version for both strings; its
 * constructor normalizes the input and its compareTo orders the numeric parts.
 */
package app.config2;

import android.app.PendingIntent;
import android.os.Build;
import android.util.Log;

public class VersionUtils {

    public static boolean versionEquals(String version1, String version2) {
        return new Version(version1).equals(new Version(version2));
    }

    public static boolean isAtLeast(String versionA, String versionB) {
        return new Version(versionA).compareTo(new Version(versionB)) >= 0;
    }

    public static boolean isOlderThan(String versionA, String versionB) {
        return new Version(versionA).compareTo((new Version(versionB))) < 0;
    }

    /**
     * Adds FLAG_MUTABLE only from API 30 (Build.VERSION_CODES.R) upward; on older releases the
     * flag comes back unchanged.
     */
    public static int addMutableFlag(int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return flag | PendingIntent.FLAG_MUTABLE;
        } else {
            return flag;
        }
    }

    private static class Version implements Comparable<Version> {

        private final String version;

        Version(String version) {
            // Accepts dot-separated digit groups, optionally followed by -beta or -alpha and more
            // dotted digits, such as 2.10 or 1.0-beta.3.
            final String VERSION_FORMAT = "[0-9]+(\\.[0-9]+)*((-beta|-alpha)\\.[0-9]+(\\.[0-9]+)*)?";
            boolean versionNotValid;

            if (version == null) {
                version = "";
                Log.w("VersionUtils", "Version can not be null");
            }

            versionNotValid = !version.matches(VERSION_FORMAT);
            // A null or non-matching string becomes empty, so compareTo only ever parses digit
            // parts.
            if (versionNotValid) {
                Log.w("VersionUtils", "Invalid version format >> " + version);
                version = "";
            }

            // Dropping the suffix turns 1.0-beta.3 into 1.0.3, so prerelease numbers compare as
            // extra trailing parts.
            this.version = version.replace("-beta", "")
                    .replace("-alpha", "");
        }

        @Override
        public boolean equals(Object that) {
            if (this == that) return true;
            if (that == null) return false;
            if (this.getClass() != that.getClass()) return false;
            return this.compareTo((Version) that) == 0;
        }

        @Override
        public int compareTo(Version that) {
            // The argument is checked first, so an empty argument yields 1 whatever this holds.
            if ((that == null) || that.isEmpty2())
                return 1;
            if (this.isEmpty2())
                return -1;

            String[] thisParts = this.getVersion().split("\\.");
            String[] thatParts = that.getVersion().split("\\.");
            int length = Math.max(thisParts.length, thatParts.length);

            // Missing parts count as zero: 1.2 against 1.2.0 returns 0, while 1.10 beats 1.9
            // because 10 > 9.
            for (int i = 0; i < length; i++) {
                int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
                int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
                if (thisPart < thatPart) return -1;
                if (thisPart > thatPart) return 1;
            }
            return 0;
        }

        public final String getVersion() {
            return version;
        }

        public boolean isEmpty2() {
            return getVersion().isEmpty();
        }
    }
}
