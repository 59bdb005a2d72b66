/*
 * Drives the new-user sign-up, the profile edit reached from the main menu, the welcome, upgrade
 * and registration screens under Robolectric. Widgets are worked through AppHost helpers, and
 * results are read from the views, the next started screen and the stored AccountModel. Each test
 * is bracketed by AccountScreens.reset() before and AccountScreens.leave() after. A refused submit
 * is checked the same way every time, by assertRefused. Tests that reach the cloud poll with
 * waitUntil for up to CLOUD_MS rather than asserting at once.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.mainmenu.MainMenuActivity;
import com.garraro.adi.ui.activities.welcome.RegistrationActivity;
import com.garraro.adi.ui.activities.welcome.UpgradeActivity;
import com.garraro.adi.ui.activities.welcome.UserSignUpActivity;
import com.garraro.adi.ui.activities.welcome.UserWelcomeActivity;

/** The account rules: required and valid fields, the consent gate, edit mode against a new user. */
@RunWith(RobolectricTestRunner.class)
public class SignUpRulesTest {

    @Before
    public void setUp() {
        // Runs before each test. The refusal checks below expect AccountModel.isValid() to be
        // false until a submit succeeds, so the tests rely on starting from this reset.
        AccountScreens.reset();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so leave() always pairs with
        // the reset above.
        AccountScreens.leave();
    }

    /** The sign-up as the units screen opens it (new user). */
    private static UserSignUpActivity newSignUp() {
        // The intent carries no extras, which is the new-user case. setup() takes the activity
        // through its lifecycle to resumed and visible before it is returned.
        return Robolectric.buildActivity(UserSignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSignUpActivity.class)).setup().get();
    }

    /**
     * Three signals must agree: the shared required-field message shows, no screen is started and
     * the stored account is still not valid. The model check catches a form that shows the message
     * but stores the account anyway.
     */
    private static void assertRefused(Activity form) {
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_required_msg).getVisibility());
        assertNull(AppHost.nextScreen(form));
        assertFalse(AccountModel.isValid());
    }

    @Test
    public void signUpRefusesEmptyOrInvalidFields() {
        UserSignUpActivity signUp = newSignUp();
        ((CheckBox) signUp.findViewById(R.id.cb_allow_privacy_policy)).setChecked(true);

        // Consent is ticked and nothing is typed, so only the empty fields can cause this refusal.
        tap(signUp, R.id.bt_register_submit);
        assertRefused(signUp);

        // The other fields are valid, so a name made only of spaces must count as missing for the
        // form to refuse it.
        type(signUp, R.id.et_register_fullname, "   ");
        type(signUp, R.id.et_register_email, "dana@example.com");
        touch(signUp, R.id.et_register_country);
        pickFromList(signUp, "Fran", 0);
        tap(signUp, R.id.bt_register_submit);
        assertRefused(signUp);

        type(signUp, R.id.et_register_fullname, "Dana Field");
        // Only the email now differs from a valid form. An email with no dot after the @ must be
        // refused.
        type(signUp, R.id.et_register_email, "dana@example");
        tap(signUp, R.id.bt_register_submit);
        assertRefused(signUp);
        // The required marker is looked up inside the email field's own view, so the check is that
        // this one field is flagged, not just the shared message.
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.et_register_email).findViewById(R.id.iv_required).getVisibility());

        // This is the only change from the previous attempt, so acceptance here shows the earlier
        // refusal came from the email alone.
        type(signUp, R.id.et_register_email, "dana@example.com");
        tap(signUp, R.id.bt_register_submit);
        assertEquals(View.GONE, signUp.findViewById(R.id.tv_required_msg).getVisibility());
        assertTrue(AccountModel.isValid());
        // The stored account gets its id only after the cloud answers, so the test polls for it
        // instead of reading it straight after the tap.
        assertTrue(AppHost.waitUntil(() -> AccountModel.load().getId() != null, CLOUD_MS));
    }

    @Test
    public void newUserWithoutConsentIsStopped() {
        // Every field is valid and the consent checkbox is left unticked, so consent is the only
        // reason left for a refusal.
        UserSignUpActivity signUp = newSignUp();
        type(signUp, R.id.et_register_fullname, "Dana Field");
        type(signUp, R.id.et_register_email, "dana@example.com");
        touch(signUp, R.id.et_register_country);
        pickFromList(signUp, "Fran", 0);

        tap(signUp, R.id.bt_register_submit);

        // Missing consent is reported through the error popup dialog, found by its fragment tag,
        // with the privacy-policy text, rather than through the required-field message.
        assertEquals(signUp.getString(R.string.privacy_policy_error), AppHost.dialogMessage(signUp, "AdiErrorPopupDialog"));
        assertNull(AppHost.nextScreen(signUp));
        assertFalse(AccountModel.isValid());
    }

    @Test
    public void editModeFromMenuUpdatesTheClientAndGoesBack() {
        // A random part in the email keeps the cloud client created for this test from being
        // shared with any other test or run.
        String email = "dana." + UUID.randomUUID() + "@example.com";
        AccountModel account = AppHost.storeAccount("Dana Field", email);
        account.setCountryCode("FR");
        // Consent is stored as false, yet the edit screen below hides the consent checkbox, so
        // edit mode does not ask for consent again.
        account.setAllowPrivacyPolicy(false);
        // The returned client id is what the test later reads back from the cloud and compares
        // with the stored account's id.
        String clientId = AccountScreens.signedUpClient(account);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        tap(menu, R.id.bt_settings_account_details);
        UserSignUpActivity profile = follow(menu, UserSignUpActivity.class).get();

        assertEquals("Dana Field", text(profile, R.id.et_register_fullname));
        // The stored code "FR" is shown as the country's display name, not as the code.
        assertEquals("France", text(profile, R.id.et_register_country));
        assertFalse(profile.findViewById(R.id.et_register_email).isEnabled());
        assertEquals(View.GONE, profile.findViewById(R.id.privacy_and_terms_check_box_container).getVisibility());
        // The policy links stay visible even though the checkbox container is gone.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.privacy_and_terms_links_container).getVisibility());

        type(profile, R.id.et_register_fullname, "Dana Field-Cohen");
        tap(profile, R.id.bt_register_submit);

        // In edit mode a valid submit finishes the screen to return to the menu and starts nothing
        // new, unlike the new-user path.
        assertTrue(profile.isFinishing());
        assertNull(AppHost.nextScreen(profile));
        // The new name reaches the cloud client asynchronously, so it is read back through the
        // cloud API until it matches or CLOUD_MS runs out.
        assertTrue(AppHost.waitUntil(() -> "Dana Field-Cohen".equals(
                AppHost.cloud().api().client(clientId).get("fullName").getAsString()), CLOUD_MS));
        // The id and email are unchanged after the edit, so the submit updates the existing client
        // instead of creating another.
        assertEquals(clientId, AccountModel.load().getId());
        assertEquals(email, AccountModel.load().getEmail());
    }

    @Test
    public void welcomeIsSkippedWithStoredAccount() {
        // A stored account is the only set-up here, and it is enough for the welcome to skip
        // straight to the controller list.
        AppHost.storeAccount("Dana Field", "dana@example.com");

        UserWelcomeActivity welcome = Robolectric.buildActivity(UserWelcomeActivity.class).setup().get();

        // The welcome has already finished during setup, before any tap.
        assertTrue(welcome.isFinishing());
        assertEquals(SiteControllerListActivity.class.getName(), AppHost.nextScreen(welcome));
    }

    @Test
    public void upgradeWithoutConsentIsStopped() {
        AccountModel account = AppHost.storeAccount("Dana Field", "dana@example.com");
        account.setAllowPrivacyPolicy(false);
        // save() writes the changed consent into the stored account that the test later reloads
        // with AccountModel.load().
        account.save();
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();

        tap(upgrade, R.id.upgrade_btn);

        // Tapping upgrade without consent shows the error popup, and the stored consent stays
        // false, so the upgrade does not grant it.
        assertNotNull(upgrade.getSupportFragmentManager().findFragmentByTag("AdiErrorPopupDialog"));
        assertFalse(AccountModel.load().isAllowPrivacyPolicy());
        assertNull(AppHost.nextScreen(upgrade));
    }

    /** Unlike the sign-up, the older registration form requires the company. */
    @Test
    public void registrationRequiresCompany() {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(form, R.id.et_register_fullname, "Noa Levi");
        type(form, R.id.et_register_email, "noa@example.com");
        touch(form, R.id.et_register_country);
        pickFromList(form, "Ital", 0);
        ((CheckBox) form.findViewById(R.id.cb_allow_privacy_policy)).setChecked(true);

        // Name, email, country and consent are all valid and the company is left empty, so the
        // refusal comes from the company alone.
        tap(form, R.id.bt_register_submit);

        assertRefused(form);
    }
}
