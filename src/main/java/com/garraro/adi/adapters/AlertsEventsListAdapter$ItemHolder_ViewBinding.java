/*
 * Fills the five view fields of an alert row holder from its inflated layout, requiring each view
 * to exist with the expected type, and clears them again on unbind.
 */
package com.garraro.adi.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class AlertsEventsListAdapter$ItemHolder_ViewBinding implements Unbinder {
    private AlertsEventsListAdapter.ItemHolder holder;

    /**
     * findRequiredViewAsType fails with the quoted field name when the id is missing or the view
     * has a different type.
     */
    public AlertsEventsListAdapter$ItemHolder_ViewBinding(AlertsEventsListAdapter.ItemHolder holder, View source) {
        this.holder = holder;
        holder.vRoot = Utils.findRequiredViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
        holder.tvEventTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tvEventTitle'", TypeFaceTextView.class);
        holder.tvEventDesc = Utils.findRequiredViewAsType(source, R.id.tv_event_desc, "field 'tvEventDesc'", TypeFaceTextView.class);
        holder.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TypeFaceTextView.class);
        holder.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TypeFaceTextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first call sets holder to null below.
        AlertsEventsListAdapter.ItemHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.vRoot = null;
            holder.tvEventTitle = null;
            holder.tvEventDesc = null;
            holder.tvEventDate = null;
            holder.tvEventTime = null;
        }
    }
}
