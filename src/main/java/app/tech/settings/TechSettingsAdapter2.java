/*
 * Binds the general technician settings list to rows of the shared row layout, reading items from
 * the base adapter's list. Each bind calls isItemVisible, which combines the session flag,
 * SiteManager's version check, current parameter values from SiteManager and the debug build flag.
 * The row is then either collapsed to zero size or restored to size and filled with icon, title,
 * value and unit. Because visibility reads parameter values at bind time, rows change only when
 * something rebinds them, for example refresh. Taps on rows still in the list and not read-only
 * send an ItemSelectedEvent with the position and model to MainThreadLogger.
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
import com.garraro.adi.enums.tech.TechItemType;
import com.garraro.adi.enums.tech.TechMethodType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.tech.TechSettingsModel;
import com.garraro.adi.views.TypeFaceTextView;

import app.config2.AppConstants;
import app.events.ItemSelectedEvent;
import app.logging.MainThreadLogger;

public class TechSettingsAdapter2 extends TechSettingsAdapter<TechSettingsModel, TechItemType, TechSettingsAdapter2.TechViewHolder> {

    public TechSettingsAdapter2(Activity activity) {
       super(activity);
    }

    @Override
    public TechViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_tech_settings, parent, false);
        return new TechViewHolder(v);
    }

    public boolean isItemVisible(TechItemType techItemType) {
        if(techItemType.equals(TechItemType.TECH_MODE)) {
            return MyApp.sessionActive;
        }
        if(techItemType.equals(TechItemType.PRESSURE_ROLE)) {
            // The pressure-role row is hidden unless SiteManager's version check passes. When it
            // passes, the type falls through the remaining checks and ends up visible.
            if(!SiteManager.getInstance().isLatestVersion("1.4.0")){
                return false;
            }
        }
        if(techItemType.equals(TechItemType.RELAY_PULSE_LENGTH)) {
            int opMode = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.operationMode);
            int relayMode = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.relayOutputMode);
            // The row is visible when either parameter matches. For example, operation mode 3 with
            // relay mode 0 shows the row, while operation mode 1 with relay mode 0 hides it.
            return opMode == 3 || relayMode == 1;
        }
        if(techItemType.equals(TechItemType.VALVE_MODE) || techItemType.equals(TechItemType.DOWNSTREAM_VALVE_DELAY_AFTER_FLUSH) || techItemType.equals(TechItemType.DOWNSTREAM_VALVE_DELAY_BEFORE_FLUSH)) {
            // The three valve types are hidden outside debug builds and for prime filter models.
            // In a debug build with a non-prime model, the two delay types follow the valve-mode
            // check below. VALVE_MODE skips that check and reaches the final return, so it is
            // shown.
            if(AppConstants.IS_DEBUG && !SiteManager.getInstance().getActiveController().filterModel.isPrime()) {
                if(techItemType.equals(TechItemType.DOWNSTREAM_VALVE_DELAY_BEFORE_FLUSH) || techItemType.equals(TechItemType.DOWNSTREAM_VALVE_DELAY_AFTER_FLUSH)) {
                    Object valveMode = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.valveMode);
                    // equals(2) compares against a boxed Integer, so the row shows only when the
                    // parameter value is an Integer equal to 2.
                    return valveMode.equals(2);
                }
            }else {
                return  false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(TechViewHolder holder, int position) {
        TechSettingsModel model = items.get(position);
        if (!isItemVisible(model.getTechItemType())) {
            // Hidden rows collapse to zero size
            holder.rowRoot.setVisibility(View.GONE);
            holder.rowRoot.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }
        // Recycled holders may still carry GONE and 0x0 params from a hidden row, so both are
        // restored before the row is filled.
        holder.rowRoot.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int)activity.getResources().getDimension(R.dimen.margin_x85));
        layoutParams.bottomMargin = (int)activity.getResources().getDimension(R.dimen.margin_x10);
        holder.rowRoot.setLayoutParams(layoutParams);
        holder.rowRoot.requestLayout();
        holder.icon.setImageResource(model.getTechItemType().getIcon_res());
        ViewCompat.setTransitionName(holder.icon, model.getTechItemType().name());
        holder.title.setText(model.getTechItemType().getTitle_Res());
        holder.value.setText(model.getValue());
        holder.unit.setText(model.getTechItemType().getUnit_Res());
    }

     protected class TechViewHolder extends RecyclerView.ViewHolder {
        TypeFaceTextView title;
        AppCompatImageView icon;
        RelativeLayout rowRoot;
        TypeFaceTextView value , unit;

        TechViewHolder(View itemView) {
            super(itemView);
            this.rowRoot = (RelativeLayout) itemView.findViewById(R.id.v_row_root);
            this.icon = (AppCompatImageView) itemView.findViewById(R.id.tv_icon);
            this.title = (TypeFaceTextView) itemView.findViewById(R.id.tv_tech_settings_title);
            this.value = (TypeFaceTextView) itemView.findViewById(R.id.tv_tech_settings_value);
            this.unit = (TypeFaceTextView) itemView.findViewById(R.id.tv_tech_settings_unit);
            itemView.setOnClickListener(this::onRowClicked);
        }
        private void onRowClicked(View view) {
            // Skips taps on holders whose item was removed or not yet laid out, since NO_POSITION
            // cannot index items.
            if(getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if(items.get(getAdapterPosition()).getTechItemType().getTechMethodType().equals(TechMethodType.READ_ONLY)) {
                return;
            }
            MainThreadLogger.getInstance().logError(new ItemSelectedEvent(getAdapterPosition(),items.get(getAdapterPosition())));
        }
    }
}
