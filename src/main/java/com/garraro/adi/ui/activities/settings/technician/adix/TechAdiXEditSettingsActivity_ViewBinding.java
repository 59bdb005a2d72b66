/*
 * Binds the views of TechAdiXEditSettingsActivity using Butter Knife's Unbinder pattern. The
 * constructor looks up the toolbar, the value picker control, the switch control and the screen
 * icon in the given root view and stores each one in the activity's field. Each lookup is
 * optional, so a layout without one of these ids leaves that field null. unbind nulls the fields
 * again. The icon field is read from the tv_icon id.
 */
package com.garraro.adi.ui.activities.settings.technician.adix;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechAdiXEditSettingsActivity_ViewBinding implements Unbinder {
  private TechAdiXEditSettingsActivity target;

  public TechAdiXEditSettingsActivity_ViewBinding(TechAdiXEditSettingsActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vValuePickerControl = Utils.findOptionalViewAsType(source, R.id.v_value_picker_control, "field 'vValuePickerControl'", ValuePickerControl.class);
    target.vSwitchControl = Utils.findOptionalViewAsType(source, R.id.v_switch_control, "field 'vSwitchControl'", AnimSwitchControl.class);
    target.ivScreenIcon = Utils.findOptionalViewAsType(source, R.id.tv_icon, "field 'ivScreenIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TechAdiXEditSettingsActivity target = this.target;
    // The target is checked and cleared before the fields, so a second unbind throws instead of
    // touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vValuePickerControl = null;
    target.vSwitchControl = null;
    target.ivScreenIcon = null;
  }
}
