/*
 * Binds five checked text views inside a ReportsParametersMenuControl and sends their clicks to
 * the control's onViewClicked method. For each view, the constructor looks it up by id under the
 * given source, casts it into the matching target field, keeps its own reference to the raw view
 * and installs a debouncing click listener. Later, unbind walks the same five views to clear the
 * target fields and detach the listeners. The constructor must run before unbind, and unbind may
 * run only once.
 */
package com.garraro.adi.views.controls;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceCheckedTextView;

public class ReportsParametersMenuControl_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared, so a second unbind throws.
   */
  private ReportsParametersMenuControl target;

  /**
   * These raw view references are kept apart from the target's fields so that unbind can still
   * detach the listeners after it has nulled those fields.
   */
  private View dpView;

  private View intervalView;

  private View manualView;

  private View presetView;

  private View antifreezeView;

  public ReportsParametersMenuControl_ViewBinding(final ReportsParametersMenuControl target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method bound to this id, for the library's
    // error text when the view is missing.
    view = Utils.findRequiredView(source, R.id.cb_dp, "field 'cbDP' and method 'onViewClicked'");
    target.cbDP = Utils.castView(view, R.id.cb_dp, "field 'cbDP'", TypeFaceCheckedTextView.class);
    dpView = view;
    // All five listeners forward the clicked view to the same onViewClicked, so the target must
    // tell the boxes apart by the view it receives; the debouncing base class drops a click that
    // comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_interval, "field 'cbInterval' and method 'onViewClicked'");
    target.cbInterval = Utils.castView(view, R.id.cb_interval, "field 'cbInterval'", TypeFaceCheckedTextView.class);
    intervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_manual, "field 'cbManual' and method 'onViewClicked'");
    target.cbManual = Utils.castView(view, R.id.cb_manual, "field 'cbManual'", TypeFaceCheckedTextView.class);
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_preset, "field 'cbPreset' and method 'onViewClicked'");
    target.cbPreset = Utils.castView(view, R.id.cb_preset, "field 'cbPreset'", TypeFaceCheckedTextView.class);
    presetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_antifreeze, "field 'cbAntifreeze' and method 'onViewClicked'");
    target.cbAntifreeze = Utils.castView(view, R.id.cb_antifreeze, "field 'cbAntifreeze'", TypeFaceCheckedTextView.class);
    antifreezeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is nulled, so the rest of the method still reaches
    // the target while a repeated call sees null and throws.
    ReportsParametersMenuControl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbDP = null;
    target.cbInterval = null;
    target.cbManual = null;
    target.cbPreset = null;
    target.cbAntifreeze = null;

    // Listeners are removed through the stored views, because the target's fields were nulled just
    // above.
    dpView.setOnClickListener(null);
    dpView = null;
    intervalView.setOnClickListener(null);
    intervalView = null;
    manualView.setOnClickListener(null);
    manualView = null;
    presetView.setOnClickListener(null);
    presetView = null;
    antifreezeView.setOnClickListener(null);
    antifreezeView = null;
  }
}
