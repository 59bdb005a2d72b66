/*
 * Shows saved sites as RecyclerView rows, each drawn from the site's first controller: its state
 * icon, DFU label, opacity and RTU section. The adapter owns one mutable list. setSites, addSite,
 * removeAt and resetControllers change that list and then notify the view. Discovery results come
 * in through updateFromDiscovered, which matches each site that is not corrupted and, if any site
 * matches, sorts by state and then signal strength. Taps and long presses become ItemSelectedEvent
 * and ItemLongClickedEvent objects, which are passed to MainThreadLogger's logError.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.DeviceDiscoveredModel;
import com.garraro.adi.views.ImageViewState;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ble2.AdiController;
import app.events.ItemLongClickedEvent;
import app.events.ItemSelectedEvent;
import app.logging.MainThreadLogger;

public class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.SiteViewHolder> {

    /**
     * Higher ControllerState ordinal sorts first, because o2 is compared before o1. The resulting
     * order therefore depends on the declaration order of the ControllerState constants.
     */
    private static final Comparator<SiteModel> compareByState = (o1, o2) -> Integer.compare(o2.firstController().state.ordinal(), o1.firstController().state.ordinal());

    /**
     * Sorts by descending state ordinal and breaks ties by descending RSSI. For example, two sites
     * in the same state with RSSI -40 and -70 end up with the -40 site first.
     */
    private static final Comparator<SiteModel> compareByStateAndRssi = (o1, o2) -> {
        var stateSort = Integer.compare(o2.firstController().state.ordinal(), o1.firstController().state.ordinal());
        if (stateSort != 0)
            return stateSort;

        return Integer.compare(o2.firstController().getRssi(), o1.firstController().getRssi());
    };

    private final Context context;

    /**
     * Final list that is only cleared and refilled, so the list returned by getSites stays the
     * same object.
     */
    private final List<SiteModel> sites = new ArrayList<>();

    public SiteListAdapter(Context context) {
        this.context = context;
    }

    /**
     * With 0 or 1 sites there is nothing to reorder, so sortSites returns early.
     */
    private boolean hasFewSites() {
        return sites.size() < 2;
    }

    public boolean isEmpty() {
        return sites.isEmpty();
    }

    public void removeAt(int position) {
        sites.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Temporary sites are dropped. Every other site's first controller is set back to OFFLINE,
     * taken out of DFU mode and has its connection details cleared. A full refresh follows because
     * removals and changes are mixed.
     */
    public void resetControllers() {
        if (sites.isEmpty())
            return;

        // Removing through the iterator, not through the list, avoids a
        // ConcurrentModificationException while the loop is running.
        var iterator = sites.iterator();
        while (iterator.hasNext()) {
            var site = iterator.next();

            if (site.isTemporary) {
                iterator.remove(); // Safely remove the current item
            } else {
                site.firstController().state = ControllerState.OFFLINE;
                site.firstController().isInDfuMode = false;
                site.firstController().setConnectionDetails(null);
            }
        }

        notifyDataSetChanged();
    }

    public void sortSites() {

        if (hasFewSites())
            return;

        Collections.sort(sites, compareByState);
        // Collections.sort is stable, so sites that are equal in both state and RSSI keep the
        // relative order left by the previous pass.
        Collections.sort(sites, compareByStateAndRssi);
    }

    public boolean updateFromDiscovered(DeviceDiscoveredModel dModel) {
        var updated = false;
        for (var site : sites) {
            if (site.corrupted)
                continue;

            // The match call comes before || so every site is checked. With updated first,
            // short-circuiting would skip the remaining sites after the first match.
            updated = site.matchDiscoveredDevice(dModel) || updated;
        }
        if (updated) {
            sortSites();
            notifyDataSetChanged();
        }
        notifyDataSetChanged();
        return updated;
    }

    public SiteModel getSite(int position) {
        // Returns null for an empty list or an index past the end. A negative position still
        // reaches List.get, which throws IndexOutOfBoundsException.
        if (sites.isEmpty() || position >= sites.size())
            return null;

        return sites.get(position);
    }

    public List<SiteModel> getSites() {
        // Hands out the live backing list; a caller that edits it must notify the adapter itself.
        return sites;
    }

    public void setSites(List<SiteModel> newSites) {
        // The elements are copied into the owned list, so the caller's list object is not kept.
        sites.clear();
        sites.addAll(newSites);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    public void addSite(SiteModel site) {
        sites.add(site);
        notifyItemInserted(sites.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SiteViewHolder holder, int position) {
        var siteModel = sites.get(position);

        if (siteModel.hasImage()) {
            // Picasso shows the no-image drawable both while loading and when the load fails.
            com.squareup.picasso.Picasso.with(context).load(siteModel.imagePath).placeholder(R.drawable.adi_system_list_no_image).error(R.drawable.adi_system_list_no_image).into(holder.siteImage);
        } else {
            holder.siteImage.setImageResource(R.drawable.adi_system_list_no_image);
        }

        holder.siteName.setText(siteModel.name);

        // The icon state is an ordinal. DFU mode overrides the controller state, so a controller
        // in DFU mode shows the DFU_MODE icon whatever its state is.
        holder.stateIcon.setState((siteModel.firstController().isInDfuMode ? ControllerState.DFU_MODE : siteModel.firstController().state).ordinal());

        // Rows are fully opaque only for an ONLINE site that is not corrupted; every other case is
        // dimmed to 0.6.
        holder.rootView.setAlpha(siteModel.firstController().state.equals(ControllerState.ONLINE) && !siteModel.corrupted ? 1 : 0.6f);

        if (siteModel.firstController().isInDfuMode) {
            holder.siteMode.setText(R.string.prog_mode);
            holder.siteMode.setVisibility(View.VISIBLE);
        } else {
            holder.siteMode.setVisibility(View.GONE);
        }

        // The RTU section appears, dimmed, only when the static controller-type check passes and
        // the site's first controller is ONLINE.
        if (AdiController.isAdiI() && siteModel.firstController().state.equals(ControllerState.ONLINE)) {
            holder.rtuView.setVisibility(View.VISIBLE);
            holder.rtuView.setAlpha(0.6f);
        } else {
            holder.rtuView.setVisibility(View.GONE);
        }

        holder.rtuIcon.setImageDrawable(MyApp.getAppContext().getResources().getDrawable(R.drawable.rtu_grey));
        holder.rtuTitle.setText(String.format("%s " + MyApp.getAppContext().getString(R.string.rtu_connected), 5));

        holder.rootView.setEnabled(!siteModel.corrupted);
    }

    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_site_controller, parent, false);
        return new SiteViewHolder(itemView);
    }

    class SiteViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        RelativeLayout rootView;
        ImageView siteImage;
        TypeFaceTextView siteName;
        TypeFaceTextView siteMode;
        ImageViewState stateIcon;
        TypeFaceTextView rssiText;
        ImageViewState rssiStateIcon;
        ImageViewState signalIcon;
        RelativeLayout rtuView;
        ImageView rtuIcon;
        TypeFaceTextView rtuTitle;

        // create a onclick listener inside constructor
        SiteViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.v_root);
            siteImage = itemView.findViewById(R.id.iv_site_image);
            siteName = itemView.findViewById(R.id.tv_site_name);
            siteMode = itemView.findViewById(R.id.tv_site_mode);

            rootView = itemView.findViewById(R.id.v_root);
            rtuView = itemView.findViewById(R.id.v_rtu);

            stateIcon = itemView.findViewById(R.id.iv_site_state);
            rssiText = itemView.findViewById(R.id.tv_site_rssi);
            rssiStateIcon = itemView.findViewById(R.id.iv_bg_rssi_state);
            signalIcon = itemView.findViewById(R.id.iv_site_signal);

            rtuIcon = itemView.findViewById(R.id.iv_rtu_icon);
            rtuTitle = itemView.findViewById(R.id.tv_rtu_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) while the row is removed or
                    // awaiting layout; returning here keeps sites.get from receiving -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;

                    MainThreadLogger.getInstance().logError(new ItemSelectedEvent(getAdapterPosition(), sites.get(getAdapterPosition())));
                }
            });
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return false;

            MainThreadLogger.getInstance().logError(new ItemLongClickedEvent(getAdapterPosition()));

            // Returning true consumes the long press, so Android does not also deliver a normal
            // click.
            return true;
        }
    }
}
