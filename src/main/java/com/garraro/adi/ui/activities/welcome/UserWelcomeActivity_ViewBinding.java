/*
 * Binds the welcome screen's subtitle into UserWelcomeActivity and routes taps on the OK button to
 * its onViewClicked through a DebouncedClickListener. unbind() clears the subtitle field and
 * removes the listener, and it throws if called a second time.
 */
package com.garraro.adi.ui.activities.welcome;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class UserWelcomeActivity_ViewBinding implements Unbinder {
  private UserWelcomeActivity target;

  /**
   * The OK button has no activity field, so this reference is the only way unbind() can reach it
   * to remove the listener.
   */
  private View viewSource;

  public UserWelcomeActivity_ViewBinding(final UserWelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'subtitle'", TypeFaceTextView.class);
    view = Utils.findRequiredView(source, R.id.bt_welcome_ok, "method 'onViewClicked'");
    viewSource = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UserWelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitle = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
