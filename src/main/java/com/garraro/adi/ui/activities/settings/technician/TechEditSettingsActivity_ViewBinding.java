/*
 * Connects the toolbar, value picker, icon and switch fields of TechEditSettingsActivity to views
 * found under a source view, and clears them again. The constructor must run before the activity
 * reads those fields. Unbind nulls the same fields and drops the activity reference, so each
 * binding can be unbound only once.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechEditSettingsActivity_ViewBinding implements Unbinder {

	private TechEditSettingsActivity target;

	public TechEditSettingsActivity_ViewBinding(TechEditSettingsActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'" , CustomToolbar.class);

		target.vValuePickerControl = Utils.findRequiredViewAsType(source, R.id.v_value_picker_control, "field 'vValuePickerControl'" , ValuePickerControl.class);
		// The iv_icon field is filled from the view whose id is tv_icon, so the layout must hold
		// that id as an AppCompatImageView.
		target.iv_icon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'iv_icon'" , AppCompatImageView.class);
		target.vSwitchControl = Utils.findRequiredViewAsType(source, R.id.v_switch_control, "field 'vSwitchControl'" , AnimSwitchControl.class);
	}

	@Override
	public void unbind() {
		TechEditSettingsActivity target = this.target;
		// A second unbind finds target already null and throws.
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.toolbar = null;

		target.vValuePickerControl = null;
		target.iv_icon = null;
		target.vSwitchControl = null;
		
	}
}
