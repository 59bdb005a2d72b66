/*
 * Connects MainMenuActivity's fields to the inflated layout and routes clicks from eight views to
 * its onViewClicked. Each view is looked up by id and cast to the field's type, failing with the
 * given description if the view is missing or of another type. Every clickable view is also kept
 * in a private field so unbind can later detach its listener; unbind first clears the activity's
 * fields, then removes listeners and drops these references.
 */
package com.garraro.adi.ui.activities.mainmenu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.SystemUnitControl;

public class MainMenuActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the bindings as released.
     */
    private MainMenuActivity target;

    /**
     * Each of these holds a view that got a click listener, whether or not the activity has a
     * field for it, so unbind can remove that listener.
     */
    private View viewLanguageLink;
    private View viewAdiPUserManual;
    private View viewAdiXUserManual;
    private View viewAdiMUserManual;
    private View viewAccountDetails;
    private View viewMessages;
    private View viewPartsCenter;
    private View viewSupport;

    public MainMenuActivity_ViewBinding(MainMenuActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        // Reused for each lookup below because clickable views are fetched with findRequiredView
        // first, then cast separately to fill the field.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_language_link, "field 'tvLanguageLink' and method 'onViewClicked'");
        target.tvLanguageLink = Utils.castView(view, R.id.tv_language_link, "field 'tvLanguageLink'", TypeFaceTextView.class);
        viewLanguageLink = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap does not launch two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The P and X manual buttons get the same listener; onViewClicked tells them apart by id.
        view = Utils.findRequiredView(source, R.id.bt_menu_adip_user_manual, "field 'btMenuAdiPUserManual' and method 'onViewClicked'");
        target.btMenuAdiPUserManual = Utils.castView(view, R.id.bt_menu_adip_user_manual, "field 'btMenuAdiPUserManual'", TypeFaceButton.class);
        viewAdiPUserManual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_menu_adix_user_manual, "field 'btMenuAdiXUserManual' and method 'onViewClicked'");
        target.btMenuAdiXUserManual = Utils.castView(view, R.id.bt_menu_adix_user_manual, "field 'btMenuAdiXUserManual'", TypeFaceButton.class);
        viewAdiXUserManual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This button is bound like the others, but onViewClicked has no case for its id, so its
        // clicks end in the default branch.
        view = Utils.findRequiredView(source, R.id.bt_menu_adim_user_manual, "field 'btMenuAdiMUserManual' and method 'onViewClicked'");
        target.btMenuAdiMUserManual = Utils.castView(view, R.id.bt_menu_adim_user_manual, "field 'btMenuAdiMUserManual'", TypeFaceButton.class);
        viewAdiMUserManual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_menu_support, "field 'btMenuSupport' and method 'onViewClicked'");
        target.btMenuSupport = Utils.castView(view, R.id.bt_menu_support, "field 'btMenuSupport'", TypeFaceButton.class);
        viewSupport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These two views only fill fields; neither receives a click listener.
        target.vSystemUnitControl = Utils.findRequiredViewAsType(source, R.id.v_system_unit_control, "field 'vSystemUnitControl'", SystemUnitControl.class);
        target.tvMenuAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_menu_app_version, "field 'tvMenuAppVersion'", TypeFaceTextView.class);
        view = Utils.findRequiredView(source, R.id.bt_settings_messages, "field 'btMenuMessages' and method 'onViewClicked'");
        target.btMenuMessages = Utils.castView(view, R.id.bt_settings_messages, "field 'btMenuMessages'", TypeFaceButton.class);
        viewMessages = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_menu_parts_center, "field 'btMenuPartsCenter' and method 'onViewClicked'");
        target.btMenuPartsCenter = Utils.castView(view, R.id.bt_menu_parts_center, "field 'btMenuPartsCenter'", TypeFaceButton.class);
        viewPartsCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The account details view has no field in the activity; it is looked up only to attach
        // the click handler, so its description names just the method.
        view = Utils.findRequiredView(source, R.id.bt_settings_account_details, "method 'onViewClicked'");
        viewAccountDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MainMenuActivity target = this.target;
        // A second unbind throws rather than silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvLanguageLink = null;
        target.btMenuAdiPUserManual = null;
        target.btMenuAdiXUserManual = null;
        target.btMenuAdiMUserManual = null;
        target.btMenuSupport = null;
        target.vSystemUnitControl = null;
        target.tvMenuAppVersion = null;
        target.btMenuMessages = null;
        target.btMenuPartsCenter = null;

        // Listeners are detached so the views no longer hold a path back to the activity, which
        // each anonymous listener captured as target; the view fields are then dropped too.
        viewLanguageLink.setOnClickListener(null);
        viewLanguageLink = null;
        viewAdiPUserManual.setOnClickListener(null);
        viewAdiPUserManual = null;
        viewAdiXUserManual.setOnClickListener(null);
        viewAdiXUserManual = null;
        viewAdiMUserManual.setOnClickListener(null);
        viewAdiMUserManual = null;
        viewSupport.setOnClickListener(null);
        viewSupport = null;
        viewMessages.setOnClickListener(null);
        viewMessages = null;
        viewPartsCenter.setOnClickListener(null);
        viewPartsCenter = null;
        // The account details view is cleared here even though no activity field was ever set for
        // it.
        viewAccountDetails.setOnClickListener(null);
        viewAccountDetails = null;
    }
}
