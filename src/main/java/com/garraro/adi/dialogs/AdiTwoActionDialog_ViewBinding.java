/*
 * Binds the header and the yes and no buttons of AdiTwoActionDialog by id from its inflated
 * layout; unbind sets them back to null and may run only once.
 */
package com.garraro.adi.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class AdiTwoActionDialog_ViewBinding implements Unbinder {
  private AdiTwoActionDialog target;

  @UiThread
  public AdiTwoActionDialog_ViewBinding(AdiTwoActionDialog target, View source) {
    this.target = target;

    // The header uses the HTI_controller_ok_dialog id, the same id that AdiSingleActionDialog
    // binds its header to.
    target.HTIControllerYesOrNoDialog = Utils.findRequiredViewAsType(source, R.id.HTI_controller_ok_dialog, "field 'HTIControllerYesOrNoDialog'", ScreenHeaderTitle.class);
    target.btYesDialog = Utils.findRequiredViewAsType(source, R.id.bt_yes_dialog, "field 'btYesDialog'", TypeFaceButton.class);
    target.btNoDialog = Utils.findRequiredViewAsType(source, R.id.bt_no_dialog, "field 'btNoDialog'", TypeFaceButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdiTwoActionDialog target = this.target;
    // The target is cleared before the fields, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.HTIControllerYesOrNoDialog = null;
    target.btYesDialog = null;
    target.btNoDialog = null;
  }
}
