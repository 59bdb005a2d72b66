/*
 * Binds a TechEditEthernetActivity to its layout. The constructor finds the toolbar and four
 * controls (IP, subnet, gateway, DHCP switch) in the source view and assigns them to the
 * activity's fields. Clicks on all four controls go to the activity's single onViewClicked handler
 * through debouncing listeners. The raw views are kept here so that unbind can detach those
 * listeners later, and unbind may run only once.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

public class TechEditEthernetActivity_ViewBinding implements Unbinder {
  private TechEditEthernetActivity target;

  /**
   * Raw views are held only so unbind can remove their click listeners. They are the same objects
   * as the typed fields set on the target.
   */
  private View viewIp;

  private View viewSubnet;

  private View viewGateway;

  private View viewSwitchDhcp;

  public TechEditEthernetActivity_ViewBinding(final TechEditEthernetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    // findRequiredView fails at bind time if the layout lacks this id, so a missing control
    // surfaces on creation rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.v_ip, "field 'vIp' and method 'onViewClicked'");
    target.vIp = Utils.castView(view, R.id.v_ip, "field 'vIp'", ValuePickerControl.class);
    viewIp = view;
    // All four listeners call the same onViewClicked, so the passed view is the only thing that
    // tells the activity which control was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_subnet, "field 'vSubnet' and method 'onViewClicked'");
    target.vSubnet = Utils.castView(view, R.id.v_subnet, "field 'vSubnet'", ValuePickerControl.class);
    viewSubnet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_gateway, "field 'vGateway' and method 'onViewClicked'");
    target.vGateway = Utils.castView(view, R.id.v_gateway, "field 'vGateway'", ValuePickerControl.class);
    viewGateway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_switch_dhcp, "field 'vSwitchDhcp' and method 'onViewClicked'");
    target.vSwitchDhcp = Utils.castView(view, R.id.v_switch_dhcp, "field 'vSwitchDhcp'", AnimSwitchControl.class);
    viewSwitchDhcp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TechEditEthernetActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind reaches this check
    // and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vIp = null;
    target.vSubnet = null;
    target.vGateway = null;
    target.vSwitchDhcp = null;

    // Listeners are cleared before the references are dropped, because each anonymous listener
    // captures the target activity.
    viewIp.setOnClickListener(null);
    viewIp = null;
    viewSubnet.setOnClickListener(null);
    viewSubnet = null;
    viewGateway.setOnClickListener(null);
    viewGateway = null;
    viewSwitchDhcp.setOnClickListener(null);
    viewSwitchDhcp = null;
  }
}
