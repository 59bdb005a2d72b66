package app.attrs;

/**
 * The build's generated BuildConfig, under the name the code imports: this is a
 * release build.
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
}
