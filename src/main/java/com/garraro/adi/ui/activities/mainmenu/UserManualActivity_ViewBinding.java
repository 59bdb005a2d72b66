/*
 * Fills UserManualActivity's toolbar and WebView fields from the given root view. Each required
 * lookup throws if the id is missing or has another type, and the error message names the field.
 * unbind works once: it sets target to null, so a second call throws IllegalStateException.
 */
package com.garraro.adi.ui.activities.mainmenu;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;

public class UserManualActivity_ViewBinding implements Unbinder {

  private UserManualActivity target;

  public UserManualActivity_ViewBinding(UserManualActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.wvUserManual = Utils.findRequiredViewAsType(source, R.id.wv_user_manual, "field 'wvUserManual'", WebView.class);
  }

  @Override
  public void unbind() {
    UserManualActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before its fields so that any later unbind call fails at the null
    // check.
    this.target = null;

    target.toolbar = null;
    target.wvUserManual = null;
  }
}
