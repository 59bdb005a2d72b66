package app.attrs;

/**
 * Stand-in (missing from the first commit) for the build's generated BuildConfig: this is a
 * release build.
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
}
