/*
 * Binds the three wheels and the checkbox of the preset picker, and sends taps on the cancel and
 * confirm buttons through DebouncedClickListener to the dialog's onClicked, which tells the two
 * apart by view id. unbind clears the fields and detaches both listeners.
 */
package com.garraro.adi.dialogs;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garraro.adi.R;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class AdiPresetFlushPickerDialog_ViewBinding implements Unbinder {
  private AdiPresetFlushPickerDialog target;

  /**
   * Cancel and confirm views are kept so that unbind can remove their listeners.
   */
  private View cancelView;

  private View confirmView;

  public AdiPresetFlushPickerDialog_ViewBinding(final AdiPresetFlushPickerDialog target,
      View source) {
    this.target = target;

    View view;
    target.startHour = Utils.findRequiredViewAsType(source, R.id.start_hour, "field 'startHour'", WheelPicker.class);
    target.startMinute = Utils.findRequiredViewAsType(source, R.id.start_minute, "field 'startMinute'", WheelPicker.class);
    target.startSeconds = Utils.findRequiredViewAsType(source, R.id.start_seconds, "field 'startSeconds'", WheelPicker.class);
    target.cbDialogPresetState = Utils.findRequiredViewAsType(source, R.id.cb_dialog_preset_state, "field 'cbDialogPresetState'", CheckBox.class);
    // Both buttons share onClicked, and each is a required view, so a missing id throws at bind
    // time.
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
    AdiPresetFlushPickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startHour = null;
    target.startMinute = null;
    target.startSeconds = null;
    target.cbDialogPresetState = null;

    // Detaching the listeners stops taps after unbind from reaching onClicked while the wheel
    // fields are null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
