/*
 * Declares a reset, an integer mode setter and a status-plus-flag change notice.
 */
package app.callbacks;

public interface StatusCallback {
    void reset();

    void setMode(int mode);

    void notifyChanged(int status, boolean flag);
}
