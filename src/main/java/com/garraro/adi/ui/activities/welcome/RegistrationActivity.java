/*
 * Collects account details, either for a new registration or, when the intent's boolean extra is
 * true, to edit the saved account. onCreate starts with a fresh AccountModel; in edit mode
 * fillFormFromAccount replaces it with the loaded one. The country and job fields accept no typing
 * and instead open DataSourcePickerActivity, and onActivityResult writes the picked value into the
 * account. Edit mode shows separate terms and privacy links, while registration shows a checkbox
 * sentence with both links embedded. The submit click validates the form, requires the privacy
 * checkbox only when registering, saves the account, and then closes or moves on.
 */
package com.garraro.adi.ui.activities.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.models.AccountModel;
import ui.base.BaseActivity;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceCheckBox;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.ValidatorEditText;

import java.util.Locale;

public class RegistrationActivity extends BaseActivity {

  // toolbar
  @BindView(R.id.toolbar)
  CustomToolbar toolbar;

  @BindView(R.id.bt_register_submit)
  TypeFaceButton btRegisterSubmit;

  @BindView(R.id.et_register_fullname)
  ValidatorEditText etRegisterFullname;

  @BindView(R.id.et_register_email)
  ValidatorEditText etRegisterEmail;

  @BindView(R.id.et_register_country)
  ValidatorEditText etRegisterCountry;

  @BindView(R.id.et_register_company)
  ValidatorEditText etRegisterCompany;

  @BindView(R.id.tv_required_msg)
  TypeFaceTextView tvRequiredMsg;

  @BindView(R.id.m_root)
  LinearLayout mRoot;

  @BindView(R.id.cb_allow_promotions)
  TypeFaceCheckBox cbAllowPromotions;

  @BindView(R.id.cb_allow_privacy_policy)
  TypeFaceCheckBox cbAllowPrivacyPolicy;

  /**
   * Sentence beside the privacy checkbox, shown only when registering; its terms and privacy
   * phrases become clickable spans.
   */
  @BindView(R.id.tv_text_of_privacy_policy)
  TypeFaceTextView privacyPolicyCheckBoxText;

  @BindView(R.id.et_register_job)
  ValidatorEditText etRegisterJob;

  /**
   * Exactly one of the two containers is visible, chosen by editMode in onCreate.
   */
  @BindView(R.id.privacy_and_terms_check_box_container)
  ConstraintLayout privacyAndTermsCheckBoxContainer;

  @BindView(R.id.privacy_and_terms_links_container)
  ConstraintLayout privacyAndTermsLinksContainer;

  @BindView(R.id.tv_link_of_terms_of_use)
  TypeFaceTextView termsOfUseLink;

  @BindView(R.id.tv_link_of_privacy_policy)
  TypeFaceTextView privatePolicyLink;

  // Models
  private AccountModel account;

  // Auxiliary
  private boolean editMode;

  /**
   * Searches the ISO two-letter country codes for an exact match and returns that country's name
   * in the device's default locale; for example "FR" gives "France" on an English device. A null,
   * lowercase or unknown code matches nothing and returns "".
   */
  private String getCountryName(String code) {
    for (String iso : Locale.getISOCountries()) {
      if (iso.equals(code)) {
        Locale locale = new Locale("", iso);
        return locale.getDisplayCountry();
      }
    }
    return "";
  }

  /**
   * Passes the current country code to the picker and uses request code 1. The COUNTRY type is
   * attached to the intent so that onActivityResult can tell a country result from a job result,
   * since both use the same request code.
   */
  private void launchCountryPicker() {
    Intent countryPicker = new Intent(this, DataSourcePickerActivity.class);
    DataSourceType.COUNTRY.attachTo(countryPicker);
    countryPicker.putExtra("activity_data_extra", account.getCountryCode());

    startActivityForResult(countryPicker, 1);
    // overridePendingTransition must follow startActivityForResult to replace that launch's
    // default animation.
    overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
  }

  /**
   * Same flow as the country picker, but passes the current job string and tags the intent as
   * JOBS.
   */
  private void launchJobPicker() {
    Intent jobPicker = new Intent(this, DataSourcePickerActivity.class);
    DataSourceType.JOBS.attachTo(jobPicker);
    jobPicker.putExtra("activity_data_extra", account.getJob());

    startActivityForResult(jobPicker, 1);
    overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
  }

  /**
   * Builds the two standalone links for edit mode. Each label is its resource string with every
   * word capitalized, and a ClickableSpan over the whole label opens the PDF in an ACTION_VIEW
   * intent. Any exception from startActivity, such as having no app to handle it, is caught and
   * only logged.
   */
  private void setupTermsLinks() {
    SpannableString termsOfUse = new SpannableString(capitalizeWords(getString(R.string.terms_of_use)));
    ClickableSpan termsOfUseClicable = new ClickableSpan() {
      @Override
      public void onClick(@androidx.annotation.NonNull View widget) {
        try {
          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/wp-content/uploads/2021/06/ADI-Controllers-–-Terms-of-Use.pdf"));
          startActivity(browserIntent);
        } catch (Exception e) {
          Log.d("RegistrationActivity", "error: " + e.getMessage());
        }
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        // Draws the link underlined and blue in place of the theme's default link style.
        ds.setColor(getResources().getColor(R.color.blue));
      }
    };
    // The span end uses the length of the uncapitalized string. capitalizeWords keeps that length
    // for single-spaced words, so the span covers the whole label.
    termsOfUse.setSpan(termsOfUseClicable, 0, getString(R.string.terms_of_use).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Without LinkMovementMethod the TextView draws the span but never passes taps to its onClick.
    termsOfUseLink.setMovementMethod(LinkMovementMethod.getInstance());
    termsOfUseLink.setText(termsOfUse);

    SpannableString privacyPolicy = new SpannableString(capitalizeWords(getString(R.string.privacy_policy)));
    ClickableSpan privacyPolicyClicable = new ClickableSpan() {
      @Override
      public void onClick(@androidx.annotation.NonNull View widget) {
        try {
          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/wp-content/uploads/2021/06/ADI-Controllers-–-Privacy-Policy.pdf"));
          startActivity(browserIntent);
        } catch (Exception e) {
          Log.d("RegistrationActivity", "error: " + e.getMessage());
        }
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(getResources().getColor(R.color.blue));
      }
    };
    privacyPolicy.setSpan(privacyPolicyClicable, 0, getString(R.string.privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    privatePolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
    privatePolicyLink.setText(privacyPolicy);
  }

  /**
   * Formats the confirmation sentence with the garraro name and makes the terms-of-use and
   * privacy-policy phrases inside it clickable, each opening its PDF.
   */
  private void setupPrivacyCheckBoxText() {
    // The lowercased copy is used only for searching. The spans are set on the original-case text,
    // which keeps its capitalization on screen.
    SpannableString lowercaseContent = new SpannableString(getString(R.string.confirm_privacy_policy, getString(R.string.garraro)).toLowerCase());
    SpannableString spannableString = new SpannableString(getString(R.string.confirm_privacy_policy, getString(R.string.garraro)));

    ClickableSpan conditionOfUseClickable = new ClickableSpan() {
      @Override
      public void onClick(@androidx.annotation.NonNull View widget) {
        try {
          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/wp-content/uploads/2021/06/ADI-Controllers-–-Terms-of-Use.pdf"));
          startActivity(browserIntent);
        } catch (Exception e) {
          Log.d("RegistrationActivity", "error: " + e.getMessage());
        }
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(getResources().getColor(R.color.blue));
      }
    };
    ClickableSpan privacyPolicyClickable = new ClickableSpan() {
      @Override
      public void onClick(@androidx.annotation.NonNull View widget) {
        try {
          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/wp-content/uploads/2021/06/ADI-Controllers-–-Privacy-Policy.pdf"));
          startActivity(browserIntent);
        } catch (Exception e) {
          Log.d("RegistrationActivity", "error: " + e.getMessage());
        }
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(getResources().getColor(R.color.blue));
      }
    };

    // The span starts where the terms phrase is found in the lowercased sentence and ends after
    // the phrase's length; for example a 12-character phrase found at index 20 covers 20 to 32.
    // The resource phrase must appear in that lowercased sentence for the offsets to be valid.
    spannableString.setSpan(conditionOfUseClickable, lowercaseContent.toString().indexOf(getString(R.string.terms_of_use)), lowercaseContent.toString().indexOf(getString(R.string.terms_of_use)) + getString(R.string.terms_of_use).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(privacyPolicyClickable, lowercaseContent.toString().indexOf(getString(R.string.privacy_policy)), lowercaseContent.toString().indexOf(getString(R.string.privacy_policy)) + getString(R.string.privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Needed so that taps on the embedded phrases reach the spans.
    privacyPolicyCheckBoxText.setMovementMethod(LinkMovementMethod.getInstance());
    privacyPolicyCheckBoxText.setText(spannableString);
  }

  /**
   * Does nothing outside edit mode. Otherwise it swaps in the stored account, so that picker
   * results and the save in onViewClicked update that account. The country field shows a name
   * while the model keeps the code.
   */
  private void fillFormFromAccount() {
    if (!editMode) {
      return;
    }

    AccountModel account = AccountModel.load();
    this.account = account;

    etRegisterFullname.setText(account.getFullName());
    etRegisterEmail.setText(this.account.getEmail());
    etRegisterCountry.setText(getCountryName(this.account.getCountryCode()));
    etRegisterJob.setText(this.account.getJob());
    etRegisterCompany.setText(this.account.getCompany());
    cbAllowPromotions.setChecked(this.account.isAllowPromotions());
    cbAllowPrivacyPolicy.setChecked(this.account.isAllowPrivacyPolicy());
  }

  /**
   * Each field's check runs before the AND, so every validate method is called even after an
   * earlier one fails; writing valid && check would skip the later ones. The job field and the
   * checkboxes are not checked here.
   */
  private boolean validateForm() {
    boolean valid = etRegisterFullname.validateRequired();
    valid = etRegisterEmail.validateEmail() && valid;
    valid = etRegisterCountry.validateRequired() && valid;
    valid = etRegisterCompany.validateRequired() && valid;

    return valid;
  }

  /**
   * Upper-cases the first character of each space-separated word and keeps the rest as is; for
   * example "terms of use" becomes "Terms Of Use". The trim removes the space appended after the
   * last word.
   */
  public String capitalizeWords(String str) {
    String[] words = str.split(" ");
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < words.length; i++) {
      sb.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1)).append(" ");
    }
    return sb.toString().trim();
  }

  /**
   * Results without data are ignored. For request code 1, the DataSourceType attached to the
   * result decides the action: COUNTRY stores the code and shows its name, JOBS stores and shows
   * the job. Any other type falls through and nothing happens.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data == null) {
      return;
    }

    if (requestCode == 1) {
      DataSourceType sourceType = DataSourceType.detachFrom(data);
      switch (sourceType) {
        case COUNTRY:
          account.setCountryCode(data.getStringExtra("activity_data_extra"));
          etRegisterCountry.setText(getCountryName(account.getCountryCode()));
          return;
        case JOBS:
          account.setJob(data.getStringExtra("activity_data_extra"));
          etRegisterJob.setText(account.getJob());
          return;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_registeration);

    ButterKnife.bind(this);

    // toolbar initialize
    setupToolbarWithTitle("", toolbar);
    toolbar.setLeftIconEnabled(false);
    toolbar.setRightIconEnabled(false);

    // Initialize model
    this.account = new AccountModel();

    // Get intent extra
    Bundle extra = getIntent().getExtras();
    // Without extras, editMode stays false and the fresh account from the previous step is kept.
    if (null != extra) {
      editMode = extra.getBoolean("activity_data_extra", false);
      fillFormFromAccount();
    }
    cbAllowPromotions.setText(getString(R.string.register_allow_promotion, getString(R.string.garraro)));

    // Edit mode shows plain links, registration shows the privacy policy check box
    if (editMode) {
      privacyAndTermsCheckBoxContainer.setVisibility(View.GONE);
      privacyAndTermsLinksContainer.setVisibility(View.VISIBLE);
      setupTermsLinks();
    } else {
      privacyAndTermsLinksContainer.setVisibility(View.GONE);
      privacyAndTermsCheckBoxContainer.setVisibility(View.VISIBLE);
      // This plain text is replaced straight away by setupPrivacyCheckBoxText with the spanned
      // version.
      privacyPolicyCheckBoxText.setText(getString(R.string.confirm_privacy_policy, getString(R.string.garraro)));
      setupPrivacyCheckBoxText();
    }

    // Returning true consumes every touch, so the field never takes typed input. Only ACTION_DOWN
    // opens the picker, so one tap opens it once.
    etRegisterCountry.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          launchCountryPicker();
        }
        return true;
      }
    });

    // Covers focus that arrives without a touch. Focus is cleared at once so the listener does not
    // stay armed, then the picker opens and hideKeyboard is called with the email field.
    etRegisterCountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          etRegisterCountry.updateRequiredIcon();
          etRegisterCountry.clearFocus();
          launchCountryPicker();
          hideKeyboard(etRegisterEmail);
        }
      }
    });

    // Same touch handling as the country field, opening the job picker instead.
    etRegisterJob.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          launchJobPicker();
        }
        return true;
      }
    });

    // Same focus handling as the country field, opening the job picker instead.
    etRegisterJob.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          etRegisterJob.updateRequiredIcon();
          etRegisterJob.clearFocus();
          launchJobPicker();
          hideKeyboard(etRegisterEmail);
        }
      }
    });

    // Moves the initial focus to the root so that neither picker field starts focused; a focused
    // picker field would fire its focus listener and open the picker at launch.
    mRoot.requestFocus();
  }

  /**
   * Hides the required-field message first, so a valid submit clears an earlier failure message.
   * Registration also needs the privacy checkbox, and a missing tick shows an error dialog instead
   * of saving. Country and job are not copied here because onActivityResult already wrote them
   * into the account.
   */
  @OnClick
  public void onViewClicked(View view) {
    tvRequiredMsg.setVisibility(View.GONE);

    if (!validateForm()) {
      tvRequiredMsg.setVisibility(View.VISIBLE);
      return;
    } else if (!cbAllowPrivacyPolicy.isChecked() && !editMode) {
      AdiErrorPopupDialog
          .newInstanceWithPayload(
              SingleErrorDialogDetails.ERROR_CUSTOM_MESSAGE,
              getString(R.string.privacy_policy_error)
          )
          .show(getSupportFragmentManager(), "AdiErrorPopupDialog");
      return;
    }

    account.setFullName(etRegisterFullname.getText());
    account.setEmail(etRegisterEmail.getText());
    account.setCompany(etRegisterCompany.getText());
    account.setAllowPromotions(cbAllowPromotions.isChecked());
    account.setAllowPrivacyPolicy(cbAllowPrivacyPolicy.isChecked());
    account.save();

    // Returns result code 1 to the caller. In edit mode the screen closes; otherwise
    // AccountReadyActivity opens and finish removes the form from the back stack.
    setResult(1, null);
    if (editMode) {
      closeScreen();
    } else {
      openActivity(AccountReadyActivity.class);
      finish();
    }
  }
}
