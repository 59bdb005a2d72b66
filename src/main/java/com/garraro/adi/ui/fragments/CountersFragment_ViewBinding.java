/*
 * Binds the last-reset bar, the counters table and the cleaning-cycles bar into CountersFragment
 * by resource ID, failing on any missing view. unbind() nulls the same three fields; a second call
 * throws because target has already been cleared. Nothing here attaches listeners, so the fragment
 * sets the table's reset click itself.
 */
package com.garraro.adi.ui.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.controls.CountersTableControl;
import com.garraro.adi.views.controls.TitleValueBarControl;

import butterknife.internal.Utils;

public class CountersFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); this is how a repeated unbind() is detected.
   */
  private CountersFragment target;

  public CountersFragment_ViewBinding(CountersFragment target, View source) {
    this.target = target;

    target.tvBarLastResetAt = Utils.findRequiredViewAsType(source, R.id.tv_bar_last_reset_at, "field 'tvBarLastResetAt'", TitleValueBarControl.class);
    target.vCountersTableControl = Utils.findRequiredViewAsType(source, R.id.v_counters_table_control, "field 'vCountersTableControl'", CountersTableControl.class);
    target.tvBarCleaningCycles = Utils.findRequiredViewAsType(source, R.id.tv_bar_cleaning_cycles, "field 'tvBarCleaningCycles'", TitleValueBarControl.class);
  }

  @Override
  public void unbind() {
    CountersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarLastResetAt = null;
    target.vCountersTableControl = null;
    target.tvBarCleaningCycles = null;
  }
}
