/*
 * Robolectric tests that start each run at the controller list with the controller reset and an
 * account stored, then add the simulated controller through AppHost.sixFastTaps. They check the
 * row the taps add, that tapping it connects, loads values and opens the dashboard, and that a
 * late reply to a cleared status request crashes no thread. sixFastTaps must run before any use of
 * rows, because it is the only place that field is set.
 */
package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adip.model.BleController;
import app.request.ControllerRequest;
import app.request.ControllerStatusRequest;
import app.ui.adapters.SiteListAdapter;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adip_logic.framework.CommunicationManager;
import simulator.Simulator;

/** J26 (the hidden 6 fast taps add the simulated controller) and J24 (tap it: connect and load). */
@RunWith(RobolectricTestRunner.class)
public class SimulatedControllerTest {

    private SiteControllerListActivity list;
    /**
     * Stays null until sixFastTaps runs.
     */
    private RecyclerView rows;

    @Before
    public void startAtControllerList() {
        // The reset comes first, so the list starts with no site, which the first test asserts
        // before tapping.
        AppHost.resetController();
        AppHost.storeAccount("Dana Field", "dana@example.com");
        list = AppHost.controllerList().get();
        AppHost.settle();
    }

    private void sixFastTaps() {
        AppHost.sixFastTaps(list);
        // Taken through Start.rows so the list is laid out; an unlaid RecyclerView has no child
        // views for getChildAt(0).
        rows = Start.rows(list);
    }

    @Test
    public void sixFastTapsAddTheSimulatedController() {
        assertEquals(View.VISIBLE, list.findViewById(R.id.v_no_sites_view).getVisibility());

        sixFastTaps();

        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.v_no_sites_view).getVisibility());
        TextView name = rows.getChildAt(0).findViewById(R.id.tv_site_name);
        assertEquals("AdiP Simulator", name.getText().toString());
        // presented in range, as a scan match presents a controller: ONLINE, the row not dimmed,
        // its state icon showing the online colour
        assertEquals(ControllerState.ONLINE, ((SiteListAdapter) rows.getAdapter()).getSite(0).firstController().state);
        assertEquals(1f, rows.getChildAt(0).getAlpha(), 0f);
        // Runs queued work for 100 ms before the icon's colour is read.
        AppHost.idleFor(100);
        ImageView state = rows.getChildAt(0).findViewById(R.id.iv_site_state);
        // getCurrent() picks the layer the drawable currently shows; its fill colour must be
        // primary_bright.
        assertEquals(list.getColor(R.color.primary_bright),
                ((GradientDrawable) state.getDrawable().getCurrent()).getColor().getDefaultColor());
        // the sequence is spent: the view stays disabled until the next reset
        assertTrue(!list.findViewById(R.id.mock_hidden).isEnabled());
    }

    @Test
    public void tappingTheSimulatedControllerConnectsLoadsAndOpensTheDashboard() {
        sixFastTaps();

        rows.getChildAt(0).performClick();

        // Polls up to 20000 ms; peek leaves the started activity queued, so getNextStartedActivity
        // below can still take it.
        assertTrue(AppHost.runUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 20000));
        assertEquals(MainDashboardActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BleController.getInstance().isLinkReady());
        ControllerModel loaded = SiteManager.getInstance().getActiveController();
        // The check relies on a new Simulator reporting the same address as the connected one.
        assertEquals(new Simulator().getAddress(), loaded.controllerId);
        // status, counters and versions from the simulator's packets; configuration read back
        assertEquals(4105, loaded.dashboard.newAlertExist);
        assertEquals("1.0.0", loaded.dashboard.versions.displayFwVersion());
        assertEquals(Boolean.TRUE, SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpMethodEnabled));
        assertEquals(2, (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.valveMode));
    }

    /**
     * J24: a status request that the link clears while the controller answers it (as an operation
     * that ends cleans the link) is dropped with its late reply, and the reply thread does not crash.
     */
    @Test
    public void aReplyToAClearedRequestIsDropped() {
        sixFastTaps();
        rows.getChildAt(0).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 20000));
        // The unchecked cast lets enqueue accept a ControllerStatusRequest.
        CommunicationManager<ControllerRequest, ?, ?, ?, ?> link = (CommunicationManager<ControllerRequest, ?, ?, ?, ?>) AppHost.link();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Kept so the finally block restores it and later tests see the usual handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The first clear empties the link, so the status request is the only one pending.
            link.clear();
            link.enqueue(new ControllerStatusRequest());
            // The second clear drops the request right after it is queued, while the simulator may
            // still be answering it.
            link.clear();
            // The condition is never true, so this just runs the loop for 600 ms to let the late
            // reply arrive; the result is ignored.
            AppHost.runUntil(() -> false, 600);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list makes a failure print the collected exceptions.
        assertEquals(Collections.emptyList(), crashes);
    }
}
