/*
 * Binds AdiSpinnerAnimDialog's spinner ImageView by id from the inflated layout, and unbind clears
 * it. A second unbind throws because the target reference is already null.
 */
package com.garraro.adi.dialogs;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;

public class AdiSpinnerAnimDialog_ViewBinding implements Unbinder {
  private AdiSpinnerAnimDialog target;

  @UiThread
  public AdiSpinnerAnimDialog_ViewBinding(AdiSpinnerAnimDialog target, View source) {
    this.target = target;

    // Fails if v_spinner is missing from the layout or is not an ImageView.
    target.vSpinner = Utils.findRequiredViewAsType(source, R.id.v_spinner, "field 'vSpinner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdiSpinnerAnimDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vSpinner = null;
  }
}
