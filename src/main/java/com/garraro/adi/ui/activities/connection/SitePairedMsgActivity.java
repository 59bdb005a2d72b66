/*
 * Shows the paired message for 2000 ms, then opens SiteConfigStep1Activity with the same two
 * intent extras it received, and finishes. The stored BLE connection details are cleared as soon
 * as this screen is created.
 */
package com.garraro.adi.ui.activities.connection;

import android.os.Bundle;
import android.os.Handler;

import ui.base.BaseActivity;

import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.ui.activities.system.id.SiteConfigStep1Activity;

public class SitePairedMsgActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_paired_msg);
        ControllerManager.instance().setBleConnectionDetails(null);
        // The delay is posted on a Handler bound to the main thread, which is the thread running
        // onCreate.
        new Handler().postDelayed(this::openSiteConfig, 2000);
    }
    private void openSiteConfig() {
        startActivityWithData(SiteConfigStep1Activity.class, getIntent().getStringExtra("activity_data_extra"), getIntent().getStringExtra("site_name"));
        finish();
    }
}
