/*
 * Walks the add-controller path as a user would: from the controller list, through the add button
 * and the connect-site screen, to discovery. One new controller is advertised, and the test checks
 * that it is listed and that tapping it starts pairing with its address recorded on
 * ControllerManager. Each screen is opened from the previous one with AppHost.open.
 */
package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.ui.activities.ConnectSiteActivity;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.connection.PairingProcessActivity;
import com.garraro.adi.ui.activities.connection.SiteDiscoveryActivity;

/** J27: add -> ConnectSite -> discovery lists what the scanner reports; selecting one goes to pairing. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @Test
    public void scannedControllerIsListedAndSelectingItStartsPairing() {
        AppHost.resetController();
        AppHost.storeAccount("Dana Field", "dana@example.com");
        AppHost.phoneReady();
        ActivityController<SiteControllerListActivity> list = AppHost.controllerList();
        ConnectSiteActivity connect = AppHost.open(list.get(), R.id.ib_add_site, ConnectSiteActivity.class);
        // The list is paused and stopped, as it would be once the new screen covers it.
        list.pause().stop();
        // On the connect-site screen the register-submit button is the one that opens discovery.
        SiteDiscoveryActivity discovery = AppHost.open(connect, R.id.bt_register_submit, SiteDiscoveryActivity.class);

        assertTrue(AppHost.runUntil(AppHost::scanning, 3000));
        AppHost.advertise("C4:7F:51:00:56:78", "ADIP5678", -60);
        assertTrue(AppHost.runUntil(() -> Start.rows(discovery).getAdapter().getItemCount() == 1, 3000));
        RecyclerView rows = Start.rows(discovery);
        assertEquals("ADIP5678", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_site_name)).getText().toString());
        // The empty-state view is hidden once a row exists.
        assertEquals(View.GONE, discovery.findViewById(R.id.v_no_sites_view).getVisibility());

        rows.getChildAt(0).performClick();

        assertEquals(PairingProcessActivity.class.getName(), AppHost.nextScreen(discovery));
        // Once pairing starts, getAddress2 of the connection details holds the tapped controller's
        // address.
        assertEquals("C4:7F:51:00:56:78", ControllerManager.instance().getBleConnectionDetails().getAddress2());
    }
}
