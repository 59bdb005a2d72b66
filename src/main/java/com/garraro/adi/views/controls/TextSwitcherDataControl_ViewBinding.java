/*
 * Butter Knife binding for TextSwitcherDataControl. It finds the two arrow buttons, the switcher
 * and the root by id, casts them and assigns them to the control's fields. Each arrow button gets
 * a debouncing listener that forwards to onViewClicked, which drops a repeat click arriving before
 * the previous one is re-enabled. The button views are also kept here so unbind can detach those
 * listeners after the control's fields are nulled.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;

public class TextSwitcherDataControl_ViewBinding implements Unbinder {
  private TextSwitcherDataControl target;

  private View prevGroupView;

  private View nextGroupView;

  public TextSwitcherDataControl_ViewBinding(final TextSwitcherDataControl target, View source) {
    this.target = target;

    View view;
    // The view is found once and then reused for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.ib_prev_group, "field 'ibPrevGroup' and method 'onViewClicked'");
    target.ibPrevGroup = Utils.castView(view, R.id.ib_prev_group, "field 'ibPrevGroup'", ImageButton.class);
    // Kept separately because unbind nulls target.ibPrevGroup before it removes the listener.
    prevGroupView = view;
    // The anonymous listener holds the final target, so clicks reach the control until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tsGroupSwitcher = Utils.findRequiredViewAsType(source, R.id.ts_group_switcher, "field 'tsGroupSwitcher'", TextSwitcher.class);
    view = Utils.findRequiredView(source, R.id.ib_next_group, "field 'ibNextGroup' and method 'onViewClicked'");
    target.ibNextGroup = Utils.castView(view, R.id.ib_next_group, "field 'ibNextGroup'", ImageButton.class);
    nextGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vRoot = Utils.findRequiredViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TextSwitcherDataControl target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibPrevGroup = null;
    target.tsGroupSwitcher = null;
    target.ibNextGroup = null;
    target.vRoot = null;

    // Clearing the listeners stops the buttons from keeping a reference to the unbound control.
    prevGroupView.setOnClickListener(null);
    prevGroupView = null;
    nextGroupView.setOnClickListener(null);
    nextGroupView = null;
  }
}
