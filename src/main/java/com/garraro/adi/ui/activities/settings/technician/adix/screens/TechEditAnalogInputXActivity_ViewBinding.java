/*
 * Binds the views of TechEditAnalogInputXActivity: a toolbar, two switch controls, four value
 * picker controls for input minimum, input maximum, sensor type and units type, and a screen icon.
 * The constructor assigns each optional lookup to its activity field and leaves a field null when
 * the layout lacks that id. unbind clears the stored target before nulling every field.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechEditAnalogInputXActivity_ViewBinding implements Unbinder {
  private TechEditAnalogInputXActivity target;

  public TechEditAnalogInputXActivity_ViewBinding(TechEditAnalogInputXActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vSwitch = Utils.findOptionalViewAsType(source, R.id.v_switch, "field 'vSwitch'", AnimSwitchControl.class);
    // vUnits is bound as an AnimSwitchControl like vSwitch, while the units type is a separate
    // value picker bound below.
    target.vUnits = Utils.findOptionalViewAsType(source, R.id.v_units, "field 'vUnits'", AnimSwitchControl.class);
    target.vpInputMin = Utils.findOptionalViewAsType(source, R.id.vp_input_min, "field 'vpInputMin'", ValuePickerControl.class);
    target.vpInputMax = Utils.findOptionalViewAsType(source, R.id.vp_input_max, "field 'vpInputMax'", ValuePickerControl.class);
    target.vSensorTypePicker = Utils.findOptionalViewAsType(source, R.id.v_sensor_type_picker, "field 'vSensorTypePicker'", ValuePickerControl.class);
    target.vUnitsTypePicker = Utils.findOptionalViewAsType(source, R.id.v_units_type_picker, "field 'vUnitsTypePicker'", ValuePickerControl.class);
    target.ivScreenIcon = Utils.findOptionalViewAsType(source, R.id.iv_screen_icon, "field 'ivScreenIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TechEditAnalogInputXActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails at once instead of nulling
    // fields of an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vSwitch = null;
    target.vUnits = null;
    target.vpInputMin = null;
    target.vpInputMax = null;
    target.vSensorTypePicker = null;
    target.vUnitsTypePicker = null;
    target.ivScreenIcon = null;
  }
}
