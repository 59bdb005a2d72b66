/*
 * Binds WelcomeActivity's OK button and subtitle from the source view and sends OK clicks to
 * onViewClicked through a debouncing listener. unbind nulls both fields and removes the listener.
 * It runs once; a second call throws IllegalStateException because the target is already null.
 */
package com.garraro.adi.ui.activities.welcome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;

public class WelcomeActivity_ViewBinding implements Unbinder {

  /**
   * Holds the OK button so that unbind can detach its click listener after the activity's fields
   * are cleared.
   */
  private View okButtonView;

  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.btWelcomeOk =
        Utils.castView(
            (view = Utils.findRequiredView(source, R.id.bt_welcome_ok, "field 'btWelcomeOk' and method 'onViewClicked'")),
            R.id.bt_welcome_ok,
            "field 'btWelcomeOk'",
            TypeFaceButton.class
        );
    okButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // finishAffinity and openActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    target.subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'subtitle'", TypeFaceTextView.class);

  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btWelcomeOk = null;
    target.subtitle = null;
    // The anonymous listener holds the constructor's target, so it is removed to stop clicks
    // reaching the activity after unbind.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
