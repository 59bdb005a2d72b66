/*
 * Lists preset flush times, each row with a daily checkbox and a delete button, and forwards
 * changes to a StatusCallback. setPresets copies the given presets into the adapter's own list.
 * Presets that are not enabled stay in that list, but their rows are collapsed, so adapter
 * positions always match list indices. Deleting marks the preset removed, redraws, and then
 * notifies the listener. updatePreset fills the first disabled slot with new values, and checkbox
 * changes go to the preset's daily flag and then to the listener.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.StatusCallback;

import com.garraro.adi.R;
import com.garraro.adi.models.PresetFlushModel;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.List;

public class PresetFlushAdapter extends RecyclerView.Adapter<PresetFlushAdapter.PresetViewHolder> {

	private final Context context;
	private final StatusCallback listener;
	private List<PresetFlushModel> presets = new ArrayList<>();


	public PresetFlushAdapter(Context context, StatusCallback listener) {
		this.context = context;
		this.listener = listener;
	}


	/**
	 * The listener gets the removed row's position through setMode, and reset runs only once no
	 * enabled preset remains. For example, with two enabled presets, the first removal leaves a
	 * count of 1 and no reset, while the second leaves 0 and triggers reset.
	 */
	private void onPresetRemoved(int position) {
		listener.setMode(position);
		if (getEnabledCount() == 0) {
			listener.reset();
		}
	}

	@Override
	public PresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_daily_preset_flush, parent, false);
		return new PresetViewHolder(view);
	}

	public void removePreset(int itemPosition) {
		// The preset stays in the list after remove. Because this step runs before
		// onPresetRemoved, getEnabledCount already sees the removal.
		presets.get(itemPosition).remove();
		notifyDataSetChanged();
		onPresetRemoved(itemPosition);
	}

	public void setPresetDaily(int itemPosition,boolean isDaily) {
		// -1 is RecyclerView's no-position value, which is ignored.
		if (itemPosition==-1){
			return;
		}
		presets.get(itemPosition).setDaily(isDaily);
		// The model is updated before the listener is told, so the listener sees the new daily
		// flag.
		listener.notifyChanged(itemPosition, isDaily);

	}

	public void setPresets(List<PresetFlushModel> presetModels) {
		// Entries are copied into the adapter's own list, so later changes to the caller's list do
		// not affect the rows shown.
		this.presets.clear();
		this.presets.addAll(presetModels);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return presets.size();
	}

	/**
	 * Overwrites only the first preset that is not enabled. If every preset is enabled, nothing
	 * changes and no redraw happens.
	 */
	public void updatePreset(PresetFlushModel updatedPreset) {
		for (PresetFlushModel preset : presets) {
			if (preset.isEnabled()) {
				continue;
			}
			preset.update(updatedPreset);
			notifyDataSetChanged();
			break;
		}

	}

	public List<PresetFlushModel> getPresets() {
		// Returns the live list, including disabled presets.
		return presets;
	}

	/**
	 * Counts only enabled presets, which are the ones whose rows are visible.
	 */
	public int getEnabledCount() {
		int count = 0;
		for (PresetFlushModel preset : presets) {
			if (preset.isEnabled()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void onBindViewHolder(PresetViewHolder holder, int position) {
		PresetFlushModel preset = presets.get(position);
		// Disabled presets are hidden without binding their text, so a recycled row keeps its old
		// text but is collapsed.
		if (!preset.isEnabled()) {
			holder.setRowVisible(false);
			return;
		}

		holder.setRowVisible(true);
		holder.timeView.setText(preset.getFormattedTime());
		holder.ampmView.setText(preset.getAmPm().getType());
		holder.checkBox.setChecked(preset.isDaily());
	}

	class PresetViewHolder extends RecyclerView.ViewHolder {


		TypeFaceTextView timeView;
		TypeFaceTextView ampmView;
		CheckBox checkBox;
		ImageButton deleteButton;

		PresetViewHolder(View itemView) {
			super(itemView);

			timeView = itemView.findViewById(R.id.tv_preset_time);
			ampmView = itemView.findViewById(R.id.tv_preset_time_ampm);
			checkBox = itemView.findViewById(R.id.cb_preset_state);
			deleteButton = itemView.findViewById(R.id.ib_preset_delete);
			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks on a row with no adapter position are ignored.
					if (getAdapterPosition()==-1){
						return;
					}
					removePreset(getAdapterPosition());
				}
			});
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (getAdapterPosition()==-1){
						return;
					}
					setPresetDaily(getAdapterPosition(),isChecked);
				}
			});
		}

		// Disabled presets are collapsed to zero size instead of being removed from the list
		public void setRowVisible(boolean shouldBeVisible) {
			// The row's existing layout params are changed in place and set again at the end,
			// which makes the new size take effect.
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
			if (shouldBeVisible) {
				params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
				params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                this.itemView.setVisibility(View.VISIBLE);
            }else {
				// GONE together with zero width and height keeps the collapsed row from taking any
				// space in the list.
				this.itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
			this.itemView.setLayoutParams(params);
		}
	}

}
