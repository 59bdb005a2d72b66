/*
 * ButterKnife Unbinder for RegistrationActivity. The constructor finds each annotated view in the
 * source by id, casts it to the field's type and assigns it, and wires the submit button to
 * onViewClicked. Each required lookup throws if the id is missing or the view has another type,
 * and the message names the field. unbind nulls every field and detaches the submit listener; it
 * can run only once, and a second call throws IllegalStateException.
 */
package com.garraro.adi.ui.activities.welcome;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceCheckBox;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.ValidatorEditText;

public class RegistrationActivity_ViewBinding implements Unbinder {

  /**
   * Keeps the submit button so that unbind can remove its click listener; it is the only view
   * given a listener here.
   */
  private View submitView;

  private RegistrationActivity target;

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    View view;
    // The lookup and cast are separate steps because the same view is both the field and the click
    // source. The message names the field and the method, so a missing id reports both.
    target.btRegisterSubmit =
        Utils.castView(
            (view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'btRegisterSubmit' and method 'onViewClicked'")),
            R.id.bt_register_submit,
            "field 'btRegisterSubmit'",
            TypeFaceButton.class
        );
    submitView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before it re-enables itself
    // on the main thread, so a quick burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View clickedView) {
        // Uses the constructor's target parameter rather than the field, so the call still reaches
        // the activity after unbind nulls the field. That is why unbind also removes this
        // listener.
        target.onViewClicked(clickedView);
      }
    });

    target.etRegisterFullname =
        Utils.findRequiredViewAsType(source, R.id.et_register_fullname, "field 'etRegisterFullname'", ValidatorEditText.class);
    target.etRegisterEmail =
        Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'etRegisterEmail'", ValidatorEditText.class);
    target.etRegisterCountry =
        Utils.findRequiredViewAsType(source, R.id.et_register_country, "field 'etRegisterCountry'", ValidatorEditText.class);
    target.etRegisterCompany =
        Utils.findRequiredViewAsType(source, R.id.et_register_company, "field 'etRegisterCompany'", ValidatorEditText.class);
    target.tvRequiredMsg =
        Utils.findRequiredViewAsType(source, R.id.tv_required_msg, "field 'tvRequiredMsg'", TypeFaceTextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.m_root, "field 'mRoot'", LinearLayout.class);
    target.cbAllowPromotions =
        Utils.findRequiredViewAsType(source, R.id.cb_allow_promotions, "field 'cbAllowPromotions'", TypeFaceCheckBox.class);
    target.cbAllowPrivacyPolicy =
        Utils.findRequiredViewAsType(source, R.id.cb_allow_privacy_policy, "field 'cbAllowPrivacyPolicy'", TypeFaceCheckBox.class);
    target.privacyPolicyCheckBoxText =
        Utils.findRequiredViewAsType(source, R.id.tv_text_of_privacy_policy, "field 'privacyPolicyCheckBoxText'", TypeFaceTextView.class);
    target.etRegisterJob = Utils.findRequiredViewAsType(
        source,
        R.id.et_register_job,
        "field 'etRegisterJob'",
        ValidatorEditText.class
    );

    target.privacyAndTermsCheckBoxContainer =
        Utils.findRequiredViewAsType(source, R.id.privacy_and_terms_check_box_container, "field 'privacyAndTermsCheckBoxContainer'", ConstraintLayout.class);
    target.privacyAndTermsLinksContainer =
        Utils.findRequiredViewAsType(source, R.id.privacy_and_terms_links_container, "field 'privacyAndTermsLinksContainer'", ConstraintLayout.class);
    target.termsOfUseLink =
        Utils.findRequiredViewAsType(source, R.id.tv_link_of_terms_of_use, "field 'termsOfUseLink'", TypeFaceTextView.class);
    target.privatePolicyLink =
        Utils.findRequiredViewAsType(source, R.id.tv_link_of_privacy_policy, "field 'privatePolicyLink'", TypeFaceTextView.class);

  }

  /**
   * Nulls the activity's view fields and detaches the submit listener, so that the binding and the
   * activity stop referring to each other's views.
   */
  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before anything else so that any later unbind call fails at the null
    // check.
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

    // The listener is removed before the reference is dropped, since it still points at the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
