/*
 * Pairs the simulated controller and follows both answers on the confirm screen. Setup opens
 * discovery, lists the simulated controller with AppHost.sixFastTaps and taps it. It then builds
 * the pairing screen from the intent discovery started and waits for pairing to start the confirm
 * screen, keeping that intent in toConfirm. Each test builds the confirm screen from toConfirm.
 * Yes leads to the paired message and, after a delay, to site set-up with the same address extra.
 * No leads to the failure screen, whose retry starts pairing again.
 */
package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.ui.activities.connection.PairingControllerActivity;
import com.garraro.adi.ui.activities.connection.PairingFailedActivity;
import com.garraro.adi.ui.activities.connection.PairingProcessActivity;
import com.garraro.adi.ui.activities.connection.SiteDiscoveryActivity;
import com.garraro.adi.ui.activities.connection.SitePairedMsgActivity;
import com.garraro.adi.ui.activities.system.id.SiteConfigStep1Activity;
import simulator.Simulator;

/**
 * J28: the simulated controller the hidden taps list in discovery is paired; yes -> site set-up,
 * no -> failed -> retry.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    private Intent toConfirm;

    @Before
    public void pairTheSimulatedController() {
        AppHost.resetController();
        AppHost.service();
        AppHost.phoneReady();
        ActivityController<SiteDiscoveryActivity> screen = Robolectric.buildActivity(SiteDiscoveryActivity.class).setup();
        SiteDiscoveryActivity discovery = screen.get();
        // J26 on the discovery screen: the hidden taps list the simulated controller
        AppHost.sixFastTaps(discovery);
        RecyclerView rows = Start.rows(discovery);
        // The only row is the simulated controller that the taps listed.
        assertEquals("ADIP Simulator", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_site_name)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent toPairing = shadowOf(discovery).getNextStartedActivity();
        screen.pause().stop();

        PairingProcessActivity pairing = Robolectric.buildActivity(PairingProcessActivity.class, toPairing).setup().get();
        // connect, read the filter type, then wait for the controller to drop the link
        assertTrue(AppHost.runUntil(() -> shadowOf(pairing).peekNextStartedActivity() != null, 15000));
        toConfirm = shadowOf(pairing).getNextStartedActivity();
        assertTrue(pairing.isFinishing());
    }

    @Test
    public void yesConfirmsThePairingAndOpensSiteSetUp() {
        assertEquals(PairingControllerActivity.class.getName(), toConfirm.getComponent().getClassName());
        // A fresh Simulator is made only to read its name for the site_name comparison.
        Simulator simulator = new Simulator();
        // The activity_data_extra extra carries the controller's address from pairing to the
        // confirm screen, and later to site set-up.
        assertEquals("F3:AF:9D:D7:0B:XX", toConfirm.getStringExtra("activity_data_extra"));
        assertEquals(simulator.getName(), toConfirm.getStringExtra("site_name"));

        PairingControllerActivity confirm = Robolectric.buildActivity(PairingControllerActivity.class, toConfirm).setup().get();
        // an AdiP: the screen asks about its LED
        assertEquals(confirm.getString(R.string.connection_confirmpairing_subtitle), AppHost.text(confirm, R.id.confirm_pairing_title));
        SitePairedMsgActivity paired = AppHost.open(confirm, R.id.bt_pairing_yes, SitePairedMsgActivity.class);
        // After yes, the connection details are already cleared before site set-up starts.
        assertNull(ControllerManager.instance().getBleConnectionDetails());
        // The paired message starts site set-up only after a delay, so 2000 ms are let pass before
        // reading its started intent.
        AppHost.idleFor(2000);
        Intent toSetUp = shadowOf(paired).getNextStartedActivity();
        assertEquals(SiteConfigStep1Activity.class.getName(), toSetUp.getComponent().getClassName());
        // Site set-up receives the same address extra the confirm screen was given.
        assertEquals("F3:AF:9D:D7:0B:XX", toSetUp.getStringExtra("activity_data_extra"));
    }

    @Test
    public void noGoesToPairingFailedWhoseRetryPairsAgain() {
        PairingControllerActivity confirm = Robolectric.buildActivity(PairingControllerActivity.class, toConfirm).setup().get();
        PairingFailedActivity failed = AppHost.open(confirm, R.id.bt_pairing_no, PairingFailedActivity.class);
        // Answering no closes the confirm screen as it opens the failure screen.
        assertTrue(confirm.isFinishing());
        failed.findViewById(R.id.bt_pairing_try_again).performClick();
        // Retry goes back to the pairing process screen.
        assertEquals(PairingProcessActivity.class.getName(), AppHost.nextScreen(failed));
    }
}
