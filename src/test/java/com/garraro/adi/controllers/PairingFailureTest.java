/*
 * Takes a discovered controller into pairing and checks the two failure routes. Setup scans,
 * advertises one controller, taps its row, takes the intent discovery started, stops discovery and
 * builds the pairing screen from that intent. Nothing ever answers a connection to that
 * controller. One test lets the link time out. The other switches Bluetooth off mid-pairing and
 * expects the failure screen without waiting for the timeout.
 */
package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.garraro.adi.AppHost;
import com.garraro.adi.ui.activities.connection.PairingFailedActivity;
import com.garraro.adi.ui.activities.connection.PairingProcessActivity;
import com.garraro.adi.ui.activities.connection.SiteDiscoveryActivity;

/** J28's failure routes: a controller that does not answer, or Bluetooth switched off, ends in PairingFailed. */
@RunWith(RobolectricTestRunner.class)
public class PairingFailureTest {

    private PairingProcessActivity pairing;

    @Before
    public void pairWithADiscoveredController() {
        AppHost.resetController();
        AppHost.service();
        AppHost.phoneReady();
        ActivityController<SiteDiscoveryActivity> discovery = Robolectric.buildActivity(SiteDiscoveryActivity.class).setup();
        assertTrue(AppHost.runUntil(AppHost::scanning, 3000));
        AppHost.advertise("C4:7F:51:00:56:78", "ADIP5678", -60);
        RecyclerView rows = Start.rows(discovery.get());
        assertTrue(AppHost.runUntil(() -> rows.getAdapter().getItemCount() == 1, 3000));
        Start.rows(discovery.get()).getChildAt(0).performClick();
        // Robolectric records started intents instead of launching them, so the pairing screen is
        // built by hand from the one discovery started.
        Intent toPairing = shadowOf(discovery.get()).getNextStartedActivity();
        discovery.pause().stop();
        pairing = Robolectric.buildActivity(PairingProcessActivity.class, toPairing).setup().get();
    }

    private String nextScreen() {
        // peekNextStartedActivity waits for the intent without taking it, so AppHost.nextScreen
        // can still read it afterwards. The wait allows up to 10000 ms.
        assertTrue(AppHost.runUntil(() -> shadowOf(pairing).peekNextStartedActivity() != null, 10000));
        return AppHost.nextScreen(pairing);
    }

    @Test
    public void aControllerThatDoesNotAnswerEndsInPairingFailed() {
        // the link gives up after 10 s
        assertEquals(PairingFailedActivity.class.getName(), nextScreen());
        assertTrue(pairing.isFinishing());
    }

    @Test
    public void bluetoothSwitchedOffWhilePairingEndsInPairingFailed() {
        // The default adapter is set disabled and the matching STATE_OFF broadcast is sent, so the
        // adapter's state and the broadcast agree.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // at once, well before the link's own 10 s limit
        AppHost.idle();

        // There is no timed wait here: the failure screen must already have been started once the
        // looper is idle.
        assertEquals(PairingFailedActivity.class.getName(), AppHost.nextScreen(pairing));
    }
}
