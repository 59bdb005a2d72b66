/*
 * Binds the date range control, the alerts list and the empty-list message into AlertsFragment's
 * fields by resource ID, failing if any of them is missing from the layout. unbind() nulls those
 * three fields and throws if the bindings were already cleared. No listeners are attached, so
 * there is nothing else to detach.
 */
package com.garraro.adi.ui.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.DateRangeFilterControl;

import butterknife.internal.Utils;

public class AlertsFragment_ViewBinding implements Unbinder {
  private AlertsFragment target;

  public AlertsFragment_ViewBinding(AlertsFragment target, View source) {
    this.target = target;

    target.vAlertsDateRangeControl = Utils.findRequiredViewAsType(source, R.id.v_alerts_date_range_control, "field 'vAlertsDateRangeControl'", DateRangeFilterControl.class);
    target.rvAlertsList = Utils.findRequiredViewAsType(source, R.id.rv_alerts_list, "field 'rvAlertsList'", ExtendedRecycleView.class);
    target.tvNoAlertsMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_alerts_msg, "field 'tvNoAlertsMsg'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    AlertsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat call hit the guard above.
    this.target = null;

    target.vAlertsDateRangeControl = null;
    target.rvAlertsList = null;
    target.tvNoAlertsMsg = null;
  }
}
