/*
 * Binds SiteConfigStep2Activity's views and its submit click for ButterKnife. The constructor
 * looks up each @BindView id in the source view and assigns it to the activity's field, with Utils
 * checking that each required view exists and has the expected type. The submit button is also
 * wired to the activity's onViewClicked through a DebouncedClickListener. unbind undoes this on
 * the same instance: it nulls every bound field, detaches the click listener and drops the stored
 * target, so a second call throws.
 */
package com.garraro.adi.ui.activities.system.id;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceRadioButton;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.ValidatorEditText;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class SiteConfigStep2Activity_ViewBinding implements Unbinder {
  private SiteConfigStep2Activity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View submitView;

  public SiteConfigStep2Activity_ViewBinding(final SiteConfigStep2Activity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.etSiteInfoWaterSource = Utils.findRequiredViewAsType(source, R.id.et_site_info_water_source, "field 'etSiteInfoWaterSource'", ValidatorEditText.class);
    target.etSiteInfoFlowRate = Utils.findRequiredViewAsType(source, R.id.et_site_info_flow_rate, "field 'etSiteInfoFlowRate'", ValidatorEditText.class);
    target.etSiteInfoWorkingPressure = Utils.findRequiredViewAsType(source, R.id.et_site_info_working_pressure, "field 'etSiteInfoWorkingPressure'", ValidatorEditText.class);
    target.tvFiltrationTitle = Utils.findRequiredViewAsType(source, R.id.tv_filtration_title, "field 'tvFiltrationTitle'", TypeFaceTextView.class);
    target.rbFiltration80 = Utils.findRequiredViewAsType(source, R.id.rb_filtration_80, "field 'rbFiltration80'", TypeFaceRadioButton.class);
    target.rbFiltration100 = Utils.findRequiredViewAsType(source, R.id.rb_filtration_100, "field 'rbFiltration100'", TypeFaceRadioButton.class);
    target.rbFiltration130 = Utils.findRequiredViewAsType(source, R.id.rb_filtration_130, "field 'rbFiltration130'", TypeFaceRadioButton.class);
    target.rbFiltration200 = Utils.findRequiredViewAsType(source, R.id.rb_filtration_200, "field 'rbFiltration200'", TypeFaceRadioButton.class);
    target.rbFiltrationOther = Utils.findRequiredViewAsType(source, R.id.rb_filtration_other, "field 'rbFiltrationOther'", TypeFaceRadioButton.class);
    target.rgFiltrationDegrees = Utils.findRequiredViewAsType(source, R.id.rg_filtration_degrees, "field 'rgFiltrationDegrees'", RadioGroup.class);
    target.vRoot = Utils.findRequiredViewAsType(source, R.id.v_root, "field 'vRoot'", LinearLayout.class);
    // Fetched untyped first because the same view serves both the field, through castView, and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.bt_site_info_submit, "field 'btSiteInfoSubmit' and method 'onViewClicked'");
    target.btSiteInfoSubmit = Utils.castView(view, R.id.bt_site_info_submit, "field 'btSiteInfoSubmit'", TypeFaceButton.class);
    submitView = view;
    // Clicks arrive through onSingleClick, which passes the clicked view on so onViewClicked's
    // switch can match R.id.bt_site_info_submit.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SiteConfigStep2Activity target = this.target;
    // A null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.etSiteInfoWaterSource = null;
    target.etSiteInfoFlowRate = null;
    target.etSiteInfoWorkingPressure = null;
    target.tvFiltrationTitle = null;
    target.rbFiltration80 = null;
    target.rbFiltration100 = null;
    target.rbFiltration130 = null;
    target.rbFiltration200 = null;
    target.rbFiltrationOther = null;
    target.rgFiltrationDegrees = null;
    target.vRoot = null;
    target.btSiteInfoSubmit = null;

    // The listener captures the activity, so detaching it keeps the button from referring to the
    // activity after unbind.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
