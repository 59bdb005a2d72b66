/*
 * Finds the last-flush time and cause text views of a FlushStatusInfoControl by id and assigns
 * them to its fields, then nulls them on unbind. The binder keeps its target only until the first
 * unbind; a second unbind throws IllegalStateException.
 */
package com.garraro.adi.views.controls;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

import butterknife.internal.Utils;

public class FlushStatusInfoControl_ViewBinding implements Unbinder {
  private FlushStatusInfoControl target;

  public FlushStatusInfoControl_ViewBinding(FlushStatusInfoControl target, View source) {
    this.target = target;

    // Butter Knife throws here when the id is absent from source or is not a TypeFaceTextView,
    // naming the field in the message.
    target.tvLastFlushTime = Utils.findRequiredViewAsType(source, R.id.tv_last_flush_time, "field 'tvLastFlushTime'", TypeFaceTextView.class);
    target.tvLastFlushCause = Utils.findRequiredViewAsType(source, R.id.tv_last_flush_cause, "field 'tvLastFlushCause'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    FlushStatusInfoControl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that a repeated unbind reaches the exception above.
    this.target = null;

    target.tvLastFlushTime = null;
    target.tvLastFlushCause = null;
  }
}
