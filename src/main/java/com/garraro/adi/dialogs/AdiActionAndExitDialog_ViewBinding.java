/*
 * Connects the four @BindView fields of AdiActionAndExitDialog to views in the inflated layout and
 * clears them again. ButterKnife.bind creates it in onCreateView, and the dialog's onDestroyView
 * calls unbind.
 */
package com.garraro.adi.dialogs;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.PressuresTableControl;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import butterknife.internal.Utils;

public class AdiActionAndExitDialog_ViewBinding implements Unbinder {
    private AdiActionAndExitDialog target;

    public AdiActionAndExitDialog_ViewBinding(AdiActionAndExitDialog target, View source) {
        this.target = target;

        // Each lookup is optional, so an id missing from the layout leaves its field null, while a
        // view of the wrong type throws.
        target.ibCloseableDialogCancel = Utils.findOptionalViewAsType(source, R.id.ib_closeable_dialog_cancel, "field 'ibCloseableDialogCancel'", ImageButton.class);
        target.HTIControllerCloseableDialog = Utils.findOptionalViewAsType(source, R.id.HTI_controller_dp_dialog, "field 'HTIControllerCloseableDialog'", ScreenHeaderTitle.class);
        target.vPressuresTableControl = Utils.findOptionalViewAsType(source, R.id.v_pressures_table_control, "field 'vPressuresTableControl'", PressuresTableControl.class);
        target.tvDpDialogFooter = Utils.findOptionalViewAsType(source, R.id.tv_dp_dialog_footer, "field 'tvDpDialogFooter'", TypeFaceTextView.class);
    }

    @Override
    public void unbind() {
        AdiActionAndExitDialog target = this.target;
        // A second unbind throws, because the first one sets target to null before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibCloseableDialogCancel = null;
        target.HTIControllerCloseableDialog = null;
        target.vPressuresTableControl = null;
        target.tvDpDialogFooter = null;
    }
}
