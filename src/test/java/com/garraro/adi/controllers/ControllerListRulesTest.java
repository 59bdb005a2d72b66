/*
 * Checks what the controller list does when the single saved site's row is tapped, depending on
 * what the simulated BLE scan has heard: nothing at all, a normal advertisement from a controller
 * that then never answers, or a DFU-mode advertisement. It also checks that an unknown controller
 * heard in DFU mode gets a temporary row. The @Before saves a site at ADDRESS, opens the list and
 * waits for the scan, so each test starts scanning with that row at index 0. AppHost.runUntil with
 * a condition of false simply lets a fixed span of time pass. Dialogs are found by fragment tag.
 */
package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adip.model.BleController;
import app.ui.adapters.SiteListAdapter;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.ui.activities.SiteControllerListActivity;

/** The controller list's rules on selecting a saved site (J23/J24): out of range, no answer, DFU mode. */
@RunWith(RobolectricTestRunner.class)
public class ControllerListRulesTest {

    /**
     * The saved site uses this address, so advertising at it is what makes the saved controller
     * heard.
     */
    private static final String ADDRESS = "C4:7F:51:00:12:34";

    private SiteControllerListActivity list;
    private SiteListAdapter sites;

    @Before
    public void savedSiteWhileScanning() {
        Start.savedSite(ADDRESS);
        list = AppHost.controllerList().get();
        // The adapter is kept as a SiteListAdapter so tests can reach the SiteModel behind a row.
        sites = (SiteListAdapter) Start.rows(list).getAdapter();
        // The scan does not begin as soon as the list shows, so setup waits up to 3000 ms for it.
        assertTrue(AppHost.runUntil(AppHost::scanning, 3000));
    }

    private FragmentManager dialogs() {
        return list.getSupportFragmentManager();
    }

    @Test
    public void aSiteOutOfRangeIsOnlyMadeActive() {
        // Nothing was advertised, so the tapped site is out of range.
        Start.rows(list).getChildAt(0).performClick();
        // Lets 300 ms pass so that any connection attempt would have begun before the checks.
        AppHost.runUntil(() -> false, 300);

        assertEquals("North Field", SiteManager.getInstance().getActiveSite().name);
        // Scanning continues and no spinner appears, so no connection was tried. The site only
        // became the active one.
        assertTrue(AppHost.scanning());
        assertNull(dialogs().findFragmentByTag("AdiSpinnerAnimDialog"));
    }

    @Test
    public void aControllerThatDoesNotAnswerShowsTheConnectionError() {
        AppHost.advertise(ADDRESS, "ADIP1234", -50);
        ControllerModel controller = sites.getSite(0).firstController();
        // The test waits until the scan marks the controller online before tapping; otherwise the
        // tap would take the out-of-range path.
        assertTrue(AppHost.runUntil(() -> controller.state == ControllerState.ONLINE, 3000));

        Start.rows(list).getChildAt(0).performClick();
        // Tapping a controller in range stops the scan at once to connect.
        assertFalse(AppHost.scanning());

        // the link gives up after 10 s without an answer
        assertTrue(AppHost.runUntil(() -> dialogs().findFragmentByTag("AdiErrorPopupDialog") != null, 10000));
        assertEquals(list.getString(R.string.error_popup_connection_fail), AppHost.dialogMessage(list, "AdiErrorPopupDialog"));
        assertNull(dialogs().findFragmentByTag("AdiSpinnerAnimDialog"));
        // After the failed connection no site is active, unlike the out-of-range case where the
        // tapped site stays active.
        assertFalse(SiteManager.hasActiveSite());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aSiteHeardInDfuModeGoesToTheFirmwareUpdateInsteadOfConnecting() {
        AppHost.advertise(ADDRESS, "ADFU1234", -50);
        ControllerModel controller = sites.getSite(0).firstController();
        // The saved controller is heard in DFU mode before the tap, which sends the tap down the
        // firmware-update path.
        assertTrue(AppHost.runUntil(() -> controller.isInDfuMode, 3000));

        Start.rows(list).getChildAt(0).performClick();
        AppHost.runUntil(() -> false, 300);

        // A single-action dialog replaces the spinner, and the BLE link is never made ready.
        assertNotNull(dialogs().findFragmentByTag("AdiSingleActionDialog"));
        assertNull(dialogs().findFragmentByTag("AdiSpinnerAnimDialog"));
        assertFalse(BleController.getInstance().isLinkReady());
    }

    @Test
    public void anUnknownControllerInDfuModeIsListedAsATemporarySite() {
        // This address belongs to no saved site.
        AppHost.advertise("C4:7F:51:00:99:99", "ADFU9999", -50);
        // The unknown controller becomes a second row after the saved one, at index 1.
        assertTrue(AppHost.runUntil(() -> sites.getItemCount() == 2, 3000));

        SiteModel temporary = sites.getSite(1);
        // The temporary row is built from the advertisement alone: its name, DFU state and serial
        // number.
        assertTrue(temporary.isTemporary);
        assertEquals("ADFU9999", temporary.name);
        assertEquals(ControllerState.DFU_MODE, temporary.firstController().state);
        assertEquals("9999", temporary.firstController().serialNumber);
    }
}
