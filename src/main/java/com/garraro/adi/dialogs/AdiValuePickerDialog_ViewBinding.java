/*
 * Binds the dialog's wheel and confirm fields to views found under the source root. Clicks on the
 * confirm and cancel buttons are routed to onClicked through DebouncedClickListener's
 * onSingleClick. unbind undoes both and can run only once.
 */
package com.garraro.adi.dialogs;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garraro.adi.R;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class AdiValuePickerDialog_ViewBinding implements Unbinder {
  private AdiValuePickerDialog target;

  private View confirmView;

  private View cancelView;

  public AdiValuePickerDialog_ViewBinding(final AdiValuePickerDialog target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is absent or the view is of another type, so
    // the layout must contain all three wheels.
    target.startHour = Utils.findRequiredViewAsType(source, R.id.start_hour, "field 'startHour'", WheelPicker.class);
    target.startMinute = Utils.findRequiredViewAsType(source, R.id.start_minute, "field 'startMinute'", WheelPicker.class);
    target.startSeconds = Utils.findRequiredViewAsType(source, R.id.start_seconds, "field 'startSeconds'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.ib_dialog_confirm, "field 'ibConfirm' and method 'onClicked'");
    target.ibConfirm = Utils.castView(view, R.id.ib_dialog_confirm, "field 'ibConfirm'", ImageButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Cancel gets only a click handler and no field.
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
    AdiValuePickerDialog target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startHour = null;
    target.startMinute = null;
    target.startSeconds = null;
    target.ibConfirm = null;

    // Removing the listeners stops the buttons from keeping a reference to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
