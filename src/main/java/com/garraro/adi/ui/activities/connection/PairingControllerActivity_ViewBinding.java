/*
 * Connects PairingControllerActivity to its layout. It assigns the title text and the toolbar, and
 * routes clicks on both the yes and the no button to onViewClicked. Each click listener is a
 * DebouncedClickListener, so the activity is reached through onSingleClick. unbind releases the
 * fields and detaches both listeners, and it can succeed only once per binding.
 */
package com.garraro.adi.ui.activities.connection;

import android.view.View;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;

public class PairingControllerActivity_ViewBinding implements Unbinder {

    private PairingControllerActivity target;
@Override
    public void unbind() {
        PairingControllerActivity target = this.target;
        // A second unbind finds target already null and throws, so the release code below runs at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvConfirmPairingTitle = null;
        target.toolbar = null;

        // The two button views are stored only so their listeners can be removed here. Each
        // anonymous listener captures the activity, so leaving it attached would keep the activity
        // referenced from the views.
        viewPairingYes.setOnClickListener(null);
        viewPairingYes=null;
        viewPairingNo.setOnClickListener(null);
        viewPairingNo=null;

    }

private View viewPairingYes;
private View viewPairingNo;

    public PairingControllerActivity_ViewBinding(final PairingControllerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type. The
        // quoted text only names the field in that error.
        target.tvConfirmPairingTitle = Utils.findRequiredViewAsType(source, R.id.confirm_pairing_title, "field 'tvConfirmPairingTitle'", TypeFaceTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_pairing_yes, "method 'onViewClicked'");
        viewPairingYes = view;
        // Both buttons get their own listener instance, and both forward the clicked view to the
        // same method, which switches on its id.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_pairing_no, "method 'onViewClicked'");
        viewPairingNo = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }
}
