package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import com.garraro.adi.ui.activities.ConnectSiteActivity;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.connection.PairingProcessActivity;
import com.garraro.adi.ui.activities.connection.SiteDiscoveryActivity;

/** J27: add -> ConnectSite -> discovery lists what the scanner reports; selecting one goes to pairing. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    private SiteDiscoveryActivity discovery;
    private RecyclerView rows;

    @Before
    public void openDiscovery() {
        AppHost.resetController();
        AppHost.storeAccount("Dana Field", "dana@example.com");
        Radio.switchOn();
        ActivityController<SiteControllerListActivity> list = Start.controllerList();
        list.get().findViewById(R.id.ib_add_site).performClick();
        Intent toConnect = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop();
        ConnectSiteActivity connect = Robolectric.buildActivity(ConnectSiteActivity.class, toConnect).setup().get();
        connect.findViewById(R.id.bt_register_submit).performClick();
        Intent toDiscovery = shadowOf(connect).getNextStartedActivity();
        assertEquals(SiteDiscoveryActivity.class.getName(), toDiscovery.getComponent().getClassName());
        discovery = Robolectric.buildActivity(SiteDiscoveryActivity.class, toDiscovery).setup().get();
        rows = discovery.findViewById(R.id.rv_sites_list);
    }

    private void layoutRows() {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
    }

    @Test
    public void scannedControllerIsListedAndSelectingItStartsPairing() {
        assertTrue(AppHost.runUntil(Radio::scanning, 3000));
        Radio.advertise("C4:7F:51:00:56:78", "ADIP5678", -60);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter().getItemCount() == 1, 3000));
        layoutRows();
        assertEquals("ADIP5678", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_site_name)).getText().toString());
        assertEquals(View.GONE, discovery.findViewById(R.id.v_no_sites_view).getVisibility());

        rows.getChildAt(0).performClick();

        assertEquals(PairingProcessActivity.class.getName(), AppHost.nextScreen(discovery));
        assertEquals("C4:7F:51:00:56:78", ControllerManager.instance().getBleConnectionDetails().getAddress2());
    }

    @Test
    public void sixFastTapsListTheSimulatedController() {
        View hidden = discovery.findViewById(R.id.mock_hidden);
        Start.sixFastTaps(hidden);
        layoutRows();
        assertEquals("ADIP Simulator", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_site_name)).getText().toString());
    }
}
