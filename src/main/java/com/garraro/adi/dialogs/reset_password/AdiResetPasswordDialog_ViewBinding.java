/*
 * Finds the dialog's OK button and link views in an inflated view and assigns them to the dialog's
 * fields, then nulls those fields again on unbind. The binding holds the dialog until unbind
 * clears it, and unbind works only once.
 */
package com.garraro.adi.dialogs.reset_password;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;

public class AdiResetPasswordDialog_ViewBinding implements Unbinder {
  private AdiResetPasswordDialog target;

  public AdiResetPasswordDialog_ViewBinding(AdiResetPasswordDialog target, View source) {
    this.target = target;

    target.btResetOk = Utils.findRequiredViewAsType(source, R.id.bt_reset_ok, "field 'btResetOk'", TypeFaceButton.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    AdiResetPasswordDialog target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btResetOk = null;
    target.tvLink = null;
  }
}
