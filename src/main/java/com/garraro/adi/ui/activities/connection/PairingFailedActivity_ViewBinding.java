/*
 * Connects PairingFailedActivity to its layout. It assigns the retry button and the toolbar, and
 * sends retry clicks, through a DebouncedClickListener, to onViewClicked. unbind clears both
 * fields and the listener, and throws if it is called a second time.
 */
package com.garraro.adi.ui.activities.connection;

import android.view.View;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;

public class PairingFailedActivity_ViewBinding implements Unbinder {

    private PairingFailedActivity target;
@Override
    public void unbind() {
        PairingFailedActivity target = this.target;
        // Once target is null the binding counts as released, so a repeated unbind throws instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btPairingTryAgain = null;
        target.toolbar = null;

        viewPairingTryAgain.setOnClickListener(null);
        viewPairingTryAgain=null;

    }

private View viewPairingTryAgain;

    public PairingFailedActivity_ViewBinding(final PairingFailedActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the field and the click handler, which is why the error text
        // names both. castView then applies the type check for the field alone.
        view = Utils.findRequiredView(source, R.id.bt_pairing_try_again, "field 'btPairingTryAgain' and method 'onViewClicked'");
        target.btPairingTryAgain = Utils.castView(view, R.id.bt_pairing_try_again, "field 'btPairingTryAgain'", TypeFaceButton.class);
        viewPairingTryAgain = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The toolbar is looked up after the listener is attached. It is a separate lookup with no
        // click handling.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    }
}
