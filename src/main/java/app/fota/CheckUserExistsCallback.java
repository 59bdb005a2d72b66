package app.fota;

/**
 * Stand-in (missing from the first commit): yes/no completion of a FOTA step (version check,
 * download); UpdateResultAdapter implements it.
 */
public interface CheckUserExistsCallback {
    void onResult(boolean result);
}
