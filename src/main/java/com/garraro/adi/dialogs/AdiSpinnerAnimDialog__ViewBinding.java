/*
 * Looks up the v_spinner ImageView in the given view for an AdiSpinnerAnimDialog_ target, and then
 * the constructor throws; unbind throws IllegalStateException on every call.
 */
package com.garraro.adi.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;

public class AdiSpinnerAnimDialog__ViewBinding implements Unbinder {
  public AdiSpinnerAnimDialog__ViewBinding(AdiSpinnerAnimDialog_ target, View view) {
    ImageView vSpinner = Utils.findRequiredViewAsType(view, R.id.v_spinner, "field 'vSpinner'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
