/*
 * Opens the dashboard with the intent AppHost.connectSimulatedController returns, which leaves the
 * BLE link ready. It then checks both outcomes of trying to leave. Outside a firmware update, the
 * left toolbar icon drops the link, clears the connection details and closes the screen. While the
 * update holds the controller, back is refused with a toast and the link and details stay as they
 * were.
 */
package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import adip.model.BleController;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.MainDashboardActivity;

/** J38: the dashboard's left icon leaves the controller: the link is dropped and the screen closes (not during FOTA). */
@RunWith(RobolectricTestRunner.class)
public class LeaveControllerTest {

    @Test
    public void leftIconDisconnectsAndClosesTheDashboard() {
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class,
                AppHost.connectSimulatedController()).setup().get();
        // Confirms the starting state, so the later check that the link is down shows the icon
        // dropped it.
        assertTrue(BleController.getInstance().isLinkReady());

        dashboard.findViewById(R.id.left_ib_toolbar_action).performClick();

        assertTrue(dashboard.isFinishing());
        assertFalse(BleController.getInstance().isLinkReady());
        assertNull(ControllerManager.instance().getBleConnectionDetails());
    }

    @Test
    public void leavingIsRefusedWhileTheFirmwareUpdateHoldsTheController() {
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class,
                AppHost.connectSimulatedController()).setup().get();
        // setControllerConnected(true, …) with the active controller is what puts the controller
        // under the firmware update for this test.
        BleController.getInstance().setControllerConnected(true, SiteManager.getInstance().getActiveController());

        dashboard.onBackPressed();

        // The refusal is shown as a toast with the update-in-progress text.
        assertEquals(dashboard.getString(R.string.dfu_status_update_in_process), ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        // The link and the connection details are both untouched by the refused back press.
        assertTrue(BleController.getInstance().isLinkReady());
        assertNotNull(ControllerManager.instance().getBleConnectionDetails());
    }
}
