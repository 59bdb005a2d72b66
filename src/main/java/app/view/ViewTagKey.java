/*
 * Holds the fixed key that setTagListener passes to View.setTag.
 */
package app.view;

public final class ViewTagKey {
    public static final int tagKey = 2131296989;
}
