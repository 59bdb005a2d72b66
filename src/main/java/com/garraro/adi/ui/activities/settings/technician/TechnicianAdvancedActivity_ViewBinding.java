/*
 * Connects TechnicianAdvancedActivity's annotated fields and click handlers to the views of its
 * layout, as ButterKnife binding classes do. The constructor looks up each view by id, checks its
 * type and assigns it to the activity. Both update buttons route clicks to onViewClicked through
 * DebouncedClickListener. The binding keeps its own references to those two buttons so that unbind
 * can detach their listeners and clear every field it set.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class TechnicianAdvancedActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind. A second unbind call therefore fails.
     */
    private TechnicianAdvancedActivity target;
    private View viewUpdateNow;
    private View viewBootloaderUpdateNow;

    public TechnicianAdvancedActivity_ViewBinding(final TechnicianAdvancedActivity technicianAdvancedActivity, View view) {
        this.target = technicianAdvancedActivity;
        // ButterKnife's findRequiredViewAsType throws an IllegalStateException if the id is
        // missing or the view has the wrong type, so a layout change that drops one of these ids
        // fails at bind time.
        technicianAdvancedActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        technicianAdvancedActivity.vScreenHeader = Utils.findRequiredViewAsType(view, R.id.header_title_tech, "field 'vScreenHeader'", ScreenHeaderTitle.class);
        technicianAdvancedActivity.vScreenBootloaderHeader = Utils.findRequiredViewAsType(view, R.id.header_bootloader_title_tech, "field 'vScreenBootloaderHeader'", TypeFaceTextView.class);
        // The description string names both the field and the method, so a failed lookup reports
        // both uses of this view.
        View view2 = Utils.findRequiredView(view, R.id.bt_action_tech_update_now, "field 'btActionAboutUpdateNow' and method 'onViewClicked'");
        technicianAdvancedActivity.btActionAboutUpdateNow = Utils.castView(view2, R.id.bt_action_tech_update_now, "field 'btActionAboutUpdateNow'", TypeFaceButton.class);
        // Kept so that unbind can remove the click listener later.
        this.viewUpdateNow = view2;
        view2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view3) {
                // Passes the clicked view on, so onViewClicked can tell by its id which update
                // path to take.
                technicianAdvancedActivity.onViewClicked(view3);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.bt_bootloader_action_tech_update_now, "field 'btBootloaderActionAboutUpdateNow' and method 'onViewClicked'");
        technicianAdvancedActivity.btBootloaderActionAboutUpdateNow = Utils.castView(view3, R.id.bt_bootloader_action_tech_update_now, "field 'btBootloaderActionAboutUpdateNow'", TypeFaceButton.class);
        this.viewBootloaderUpdateNow = view3;
        view3.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view4) {
                // Same handler as the firmware button. The view id chooses the bootloader path.
                technicianAdvancedActivity.onViewClicked(view4);
            }
        });
        technicianAdvancedActivity.tvProgressPackets = Utils.findRequiredViewAsType(view, R.id.tv_progress_packets, "field 'tvProgressPackets'", TypeFaceTextView.class);

        // Only the field is bound here. The activity sets this link's click listener itself in
        // onCreate.
        technicianAdvancedActivity.tvTroubleshooterLink = Utils.findRequiredViewAsType(view, R.id.tv_troubleshooter_link, "field 'tvTroubleshooterLink'", TypeFaceButton.class);

    }

    @Override
    public void unbind() {
        TechnicianAdvancedActivity technicianAdvancedActivity = this.target;
        // Checked before anything is cleared, so a repeated unbind throws without touching the
        // fields.
        if (technicianAdvancedActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        technicianAdvancedActivity.toolbar = null;
        technicianAdvancedActivity.vScreenHeader = null;
        technicianAdvancedActivity.vScreenBootloaderHeader = null;
        technicianAdvancedActivity.btActionAboutUpdateNow = null;
        technicianAdvancedActivity.btBootloaderActionAboutUpdateNow = null;
        technicianAdvancedActivity.tvProgressPackets = null;
        technicianAdvancedActivity.tvTroubleshooterLink = null;
        // Removes the listeners, which hold the activity, so the released views no longer reach
        // it.
        this.viewUpdateNow.setOnClickListener(null);
        this.viewUpdateNow = null;
        this.viewBootloaderUpdateNow.setOnClickListener(null);
        this.viewBootloaderUpdateNow = null;
    }
}
