/*
 * Checks that a saved site is listed dimmed at first, then drawn at full opacity once the
 * simulated scan hears its controller. The controller's signal is then stored as the band
 * RssiBands gives for the advertised strength. The @Before saves one site at ADDRESS before the
 * list is built.
 */
package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ble2.RssiBands;
import app.ui.adapters.SiteListAdapter;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.ui.activities.SiteControllerListActivity;

/** J23: the saved controllers are listed, and the BLE scan marks the one in range with its signal. */
@RunWith(RobolectricTestRunner.class)
public class ControllerListTest {

    private static final String ADDRESS = "C4:7F:51:00:12:34";

    @Before
    public void savedSite() {
        Start.savedSite(ADDRESS);
    }

    @Test
    public void savedControllerIsListedAndTheScanShowsItInRange() {
        SiteControllerListActivity list = AppHost.controllerList().get();
        // Rows are not present right after setup, so the test waits for the adapter to hold the
        // single saved site.
        assertTrue(AppHost.runUntil(() -> Start.rows(list).getAdapter().getItemCount() == 1, 3000));
        RecyclerView rows = Start.rows(list);
        assertEquals("North Field", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_site_name)).getText().toString());
        // An alpha of 0.6 marks a row whose controller has not been heard yet.
        assertEquals(0.6f, rows.getChildAt(0).findViewById(R.id.v_root).getAlpha(), 0.01f);

        // the scan starts a second after the list shows; the controller advertises
        assertTrue(AppHost.runUntil(AppHost::scanning, 3000));
        // The advertisement is sent only after scanning has started, and uses the saved site's
        // address at -55.
        AppHost.advertise(ADDRESS, "ADIP1234", -55);
        ControllerModel controller = ((SiteListAdapter) rows.getAdapter()).getSite(0).firstController();
        assertTrue(AppHost.runUntil(() -> controller.state == ControllerState.ONLINE, 3000));

        // The expected value comes from RssiBands.classify on the same -55, so the test does not
        // fix where the band limits lie.
        assertEquals(RssiBands.classify(-55), controller.getRssi());
        // The row is fetched again from the list after the state change rather than reusing the
        // earlier child.
        assertEquals(1f, Start.rows(list).getChildAt(0).findViewById(R.id.v_root).getAlpha(), 0.01f);
    }
}
