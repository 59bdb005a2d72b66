/*
 * Looks up by id the three views that AdiSingleActionDialog reads from its inflated layout and
 * assigns them to the dialog's fields; unbind sets those fields back to null. Each lookup fails if
 * the id is absent or the view has another type.
 */
package com.garraro.adi.dialogs;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class AdiSingleActionDialog_ViewBinding implements Unbinder {
  private AdiSingleActionDialog target;

  @UiThread
  public AdiSingleActionDialog_ViewBinding(AdiSingleActionDialog target, View source) {
    this.target = target;

    target.HTIControllerOkDialog = Utils.findRequiredViewAsType(source, R.id.HTI_controller_ok_dialog, "field 'HTIControllerOkDialog'", ScreenHeaderTitle.class);
    target.btOkOkDialog = Utils.findRequiredViewAsType(source, R.id.bt_ok_ok_dialog, "field 'btOkOkDialog'", TypeFaceButton.class);
    target.ibCloseableDialogCancel = Utils.findRequiredViewAsType(source, R.id.ib_closeable_dialog_cancel, "field 'ibCloseableDialogCancel'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdiSingleActionDialog target = this.target;
    // unbind may run only once: the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.HTIControllerOkDialog = null;
    target.btOkOkDialog = null;
    target.ibCloseableDialogCancel = null;
  }
}
