/*
 * Builds two screens directly under Robolectric and checks them. The older welcome screen must
 * show its subtitle and hand over to the units screen when OK is tapped. The user manual screen
 * must load the manual for the app language set in AppPreferences. Setup and teardown use the same
 * AccountScreens reset and leave pair as the sign-up tests.
 */
package com.garraro.adi.account;

import static com.garraro.adi.AppHost.tap;
import static com.garraro.adi.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.ui.activities.mainmenu.UserManualActivity;
import com.garraro.adi.ui.activities.welcome.SystemUnitActivity;
import com.garraro.adi.ui.activities.welcome.WelcomeActivity;

import app.attrs.AppPreferences;

/** Account screens nothing in the app opens (RegistrationActivity and UpgradeActivity: J15, J16). */
@RunWith(RobolectricTestRunner.class)
public class UnreachedAccountScreensTest {

    @Before
    public void setUp() {
        AccountScreens.reset();
    }

    @After
    public void tearDown() {
        AccountScreens.leave();
    }

    @Test
    public void olderWelcomeLeadsToUnits() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The subtitle is compared as literal text, so this check depends on the default-locale
        // string resource.
        assertEquals("Manage your ADI-BLE controllers from your phone", text(welcome, R.id.tv_subtitle));

        tap(welcome, R.id.bt_welcome_ok);

        // The welcome finishes itself as it starts the units screen, so back does not lead to it.
        assertTrue(welcome.isFinishing());
        assertEquals(SystemUnitActivity.class.getName(), AppHost.nextScreen(welcome));
    }

    @Test
    public void manualScreenLoadsManualInAppLanguage() {
        // The language is set before the screen is built, so it is already in place when setup
        // loads the page.
        AppPreferences.getInstance().setLocale("French");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserManualActivity.class)
                .putExtra("activity_data_extra", "ble");

        UserManualActivity manual = Robolectric.buildActivity(UserManualActivity.class, intent).setup().get();

        WebView page = manual.findViewById(R.id.wv_user_manual);
        // Robolectric's WebView shadow records the last URL requested rather than loading a page.
        // The URL carries the language name set above.
        assertEquals("https://docs.example/wp-content/uploads/2021/03/ADI-P-IOM-French.pdf", shadowOf(page).getLastLoadedUrl());
    }
}
