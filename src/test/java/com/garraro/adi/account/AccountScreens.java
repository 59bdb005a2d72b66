package com.garraro.adi.account;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.garraro.adi.AppHost;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;

/** What the user does on the account and menu screens, for the tests of this package. */
final class AccountScreens {

    /** How long a test waits for the cloud stand-in's answer to reach the app (the machine may be busy). */
    static final long CLOUD_MS = 15000;

    private AccountScreens() {
    }

    /**
     * Before each test: the app's singletons that outlive a test set back (stored account, active
     * site, network queue with the services registered on it, bus), AppService created for the
     * screens that bind it, the debounced clicks on.
     */
    static void reset() {
        AppHost.resetCloudState();
        AppHost.service();
        AppHost.enableDebouncedClicks();
    }

    /** After each test: the next test (of any class) starts as a fresh install. */
    static void leave() {
        AppHost.idle();
        AppHost.leaveCloudState();
    }

    /** The stored account sent to the cloud as the sign-up sends it (op 1); the client id the cloud gave it. */
    static String signedUpClient(AccountModel account) {
        account.save();
        AppHost.service().get().executeOperation(1);
        assertTrue(AppHost.waitUntil(() -> AccountModel.load().getId() != null, CLOUD_MS));
        return AccountModel.load().getId();
    }

    /** The list picker as a screen opens it for the list type (nothing chosen before). */
    static DataSourcePickerActivity picker(DataSourceType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSourcePickerActivity.class);
        type.attachTo(intent);
        intent.putExtra("activity_data_extra", "");
        return Robolectric.buildActivity(DataSourcePickerActivity.class, intent).setup().get();
    }
}
