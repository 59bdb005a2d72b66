/*
 * Links every @BindView field of TechIOSettingsActivity to its view under a source view, and
 * clears them on unbind. Each lookup goes through findRequiredViewAsType, which fails with the
 * quoted field name in its message when the id is missing or the view has another type. The layout
 * must therefore hold all these ids.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechIOSettingsActivity_ViewBinding implements Unbinder {

	private TechIOSettingsActivity target;

	public TechIOSettingsActivity_ViewBinding(TechIOSettingsActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'" , CustomToolbar.class);

		target.vValuePickerDigital1 = Utils.findRequiredViewAsType(source, R.id.v_value_picker_digital_1, "field 'vValuePickerDigital1'" , ValuePickerControl.class);
		target.vValuePickerDigital3 = Utils.findRequiredViewAsType(source, R.id.v_value_picker_digital_3, "field 'vValuePickerDigital3'" , ValuePickerControl.class);
		target.vValuePickerInlet = Utils.findRequiredViewAsType(source, R.id.v_value_picker_inlet, "field 'vValuePickerInlet'" , ValuePickerControl.class);
		target.vValuePickerOutlet = Utils.findRequiredViewAsType(source, R.id.v_value_picker_outlet, "field 'vValuePickerOutlet'" , ValuePickerControl.class);
		target.vValuePickerPiston = Utils.findRequiredViewAsType(source, R.id.v_value_picker_piston, "field 'vValuePickerPiston'" , ValuePickerControl.class);
		// Views are bound whatever their visibility: the water total picker and the second
		// solenoid switch are looked up even when hidden, so their ids must stay in the layout.
		target.vValuePickerTotalWater = Utils.findRequiredViewAsType(source, R.id.v_value_picker_water_total, "field 'vValuePickerTotalWater'" , ValuePickerControl.class);
		target.vSwitchRelayOutput = Utils.findRequiredViewAsType(source, R.id.v_switch_relay_output, "field 'vSwitchRelayOutput'" , AnimSwitchControl.class);
		target.vSwitchSolenoid = Utils.findRequiredViewAsType(source, R.id.v_switch_solenoid, "field 'vSwitchSolenoid'" , AnimSwitchControl.class);
		target.vSwitchSolenoid2 = Utils.findRequiredViewAsType(source, R.id.v_switch_solenoid_2, "field 'vSwitchSolenoid2'" , AnimSwitchControl.class);
		target.vValuePickerBattery = Utils.findRequiredViewAsType(source, R.id.v_value_picker_battery, "field 'vValuePickerBattery'" , ValuePickerControl.class);
	}

	@Override
	public void unbind() {
		TechIOSettingsActivity target = this.target;
		// A second unbind finds target already cleared and throws.
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Every view field set in the constructor is nulled, so the activity no longer holds these
		// views after unbinding.
		target.toolbar = null;

		target.vValuePickerDigital1 = null;
		target.vValuePickerDigital3 = null;
		target.vValuePickerInlet = null;
		target.vValuePickerOutlet = null;
		target.vValuePickerPiston = null;
		target.vValuePickerTotalWater = null;
		target.vSwitchRelayOutput = null;
		target.vSwitchSolenoid = null;
		target.vSwitchSolenoid2 = null;
		target.vValuePickerBattery = null;
		
	}
}
