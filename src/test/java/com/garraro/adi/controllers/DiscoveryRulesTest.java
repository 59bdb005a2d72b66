/*
 * Checks the discovery screen's filter and its refresh. Setup resets the controller, starts the
 * service, saves a site at SAVED, clears SiteManager, marks the phone ready, opens discovery and
 * waits for the scan to run. Tests then advertise through AppHost and count the rows in
 * discovery's list.
 */
package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.connection.SiteDiscoveryActivity;

/** J27's rules: saved controllers and controllers in DFU mode are not offered; refresh scans again. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRulesTest {

    private static final String SAVED = "C4:7F:51:00:12:34";

    private SiteDiscoveryActivity discovery;

    @Before
    public void discoveryWithASavedSite() {
        AppHost.resetController();
        AppHost.service();
        AppHost.addSite("North Field", SAVED, "ADIP1234");
        SiteManager.getInstance().clear();
        AppHost.phoneReady();
        discovery = Robolectric.buildActivity(SiteDiscoveryActivity.class).setup().get();
        assertTrue(AppHost.runUntil(AppHost::scanning, 3000));
    }

    private RecyclerView rows() {
        return Start.rows(discovery);
    }

    @Test
    public void onlyNewControllersOutsideDfuModeAreListed() {
        AppHost.advertise(SAVED, "ADIP1234", -50);
        AppHost.advertise("C4:7F:51:00:55:55", "ADFU5555", -50);
        AppHost.advertise("C4:7F:51:00:56:78", "ADIP5678", -60);
        // A condition of false never ends early, so this just gives all three advertisements 300
        // ms to be handled.
        AppHost.runUntil(() -> false, 300);

        // Of the three controllers heard, the saved one and the one in DFU mode are left out,
        // leaving only the new normal controller.
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals("ADIP5678", ((TextView) rows().getChildAt(0).findViewById(R.id.tv_site_name)).getText().toString());
    }

    @Test
    public void refreshClearsTheListAndScansAgain() {
        AppHost.advertise("C4:7F:51:00:56:78", "ADIP5678", -60);
        assertTrue(AppHost.runUntil(() -> rows().getAdapter().getItemCount() == 1, 3000));

        // On this screen the right toolbar icon is the refresh.
        discovery.findViewById(R.id.right_iv_back_action).performClick();

        // The list is emptied as part of the click, before any waiting.
        assertEquals(0, rows().getAdapter().getItemCount());
        assertTrue(AppHost.runUntil(AppHost::scanning, 3000));
        // The same controller advertises again and is listed again, so having been heard before
        // refresh does not keep it out.
        AppHost.advertise("C4:7F:51:00:56:78", "ADIP5678", -60);
        assertTrue(AppHost.runUntil(() -> rows().getAdapter().getItemCount() == 1, 3000));
    }
}
