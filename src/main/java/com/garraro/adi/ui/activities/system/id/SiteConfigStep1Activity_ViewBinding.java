/*
 * Binds SiteConfigStep1Activity's view fields to views found in the given source view. Clicks on
 * the photo image, the photo label and the Next button are routed to its onViewClicked through
 * DebouncedClickListener. Each lookup uses ButterKnife's required-view helpers, which throw if a
 * view is missing or has the wrong type. The three clickable views are kept so that unbind can
 * detach their listeners. unbind nulls every bound field and listener, and it may run only once
 * per binding.
 */
package com.garraro.adi.ui.activities.system.id;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.ValidatorEditText;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class SiteConfigStep1Activity_ViewBinding implements Unbinder {
  private SiteConfigStep1Activity target;

  /**
   * Kept only so that unbind can remove the click listener; the same applies to the two view
   * fields below.
   */
  private View addPhotoImageView;

  private View addPhotoTextView;

  private View nextView;

  public SiteConfigStep1Activity_ViewBinding(final SiteConfigStep1Activity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    // The description string names both the field and the click method; the Utils helpers include
    // it in the exception they throw when the lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_site_info_add_photo, "field 'ivSiteInfoAddPhoto' and method 'onViewClicked'");
    target.ivSiteInfoAddPhoto = Utils.castView(view, R.id.iv_site_info_add_photo, "field 'ivSiteInfoAddPhoto'", ImageView.class);
    addPhotoImageView = view;
    // All three click targets call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_site_info_add_photo, "field 'tvSiteInfoAddPhoto' and method 'onViewClicked'");
    target.tvSiteInfoAddPhoto = Utils.castView(view, R.id.tv_site_info_add_photo, "field 'tvSiteInfoAddPhoto'", TypeFaceTextView.class);
    addPhotoTextView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSiteInfoName = Utils.findRequiredViewAsType(source, R.id.et_site_info_name, "field 'etSiteInfoName'", ValidatorEditText.class);
    target.etSiteFilterModel = Utils.findRequiredViewAsType(source, R.id.et_site_filter_model, "field 'etSiteFilterModel'", ValidatorEditText.class);
    target.etSiteInfoMainSn = Utils.findRequiredViewAsType(source, R.id.et_site_info_main_sn, "field 'etSiteInfoMainSn'", ValidatorEditText.class);
    target.etSiteInfoFilterSn = Utils.findRequiredViewAsType(source, R.id.et_site_info_filter_sn, "field 'etSiteInfoFilterSn'", ValidatorEditText.class);
    target.tvRequiredMsg = Utils.findRequiredViewAsType(source, R.id.tv_required_msg, "field 'tvRequiredMsg'", TypeFaceTextView.class);
    // The Next button gets only a click listener and has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.ib_site_info_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SiteConfigStep1Activity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivSiteInfoAddPhoto = null;
    target.tvSiteInfoAddPhoto = null;
    target.etSiteInfoName = null;
    target.etSiteFilterModel = null;
    target.etSiteInfoMainSn = null;
    target.etSiteInfoFilterSn = null;
    target.tvRequiredMsg = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    addPhotoImageView.setOnClickListener(null);
    addPhotoImageView = null;
    addPhotoTextView.setOnClickListener(null);
    addPhotoTextView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
