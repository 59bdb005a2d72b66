package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ble2.RssiBands;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import app.ui.adapters.SiteListAdapter;

/** J23: the saved controllers are listed, and the BLE scan marks the one in range with its signal. */
@RunWith(RobolectricTestRunner.class)
public class ControllerListTest {

    private static final String ADDRESS = "C4:7F:51:00:12:34";

    @Before
    public void savedSite() {
        AppHost.resetController();
        AppHost.storeAccount("Dana Field", "dana@example.com");
        AppHost.addSite("North Field", ADDRESS, "ADIP1234");
        SiteManager.getInstance().clear();
        Radio.switchOn();
    }

    private SiteControllerListActivity openList() {
        android.app.Activity splash = AppHost.launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Intent toList = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(SiteControllerListActivity.class, toList).setup().get();
    }

    @Test
    public void savedControllerIsListedAndTheScanShowsItInRange() {
        SiteControllerListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rv_sites_list);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter().getItemCount() == 1, 3000));
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("North Field", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_site_name)).getText().toString());
        assertEquals(0.6f, rows.getChildAt(0).findViewById(R.id.v_root).getAlpha(), 0.01f);

        // the scan starts a second after the list shows; the controller advertises
        assertTrue(AppHost.runUntil(Radio::scanning, 3000));
        Radio.advertise(ADDRESS, "ADIP1234", -55);
        ControllerModel controller = ((SiteListAdapter) rows.getAdapter()).getSite(0).firstController();
        assertTrue(AppHost.runUntil(() -> controller.state == ControllerState.ONLINE, 3000));
        rows.layout(0, 0, 1080, 1920);

        assertEquals(RssiBands.classify(-55), controller.getRssi());
        assertEquals(1f, rows.getChildAt(0).findViewById(R.id.v_root).getAlpha(), 0.01f);
    }
}
