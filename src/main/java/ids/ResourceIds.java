package ids;

/**
 * Holds a raw resource id.
 */
public final class ResourceIds {
  /**
   * Compile-time constant, so callers inline it and must be recompiled if it changes.
   */
  public static final int resourceId = 2131296437;
}
