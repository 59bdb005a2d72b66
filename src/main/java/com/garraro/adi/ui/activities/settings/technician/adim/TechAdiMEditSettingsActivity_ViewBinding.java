/*
 * Connects the four view fields of TechAdiMEditSettingsActivity to views under a given root and
 * later clears them. The constructor looks each one up by ID with ButterKnife's
 * findRequiredViewAsType, which throws an exception naming the quoted field if the view is missing
 * or has another type. unbind clears the target reference before the fields, so a second call
 * finds it null and throws.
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

public class TechAdiMEditSettingsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind, and it serves as the marker that unbind
     * checks.
     */
    private TechAdiMEditSettingsActivity target;

    public TechAdiMEditSettingsActivity_ViewBinding(TechAdiMEditSettingsActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.vValuePickerControl = Utils.findRequiredViewAsType(view, R.id.v_value_picker_control, "field 'vValuePickerControl'", ValuePickerControl.class);
        target.iv_icon = Utils.findRequiredViewAsType(view, R.id.tv_icon, "field 'iv_icon'", AppCompatImageView.class);
        target.vSwitchControl = Utils.findRequiredViewAsType(view, R.id.v_switch_control, "field 'vSwitchControl'", AnimSwitchControl.class);
    }

    @Override
    public void unbind() {
        TechAdiMEditSettingsActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.toolbar = null;
        target2.vValuePickerControl = null;
        target2.iv_icon = null;
        target2.vSwitchControl = null;
    }
}
