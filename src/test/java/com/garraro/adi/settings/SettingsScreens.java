package com.garraro.adi.settings;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.garraro.adi.AppHost;

/** What the user does on the settings screens, for the settings tests. */
final class SettingsScreens {

    private SettingsScreens() {
    }

    /** Saves (the checkmark) and waits until the screen finished or showed the write's error. */
    static void saveAndWait(FragmentActivity screen) {
        AppHost.save(screen);
        assertTrue(AppHost.runUntil(() -> screen.isFinishing() || AppHost.dialog(screen, "AdiErrorPopupDialog") != null, 10000));
    }
}
