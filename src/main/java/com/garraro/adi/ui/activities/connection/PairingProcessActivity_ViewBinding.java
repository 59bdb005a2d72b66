/*
 * Connects PairingProcessActivity's header logo view from the root view and clears it again on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.garraro.adi.ui.activities.connection;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class PairingProcessActivity_ViewBinding implements Unbinder {

    private PairingProcessActivity target;
@Override
    public void unbind() {
        PairingProcessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vPairingLogo = null;
    }

    public PairingProcessActivity_ViewBinding(PairingProcessActivity target, View source) {
        this.target = target;

        // The lookup fails unless the view with this id is a ScreenHeaderTitle.
        target.vPairingLogo = Utils.findRequiredViewAsType(source, R.id.v_pairing_logo, "field 'vPairingLogo'", ScreenHeaderTitle.class);
    }
}
