/*
 * Binds AboutActivity's six view fields from source and routes clicks on the update button to
 * onViewClicked. Only that button keeps a private reference, so unbind can remove its listener
 * after nulling the six fields; a second unbind throws.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;
    private View viewBtActionAboutUpdateNow;

    /**
     * source must hold all six ids with the expected types, or the lookups throw
     * IllegalStateException naming the field.
     */
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.vScreenHeader = Utils.findRequiredViewAsType(source, R.id.header_title_about, "field 'vScreenHeader'", ScreenHeaderTitle.class);
        View view = Utils.findRequiredView(source, R.id.bt_action_about_update_now, "field 'btActionAboutUpdateNow' and method 'onViewClicked'");
        target.btActionAboutUpdateNow = Utils.castView(view, R.id.bt_action_about_update_now, "field 'btActionAboutUpdateNow'", TypeFaceButton.class);
        // Kept so unbind can detach the listener, which captures target.
        viewBtActionAboutUpdateNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not forwarded, because onViewClicked here takes no
                // arguments.
                target.onViewClicked();
            }
        });
        target.rvAboutList = Utils.findRequiredViewAsType(source, R.id.rv_about_list, "field 'rvAboutList'", ExtendedRecycleView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.m_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.tvProgressPackets = Utils.findRequiredViewAsType(source, R.id.tv_progress_packets, "field 'tvProgressPackets'", TypeFaceTextView.class);
    }

    /**
     * Clears target first so a repeat call throws, then nulls the fields and removes the button's
     * listener so the view no longer references the activity.
     */
    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.vScreenHeader = null;
        target.btActionAboutUpdateNow = null;
        target.rvAboutList = null;
        target.mProgressBar = null;
        target.tvProgressPackets = null;

        viewBtActionAboutUpdateNow.setOnClickListener(null);
        viewBtActionAboutUpdateNow = null;
    }
}
