/*
 * Binds the notice dialog's header field and routes taps on the OK button, through
 * DebouncedClickListener.onSingleClick, to the dialog's onClicked method.
 */
package com.garraro.adi.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class AdiNoticeDialog_ViewBinding implements Unbinder {
  private AdiNoticeDialog target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View okButton;

  public AdiNoticeDialog_ViewBinding(final AdiNoticeDialog target, View source) {
    this.target = target;

    View view;
    target.HTIControllerOkDialog = Utils.findRequiredViewAsType(source, R.id.HTI_controller_ok_dialog, "field 'HTIControllerOkDialog'", ScreenHeaderTitle.class);
    view = Utils.findRequiredView(source, R.id.bt_ok_ok_dialog, "method 'onClicked'");
    okButton = view;
    // Taps reach onClicked only through onSingleClick of this DebouncedClickListener subclass.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdiNoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.HTIControllerOkDialog = null;

    // Removing the listener stops taps after unbind from calling into a dialog whose fields are
    // null.
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
