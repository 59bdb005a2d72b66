/*
 * Keeps the API session in one lazily created instance: tokens and credentials loaded from
 * AppPreferences and written back there, a logged-out flag, and a one-shot logout signal.
 * setTokens marks the refresh token valid and starts a ten-second window on the elapsed-realtime
 * clock. setRefreshTokenValid(false) clears the tokens through removeTokens, which posts the
 * logout event. resetInMemoryFields drops the instance, so the next instance() call reloads it
 * from preferences.
 */
package com.garraro.adi.network.objects;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.attrs.AppPreferences;

public class UserLoginData {
    private static UserLoginData mInstance;
    private final SingleLiveData<Object> logOutLiveData = new SingleLiveData<>();
    private boolean refreshTokenValid = true;
    /**
     * -1 means no refresh has been stamped; otherwise this holds an elapsedRealtime reading.
     */
    private long timeOfLastTokenRefreshInMillis = -1;

    public String accessToken;
    public String refreshToken;
    public String userEmail;
    public String userPassword;
    /**
     * Starts true even when stored tokens exist; only setLoginData clears it.
     */
    private boolean isLoggedOut = true;

    public static UserLoginData instance() {
        if (mInstance == null) {
            mInstance = new UserLoginData();
        }
        return mInstance;
    }

    UserLoginData() {
        accessToken = AppPreferences.getInstance().getAccessToken();
        refreshToken = AppPreferences.getInstance().getRefreshToken();
        userEmail = AppPreferences.getInstance().getApiUserEmail();
        userPassword = AppPreferences.getInstance().getApiUserPassword();
    }

    private void setAccessTokenTimeZero() {
        // elapsedRealtime counts from boot including sleep, so wall-clock changes do not move the
        // window.
        this.timeOfLastTokenRefreshInMillis = (SystemClock.elapsedRealtime());
    }

    public boolean hasInvalidTokens() {
        // True only when both tokens are null or empty; either token alone counts as valid.
        return TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(refreshToken);
    }

    public boolean isLoggedOut(){
        // Needs both the flag and missing tokens, so a fresh instance with stored tokens is not
        // logged out.
        return isLoggedOut && hasInvalidTokens();
    }

    public boolean isNewAccessTokenTimeZero() {
        if (timeOfLastTokenRefreshInMillis == -1)
            return false;

        // True for 10,000 ms after the stamp, e.g. stamped at 50,000, a check at 59,999 gives true
        // and at 60,000 gives false.
        return SystemClock.elapsedRealtime() - timeOfLastTokenRefreshInMillis < 10_000;
    }

    public boolean isRefreshTokenValid() {
        return refreshTokenValid;
    }

    public boolean needSilentLogin() {
        // Ignores isLoggedOut, whereas needSilentLogin_ also requires setLoginData to have run
        // since the last logout.
        return hasInvalidTokens();
    }

    public boolean needSilentLogin_(){
        return !isLoggedOut && hasInvalidTokens();
    }

    public void observeLogoutLiveData(LifecycleOwner lifecycleOwner, Runnable runnable) {
        // The runnable runs once per posted logout; SingleLiveData's shared flag lets only one
        // observer receive each post.
        logOutLiveData.observe(lifecycleOwner, o -> runnable.run());
    }

    public void removeTokens() {
        isLoggedOut = true;
        // setTokens runs setRefreshTokenValid(true), so after this call refreshTokenValid is true
        // and the ten-second window restarts before the logout event is posted.
        setTokens("", "");
        AppPreferences.getInstance().setSystemUnit(1);
        logOutLiveData.post();
    }

    public void resetInMemoryFields() {
        this.accessToken = null;
        this.refreshToken = null;
        this.userEmail = null;
        this.userPassword = null;
        // The next instance() builds a fresh object from preferences; references already held keep
        // this one, with null fields and its logout observers.
        mInstance = null;
    }

    public void setLoginData(String email, String password) {
        isLoggedOut = false;
        this.userEmail = email;
        this.userPassword = password;
        // Credentials are persisted to preferences as well as kept in memory.
        AppPreferences.getInstance().setApiUserEmail(this.userEmail);
        AppPreferences.getInstance().setApiUserPassword(this.userPassword);
    }

    public void setRefreshTokenValid(boolean refreshTokenValid) {
        this.refreshTokenValid = refreshTokenValid;
        if (!refreshTokenValid) {
            // For false, the stamp is cleared and removeTokens runs; it calls back here through
            // setTokens with true, so recursion stops after one level.
            timeOfLastTokenRefreshInMillis = -1;
        } else {
            setAccessTokenTimeZero();
        }
        if (!refreshTokenValid)
            removeTokens();
    }

    public void setTokens(String access, String refresh) {
        this.accessToken = access;
        // A null refresh token keeps the current one in memory, but null is still passed to
        // preferences below.
        if (refresh != null) {
            this.refreshToken = refresh;
        }
        // Every token update counts as a successful refresh and restarts the ten-second window.
        this.setRefreshTokenValid(true);
        AppPreferences.getInstance().setTokens(access, refresh);
    }
}
