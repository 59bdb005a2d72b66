/*
 * Holds a source, a listener and a config object given at construction, plus a Handler built on
 * the main looper, so anything posted through it runs on the UI thread whichever thread created
 * the dispatcher.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import app.auth.ForgotPasswordCallback;

import app.schedule.ContinuousMinimumIntervalInMinutes;

import app.account.CheckUserExistsCallback;

public final class MainThreadDispatcher {
    private final ContinuousMinimumIntervalInMinutes source;
    private final ForgotPasswordCallback listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CheckUserExistsCallback config;

    public MainThreadDispatcher(ContinuousMinimumIntervalInMinutes source, ForgotPasswordCallback listener, CheckUserExistsCallback config) {
        this.source = source;
        this.listener = listener;
        this.config = config;
    }
}
