package resources2;

/**
 * Compile-time int constant: code using it inlines the value, so changing it needs recompiling
 * every user.
 */
public final class ResourceIds {
    // Android resource id.
    public static final int resourceId = 0x7f040227;
}
