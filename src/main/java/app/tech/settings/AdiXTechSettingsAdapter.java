/*
 * Binds the AdiX technician settings list to rows of its own row layout, reading items from the
 * base adapter's list. On every bind, a row is either collapsed to zero size when its type is
 * hidden, or restored to full height and filled with icon, title, value and unit. Visibility
 * depends on MyApp.sessionActive for the tech-mode row and on the type's canExecute for the rest,
 * so calling setTechModeEnabled or refresh re-evaluates it. Taps on rows that are still in the
 * list and not read-only send an ItemSelectedEvent with the position and model to
 * MainThreadLogger.
 */
package app.tech.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.enums.tech.TechAdiXItemType;
import com.garraro.adi.enums.tech.TechMethodType;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.views.TypeFaceTextView;

import app.events.ItemSelectedEvent;
import app.logging.MainThreadLogger;

public class AdiXTechSettingsAdapter extends TechSettingsAdapter<TechAdiXSettingsModel, TechAdiXItemType, AdiXTechSettingsAdapter.AdiXViewHolder> {

    public AdiXTechSettingsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public AdiXViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_tech_settings_adix, parent, false);
        return new AdiXViewHolder(v);
    }

    public boolean isItemVisible(TechAdiXItemType techItemType) {
        // The tech-mode row is governed only by the session flag, and its canExecute result is not
        // consulted.
        if (techItemType.equals(TechAdiXItemType.TECH_MODE)) {
            return MyApp.sessionActive;
        }
        return techItemType.canExecute();
    }

    @Override
    public void onBindViewHolder(AdiXViewHolder holder, int position) {
        TechAdiXSettingsModel model = items.get(position);
        if (!isItemVisible(model.getTechItemType())) {
            // Hidden rows collapse to zero size
            holder.rowRoot.setVisibility(View.GONE);
            holder.rowRoot.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }
        // Recycled holders may carry GONE and 0x0 params from a hidden row, so visibility and
        // params are restored before the row is filled.
        holder.rowRoot.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int)activity.getResources().getDimension(R.dimen.margin_x85));
        layoutParams.bottomMargin = (int)activity.getResources().getDimension(R.dimen.margin_x10);
        holder.rowRoot.setLayoutParams(layoutParams);
        holder.rowRoot.requestLayout();
        holder.icon.setImageResource(model.getTechItemType().getIcon_res());
        holder.title.setText(model.getTechItemType().getTitle_Res());
        holder.value.setText(model.getValue());
        holder.unit.setText(model.getTechItemType().getUnit_Res());
        // For pressure types, the unit text set just above is replaced by the current pressure
        // unit: bar when PressureUnit.current() is BAR, and psi for any other unit.
        if(model.getTechItemType().isBarDisplay()) {
            holder.unit.setText(PressureUnit.current().equals(PressureUnit.BAR)?R.string.pressure_units_bar:R.string.pressure_units_psi);
        }
    }

    protected class AdiXViewHolder extends RecyclerView.ViewHolder {
        TypeFaceTextView title;
        AppCompatImageView icon;
        RelativeLayout rowRoot;
        TypeFaceTextView value , unit;

        AdiXViewHolder(View itemView) {
            super(itemView);
            this.rowRoot = itemView.findViewById(R.id.v_row_root);
            this.icon = itemView.findViewById(R.id.tv_icon);
            this.title = itemView.findViewById(R.id.tv_tech_settings_title);
            this.value = itemView.findViewById(R.id.tv_tech_settings_value);
            this.unit = itemView.findViewById(R.id.tv_tech_settings_unit);
            itemView.setOnClickListener(this::onRowClicked);
        }
        private void onRowClicked(View view) {
            // Skips taps on holders whose item was removed or not yet laid out, since NO_POSITION
            // is not a valid index into items.
            if(getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Here read-only status is taken from the model's own method type rather than from its
            // item type.
            if(items.get(getAdapterPosition()).getMethodType().equals(TechMethodType.READ_ONLY)) {
                return;
            }
            MainThreadLogger.getInstance().logError(new ItemSelectedEvent(getAdapterPosition(),items.get(getAdapterPosition())));
        }
    }
}
