/*
 * Binds AdiErrorPopupDialog's header and OK button fields to the views in its layout and clears
 * them again in unbind. No click handling is set here, because the dialog attaches its own button
 * listener in onCreateView.
 */
package com.garraro.adi.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import butterknife.internal.Utils;

public class AdiErrorPopupDialog_ViewBinding implements Unbinder {
  private AdiErrorPopupDialog target;

  public AdiErrorPopupDialog_ViewBinding(AdiErrorPopupDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.HTIControllerOkDialog = Utils.findRequiredViewAsType(source, R.id.HTI_controller_ok_dialog, "field 'HTIControllerOkDialog'", ScreenHeaderTitle.class);
    target.btOkOkDialog = Utils.findRequiredViewAsType(source, R.id.bt_ok_ok_dialog, "field 'btOkOkDialog'", TypeFaceButton.class);
  }

  @Override
  public void unbind() {
    AdiErrorPopupDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.HTIControllerOkDialog = null;
    target.btOkOkDialog = null;
  }
}
