/*
 * Collects the user's profile into an AccountModel and saves it: name, email, company, country,
 * job, promotions and privacy consent. The same screen serves sign-up and profile editing. A
 * boolean extra selects edit mode, which prefills the fields from the stored model, locks the
 * email and swaps the consent checkbox for standalone links. Country and job are never typed.
 * Touching or focusing those fields opens DataSourcePickerActivity, and onActivityResult writes
 * the choice into accountModel and the field. Submitting validates and saves, then either closes
 * the screen in edit mode or opens AccountReadyActivity.
 */
package com.garraro.adi.ui.activities.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ui.base.DpType;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.enums.Job;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceCheckBox;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.ValidatorEditText;

import java.util.Locale;

import app.config2.AppConstants;
import app.config2.ClickableSpanBuilder;

public class UserSignUpActivity extends BaseActivity implements DpType {

    // region Fields
    @BindView(R.id.et_register_fullname)
    ValidatorEditText etRegisterFullname;

    @BindView(R.id.et_register_email)
    ValidatorEditText etRegisterEmail;

    @BindView(R.id.et_register_company)
    ValidatorEditText etRegisterCompany;

    @BindView(R.id.et_register_country)
    ValidatorEditText etRegisterCountry;

    @BindView(R.id.et_register_job)
    ValidatorEditText etRegisterJob;

    @BindView(R.id.tv_required_msg)
    TypeFaceTextView tvRequiredMsg;

    @BindView(R.id.tv_text_of_privacy_policy)
    TypeFaceTextView privacyPolicyCheckBoxText;

    @BindView(R.id.tv_link_of_terms_of_use)
    TypeFaceTextView termsOfUseLink;

    @BindView(R.id.tv_link_of_privacy_policy)
    TypeFaceTextView privatePolicyLink;

    @BindView(R.id.cb_allow_promotions)
    TypeFaceCheckBox cbAllowPromotions;

    @BindView(R.id.cb_allow_privacy_policy)
    TypeFaceCheckBox cbAllowPrivacyPolicy;

    @BindView(R.id.bt_register_submit)
    TypeFaceButton btRegisterSubmit;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.privacy_and_terms_links_container)
    ConstraintLayout privacyAndTermsLinksContainer;

    @BindView(R.id.privacy_and_terms_check_box_container)
    ConstraintLayout privacyAndTermsCheckBoxContainer;

    @BindView(R.id.m_root)
    ConstraintLayout mRoot;

    /**
     * Working copy that the pickers and the submit handler edit. It is written to storage only in
     * onViewClicked.
     */
    private AccountModel accountModel;

    /**
     * True only when the launching intent carries the boolean extra as true. It stays false when
     * there are no extras.
     */
    private boolean editMode;
    // endregion

    // region methods
    private String getCountryDisplayName(String countryCode) {
        // Linear search over the ISO two-letter codes. For example, "FR" yields that country's
        // name in the device's default locale, while an unknown or null code yields an empty
        // string.
        String[] isoCountryCodes = Locale.getISOCountries();
        for (String code : isoCountryCodes) {
            if (code.equals(countryCode))
            {
                Locale locale = new Locale("", code);
                return locale.getDisplayCountry();
            }
        }
        return "";
    }

    /**
     * Passes the current country code to the picker. Request code 1 is shared with the job picker,
     * so onActivityResult tells the two apart by the DataSourceType in the result intent.
     */
    private void launchCountryPicker() {
        Intent intent = new Intent(this, DataSourcePickerActivity.class);
        DataSourceType.COUNTRY.attachTo(intent);
        intent.putExtra("activity_data_extra", accountModel.getCountryCode());
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    /**
     * The job is sent as the text Job.fromB2C builds from the stored job, the same text the field
     * shows.
     */
    private void launchJobPicker() {
        Intent intent = new Intent(this, DataSourcePickerActivity.class);
        DataSourceType.JOBS.attachTo(intent);
        intent.putExtra("activity_data_extra", Job.fromB2C(this, accountModel.getJobDescription()));
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    private void openTermsOfUse(View view) {
        MyApp.openUrl(this, AppConstants.LegalUrls.TERMS_OF_USE_URL);
    }

    private void openPrivacyPolicy(View view) {
        MyApp.openUrl(this, AppConstants.LegalUrls.PRIVACY_POLICY_URL);
    }

    /**
     * Used by the checkbox sentence in sign-up mode. openTermsOfUse and openPrivacyPolicy serve
     * the standalone links shown in edit mode.
     */
    private void openTermsOfUseFromCheckBox(View view) {
        MyApp.openUrl(this, AppConstants.LegalUrls.TERMS_OF_USE_URL);
    }

    private void openPrivacyPolicyFromCheckBox(View view) {
        MyApp.openUrl(this, AppConstants.LegalUrls.PRIVACY_POLICY_URL);
    }

    /**
     * Consumes every touch event and opens the picker once per gesture, on ACTION_DOWN. Returning
     * false would pass the touch on to the text field itself.
     */
    private boolean onCountryTouched(View view, MotionEvent e) {
        if (e.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        launchCountryPicker();
        return true;
    }

    /**
     * Covers focus that arrives without a touch, such as keyboard navigation. Focus is dropped at
     * once and the picker opens, so nothing can be typed here.
     */
    private void onCountryFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            etRegisterCountry.updateRequiredIcon();
            etRegisterCountry.clearFocus();
            launchCountryPicker();
            hideKeyboard(etRegisterEmail);
        }
    }

    private boolean onJobTouched(View view, MotionEvent e) {
        if (e.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        launchJobPicker();
        return true;
    }

    private void onJobFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            etRegisterJob.updateRequiredIcon();
            etRegisterJob.clearFocus();
            launchJobPicker();
            hideKeyboard(etRegisterEmail);
        }
    }

    /**
     * Edit mode only. Each link shows its string with every word capitalized, and the whole text
     * is the link.
     */
    private void setupTermsLinks() {
        ClickableSpanBuilder.create(termsOfUseLink, getCapitalizedString(R.string.terms_of_use))
                .linkWholeText(R.color.blue, this::openTermsOfUse)
                .apply();

        ClickableSpanBuilder.create(privatePolicyLink, getCapitalizedString(R.string.privacy_policy))
                .linkWholeText(R.color.blue, this::openPrivacyPolicy)
                .apply();
    }

    /**
     * Sign-up mode only. The flavor's brand name fills the sentence, and the terms-of-use and
     * privacy-policy phrases become blue links matched without regard to case.
     */
    private void setupPrivacyCheckBoxText() {
        String pattern = getString(R.string.confirm_privacy_policy, getString((MyApp.isFlavor("netafim") ? R.string.netafim : R.string.garraro)));

        ClickableSpanBuilder.create(privacyPolicyCheckBoxText, pattern)
                .ignoreCaseMatching()
                .addLinkByResource(R.string.terms_of_use, R.color.blue, this::openTermsOfUseFromCheckBox)
                .addLinkByResource(R.string.privacy_policy, R.color.blue, this::openPrivacyPolicyFromCheckBox).apply();
    }

    /**
     * Reloads the model from storage and copies it into the views, and disables the email field.
     * The consent checkbox is set from the model even though its container is hidden in edit mode,
     * so saving keeps the stored consent.
     */
    private void populateFields() {
        if (!editMode) {
            return;
        }

        accountModel = AccountModel.load();
        etRegisterFullname.setText(accountModel.getFullName());
        etRegisterEmail.setText(accountModel.getEmail());
        etRegisterEmail.setViewEnabled(false);
        etRegisterCountry.setText(getCountryDisplayName(accountModel.getCountryCode()));
        etRegisterJob.setText(Job.fromB2C(this, accountModel.getJobDescription()));
        etRegisterCompany.setText(accountModel.getCompany());
        cbAllowPromotions.setChecked(accountModel.isShouldReceiveUpdates());
        cbAllowPrivacyPolicy.setChecked(accountModel.isAllowPrivacyPolicy());
    }

    /**
     * Each check runs even after an earlier one fails, so every invalid field shows its error at
     * once. Company and job are not checked; submit fills in values for them.
     */
    private boolean validateFields() {
        boolean valid = true;

        if (!etRegisterFullname.validateRequired()) {
            etRegisterFullname.showError();
            valid = false;
        }

        if (!etRegisterEmail.validateEmail()) {
            etRegisterEmail.showError();
            valid = false;
        }

        if (!etRegisterCountry.validateRequired()) {
            etRegisterCountry.showError();
            valid = false;
        }

        return valid;
    }

    public String getCapitalizedString(int id) {
        String str = getString(id);
        return capitalizeWords(str);
    }

    /**
     * Splits on single spaces and upper-cases the first character of each piece. For example,
     * "terms of use" becomes "Terms Of Use" once the trailing space is trimmed.
     */
    public String capitalizeWords(String str) {
        String words[] = str.split(" ");
        StringBuffer capitalizeWord = new StringBuffer();
        for (String w : words) {
            capitalizeWord.append(Character.toUpperCase(w.charAt(0)));
            capitalizeWord.append(w.substring(1));
            capitalizeWord.append(" ");
        }
        return capitalizeWord.toString().trim();
    }
    // endregion

    // region SignIn

    public void onSignInFinished() {
        // In edit mode the screen closes with finishWithSlideOut. On sign-up, AccountReadyActivity
        // is started through startActivityClearTop.
        Log.w(getClass().getSimpleName(), "==== onSignInFinished");
        sendCommand(1);
        if (editMode) {
            finishWithSlideOut();
        } else {
            startActivityClearTop(AccountReadyActivity.class);
        }
    }
    // endregion

    // region Lifecycle
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored. resultCode is not checked, so any returned intent with
        // request code 1 is applied.
        if (data == null) {
            return;
        }

        if (requestCode == 1) {
            // Both pickers share request code 1, so the type the picker attaches decides which
            // field is updated. Any other type changes nothing.
            switch (DataSourceType.detachFrom(data)) {
                case COUNTRY:
                    accountModel.setCountryCode(data.getStringExtra("activity_data_extra"));
                    etRegisterCountry.setText(getCountryDisplayName(accountModel.getCountryCode()));
                    break;
                case JOBS:
                    // Job.localize turns the picked text into the stored job value, which
                    // Job.fromB2C then turns back into display text.
                    accountModel.setJobDescription(Job.localize(this, data.getStringExtra("activity_data_extra")));
                    etRegisterJob.setText(Job.fromB2C(this, accountModel.getJobDescription()));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        ButterKnife.bind(this);

        // Loaded before the extras are read, so the pickers have a model outside edit mode too.
        accountModel = AccountModel.load();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            editMode = extras.getBoolean("activity_data_extra", false);
            populateFields();
        }
        setupToolbarWithTitle(editMode ? R.string.profile_title : R.string.sign_up, toolbar);

        cbAllowPromotions.setText(getString(R.string.register_allow_promotion, (MyApp.isFlavor("netafim") ? getString(R.string.netafim) : getString(R.string.garraro))));

        // Sign-up shows only the consent checkbox, and edit mode shows only the standalone links.
        privacyAndTermsCheckBoxContainer.setVisibility(editMode ? View.GONE : View.VISIBLE);
        privacyAndTermsLinksContainer.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            setupTermsLinks();
        } else {
            privacyPolicyCheckBoxText.setText(getString(R.string.confirm_privacy_policy, (MyApp.isFlavor("netafim") ? getString(R.string.netafim) : getString(R.string.garraro))));
            setupPrivacyCheckBoxText();
        }

        etRegisterCountry.setOnTouchListener(this::onCountryTouched);
        etRegisterCountry.setOnFocusChangeListener(this::onCountryFocusChanged);

        etRegisterJob.setOnTouchListener(this::onJobTouched);
        etRegisterJob.setOnFocusChangeListener(this::onJobFocusChanged);

        // Giving focus to the root at start keeps the country and job fields from taking the first
        // focus. Their focus listeners would otherwise open a picker at once.
        mRoot.requestFocus();
    }

    @OnClick
    public void onViewClicked(View view) {
        // The required message is hidden first and shown again only when validation fails, so it
        // reflects the latest attempt.
        tvRequiredMsg.setVisibility(View.GONE);
        if (!validateFields()) {
            tvRequiredMsg.setVisibility(View.VISIBLE);
            return;
        }

        // Consent is enforced only on sign-up. In edit mode the hidden checkbox keeps its
        // model-loaded value, which is saved unchanged.
        if(!cbAllowPrivacyPolicy.isChecked() && !editMode) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_CUSTOM_MESSAGE, getString(R.string.privacy_policy_error)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
        } else {
            accountModel.setFullName(etRegisterFullname.getText());
            accountModel.setEmail(etRegisterEmail.getText());
            // An empty company is stored as "None" and an undefined job as Job.OTHER, so both
            // fields hold a value once saved.
            String company = TextUtils.isEmpty(etRegisterCompany.getText()) ? "None" : etRegisterCompany.getText();
            accountModel.setCompany(company);
            if (accountModel.getJobDescription() == Job.UNDEFINED) {
                accountModel.setJobDescription(Job.OTHER);
            }
            accountModel.setShouldReceiveUpdates(cbAllowPromotions.isChecked());
            accountModel.setAllowPrivacyPolicy(cbAllowPrivacyPolicy.isChecked());
            accountModel.save();

            onSignInFinished();
        }
    }
    // endregion
}
