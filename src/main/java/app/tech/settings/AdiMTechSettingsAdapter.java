/*
 * Binds the AdiM technician settings list to rows of the shared row layout, reading items from the
 * base adapter's list. Visibility is decided per item on every bind. A hidden row stays in the
 * list but collapses to zero size, and a shown row gets its full layout params back along with
 * icon, title, value and unit. Tapping a row that is neither stale nor read-only passes its
 * position and model to MainThreadLogger as an ItemSelectedEvent. Which rows show depends on
 * MyApp.sessionActive, which setTechModeEnabled in the base class changes before rebinding every
 * row.
 */
package app.tech.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.enums.tech.TechAdiMItemType;
import com.garraro.adi.enums.tech.TechMethodType;
import com.garraro.adi.models.tech.TechAdiMSettingsModel;
import com.garraro.adi.views.TypeFaceTextView;

import app.events.ItemSelectedEvent;
import app.logging.MainThreadLogger;

public class AdiMTechSettingsAdapter extends TechSettingsAdapter<TechAdiMSettingsModel, TechAdiMItemType, AdiMTechSettingsAdapter.AdiMViewHolder> {

    public AdiMTechSettingsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public AdiMViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_tech_settings, parent, false);
        return new AdiMViewHolder(v);
    }

    public boolean isItemVisible(TechAdiMItemType techItemType) {
        // Checked first, so this type stays hidden even while a session is active. Tech-view types
        // then follow the session flag, and every other type is visible.
        if(techItemType.equals(TechAdiMItemType.TIME_OPERATION_THRESHOLD_D_E)) {
            return false;
        }
        if(techItemType.isTechView()) {
            return MyApp.sessionActive;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(AdiMViewHolder holder, int position) {
        TechAdiMSettingsModel model = items.get(position);
        if (!isItemVisible(model.getTechItemType())) {
            // Hidden rows collapse to zero size
            holder.rowRoot.setVisibility(View.GONE);
            holder.rowRoot.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }
        // Holders are recycled, so a holder last used for a hidden row still has GONE and 0x0
        // params. Resetting both here is what makes it show again.
        holder.rowRoot.setVisibility(View.VISIBLE);
        // getDimension returns pixels as a float and the cast truncates, e.g. 85.7 becomes 85. The
        // row fills the parent's width.
        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int)activity.getResources().getDimension(R.dimen.margin_x85));
        layoutParams.bottomMargin = (int)activity.getResources().getDimension(R.dimen.margin_x10);
        holder.rowRoot.setLayoutParams(layoutParams);
        holder.rowRoot.requestLayout();
        holder.icon.setImageResource(model.getTechItemType().getIcon_res());
        // Naming the icon after the item type gives each row's icon a distinct transition name for
        // shared-element transitions.
        ViewCompat.setTransitionName(holder.icon, model.getTechItemType().name());
        holder.title.setText(model.getTechItemType().getTitle_Res());
        holder.value.setText(model.getValue());
        holder.unit.setText(model.getTechItemType().getUnit_Res());
    }

    protected class AdiMViewHolder extends RecyclerView.ViewHolder {
        TypeFaceTextView title;
        AppCompatImageView icon;
        RelativeLayout rowRoot;
        TypeFaceTextView value , unit;

        AdiMViewHolder(View itemView) {
            super(itemView);
            this.rowRoot = itemView.findViewById(R.id.v_row_root);
            this.icon = itemView.findViewById(R.id.tv_icon);
            this.title = itemView.findViewById(R.id.tv_tech_settings_title);
            this.value = itemView.findViewById(R.id.tv_tech_settings_value);
            this.unit = itemView.findViewById(R.id.tv_tech_settings_unit);
            itemView.setOnClickListener(this::onRowClicked);
        }
        private void onRowClicked(View view) {
            // A holder whose item was just removed, or whose data change is not yet laid out,
            // reports NO_POSITION, which is not a valid index into items.
            if(getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Read-only status comes from the item type's method type, and taps on read-only rows
            // do nothing.
            if(items.get(getAdapterPosition()).getTechItemType().getTechMethodType().equals(TechMethodType.READ_ONLY)) {
                return;
            }
            MainThreadLogger.getInstance().logError(new ItemSelectedEvent(getAdapterPosition(),items.get(getAdapterPosition())));
        }
    }
}
