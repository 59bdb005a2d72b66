/*
 * Looks up the dialog layout's four views by id and assigns them to the dialog's fields. The
 * lookup throws if an id is missing or its view has another type. unbind sets those fields back to
 * null.
 */
package com.garraro.adi.dialogs;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import butterknife.internal.Utils;

public class AdiFotaActionDialog_ViewBinding implements Unbinder {
  private AdiFotaActionDialog target;

  public AdiFotaActionDialog_ViewBinding(AdiFotaActionDialog target, View source) {
    this.target = target;

    target.HTIControllerOkDialog = Utils.findRequiredViewAsType(source, R.id.HTI_controller_ok_dialog, "field 'HTIControllerOkDialog'", ScreenHeaderTitle.class);
    target.btOkOkDialog = Utils.findRequiredViewAsType(source, R.id.bt_ok_ok_dialog, "field 'btOkOkDialog'", TypeFaceButton.class);
    target.ibCloseableDialogCancel = Utils.findRequiredViewAsType(source, R.id.ib_closeable_dialog_cancel, "field 'ibCloseableDialogCancel'", ImageButton.class);
    target.tvProgressPackets = Utils.findRequiredViewAsType(source, R.id.tv_progress_packets, "field 'tvProgressPackets'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    AdiFotaActionDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.HTIControllerOkDialog = null;
    target.btOkOkDialog = null;
    target.ibCloseableDialogCancel = null;
    target.tvProgressPackets = null;
  }
}
