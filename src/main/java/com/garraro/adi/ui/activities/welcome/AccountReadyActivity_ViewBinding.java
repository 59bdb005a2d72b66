/*
 * Binds the account-ready layout to AccountReadyActivity. The constructor finds the toolbar,
 * header title and guide link by id and assigns them to the activity's fields. It also wires the
 * guide link and the submit button to onViewClicked through DebouncedClickListener. unbind
 * reverses this: it nulls those fields and removes both click listeners. It clears target, so a
 * second call throws.
 */
package com.garraro.adi.ui.activities.welcome;

import android.view.View;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class AccountReadyActivity_ViewBinding implements Unbinder {
  private AccountReadyActivity target;

  private View viewUserGuideLink;

  private View viewRegisterSubmit;

  public AccountReadyActivity_ViewBinding(final AccountReadyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vHeaderTitle = Utils.findRequiredViewAsType(source, R.id.v_header_title, "field 'vHeaderTitle'", ScreenHeaderTitle.class);
    // The description string only feeds the exception ButterKnife raises when the id is missing
    // from source, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_user_guide_link, "field 'tvUserGuideLink' and method 'onViewClicked'");
    target.tvUserGuideLink = Utils.castView(view, R.id.tv_user_guide_link, "field 'tvUserGuideLink'", TypeFaceTextView.class);
    viewUserGuideLink = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The submit button has no activity field. Only its view reference is kept, so that unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.bt_register_submit, "method 'onViewClicked'");
    viewRegisterSubmit = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AccountReadyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vHeaderTitle = null;
    target.tvUserGuideLink = null;

    viewUserGuideLink.setOnClickListener(null);
    viewUserGuideLink = null;
    viewRegisterSubmit.setOnClickListener(null);
    viewRegisterSubmit = null;
  }
}
