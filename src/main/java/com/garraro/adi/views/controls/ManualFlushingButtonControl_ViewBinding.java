/*
 * Connects a ManualFlushingButtonControl to its inflated layout: the progress view and the button
 * are assigned by id, and button clicks go through a DebouncedClickListener to onViewClicked.
 * unbind nulls both fields and detaches the click listener, and works only once per binder.
 */
package com.garraro.adi.views.controls;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.PathIndicatorProgressView;
import com.garraro.adi.views.TypeFaceButton;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class ManualFlushingButtonControl_ViewBinding implements Unbinder {
  private ManualFlushingButtonControl target;

  /**
   * Kept separately because unbind clears target's fields before it detaches the click listener
   * from this view.
   */
  private View buttonView;

  public ManualFlushingButtonControl_ViewBinding(final ManualFlushingButtonControl target,
      View source) {
    this.target = target;

    target.crpv = Utils.findRequiredViewAsType(source, R.id.crpv, "field 'crpv'", PathIndicatorProgressView.class);
    View view;
    // The button is found as a plain View first so the same reference can be cast into the field
    // and given the click listener; the message names both field and method for the error.
    view = Utils.findRequiredView(source, R.id.bt_manual_flushing, "field 'btManualFlushing' and method 'onViewClicked'");
    target.btManualFlushing = Utils.castView(view, R.id.bt_manual_flushing, "field 'btManualFlushing'", TypeFaceButton.class);
    buttonView = view;
    // Clicks reach onViewClicked through onSingleClick of DebouncedClickListener rather than
    // through a plain listener.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManualFlushingButtonControl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crpv = null;
    target.btManualFlushing = null;

    // Detaching the listener stops later clicks from calling into a control whose fields are
    // already null.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
