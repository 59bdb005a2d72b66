/*
 * Wires AdiExampleDialog's cancel button to its onClicked through
 * DebouncedClickListener.onSingleClick and removes that listener again in unbind. Only the cancel
 * button is bound, and the layout must contain ib_dialog_cancel or the lookup throws.
 */
package com.garraro.adi.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class AdiExampleDialog_ViewBinding implements Unbinder {
  private AdiExampleDialog target;

  private View cancelView;

  public AdiExampleDialog_ViewBinding(final AdiExampleDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_dialog_cancel, "method 'onClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The first unbind nulls target, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
