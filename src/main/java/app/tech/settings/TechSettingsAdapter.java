/*
 * Shared base for the technician settings adapters. It owns the item list that subclasses bind
 * from and offers refresh, list replacement and the session switch, each of which rebinds every
 * row.
 */
package app.tech.settings;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.MyApp;

import java.util.ArrayList;
import java.util.List;

public abstract class TechSettingsAdapter<TechModel, TechType, TechVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<TechVH> {
    protected final Activity activity;
    protected List<TechModel> items = new ArrayList<>();

    public TechSettingsAdapter(Activity mActivity) {
        this.activity = mActivity;
    }

    public int getItemCount() {
        return items.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to newItems do not show
     * up. Passing null throws from addAll after the list has already been cleared.
     */
    public void setItems(List<TechModel> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * The flag is static on MyApp, so it changes visibility for every adapter that reads it, not
     * only this one.
     */
    public void setTechModeEnabled(boolean enabled) {
        MyApp.sessionActive = enabled;
        notifyDataSetChanged();
    }
}
