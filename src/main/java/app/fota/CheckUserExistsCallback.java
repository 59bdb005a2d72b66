package app.fota;

/**
 * Yes/no completion of a FOTA step (version check,
 * download); UpdateResultAdapter implements it.
 */
public interface CheckUserExistsCallback {
    void onResult(boolean result);
}
