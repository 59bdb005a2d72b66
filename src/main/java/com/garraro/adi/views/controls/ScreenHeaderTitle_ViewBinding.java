/*
 * Fills the five view fields of a ScreenHeaderTitle by looking up ids under the given source view,
 * and clears those fields again on unbind. Each lookup both finds the view and casts it to the
 * field's type, and fails if the id is not present under the source.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class ScreenHeaderTitle_ViewBinding implements Unbinder {
  private ScreenHeaderTitle target;

  public ScreenHeaderTitle_ViewBinding(ScreenHeaderTitle target, View source) {
    this.target = target;

    target.ivHeaderIcon = Utils.findRequiredViewAsType(source, R.id.iv_header_icon, "field 'ivHeaderIcon'", ImageView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TypeFaceTextView.class);
    target.tvHeaderSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_sub_title, "field 'tvHeaderSubTitle'", TypeFaceTextView.class);
    target.tvHeaderSubTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_header_sub_title2, "field 'tvHeaderSubTitle2'", TypeFaceTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ScreenHeaderTitle target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderIcon = null;
    target.tvHeaderTitle = null;
    target.tvHeaderSubTitle = null;
    target.tvHeaderSubTitle2 = null;
    target.progressBar = null;
  }
}
