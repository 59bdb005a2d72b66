/*
 * Shows a welcome screen with a product name that depends on the build flavor, plus a consent
 * checkbox whose sentence links to the terms of use and the privacy policy. The upgrade button
 * goes ahead only when the checkbox is ticked. In that case it stores the consent through
 * AccountModel and calls goToControllerList. Otherwise an error dialog shows the privacy-policy
 * message and nothing is saved.
 */
package com.garraro.adi.ui.activities.welcome;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceCheckBox;
import com.garraro.adi.views.TypeFaceTextView;

import app.config2.AppConstants;
import app.config2.ClickableSpanBuilder;

public class UpgradeActivity extends BaseActivity {

    // region Fields
    @BindView(R.id.upgrade_btn)
    TypeFaceButton upgradeBtn;

    @BindView(R.id.upgrade_title)
    TypeFaceTextView title;

    @BindView(R.id.cb_allow_privacy_policy)
    TypeFaceCheckBox cbAllowPrivacyPolicy;

    @BindView(R.id.tv_text_of_privacy_policy)
    TypeFaceTextView privacyPolicyCheckBoxText;
    // endregion

    // region Methods
    private void openTermsOfUse(View view) {
        // Takes a View so that it matches the click-callback shape ClickableSpanBuilder expects
        // from a method reference.
        MyApp.openUrl(this, AppConstants.LegalUrls.TERMS_OF_USE_URL);
    }

    private void openPrivacyPolicy(View view) {
        MyApp.openUrl(this, AppConstants.LegalUrls.PRIVACY_POLICY_URL);
    }

    /**
     * Fills the consent sentence with the brand name for the current flavor. The terms-of-use and
     * privacy-policy phrases inside it are then turned into blue links, matched without regard to
     * case.
     */
    private void setupPrivacyPolicyText() {
        String pattern = getString(R.string.confirm_privacy_policy, getString((MyApp.isFlavor("netafim") ? R.string.netafim : R.string.garraro)));

        ClickableSpanBuilder.create(privacyPolicyCheckBoxText, pattern)
                .ignoreCaseMatching()
                .addLinkByResource(R.string.terms_of_use, R.color.blue, this::openTermsOfUse)
                .addLinkByResource(R.string.privacy_policy, R.color.blue, this::openPrivacyPolicy).apply();
    }
    // endregion

    // region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upgrade);
        ButterKnife.bind(this);

        // The product name placed in the title depends on the flavor check.
        title.setText(getString(R.string.welcome_to_s, MyApp.isNetafimFlavor() ? "AlphaDisc\u2122 BLE" : "ADI-BLE"));

        setupPrivacyPolicyText();
    }

    @OnClick
    public void onViewClicked(View view) {
        // Only the upgrade button is bound to this handler, so the consent check runs once on each
        // tap of it.
        if(!cbAllowPrivacyPolicy.isChecked()) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_CUSTOM_MESSAGE, getString(R.string.privacy_policy_error)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
        } else {
            AccountModel.savePrivacyPolicy(true);
            Log.d("com.garraro.adi", "Upgrade Activity - setAllowPrivacyPolicy to true");
            goToControllerList();
        }
    }
    // endregion
}
