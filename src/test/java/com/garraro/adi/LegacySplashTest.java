/*
 * Checks the older SplashActivity under Robolectric: it shows the version, asks to start
 * MyAppService and, after a delay, finishes and opens SiteControllerListActivity, while Back
 * before the delay leads to no next screen. Robolectric records started services without running
 * them, so the test builds MyAppService from the recorded intent and sends it a start command,
 * then compares GET /fota/ request counts on the cloud before and after.
 */
package com.garraro.adi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cloudserver.CloudServer;

import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.SplashActivity;

/** J3: the older splash starts MyAppService and moves on to the controller list. */
@RunWith(RobolectricTestRunner.class)
public class LegacySplashTest {

    private static long fotaChecks(CloudServer cloud) {
        // Matches by prefix, so firmware checks for any path under /fota/ are counted.
        return cloud.requests().stream().filter(r -> r.startsWith("GET /fota/")).count();
    }

    @Test
    public void startsMyAppServiceAndMovesOnToControllerList() {
        CloudServer cloud = AppHost.resetCloudState();
        AppHost.firebase();
        // Baseline before the splash, so only checks made after it count.
        long fotaChecks = fotaChecks(cloud);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("2.6.1", ((TextView) splash.findViewById(R.id.tv_app_version)).getText().toString());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyAppService.class.getName(), started.getComponent().getClassName());
        // the system's part: the service gets the start command the splash sent
        Robolectric.buildService(MyAppService.class, started).create().startCommand(0, 1);
        // its start checks the firmware versions on the cloud
        assertTrue(AppHost.waitUntil(() -> fotaChecks(cloud) > fotaChecks, 5000));

        // Advances past the splash delay so its pending navigation runs.
        AppHost.idleFor(2600);
        assertTrue(splash.isFinishing());
        assertEquals(SiteControllerListActivity.class.getName(), AppHost.nextScreen(splash));
    }

    @Test
    public void backBeforeTheDelayOpensNothing() {
        AppHost.resetCloudState();
        AppHost.firebase();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // The activity is torn down after Back; idling afterwards shows whether any navigation was
        // still pending.
        splash.pause().stop().destroy();
        AppHost.idleFor(2600);
        // Null means no activity was started from the splash.
        assertNull(AppHost.nextScreen(splash.get()));
    }
}
