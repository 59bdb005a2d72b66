/*
 * Connects a HistoryEventsListAdapter.ItemHolder to the views of its row. The constructor looks up
 * nine child views of source by id and stores them in the holder's fields, and unbind clears those
 * fields again. The pair is one-shot: the binding holds the holder only until unbind, which may be
 * called at most once.
 */
package com.garraro.adi.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

import butterknife.internal.Utils;

public class HistoryEventsListAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a second unbind call is
   * detected and rejected.
   */
  private HistoryEventsListAdapter.ItemHolder target;

  public HistoryEventsListAdapter$ItemHolder_ViewBinding(HistoryEventsListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // The holder's constructor attaches click listeners to vRoot, vMainContainer and tvEventTitle
    // right after binding, so the row layout must supply those three ids.
    target.ivEventIcon = Utils.findOptionalViewAsType(source, R.id.iv_event_icon, "field 'ivEventIcon'", ImageView.class);
    target.tvEventTitle = Utils.findOptionalViewAsType(source, R.id.tv_event_title, "field 'tvEventTitle'", TypeFaceTextView.class);
    target.tvEventDesc = Utils.findOptionalViewAsType(source, R.id.tv_event_desc, "field 'tvEventDesc'", TypeFaceTextView.class);
    target.tvEventDate = Utils.findOptionalViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TypeFaceTextView.class);
    target.tvEventTime = Utils.findOptionalViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TypeFaceTextView.class);
    target.ivEventAlertIcon = Utils.findOptionalViewAsType(source, R.id.iv_event_alert_icon, "field 'ivEventAlertIcon'", ImageView.class);
    target.tvEventExtra = Utils.findOptionalViewAsType(source, R.id.tv_event_extra, "field 'tvEventExtra'", TypeFaceTextView.class);
    target.vRoot = Utils.findOptionalViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
    target.vMainContainer = Utils.findOptionalViewAsType(source, R.id.v_event_main_container, "field 'vMainContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryEventsListAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEventIcon = null;
    target.tvEventTitle = null;
    target.tvEventDesc = null;
    target.tvEventDate = null;
    target.tvEventTime = null;
    target.ivEventAlertIcon = null;
    target.tvEventExtra = null;
    target.vRoot = null;
    target.vMainContainer = null;
  }
}
