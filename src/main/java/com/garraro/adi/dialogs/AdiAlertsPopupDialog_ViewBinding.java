/*
 * Connects the header and OK button fields of AdiAlertsPopupDialog to the inflated layout and
 * clears them on unbind; ButterKnife.bind creates it in onCreateView.
 */
package com.garraro.adi.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import butterknife.internal.Utils;

public class AdiAlertsPopupDialog_ViewBinding implements Unbinder {
    private AdiAlertsPopupDialog target;

    public AdiAlertsPopupDialog_ViewBinding(AdiAlertsPopupDialog target, View source) {
        this.target = target;

        // Optional lookups leave a field null when its id is absent from the layout.
        target.HTIControllerOkDialog = Utils.findOptionalViewAsType(source, R.id.HTI_controller_ok_dialog, "field 'HTIControllerOkDialog'", ScreenHeaderTitle.class);
        target.btOkOkDialog = Utils.findOptionalViewAsType(source, R.id.bt_ok_ok_dialog, "field 'btOkOkDialog'", TypeFaceButton.class);
    }

    @Override
    public void unbind() {
        AdiAlertsPopupDialog target = this.target;
        // Throws on a second call, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.HTIControllerOkDialog = null;
        target.btOkOkDialog = null;
    }
}
