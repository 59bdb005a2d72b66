/*
 * Binds the seven view fields of TechAdiMFlushPolynomialSettingsActivity to views under a given
 * root and clears them again. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * an exception naming the quoted field when the ID is absent or the view has another type, so a
 * layout missing any of them fails at bind time instead of later. unbind nulls the target
 * reference before the fields; a second call then sees null and throws IllegalStateException
 * instead of clearing twice.
 */
package com.garraro.adi.ui.activities.settings.technician.adim;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechAdiMFlushPolynomialSettingsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind, and it serves as the marker that unbind
     * checks.
     */
    private TechAdiMFlushPolynomialSettingsActivity target;

    public TechAdiMFlushPolynomialSettingsActivity_ViewBinding(TechAdiMFlushPolynomialSettingsActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.vSwitchControl = Utils.findRequiredViewAsType(view, R.id.v_switch_control, "field 'vSwitchControl'", AnimSwitchControl.class);
        target.vValuePickerControl1 = Utils.findRequiredViewAsType(view, R.id.v_value_picker_control_1, "field 'vValuePickerControl1'", ValuePickerControl.class);
        target.vValuePickerControl2 = Utils.findRequiredViewAsType(view, R.id.v_value_picker_control_2, "field 'vValuePickerControl2'", ValuePickerControl.class);
        target.vValuePickerControl3 = Utils.findRequiredViewAsType(view, R.id.v_value_picker_control_3, "field 'vValuePickerControl3'", ValuePickerControl.class);
        target.vValuePickerControl4 = Utils.findRequiredViewAsType(view, R.id.v_value_picker_control_4, "field 'vValuePickerControl4'", ValuePickerControl.class);
        target.iv_icon = Utils.findRequiredViewAsType(view, R.id.tv_icon, "field 'iv_icon'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        TechAdiMFlushPolynomialSettingsActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.toolbar = null;
        target2.vSwitchControl = null;
        target2.vValuePickerControl1 = null;
        target2.vValuePickerControl2 = null;
        target2.vValuePickerControl3 = null;
        target2.vValuePickerControl4 = null;
        target2.iv_icon = null;
    }
}
