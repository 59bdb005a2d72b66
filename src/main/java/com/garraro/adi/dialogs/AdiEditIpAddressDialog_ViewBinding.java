/*
 * Connects AdiEditIpAddressDialog to its inflated layout. The constructor looks up the editor
 * field and the cancel and confirm buttons, and routes clicks on both buttons through
 * DebouncedClickListener.onSingleClick to the dialog's onClicked, which tells them apart by view
 * id. unbind reverses this and may be called once.
 */
package com.garraro.adi.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.IpAddressValidatorEditText;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class AdiEditIpAddressDialog_ViewBinding implements Unbinder {
  private AdiEditIpAddressDialog target;

  private View cancelView;

  private View confirmView;

  public AdiEditIpAddressDialog_ViewBinding(final AdiEditIpAddressDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so the layout must contain
    // all three ids.
    target.editIp = Utils.findRequiredViewAsType(source, R.id.vp_edit_ip, "field 'editIp'", IpAddressValidatorEditText.class);
    view = Utils.findRequiredView(source, R.id.ib_dialog_cancel, "method 'onClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_dialog_confirm, "method 'onClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdiEditIpAddressDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editIp = null;

    // Removing the listeners stops clicks from reaching a dialog that is no longer bound.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
