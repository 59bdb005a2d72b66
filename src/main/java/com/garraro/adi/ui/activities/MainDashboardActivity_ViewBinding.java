/*
 * Fills MainDashboardActivity's six @BindView fields from a root view and clears them again with
 * unbind.
 */
package com.garraro.adi.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.EnableDisableViewPager;
import com.garraro.adi.views.controls.BottomNavMenuControl;
import com.garraro.adi.views.controls.ControllerStatusBarControl;

public class MainDashboardActivity_ViewBinding implements Unbinder {
    private MainDashboardActivity target;

    /**
     * Each lookup throws if its id is missing from source or the view has a different type. The
     * quoted string names the field in that error, so the first failing lookup stops the binding.
     */
    public MainDashboardActivity_ViewBinding(MainDashboardActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.vMainPager = Utils.findRequiredViewAsType(source, R.id.v_main_pager, "field 'vMainPager'", EnableDisableViewPager.class);
        target.vBottomMenu = Utils.findRequiredViewAsType(source, R.id.v_bottom_menu, "field 'vBottomMenu'", BottomNavMenuControl.class);
        target.ctrlStatusBarControl = Utils.findRequiredViewAsType(source, R.id.ctrl_status_bar_control, "field 'ctrlStatusBarControl'", ControllerStatusBarControl.class);
        target.vvManualFlushing = Utils.findRequiredViewAsType(source, R.id.vv_manual_flush, "field 'vvManualFlushing'", VideoView.class);
        target.vManualFlushingContainer = Utils.findRequiredViewAsType(source, R.id.v_manual_flush_container, "field 'vManualFlushingContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainDashboardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.vMainPager = null;
        target.vBottomMenu = null;
        target.ctrlStatusBarControl = null;
        target.vvManualFlushing = null;
        target.vManualFlushingContainer = null;
    }
}
