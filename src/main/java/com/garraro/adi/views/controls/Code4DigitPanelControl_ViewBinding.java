/*
 * Links a Code4DigitPanelControl to its four boxes: the constructor finds each id under source and
 * stores the typed view in the matching field, and unbind later clears them. Each lookup is
 * required, so a layout lacking any of the ids makes construction throw.
 */
package com.garraro.adi.views.controls;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceEditText;

public class Code4DigitPanelControl_ViewBinding implements Unbinder {
    private Code4DigitPanelControl target;

    public Code4DigitPanelControl_ViewBinding(Code4DigitPanelControl target, View source) {
        this.target = target;

        target.etInput1 = Utils.findRequiredViewAsType(source, R.id.et_input_1, "field 'etInput1'", TypeFaceEditText.class);
        target.etInput2 = Utils.findRequiredViewAsType(source, R.id.et_input_2, "field 'etInput2'", TypeFaceEditText.class);
        target.etInput3 = Utils.findRequiredViewAsType(source, R.id.et_input_3, "field 'etInput3'", TypeFaceEditText.class);
        target.etInput4 = Utils.findRequiredViewAsType(source, R.id.et_input_4, "field 'etInput4'", TypeFaceEditText.class);
    }

    @Override
    public void unbind() {
        Code4DigitPanelControl target = this.target;
        // Nulling target marks this binding as spent, so a second unbind throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInput1 = null;
        target.etInput2 = null;
        target.etInput3 = null;
        target.etInput4 = null;
    }
}
