/*
 * Binds SystemUnitActivity's layout. The language link is found, cast and stored in
 * tvLanguageLink. Both the link and the OK button forward clicks to onViewClicked through
 * DebouncedClickListener. The view references kept here let unbind remove those listeners. unbind
 * also nulls the activity field and throws if it runs a second time.
 */
package com.garraro.adi.ui.activities.welcome;

import android.view.View;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class SystemUnitActivity_ViewBinding implements Unbinder {
  private SystemUnitActivity target;

  private View viewLanguageLink;

  private View viewUnitsOk;

  public SystemUnitActivity_ViewBinding(final SystemUnitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_language_link, "field 'tvLanguageLink' and method 'onViewClicked'");
    target.tvLanguageLink = Utils.castView(view, R.id.tv_language_link, "field 'tvLanguageLink'", TypeFaceTextView.class);
    viewLanguageLink = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The OK button has no activity field, so a missing id fails here with a message naming only
    // the method.
    view = Utils.findRequiredView(source, R.id.bt_units_ok, "method 'onViewClicked'");
    viewUnitsOk = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SystemUnitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguageLink = null;

    viewLanguageLink.setOnClickListener(null);
    viewLanguageLink = null;
    viewUnitsOk.setOnClickListener(null);
    viewUnitsOk = null;
  }
}
