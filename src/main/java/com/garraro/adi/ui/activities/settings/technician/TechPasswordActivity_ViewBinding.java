/*
 * Links the toolbar, code panel, keyboard and header icon fields of TechPasswordActivity to views
 * under a source view, and nulls them again on unbind.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.Code4DigitPanelViewControl;
import com.garraro.adi.views.keyboard.CustomKeyboard;

import butterknife.internal.Utils;

public class TechPasswordActivity_ViewBinding implements Unbinder {

	private TechPasswordActivity target;

	/**
	 * The keyboard listener set in onCreate uses these fields, so binding must finish before it is
	 * attached.
	 */
	public TechPasswordActivity_ViewBinding(TechPasswordActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'" , CustomToolbar.class);

		target.c4DigitTechPass = Utils.findRequiredViewAsType(source, R.id.c4_digit_Tech_pass, "field 'c4DigitTechPass'" , Code4DigitPanelViewControl.class);
		target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'mKeyboardView'" , CustomKeyboard.class);
		target.ivTechHeaderIcon = Utils.findRequiredViewAsType(source, R.id.iv_tech_header_icon, "field 'ivTechHeaderIcon'" , ImageView.class);
	}

	@Override
	public void unbind() {
		TechPasswordActivity target = this.target;
		// Target is cleared on the first call, so unbinding twice throws.
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.toolbar = null;

		target.c4DigitTechPass = null;
		target.mKeyboardView = null;
		target.ivTechHeaderIcon = null;
		
	}
}
