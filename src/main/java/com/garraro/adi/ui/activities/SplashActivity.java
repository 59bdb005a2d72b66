/*
 * Splash screen that inflates its layout, binds views, starts MyAppService and shows a fixed
 * version label. After a delay it opens SiteControllerListActivity with a fade and finishes
 * itself. The delayed navigation and the MyApp registration are both tied to the resume and pause
 * lifecycle.
 */
package com.garraro.adi.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.MyApp;
import com.garraro.adi.MyAppService;
import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.v_root) RelativeLayout vRoot;
    @BindView(R.id.tv_app_version) TypeFaceTextView tvAppVersion;
    /**
     * Created while the activity is constructed on the main thread, so the delayed runnable runs
     * on the main looper.
     */
    private Handler handler = new Handler();
    Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            startWithTransition(new Intent(SplashActivity.this, SiteControllerListActivity.class));
            // Finishing removes the splash from the back stack, so pressing back does not return
            // to it.
            SplashActivity.this.finish();
        }
    };

    private void startWithTransition(Intent intent) {
        startActivity(intent);
        // Must follow startActivity so the fade applies to this transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Runs on every onCreate, including recreation after a configuration change.
        startService(new Intent(getBaseContext(), MyAppService.class));
        // The label shows this literal text, not a value read from the package.
        tvAppVersion.setText("2.6.1");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Without this, navigation could fire while the activity is in the background.
        handler.removeCallbacks(navigateRunnable);
        // Pairs with the register call in onResume, so MyApp holds this activity only while it is
        // resumed.
        MyApp.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().register(this);
        // Navigates after 2500 ms. The post is removed on pause and posted again on resume.
        handler.postDelayed(navigateRunnable, 2500);
    }
}
