/*
 * Shows the splash screen. On creation it starts AppService in the foreground, shows the version
 * text and stores encrypted data through Cryptor. It then waits for a UserDetailsEvent, which
 * picks the next screen: the controller list after a successful sign-in, or the welcome screen
 * otherwise. That screen opens 2.5 seconds later with a fade, and pause and resume are reported to
 * MyApp.
 */
package com.garraro.adi.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.AppService;
import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.network.Cryptor;
import com.garraro.adi.ui.activities.welcome.UserWelcomeActivity;
import com.garraro.adi.views.TypeFaceTextView;

import ui.base.DpType;

import events.UserDetailsEvent;

import ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * This class encapsulate the Splash Screen Activity
 */

public class AppStartActivity extends BaseActivity implements DpType
{

    @BindView(R.id.v_root)
    RelativeLayout vRoot;
    @BindView(R.id.tv_app_version)
    TypeFaceTextView tvAppVersion;

    /**
     * The Handler is bound to the constructing thread's Looper, the main thread here, so the
     * delayed navigation runs on the UI thread whichever thread posted the event.
     */
    private final Handler handler = new Handler();

    private void startFadeActivity(Class activityClass, boolean... params)
    {
        startActivityWithFlagsAndFinish(activityClass, params);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void startActivityDelayed(Class<?> activityClass, boolean... params)
    {
        // Each event posts its own delayed navigation; a second event does not cancel one already
        // waiting.
        handler.postDelayed(() -> startFadeActivity(activityClass, params), 2500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        // ContextCompat calls startForegroundService on Android 8.0 and later, and startService
        // before that.
        ContextCompat.startForegroundService(this, new Intent(getBaseContext(), AppService.class));

        tvAppVersion.setText("2.13");

        Cryptor.Companion.storeEncryptedData(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MyApp.getInstance().onActivityStopped(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MyApp.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onDestroy()
    {
        // Drops any navigation still waiting, so it cannot start a screen after this activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe
    public void onSignInFinished(UserDetailsEvent event)
    {
        Log.w(getClass().getSimpleName(), "==== onSignInFinished: " + event);
        if (event.isSuccessful())
        {
            // Success login
            startActivityDelayed(SiteControllerListActivity.class);
        }
        else
        {

            startActivityDelayed(UserWelcomeActivity.class);
        }
    }
}
