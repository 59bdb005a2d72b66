/*
 * Binds a CustomToolbar's views for ButterKnife. The constructor looks up each view by id in the
 * source view and assigns it, cast to the declared type, to the toolbar's package-private fields.
 * unbind clears those fields again. The target reference doubles as the bound state, so unbind may
 * run once, and a second call throws.
 */
package com.garraro.adi.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.garraro.adi.R;

import butterknife.internal.Utils;

public class CustomToolbar_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  private CustomToolbar target;

  public CustomToolbar_ViewBinding(CustomToolbar target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // goes into that error message.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_bt_toolbar_action, "field 'leftText'", TypeFaceButton.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_ib_toolbar_action, "field 'leftIcon'", AppCompatImageButton.class);
    target.centerText = Utils.findRequiredViewAsType(source, R.id.center_tv_screen_title, "field 'centerText'", TypeFaceTextView.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_et_screen_title, "field 'centerView'", TypeFaceEditText.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_iv_back_action, "field 'rightIcon'", AppCompatImageView.class);
    target.rtu = Utils.findRequiredViewAsType(source, R.id.icon_rtu, "field 'rtu'", ImageView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", TypeFaceButton.class);
    target.centerLogo = Utils.findRequiredViewAsType(source, R.id.center_logo, "field 'centerLogo'", ImageView.class);
    target.bottomImage = Utils.findRequiredViewAsType(source, R.id.bottom_logo, "field 'bottomImage'", ImageView.class);
    target.bottomSubTitle = Utils.findRequiredViewAsType(source, R.id.bottom_sub_title, "field 'bottomSubTitle'", TypeFaceTextView.class);
    target.vCenterParent = Utils.findRequiredViewAsType(source, R.id.v_center_parent, "field 'vCenterParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CustomToolbar target = this.target;
    // Stops a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as unbound from this point.
    this.target = null;

    // The toolbar must not use these views after unbind, because its fields are now null.
    target.leftText = null;
    target.root = null;
    target.leftIcon = null;
    target.centerText = null;
    target.centerView = null;
    target.rightIcon = null;
    target.rtu = null;
    target.rightButton = null;
    target.centerLogo = null;
    target.bottomImage = null;
    target.bottomSubTitle = null;
    target.vCenterParent = null;
  }
}
