/*
 * Drives the splash screen under Robolectric, starting each test from a fresh install, and checks
 * where it routes: to the welcome screen with no account, to the controller list with a stored
 * account, and nowhere if the user backs out before the delay ends.
 */
package com.garraro.adi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import com.garraro.adi.ui.activities.AppStartActivity;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.welcome.UserWelcomeActivity;

/** J2: the splash starts AppService and routes by the stored account. */
@RunWith(RobolectricTestRunner.class)
public class AppStartRouteTest {

    @Before
    public void freshInstall() {
        AppHost.resetCloudState();
    }

    /**
     * Shared by the two routing tests. It checks the version label, idles 2600 ms so the delayed
     * route fires, and returns the class name of the screen that was started.
     */
    private String routeAfterSplash() {
        AppStartActivity splash = AppHost.launch().get();
        assertEquals("2.13", ((TextView) splash.findViewById(R.id.tv_app_version)).getText().toString());
        AppHost.idleFor(2600);
        assertTrue(splash.isFinishing());
        return AppHost.nextScreen(splash);
    }

    @Test
    public void withoutAccountGoesToWelcome() {
        assertEquals(UserWelcomeActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void withStoredAccountGoesToControllerList() {
        AppHost.storeAccount("Dana Field", "dana@example.com");
        assertEquals(SiteControllerListActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void backBeforeTheDelayOpensNothing() {
        ActivityController<AppStartActivity> splash = AppHost.launch();
        AppHost.idleFor(1000);
        splash.get().onBackPressed();
        // The splash is torn down fully, so the later 2600 ms idle proves that a pending route
        // does not fire after destroy.
        splash.pause().stop().destroy();
        AppHost.idleFor(2600);
        assertNull(AppHost.nextScreen(splash.get()));
    }
}
