/*
 * Assigns the status bar's three view fields from its children by id and clears them again on
 * unbind. Each lookup throws if the id is missing or the view has another type, so the layout ids
 * and field types must match.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.ImageViewState;
import com.garraro.adi.views.TypeFaceTextView;

public class ControllerStatusBarControl_ViewBinding implements Unbinder {
    private ControllerStatusBarControl target;

    public ControllerStatusBarControl_ViewBinding(ControllerStatusBarControl target, View source) {
        this.target = target;

        target.ivSiteStatus = Utils.findRequiredViewAsType(source, R.id.iv_site_status, "field 'ivSiteStatus'", ImageViewState.class);
        target.vRoot = Utils.findRequiredViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
        target.tvSiteTitle = Utils.findRequiredViewAsType(source, R.id.tv_site_title, "field 'tvSiteTitle'", TypeFaceTextView.class);
    }

    @Override
    public void unbind() {
        ControllerStatusBarControl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind throw instead of running twice.
        this.target = null;

        target.ivSiteStatus = null;
        target.vRoot = null;
        target.tvSiteTitle = null;
    }
}
