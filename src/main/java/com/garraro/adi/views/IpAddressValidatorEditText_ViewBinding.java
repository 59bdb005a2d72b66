/*
 * Implements ButterKnife's Unbinder for an IpAddressValidatorEditText. It looks up seven views by
 * id inside a source view and assigns them to the target's fields: a root layout, top and bottom
 * placeholder texts, and four input fields. unbind clears all of those fields again, and it may be
 * called only once.
 */
package com.garraro.adi.views;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.garraro.adi.R;

import butterknife.internal.Utils;

public class IpAddressValidatorEditText_ViewBinding implements Unbinder {
    private IpAddressValidatorEditText target;

    public IpAddressValidatorEditText_ViewBinding(IpAddressValidatorEditText target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is missing or the view is of
        // another class. The quoted field name is used in that error message.
        target.vRoot = Utils.findRequiredViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
        target.tvTopPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_top_placeholder, "field 'tvTopPlaceholder'", TypeFaceTextView.class);
        target.etInput1 = Utils.findRequiredViewAsType(source, R.id.et_input_1, "field 'etInput1'", TypeFaceEditText.class);
        target.etInput2 = Utils.findRequiredViewAsType(source, R.id.et_input_2, "field 'etInput2'", TypeFaceEditText.class);
        target.etInput3 = Utils.findRequiredViewAsType(source, R.id.et_input_3, "field 'etInput3'", TypeFaceEditText.class);
        target.etInput4 = Utils.findRequiredViewAsType(source, R.id.et_input_4, "field 'etInput4'", TypeFaceEditText.class);
        target.tvBottomPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_bottom_placeholder, "field 'tvBottomPlaceholder'", TypeFaceTextView.class);
    }

    @Override
    public void unbind() {
        IpAddressValidatorEditText target = this.target;
        // The first unbind sets target to null, so a second call reaches this branch and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point the target's view fields are null, so code in the target must not use
        // them.
        target.vRoot = null;
        target.tvTopPlaceholder = null;
        target.etInput1 = null;
        target.etInput2 = null;
        target.etInput3 = null;
        target.etInput4 = null;
        target.tvBottomPlaceholder = null;
    }
}
