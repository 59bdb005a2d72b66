/*
 * Shows a single-choice list of strings, stores the choice as a row index, and posts selections on
 * the EventBus. setItems replaces the strings, selectByValue marks a row by case-insensitive
 * match, and a tap selects the row and posts an ItemSelectedEvent. For VALVE_MODE and
 * CYCLE_RELAY_ROLE sources, the last row can be dimmed or hidden, depending on the site's version
 * from SiteManager and on MyApp.isRestrictedBuild. COUNTRY strings are shown as country names, and
 * FILTER_MODEL rows report a model value instead of the index.
 */
package app.ui.adapters;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.events.ItemSelectedEvent;
import app.events.LockedItemSelectedEvent;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SingleValuePickerAdapter extends RecyclerView.Adapter<SingleValuePickerAdapter.PickerViewHolder> {
	
	private final Context context;
	private DataSourceType sourceType;
	private List<String> items = new ArrayList<>();
	/**
	 * -1 means no row is selected.
	 */
	private int selectedIndex = -1;
	
	
	public SingleValuePickerAdapter(Context context, DataSourceType sourceType) {
		this.context = context;
		this.sourceType = sourceType;
	}
	
	// The last valve mode row is shown as locked on older firmware unless it is already selected
	private boolean isValveRowLocked(int rowPosition) {
		return sourceType.equals(DataSourceType.VALVE_MODE)
				&& !SiteManager.getInstance().isLatestVersion("1.4.6")
				&& selectedIndex != items.size() - 1
				&& !MyApp.isRestrictedBuild()
				&& rowPosition == items.size() - 1;
	}
	
	/**
	 * Hides the last cycle-relay row unless it is already selected. This applies when the site's
	 * version check against "1.18.9" fails or the build is restricted.
	 */
	private boolean isCycleRelayRowLocked(int position) {
		return sourceType.equals(DataSourceType.CYCLE_RELAY_ROLE)
				&& (!SiteManager.getInstance().isLatestVersion("1.18.9") || MyApp.isRestrictedBuild())
				&& selectedIndex != items.size() - 1
				&& position == items.size() - 1;
	}
	
	/**
	 * Uses the same conditions as isValveRowLocked, but only on restricted builds. So for any row
	 * at most one of the two is true: the row is dimmed on other builds and hidden on restricted
	 * ones.
	 */
	private boolean isValveRowProLocked(int rowPosition) {
		return sourceType.equals(DataSourceType.VALVE_MODE)
				&& !SiteManager.getInstance().isLatestVersion("1.4.6")
				&& selectedIndex != items.size() - 1
				&& rowPosition == items.size() - 1
				&& MyApp.isRestrictedBuild();
	}
	
	
	@Override
	public void onBindViewHolder(PickerViewHolder holder, int position) {
		String itemTitle = items.get(position);
		// The selected row is drawn as selected with white text, and other rows use mid-gray text.
		if (position == selectedIndex) {
			holder.rootView.setSelected(true);
			holder.titleView.setTextColor(Color.WHITE);
		} else {
			holder.rootView.setSelected(false);
			holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.app_color_mid_gray));
		}
		
		if (sourceType.equals(DataSourceType.COUNTRY)) {
			// Country strings are treated as region codes and shown as display names in the
			// default locale, for example "FR" as "France" in an English locale.
			itemTitle = new Locale("", itemTitle).getDisplayCountry();
		}
		// Activated state, alpha and visibility are reset on every bind because rows are recycled.
		// Without the reset, a dimmed or hidden row's state would carry over to another row.
		holder.rootView.setActivated(false);
		holder.rootView.setAlpha(1f);
		holder.rootView.setVisibility(View.VISIBLE);
		if (isValveRowLocked(position)) {
			// The locked valve row stays visible but is marked activated and drawn at half
			// opacity.
			holder.rootView.setActivated(true);
			holder.rootView.setAlpha(.5f);
		}
		
		if (isValveRowProLocked(position)) {
			holder.rootView.setVisibility(View.GONE);
		}
		if (isCycleRelayRowLocked(position)) {
			holder.rootView.setVisibility(View.GONE);
		}
		holder.titleView.setText(itemTitle);
	}
	
	@Override
	public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.row_item_single_value_picker, parent, false);
		return new PickerViewHolder(view);
	}
	
	public void selectByValue(String selectedItemValue) {
		// An empty list or an empty value leaves the selection unchanged.
		if (items.isEmpty() || selectedItemValue.isEmpty()) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			String value = items.get(i);
			if (value.equalsIgnoreCase(selectedItemValue)) {
				// The first case-insensitive match wins, and only that row is redrawn.
				selectedIndex = i;
				notifyItemChanged(i);
				return;
			}
		}
	}
	
	public void setItems(List<String> items) {
		this.items.clear();
		// selectedIndex is not reset, so the same position stays selected in the new list.
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	public class PickerViewHolder extends RecyclerView.ViewHolder {
		
		
		public LinearLayout rootView;
		public TypeFaceTextView titleView;
		
		public PickerViewHolder(final View itemView) {
			super(itemView);
			
			rootView = itemView.findViewById(R.id.v_row_root);
			titleView = itemView.findViewById(R.id.tv_row_item);
			
			itemView.setOnClickListener(view -> onRowClicked(view));
		}
		
		private void onRowClicked(View view) {
			if (this.getAdapterPosition() == -1) {
				return;
			}
			// A tap on the dimmed valve row does not change the selection. Only the locked-item
			// event is posted.
			if (isValveSelectionBlocked(SingleValuePickerAdapter.this, this.getAdapterPosition())) {
				// Tell listeners a locked row was tapped
				EventBus.getDefault().post(new LockedItemSelectedEvent());
				return;
			}
			// The hidden row on restricted builds is ignored without any event.
			if (isProSelectionBlocked(SingleValuePickerAdapter.this, this.getAdapterPosition())) {
				return;
			}
			int previousIndex = selectedIndex;
			selectedIndex = this.getAdapterPosition();
			// The item is read by its row index.
			Object item = items.get(selectedIndex);
			// The previous row is redrawn only when it is a real, different row. This covers the
			// -1 start and an index left out of range by setItems.
			if (previousIndex >= 0 && previousIndex < items.size() && previousIndex != selectedIndex) {
				notifyItemChanged(previousIndex);
			}
			notifyItemChanged(selectedIndex);
			
			int reportedIndex = selectedIndex;
			// Filter model rows report the model's value instead of the row index
			if (sourceType.equals(DataSourceType.FILTER_MODEL)) {
				// The row index is used to look up a FilterModel constant, so rows must follow
				// that enum's order. For example, row 2 reports the value of the third constant.
				reportedIndex = FilterModel._values()[selectedIndex].getValue();
			}
			EventBus.getDefault().post(new ItemSelectedEvent(reportedIndex, item));
		}
		
	}
	
	/**
	 * The static helpers give the view holder and other classes in the package access to the
	 * adapter's private state and lock checks.
	 */
	static boolean isProSelectionBlocked(SingleValuePickerAdapter singleValuePickerAdapter, int adapterPosition) {
		return singleValuePickerAdapter.isValveRowProLocked(adapterPosition);
	}
	
	static boolean isValveSelectionBlocked(SingleValuePickerAdapter singleValuePickerAdapter, int adapterPosition) {
		return singleValuePickerAdapter.isValveRowLocked(adapterPosition);
	}
	
	static int getSelectedIndex(SingleValuePickerAdapter singleValuePickerAdapter) {
		return singleValuePickerAdapter.selectedIndex;
	}
	
	static void setSelectedIndex(SingleValuePickerAdapter singleValuePickerAdapter, int adapterPosition) {
		singleValuePickerAdapter.selectedIndex = adapterPosition;
	}
	
	static List getItemsOf(SingleValuePickerAdapter singleValuePickerAdapter) {
		return singleValuePickerAdapter.items;
	}
	
	static DataSourceType getSourceType(SingleValuePickerAdapter singleValuePickerAdapter) {
		return singleValuePickerAdapter.sourceType;
	}
	
}
