/*
 * Connects SetPresetFlushActivity's fields to views in the layout and routes clicks on both add
 * buttons to onViewClicked. The constructor finds each required view, checks its type, and
 * installs debouncing click listeners on the two buttons. It keeps those two views so unbind can
 * remove the listeners. unbind clears the fields and listeners and fails if called a second time.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.controls.AnimSwitchControl;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetPresetFlushActivity_ViewBinding implements Unbinder {
  private SetPresetFlushActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View viewAddPreset;

  private View viewAddPresetFooter;

  public SetPresetFlushActivity_ViewBinding(final SetPresetFlushActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.rvPresetsList = Utils.findRequiredViewAsType(source, R.id.rv_presets_list, "field 'rvPresetsList'", ExtendedRecycleView.class);
    // The view is fetched once and used for both the field and the click listener; castView then
    // checks that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.ib_add_preset, "field 'ibAddPreset' and method 'onViewClicked'");
    target.ibAddPreset = Utils.castView(view, R.id.ib_add_preset, "field 'ibAddPreset'", ImageButton.class);
    viewAddPreset = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vNoSitesView = Utils.findRequiredViewAsType(source, R.id.v_no_sites_view, "field 'vNoSitesView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_add_preset_footer, "field 'ibAddPresetFooter' and method 'onViewClicked'");
    target.ibAddPresetFooter = Utils.castView(view, R.id.ib_add_preset_footer, "field 'ibAddPresetFooter'", ImageButton.class);
    viewAddPresetFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sState = Utils.findRequiredViewAsType(source, R.id.v_state, "field 'sState'", AnimSwitchControl.class);
  }

  @Override
  public void unbind() {
    SetPresetFlushActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvPresetsList = null;
    target.ibAddPreset = null;
    target.vNoSitesView = null;
    target.ibAddPresetFooter = null;
    target.sState = null;

    // Removing the listeners ends the views' reference to the activity through the anonymous
    // listeners.
    viewAddPreset.setOnClickListener(null);
    viewAddPreset = null;
    viewAddPresetFooter.setOnClickListener(null);
    viewAddPresetFooter = null;
  }
}
