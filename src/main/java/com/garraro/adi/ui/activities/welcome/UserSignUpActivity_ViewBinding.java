/*
 * Wires the sign-up screen's views into a UserSignUpActivity and later tears that wiring down. The
 * constructor looks up each view by its resource ID in the source view and stores it in the
 * matching activity field. It also gives the submit button a click listener that forwards to the
 * activity's onViewClicked. unbind() may run only once after construction: it nulls every field
 * the constructor set, detaches the submit listener and drops its own references.
 */
package com.garraro.adi.ui.activities.welcome;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceCheckBox;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.ValidatorEditText;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class UserSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards means the bindings were already
   * cleared.
   */
  private UserSignUpActivity target;

  /**
   * Kept so unbind() can remove the listener from the same view after the activity's
   * btRegisterSubmit field has been nulled.
   */
  private View submitButton;

  public UserSignUpActivity_ViewBinding(final UserSignUpActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    // The submit view is looked up once and used twice: it is cast into the typed field and kept
    // untyped for the listener. The description string names both uses so the error message covers
    // them if the ID is missing.
    view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'btRegisterSubmit' and method 'onViewClicked'");
    target.btRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'btRegisterSubmit'", TypeFaceButton.class);
    submitButton = view;
    // The listener delivers clicks through onSingleClick, which passes the clicked view straight
    // to the activity's handler.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These lookups attach no listeners; each one fails if its ID is absent, so the layout must
    // contain every one of these views.
    target.etRegisterFullname = Utils.findRequiredViewAsType(source, R.id.et_register_fullname, "field 'etRegisterFullname'", ValidatorEditText.class);
    target.etRegisterEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'etRegisterEmail'", ValidatorEditText.class);
    target.etRegisterCountry = Utils.findRequiredViewAsType(source, R.id.et_register_country, "field 'etRegisterCountry'", ValidatorEditText.class);
    target.etRegisterCompany = Utils.findRequiredViewAsType(source, R.id.et_register_company, "field 'etRegisterCompany'", ValidatorEditText.class);
    target.tvRequiredMsg = Utils.findRequiredViewAsType(source, R.id.tv_required_msg, "field 'tvRequiredMsg'", TypeFaceTextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.m_root, "field 'mRoot'", ConstraintLayout.class);
    target.cbAllowPromotions = Utils.findRequiredViewAsType(source, R.id.cb_allow_promotions, "field 'cbAllowPromotions'", TypeFaceCheckBox.class);
    target.cbAllowPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.cb_allow_privacy_policy, "field 'cbAllowPrivacyPolicy'", TypeFaceCheckBox.class);
    target.privacyPolicyCheckBoxText = Utils.findRequiredViewAsType(source, R.id.tv_text_of_privacy_policy, "field 'privacyPolicyCheckBoxText'", TypeFaceTextView.class);
    target.etRegisterJob = Utils.findRequiredViewAsType(source, R.id.et_register_job, "field 'etRegisterJob'", ValidatorEditText.class);
    target.privacyAndTermsCheckBoxContainer = Utils.findRequiredViewAsType(source, R.id.privacy_and_terms_check_box_container, "field 'privacyAndTermsCheckBoxContainer'", ConstraintLayout.class);
    target.privacyAndTermsLinksContainer = Utils.findRequiredViewAsType(source, R.id.privacy_and_terms_links_container, "field 'privacyAndTermsLinksContainer'", ConstraintLayout.class);
    target.termsOfUseLink = Utils.findRequiredViewAsType(source, R.id.tv_link_of_terms_of_use, "field 'termsOfUseLink'", TypeFaceTextView.class);
    target.privatePolicyLink = Utils.findRequiredViewAsType(source, R.id.tv_link_of_privacy_policy, "field 'privatePolicyLink'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    UserSignUpActivity target = this.target;
    // A second unbind() fails here instead of touching an activity whose fields are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.toolbar = null;
    target.btRegisterSubmit = null;
    target.etRegisterFullname = null;
    target.etRegisterEmail = null;
    target.etRegisterCountry = null;
    target.etRegisterCompany = null;
    target.tvRequiredMsg = null;
    target.mRoot = null;
    target.cbAllowPromotions = null;
    target.cbAllowPrivacyPolicy = null;
    target.privacyPolicyCheckBoxText = null;
    target.etRegisterJob = null;
    target.privacyAndTermsCheckBoxContainer = null;
    target.privacyAndTermsLinksContainer = null;
    target.termsOfUseLink = null;
    target.privatePolicyLink = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // activity reachable.
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
