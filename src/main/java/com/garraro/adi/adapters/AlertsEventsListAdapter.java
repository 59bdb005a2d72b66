/*
 * RecyclerView adapter that lists alert records, with unread alerts first and each group ordered
 * newest first. setAlerts and replaceAlerts copy the given list into the adapter's own list, sort
 * it, tell the AlertsListener when it is empty and redraw. onBindViewHolder then styles each row
 * by its unread flag, using views that ButterKnife finds in ItemHolder.
 */
package com.garraro.adi.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.listeners.AlertsListener;
import com.garraro.adi.logic.controllers.models.AlertsModel;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlertsEventsListAdapter extends RecyclerView.Adapter<AlertsEventsListAdapter.ItemHolder> {
    private final Context context;
    private final AlertsListener listener;
    /**
     * Owned by the adapter, and incoming lists are copied in, so later changes to the caller's
     * list do not reach it; the AlertsModel objects themselves are shared.
     */
    private List<AlertsModel> alerts = new ArrayList<>();

    public AlertsEventsListAdapter(Context context, AlertsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The sort must come before the redraw so that row positions match the new order.
     */
    private void sortAndRefresh() {
        sortAlerts();
        notifyIfEmpty();
        notifyDataSetChanged();
    }

    private void notifyIfEmpty() {
        if (alerts.isEmpty()) {
            // Called on every refresh that finds the list empty, including repeated ones, so the
            // listener can show an empty state each time.
            listener.onAlertsEmpty();
        }
    }

    private void sortAlerts() {
        // Example: an older unread alert against a newer read one gives Boolean.compare(true,
        // false) = 1, negated to -1, so the unread alert comes first. For two unread alerts where
        // o1 is later, the result is -1, so the newer one leads.
        Collections.sort(alerts, new Comparator<AlertsModel>() {
            @Override
            public int compare(AlertsModel o1, AlertsModel o2) {
                // if unread state is the same then sort by date, newest first
                if (Boolean.compare(o1.isUnread(), o2.isUnread()) == 0) {
                    // if date is equal then return as is
                    if (o1.getDateObj().equals(o2.getDateObj()))
                        return 0;
                    else if (o1.getDateObj().after(o2.getDateObj()))
                        return -1;
                    else
                        return 1;
                }
                // otherwise always sort the unread first
                return Boolean.compare(o1.isUnread(), o2.isUnread()) * -1;
            }
        });
    }

    public void setAlerts(List<AlertsModel> alerts) {
        this.alerts.clear();
        this.alerts.addAll(alerts);
        sortAndRefresh();
    }
    /**
     * Has the same effect as setAlerts: copy, sort, check for empty, redraw.
     */
    public void replaceAlerts(List<AlertsModel> alerts) {
        this.alerts.clear();
        this.alerts.addAll(alerts);
        sortAndRefresh();
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    /**
     * Changes the shared model objects directly, so the caller's references also read as read; the
     * list is not sorted again.
     */
    public void markAllRead() {
        for (AlertsModel model : alerts)
            model.unread = false;
        notifyDataSetChanged();
        notifyItemRangeChanged(0, alerts.size());
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final AlertsModel msg = alerts.get(position);
        holder.tvEventTitle.setText(msg.errorId.getTitleRes());
        // The description is cleared and hidden on every bind, so a recycled row never shows text
        // left by an earlier alert.
        holder.tvEventDesc.setText("");
        holder.tvEventDesc.setVisibility(View.GONE);
        holder.tvEventDate.setText(msg.getDate());
        holder.tvEventTime.setText(msg.getTime());
        // Both branches set the background, title colour and weight of every text view, because a
        // recycled row keeps whatever style its previous alert left.
        if (msg.isUnread()) {
            holder.vRoot.setBackgroundColor(Color.WHITE);
            holder.tvEventTitle.setTextColor(ContextCompat.getColor(context, R.color.primary_bright));
            holder.tvEventTitle.makeBold();
            holder.tvEventDate.makeBold();
            holder.tvEventTime.makeBold();
        } else {
            holder.vRoot.setBackgroundColor(Color.TRANSPARENT);
            holder.tvEventTitle.setTextColor(ContextCompat.getColor(context, R.color.app_color_mid_gray));
            holder.tvEventTitle.makeNormal();
            holder.tvEventDate.makeNormal();
            holder.tvEventTime.makeNormal();
        }

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_alerts_log_event, parent, false);
        return new ItemHolder(itemView);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_root)
        RelativeLayout vRoot;

        @BindView(R.id.tv_event_title)
        TypeFaceTextView tvEventTitle;

        @BindView(R.id.tv_event_desc)
        TypeFaceTextView tvEventDesc;

        @BindView(R.id.tv_event_date)
        TypeFaceTextView tvEventDate;

        @BindView(R.id.tv_event_time)
        TypeFaceTextView tvEventTime;

        /**
         * ButterKnife.bind fills the annotated fields through
         * AlertsEventsListAdapter$ItemHolder_ViewBinding, so those fields are null until this
         * call.
         */
        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
