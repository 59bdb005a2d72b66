/*
 * Wires MainSettingsActivity's layout to its fields and its click handler. The constructor looks
 * up each view by id in source and fills fourteen activity fields, twelve of which are also
 * clickable. It also gives two more views a click listener without a field. Every clickable view
 * gets a debouncing listener that forwards the clicked view to target.onViewClicked, and is kept
 * in a private field so unbind can later detach it. unbind reverses the constructor by nulling the
 * activity fields and removing every listener, and may run only once.
 */
package com.garraro.adi.ui.activities.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.controls.ControllerStatusBarControl;
import com.garraro.adi.views.controls.SettingsRowItemControl;

public class MainSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is what makes a second
     * unbind throw.
     */
    private MainSettingsActivity target;
    /**
     * Each view field below keeps a view that was given a listener, so unbind can detach it. The
     * id and about rows at the end have no activity field and are reachable only through these.
     */
    private View viewSrActionDpSetPoint;
    private View viewSrActionSetInterval;
    private View viewSrActionSetDailyPreset;
    private View viewSrActionSetFlushTime;
    private View viewSrActionSetDwellTime;
    private View viewSrActionBatteryStatus;
    private View viewSrActionDeviceOnOff;
    private View viewSrActionTechSettings;
    private View viewExportData;
    private View viewResetDefaults;
    private View viewResetFactory;
    private View viewDeleteSite;
    private View viewSrActionId;
    private View viewSrActionAbout;

    /**
     * Precondition: source must contain every id used below with the expected type.
     * Utils.findRequiredView and castView throw IllegalStateException otherwise, using the quoted
     * field and method text in the message. The activity fields are assigned directly, so they
     * cannot be private.
     */
    public MainSettingsActivity_ViewBinding(final MainSettingsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; it is copied into the matching private field
        // before the next lookup overwrites it.
        View view;
        // Toolbar and status bar are found and cast in one call and get no click listener.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.ctrlStatusBarControl = Utils.findRequiredViewAsType(source, R.id.ctrl_status_bar_control, "field 'ctrlStatusBarControl'", ControllerStatusBarControl.class);
        view = Utils.findRequiredView(source, R.id.sr_action_dp_set_point, "field 'srActionDpSetPoint' and method 'onViewClicked'");
        // The view is first found as a plain View so the same instance can both be cast into the
        // typed field and receive the listener.
        target.srActionDpSetPoint = Utils.castView(view, R.id.sr_action_dp_set_point, "field 'srActionDpSetPoint'", SettingsRowItemControl.class);
        viewSrActionDpSetPoint = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
        // double tap normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every row and button here calls the same onViewClicked with the clicked view, so
                // that handler has to tell them apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_action_set_interval, "field 'srActionSetInterval' and method 'onViewClicked'");
        target.srActionSetInterval = Utils.castView(view, R.id.sr_action_set_interval, "field 'srActionSetInterval'", SettingsRowItemControl.class);
        viewSrActionSetInterval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_action_set_daily_preset, "field 'srActionSetDailyPreset' and method 'onViewClicked'");
        target.srActionSetDailyPreset = Utils.castView(view, R.id.sr_action_set_daily_preset, "field 'srActionSetDailyPreset'", SettingsRowItemControl.class);
        viewSrActionSetDailyPreset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_action_set_flush_time, "field 'srActionSetFlushTime' and method 'onViewClicked'");
        target.srActionSetFlushTime = Utils.castView(view, R.id.sr_action_set_flush_time, "field 'srActionSetFlushTime'", SettingsRowItemControl.class);
        viewSrActionSetFlushTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_action_set_dwell_time, "field 'srActionSetDwellTime' and method 'onViewClicked'");
        target.srActionSetDwellTime = Utils.castView(view, R.id.sr_action_set_dwell_time, "field 'srActionSetDwellTime'", SettingsRowItemControl.class);
        viewSrActionSetDwellTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_action_battery_status, "field 'srActionBatteryStatus' and method 'onViewClicked'");
        target.srActionBatteryStatus = Utils.castView(view, R.id.sr_action_battery_status, "field 'srActionBatteryStatus'", SettingsRowItemControl.class);
        viewSrActionBatteryStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_action_device_on_off, "field 'srActionDeviceOnOff' and method 'onViewClicked'");
        target.srActionDeviceOnOff = Utils.castView(view, R.id.sr_action_device_on_off, "field 'srActionDeviceOnOff'", SettingsRowItemControl.class);
        viewSrActionDeviceOnOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_action_tech_settings, "field 'srActionTechSettings' and method 'onViewClicked'");
        target.srActionTechSettings = Utils.castView(view, R.id.sr_action_tech_settings, "field 'srActionTechSettings'", SettingsRowItemControl.class);
        viewSrActionTechSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four action buttons from here on are cast to TypeFaceButton rather than
        // SettingsRowItemControl; the cast type must match the layout or castView throws.
        view = Utils.findRequiredView(source, R.id.bt_settings_export_data, "field 'exportData' and method 'onViewClicked'");
        target.exportData = Utils.castView(view, R.id.bt_settings_export_data, "field 'exportData'", TypeFaceButton.class);
        viewExportData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_settings_reset_defaults, "field 'resetDefaults' and method 'onViewClicked'");
        target.resetDefaults = Utils.castView(view, R.id.bt_settings_reset_defaults, "field 'resetDefaults'", TypeFaceButton.class);
        viewResetDefaults = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_settings_reset_factory, "field 'resetFactory' and method 'onViewClicked'");
        target.resetFactory = Utils.castView(view, R.id.bt_settings_reset_factory, "field 'resetFactory'", TypeFaceButton.class);
        viewResetFactory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_settings_delete_site, "field 'deleteSite' and method 'onViewClicked'");
        target.deleteSite = Utils.castView(view, R.id.bt_settings_delete_site, "field 'deleteSite'", TypeFaceButton.class);
        viewDeleteSite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The id and about rows only need the click: no activity field is written, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.sr_action_id, "method 'onViewClicked'");
        viewSrActionId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_action_about, "method 'onViewClicked'");
        viewSrActionAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called at most once; a second call throws IllegalStateException because target is
     * already null.
     */
    @Override
    public void unbind() {
        MainSettingsActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above trips on a repeat call even if a later
        // step throws.
        this.target = null;

        // Nulling the activity's view fields stops it from holding the view tree after unbind;
        // code that reads these fields afterwards sees null.
        target.toolbar = null;
        target.ctrlStatusBarControl = null;
        target.srActionDpSetPoint = null;
        target.srActionSetInterval = null;
        target.srActionSetDailyPreset = null;
        target.srActionSetFlushTime = null;
        target.srActionSetDwellTime = null;
        target.srActionBatteryStatus = null;
        target.srActionDeviceOnOff = null;
        target.srActionTechSettings = null;
        target.exportData = null;
        target.resetDefaults = null;
        target.resetFactory = null;
        target.deleteSite = null;

        // Each anonymous listener captures target, so removing it drops the view's reference back
        // to the activity. The view field is nulled right after.
        viewSrActionDpSetPoint.setOnClickListener(null);
        viewSrActionDpSetPoint = null;
        viewSrActionSetInterval.setOnClickListener(null);
        viewSrActionSetInterval = null;
        viewSrActionSetDailyPreset.setOnClickListener(null);
        viewSrActionSetDailyPreset = null;
        viewSrActionSetFlushTime.setOnClickListener(null);
        viewSrActionSetFlushTime = null;
        viewSrActionSetDwellTime.setOnClickListener(null);
        viewSrActionSetDwellTime = null;
        viewSrActionBatteryStatus.setOnClickListener(null);
        viewSrActionBatteryStatus = null;
        viewSrActionDeviceOnOff.setOnClickListener(null);
        viewSrActionDeviceOnOff = null;
        viewSrActionTechSettings.setOnClickListener(null);
        viewSrActionTechSettings = null;
        viewExportData.setOnClickListener(null);
        viewExportData = null;
        viewResetDefaults.setOnClickListener(null);
        viewResetDefaults = null;
        viewResetFactory.setOnClickListener(null);
        viewResetFactory = null;
        viewDeleteSite.setOnClickListener(null);
        viewDeleteSite = null;
        viewSrActionId.setOnClickListener(null);
        viewSrActionId = null;
        viewSrActionAbout.setOnClickListener(null);
        viewSrActionAbout = null;
    }
}
