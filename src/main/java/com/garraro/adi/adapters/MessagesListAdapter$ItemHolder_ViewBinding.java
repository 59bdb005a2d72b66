/*
 * Connects a MessagesListAdapter.ItemHolder to the six child views of its message row by id, and
 * unbind later clears those fields; unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.garraro.adi.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

import butterknife.internal.Utils;

public class MessagesListAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private MessagesListAdapter.ItemHolder target;

  public MessagesListAdapter$ItemHolder_ViewBinding(MessagesListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // The holder attaches its click listener to vRoot, vMainContainer, tvMessageTitle and
    // tvMessageBody right after binding, so the row layout needs those ids.
    target.tvMessageTitle = Utils.findOptionalViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TypeFaceTextView.class);
    target.tvEventDate = Utils.findOptionalViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TypeFaceTextView.class);
    target.tvEventTime = Utils.findOptionalViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TypeFaceTextView.class);
    target.tvMessageBody = Utils.findOptionalViewAsType(source, R.id.tv_message_body, "field 'tvMessageBody'", TypeFaceTextView.class);
    target.vMainContainer = Utils.findOptionalViewAsType(source, R.id.v_event_main_container, "field 'vMainContainer'", LinearLayout.class);
    target.vRoot = Utils.findOptionalViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessagesListAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessageTitle = null;
    target.tvEventDate = null;
    target.tvEventTime = null;
    target.tvMessageBody = null;
    target.vMainContainer = null;
    target.vRoot = null;
  }
}
