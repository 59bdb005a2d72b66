/*
 * Walks the first-run screens from welcome to account creation, plus the older registration,
 * policy-upgrade and account-ready screens. Each test starts from shared state reset through
 * AccountScreens. Screens are either reached from the splash through AppHost.splashDone and
 * follow, or built directly with Robolectric, and input goes through AppHost's type, touch, tap
 * and pickFromList helpers. Results are checked on the next screen started, on AccountModel and
 * AppPreferences, and for the sign-up on the client the cloud stored.
 */
package com.garraro.adi.account;

import static com.garraro.adi.AppHost.follow;
import static com.garraro.adi.AppHost.pickFromList;
import static com.garraro.adi.AppHost.tap;
import static com.garraro.adi.AppHost.text;
import static com.garraro.adi.AppHost.touch;
import static com.garraro.adi.AppHost.type;
import static com.garraro.adi.account.AccountScreens.CLOUD_MS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.connection.SiteDiscoveryActivity;
import com.garraro.adi.ui.activities.welcome.AccountReadyActivity;
import com.garraro.adi.ui.activities.welcome.RegistrationActivity;
import com.garraro.adi.ui.activities.welcome.SystemUnitActivity;
import com.garraro.adi.ui.activities.welcome.UpgradeActivity;
import com.garraro.adi.ui.activities.welcome.UserSignUpActivity;
import com.garraro.adi.ui.activities.welcome.UserWelcomeActivity;

import app.attrs.AppPreferences;

/** J12-J17: the first run from the welcome screen to the account, and the older account screens. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

    @Before
    public void setUp() {
        AccountScreens.reset();
    }

    @After
    public void tearDown() {
        AccountScreens.leave();
    }

    /**
     * Builds the units screen from an explicit intent; it is the entry point of the language and
     * sign-up tests.
     */
    private static SystemUnitActivity unitsScreen() {
        return Robolectric.buildActivity(SystemUnitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemUnitActivity.class)).setup().get();
    }

    /** J12: the first start shows the welcome screen; its button leads to the units screen. */
    @Test
    public void firstRunWelcomeLeadsToUnits() {
        // After the reset the splash routes to the welcome screen, as on a first start.
        UserWelcomeActivity welcome = follow(AppHost.splashDone(), UserWelcomeActivity.class).get();
        assertEquals("Manage your ADI-BLE controllers from your phone", text(welcome, R.id.tv_subtitle));

        tap(welcome, R.id.bt_welcome_ok);

        // The welcome screen finishes itself as it starts the units screen.
        assertEquals(SystemUnitActivity.class.getName(), AppHost.nextScreen(welcome));
        assertTrue(welcome.isFinishing());
    }

    /** J13: the language link opens the picker; the choice is stored and the screen rebuilt with it. */
    @Test
    public void languagePickedOnUnitsScreenIsStored() {
        SystemUnitActivity units = unitsScreen();
        assertEquals("Language: English", text(units, R.id.tv_language_link));

        tap(units, R.id.tv_language_link);
        // Row 8 of the unfiltered language list is Spanish. The choice is saved in two places: the
        // locale name in AppPreferences and the code es in the stored account.
        pickFromList(units, null, 8);

        assertEquals("Spanish", AppPreferences.getInstance().getLocale());
        assertEquals("es", AccountModel.load().preferredLanguage);
        // The SiteList locale flag is set. SystemUnitActivity.instance now pointing at a new
        // object shows that the screen was rebuilt in the new language.
        assertTrue(AppPreferences.getInstance().isLocaleChanged("SiteList"));
        assertTrue(SystemUnitActivity.instance != units);
        assertEquals("Language: Spanish", text(SystemUnitActivity.instance, R.id.tv_language_link));
    }

    /**
     * J14: a new user fills the sign-up, the client is stored in the cloud with the id kept, the
     * account-ready screen follows, and the next start routes to the controller list.
     */
    @Test
    public void newUserSignUpStoresClientInCloud() {
        SystemUnitActivity units = unitsScreen();
        tap(units, R.id.bt_units_ok);
        UserSignUpActivity signUp = follow(units, UserSignUpActivity.class).get();

        // The country is found by searching Fran and taking row 0; the job is row 2 of its
        // unfiltered list, shown as Technician.
        type(signUp, R.id.et_register_fullname, "Dana Field");
        type(signUp, R.id.et_register_email, "dana@example.com");
        touch(signUp, R.id.et_register_country);
        pickFromList(signUp, "Fran", 0);
        touch(signUp, R.id.et_register_job);
        pickFromList(signUp, null, 2);
        assertEquals("France", text(signUp, R.id.et_register_country));
        assertEquals("Technician", text(signUp, R.id.et_register_job));
        ((CheckBox) signUp.findViewById(R.id.cb_allow_privacy_policy)).setChecked(true);
        tap(signUp, R.id.bt_register_submit);

        // The account-ready screen opens at once on submit, while the client id appears only once
        // the cloud answers, hence the poll.
        assertEquals(AccountReadyActivity.class.getName(), AppHost.nextScreen(signUp));
        assertTrue(AppHost.waitUntil(() -> AccountModel.load().getId() != null, CLOUD_MS));
        JsonObject client = AppHost.cloud().api().client(AccountModel.load().getId());
        assertEquals("dana@example.com", client.get("email").getAsString());
        assertEquals("FR", client.get("countryCode").getAsString());
        // The cloud stores the job as the TECHNICIAN code and the company as None, since no
        // company was typed.
        assertEquals("TECHNICIAN", client.get("jobDescription").getAsString());
        assertEquals("None", client.get("company").getAsString());
        assertTrue(client.get("allowPrivacyPolicyByGarraro").getAsBoolean());

        // A fresh splash, now with the account saved, routes to the controller list instead of the
        // welcome screen.
        assertEquals(SiteControllerListActivity.class.getName(), AppHost.nextScreen(AppHost.splashDone()));
    }

    /** J15: the older registration form saves the account and opens the account-ready screen. */
    @Test
    public void registrationFormSavesAccount() {
        // The older form also takes a company and saves the account locally; only AccountModel is
        // checked here, not the cloud.
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(form, R.id.et_register_fullname, "Noa Levi");
        type(form, R.id.et_register_email, "noa@example.com");
        type(form, R.id.et_register_company, "Orchards Ltd");
        touch(form, R.id.et_register_country);
        // Searching Ital and taking row 0 selects Italy, which is saved as IT.
        pickFromList(form, "Ital", 0);
        ((CheckBox) form.findViewById(R.id.cb_allow_privacy_policy)).setChecked(true);

        tap(form, R.id.bt_register_submit);

        assertEquals(AccountReadyActivity.class.getName(), AppHost.nextScreen(form));
        AccountModel saved = AccountModel.load();
        assertEquals("Noa Levi", saved.getFullName());
        assertEquals("IT", saved.getCountryCode());
        assertEquals("Orchards Ltd", saved.getCompany());
        assertTrue(saved.isAllowPrivacyPolicy());
    }

    /** J16: accepting the updated privacy policy stores the consent and goes to the controller list. */
    @Test
    public void acceptingUpdatedPolicyStoresConsent() {
        // An account without policy consent is saved first, so the upgrade screen has a consent to
        // change.
        AccountModel account = AppHost.storeAccount("Dana Field", "dana@example.com");
        account.setAllowPrivacyPolicy(false);
        account.save();
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        assertEquals("Welcome to ADI-BLE", text(upgrade, R.id.upgrade_title));

        ((CheckBox) upgrade.findViewById(R.id.cb_allow_privacy_policy)).setChecked(true);
        // Checking the box and tapping the button must save the consent, then route to the
        // controller list.
        tap(upgrade, R.id.upgrade_btn);

        assertTrue(AccountModel.load().isAllowPrivacyPolicy());
        assertEquals(SiteControllerListActivity.class.getName(), AppHost.nextScreen(upgrade));
    }

    /** J17: the guide link offers the manuals; the button opens the list with discovery on top. */
    @Test
    public void accountReadyOpensListWithDiscoveryOnTop() {
        // The screen is started with FLAG_ACTIVITY_CLEAR_TOP set in its intent.
        AccountReadyActivity ready = Robolectric.buildActivity(AccountReadyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountReadyActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();

        tap(ready, R.id.tv_user_guide_link);
        // The guide link shows an AlertDialog of manuals; item 0 opens the ADI-P manual as an
        // ACTION_VIEW intent.
        AlertDialog manuals = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(manuals);
        shadowOf(manuals).clickOnItem(0);
        Intent pdf = shadowOf(ready).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertTrue(pdf.getDataString().endsWith("ADI-P-IOM-EN.pdf"));

        tap(ready, R.id.bt_register_submit);

        // nextScreen is read twice: discovery first, then the controller list. The screen then
        // finishes itself.
        assertEquals(SiteDiscoveryActivity.class.getName(), AppHost.nextScreen(ready));
        assertEquals(SiteControllerListActivity.class.getName(), AppHost.nextScreen(ready));
        assertTrue(ready.isFinishing());
    }
}
