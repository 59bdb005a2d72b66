/*
 * Fills the eight view fields of a BottomNavMenuControl, six tab buttons, the radio group and the
 * badge, by finding each required id in the source view and casting it to the field's type. unbind
 * nulls the fields and the stored target; a second unbind throws IllegalStateException because the
 * target is already gone. Each lookup throws when its id is missing or the view has the wrong
 * type.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.RadioButtonCentered;
import com.garraro.adi.views.TypeFaceTextView;

import butterknife.internal.Utils;

public class BottomNavMenuControl_ViewBinding implements Unbinder {
  private BottomNavMenuControl target;

  public BottomNavMenuControl_ViewBinding(BottomNavMenuControl target, View source) {
    this.target = target;

    // The error string names the field, so a failed lookup says which binding broke.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButtonCentered.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButtonCentered.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButtonCentered.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButtonCentered.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb_5, "field 'rb5'", RadioButtonCentered.class);
    target.rb6 = Utils.findRequiredViewAsType(source, R.id.rb_6, "field 'rb6'", RadioButtonCentered.class);
    target.rgNavTabs = Utils.findRequiredViewAsType(source, R.id.rg_nav_tabs, "field 'rgNavTabs'", RadioGroup.class);
    target.tvAlertsBadge = Utils.findRequiredViewAsType(source, R.id.tv_alerts_badge, "field 'tvAlertsBadge'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    BottomNavMenuControl target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.rgNavTabs = null;
    target.tvAlertsBadge = null;
  }
}
