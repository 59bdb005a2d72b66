/*
 * Lists stored sites in a RecyclerView, showing each site's name and its first controller's serial
 * number. setSites replaces the contents and addSite appends one site; both notify the view.
 * Tapping a row builds an ItemSelectedEvent with the position and the site and passes it to
 * MainThreadLogger's logError.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.R;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.List;

import app.events.ItemSelectedEvent;
import app.logging.MainThreadLogger;

public class StoredSiteAdapter extends RecyclerView.Adapter<StoredSiteAdapter.StoredSiteViewHolder> {

    private final Context context;

    /**
     * Row layout that onCreateViewHolder inflates; every row uses this single view type.
     */
    private int layoutRes = R.layout.row_item_stored_site;

    private List<SiteModel> sites = new ArrayList<>();

    public StoredSiteAdapter(Context context) {
        this.context = context;
    }

    public void setSites(List<SiteModel> sites) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not shown until setSites is called again.
        this.sites.clear();
        this.sites.addAll(sites);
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
    public void onBindViewHolder(StoredSiteViewHolder holder, int position) {
        var siteModel = sites.get(position);
        holder.nameText.setText(siteModel.name);
        // The identifier shown is the first controller's serialNumber, not an identifier stored on
        // the site itself.
        holder.identifierText.setText(siteModel.firstController().serialNumber);
    }

    @Override
    public StoredSiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new StoredSiteViewHolder(itemView);
    }

    class StoredSiteViewHolder extends RecyclerView.ViewHolder {

        TypeFaceTextView nameText;
        TypeFaceTextView identifierText;

        // create a onclick listener inside constructor
        StoredSiteViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_site_name);
            identifierText = itemView.findViewById(R.id.tv_site_identifier);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips taps on rows that have no adapter position (NO_POSITION is -1), for
                    // example just after the data was replaced, so sites.get never receives -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;

                    MainThreadLogger.getInstance().logError(new ItemSelectedEvent(getAdapterPosition(), sites.get(getAdapterPosition())));
                }
            });
        }
    }
}
