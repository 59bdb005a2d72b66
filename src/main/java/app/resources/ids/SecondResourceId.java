/*
 * Holds one fixed integer id; Java inlines it into every caller.
 */
package app.resources.ids;

public final class SecondResourceId {

    public static final int resourceId = 2131493056;
}
