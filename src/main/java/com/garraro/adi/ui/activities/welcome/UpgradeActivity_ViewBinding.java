/*
 * Binds UpgradeActivity's layout by id. The upgrade button, title, consent checkbox and consent
 * text are found and cast to their custom view types. Only the button gets a
 * DebouncedClickListener, which calls onViewClicked. unbind clears the four fields and the
 * button's listener. It runs only once and throws on a second call, because target is already
 * null.
 */
package com.garraro.adi.ui.activities.welcome;

import android.view.View;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceCheckBox;
import com.garraro.adi.views.TypeFaceTextView;

public class UpgradeActivity_ViewBinding implements Unbinder {
  private UpgradeActivity target;

  private View viewUpgradeBtn;

  public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upgrade_btn, "field 'upgradeBtn' and method 'onViewClicked'");
    target.upgradeBtn = Utils.castView(view, R.id.upgrade_btn, "field 'upgradeBtn'", TypeFaceButton.class);
    viewUpgradeBtn = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three views take no clicks, so they are stored directly and no view reference is kept.
    target.title = Utils.findRequiredViewAsType(source, R.id.upgrade_title, "field 'title'", TypeFaceTextView.class);
    target.cbAllowPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.cb_allow_privacy_policy, "field 'cbAllowPrivacyPolicy'", TypeFaceCheckBox.class);
    target.privacyPolicyCheckBoxText = Utils.findRequiredViewAsType(source, R.id.tv_text_of_privacy_policy, "field 'privacyPolicyCheckBoxText'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local before nulling the field lets the rest of unbind proceed while a
    // repeat call is still detected.
    UpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upgradeBtn = null;
    target.title = null;
    target.cbAllowPrivacyPolicy = null;
    target.privacyPolicyCheckBoxText = null;

    viewUpgradeBtn.setOnClickListener(null);
    viewUpgradeBtn = null;
  }
}
