/*
 * Feeds a RecyclerView with history events shown newest first under a single header row. Callers
 * replace the whole list through setEvents or updateEvents; both copy the given events, sort them
 * by date, report emptiness to the AlertsListener and redraw every row. Adapter position 0 is
 * always the header and position n maps to items index n-1, a shift that getItemViewType, getEvent
 * and the click handler all depend on. Tapping an event row passes an ItemSelectedEvent with its
 * position and model to MainThreadLogger.
 */
package com.garraro.adi.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.MainThreadLogger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.logic.controllers.models.HistoryModel;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.garraro.adi.listeners.AlertsListener;

import app.events.ItemSelectedEvent;

public class HistoryEventsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: callers' lists are copied into it, so later changes to those lists are
     * not seen until the next set or update.
     */
    private final List<HistoryModel> items = new ArrayList<>();

    /**
     * Called on every refresh, so it must not be null.
     */
    private final AlertsListener mEmptyListener;


    public HistoryEventsListAdapter(AlertsListener emptyListener) {
        this.mEmptyListener = emptyListener;
    }

    private void updateEmptyState() {
        // Reports items.isEmpty() rather than getItemCount(), which is never below one because of
        // the header; it fires on every refresh even when the state has not changed.
        mEmptyListener.onEmptyStateChanged(items.isEmpty());
    }

    private void sortEvents() {
        if (items.isEmpty() || items.size() < 2) return;
        Collections.sort(items, (f1, f2) -> {
            return compareByDate(f1,f2);
        });
    }

    private void refreshList() {
        sortEvents();
        updateEmptyState();
        // Sorting comes before notifyDataSetChanged so that rebinding rows read events in their
        // final order.
        notifyDataSetChanged();
    }


    // Newest events first.
    private static int compareByDate(HistoryModel message1, HistoryModel msg2) {
        if (message1.getDateObj().equals(msg2.getDateObj())) {
            return 0;
        }
        // A later date returns -1 and so sorts first: for events at 10:00 and 09:00 the 10:00 one
        // goes above. Collections.sort is stable, so events with equal dates keep their input
        // order.
        return message1.getDateObj().after(msg2.getDateObj()) ? -1 : 1;

    }


    public void setEvents(List<HistoryModel> historyEvents) {
        items.clear();
        items.addAll(historyEvents);
        refreshList();
    }


    public void updateEvents(List<HistoryModel> historyEvents) {
        items.clear();
        items.addAll(historyEvents);
        refreshList();
    }

    // One extra row for the header at position 0.
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header and 1 an event row; onCreateViewHolder accepts exactly these
        // two values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {

            ItemHolder actualHolder = (ItemHolder) holder;
            HistoryModel model = getEvent(position);

            // An UNDEFINED reason still gets an image, but it is made INVISIBLE rather than GONE,
            // so the icon keeps its space and the row keeps the same layout as rows with an icon.
            if (!model.reason.equals(FlushReason.UNDEFINED)) {
                actualHolder.ivEventIcon.setImageResource(model.reason.getReasonIcon());
                actualHolder.ivEventIcon.setVisibility(View.VISIBLE);
            } else {
                actualHolder.ivEventIcon.setImageResource(FlushReason.DP.getReasonIcon());
                actualHolder.ivEventIcon.setVisibility(View.INVISIBLE);
            }

            actualHolder.tvEventTitle.setText(model.reason.getReasonTitle());

            // Both branches set visibility because holders are recycled: a row hidden for an empty
            // description must be shown again when rebound to one with text. description must not
            // be null.
            if (!model.description.isEmpty()) {
                actualHolder.tvEventDesc.setText(model.description);
                actualHolder.tvEventDesc.setVisibility(View.VISIBLE);
            } else {
                actualHolder.tvEventDesc.setVisibility(View.GONE);
            }

            actualHolder.tvEventDate.setText(model.getDate());
            actualHolder.tvEventTime.setText(model.getTime());

            // Shows the sequence id and the flush temperature side by side; for example,
            // sequenceId 7 with a temperature of 40 gives "7 => 40".
            actualHolder.tvEventExtra.setText(String.format("%s => %s", model.sequenceId, model.getFlushTemperature()));

        } else if (holder instanceof HeaderHolder) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than 0 or 1 throws, since getItemViewType produces no others.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_history_log_event, parent, false);
            holder = new ItemHolder(itemView);
        } else if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_history_log_header, parent, false);
            holder = new HeaderHolder(itemView);
        } else {
            throw new RuntimeException("Unexpected view type (" + viewType + ") in " + HistoryEventsListAdapter.class.getSimpleName());
        }
        return holder;
    }

    // Adapter positions are shifted by one because of the header row.
    private HistoryModel getEvent(int position) {
        return items.get(position - 1);
    }

    /**
     * Non-static so that the click handler can call the adapter's getEvent.
     */
    class ItemHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_event_icon)
        ImageView ivEventIcon;

        @BindView(R.id.tv_event_title)
        TypeFaceTextView tvEventTitle;

        @BindView(R.id.tv_event_desc)
        TypeFaceTextView tvEventDesc;

        @BindView(R.id.tv_event_date)
        TypeFaceTextView tvEventDate;

        @BindView(R.id.tv_event_time)
        TypeFaceTextView tvEventTime;

        @BindView(R.id.iv_event_alert_icon)
        ImageView ivEventAlertIcon;

        @BindView(R.id.tv_event_extra)
        TypeFaceTextView tvEventExtra;

        @BindView(R.id.v_root)
        RelativeLayout vRoot;

        @BindView(R.id.v_event_main_container)
        LinearLayout vMainContainer;


        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * it is attached below.
         */
        View.OnClickListener clickListener = view -> {
            onItemClick(view);
        };

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            vRoot.setOnClickListener(clickListener);
            vMainContainer.setOnClickListener(clickListener);
            tvEventTitle.setOnClickListener(clickListener);
        }

        private void onItemClick(View view) {
            // Rows where getAdapterPosition() is NO_POSITION are ignored, so nothing is looked up for them.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // getEvent subtracts one, so getAdapterPosition() here must be an adapter position of at least 1.
            MainThreadLogger.getInstance().logError(new ItemSelectedEvent(getAdapterPosition(), getEvent(getAdapterPosition())));
        }


    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }

    }


}
