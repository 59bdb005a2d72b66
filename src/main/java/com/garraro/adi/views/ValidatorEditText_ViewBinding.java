/*
 * Fills the bound view fields of ValidatorEditText by looking up each id in the given view tree,
 * and clears them again on unbind. ButterKnife.bind(this) in ValidatorEditText's initViews creates
 * it, with that view as both target and source.
 */
package com.garraro.adi.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.garraro.adi.R;

import butterknife.internal.Utils;

public class ValidatorEditText_ViewBinding implements Unbinder {
    public ValidatorEditText_ViewBinding(ValidatorEditText target, View source) {
        this.target = target;
        // findOptionalViewAsType leaves the field null when the id is missing instead of throwing;
        // the quoted field name appears in the error raised when the found view has another type.
        target.ivLeftIcon = Utils.findOptionalViewAsType(source, R.id.iv_left_icon, "field 'ivLeftIcon'", ImageView.class);
        target.ivRequired = Utils.findOptionalViewAsType(source, R.id.iv_required, "field 'ivRequired'", ImageView.class);
        target.etInputValue = Utils.findOptionalViewAsType(source, R.id.et_input_value, "field 'etInputValue'", TypeFaceEditText.class);
        target.tvTopPlaceholder = Utils.findOptionalViewAsType(source, R.id.tv_top_placeholder, "field 'tvTopPlaceholder'", TypeFaceTextView.class);
        target.vRoot = Utils.findOptionalViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
        target.tvBottomPlaceholder = Utils.findOptionalViewAsType(source, R.id.tv_bottom_placeholder, "field 'tvBottomPlaceholder'", TypeFaceTextView.class);
        target.editPlaceholder = Utils.findOptionalViewAsType(source, R.id.tv_edit_placeholder, "field 'editPlaceholder'", LinearLayout.class);
        target.vUnit = Utils.findOptionalViewAsType(source, R.id.tv_unit, "field 'vUnit'", TypeFaceTextView.class);
    }

    @Override
    public void unbind() {
        ValidatorEditText target = this.target;
        // A second unbind fails at once because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After these assignments, ValidatorEditText methods that use its views would meet null
        // fields.
        target.ivLeftIcon = null;
        target.ivRequired = null;
        target.etInputValue = null;
        target.tvTopPlaceholder = null;
        target.vRoot = null;
        target.tvBottomPlaceholder = null;
        target.editPlaceholder = null;
        target.vUnit = null;
    }

    /**
     * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
     */
    private ValidatorEditText target;
}
