/*
 * Shows a fixed set of flush-reason filters as rows the user can toggle, and reports which rows
 * are selected. loadFilters builds the rows once and preselects each row whose flush reason
 * matches one of the given filters. A tap flips that row's selected flag on the FilterByModel
 * object itself and redraws the list. getSelectedFilters then collects the flagged rows. Because
 * selection lives on the model objects, the adapter holds no separate selection state.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;

import com.garraro.adi.R;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.models.FilterByModel;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.List;

public class FilterByAdapter extends RecyclerView.Adapter<FilterByAdapter.FilterByViewHolder> {
	
	private final Context context;
	private List<FilterByModel> items = new ArrayList<>();
	
	
	public FilterByAdapter(Context context) {
		this.context = context;
		
	}
	
	public void loadFilters(List<FilterByModel> filters) {
		// Rows are built only while the list is empty, so once it is filled, later calls leave the
		// current selection as it is.
		if (items.isEmpty()) {
			// Selection state kept by FilterByModel is reset before the rows are built, so only
			// the filters passed in end up selected.
			FilterByModel.unSelectAllUnModifiableFilterByArrayList();
			items = FilterByModel.BuildFilterByArrayList();
			if (!filters.isEmpty()) {
				for (FilterByModel filterFromServer : filters) {
					for (FilterByModel itemShownInUI : items) {
						// Filters are matched by flush reason alone. The break means each incoming
						// filter marks at most one row, and a duplicate filter just selects the
						// same row again.
						if (filterFromServer.getFlushReason().equals(itemShownInUI.getFlushReason())) {
							itemShownInUI.setSelected(true);
							break;
						}
					}
				}
			}
			notifyDataSetChanged();
		}
		
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	/**
	 * Returns the selected rows in display order. The result is empty when nothing is selected or
	 * the rows have not been built yet.
	 */
	public List<FilterByModel> getSelectedFilters() {
		List<FilterByModel> result = new ArrayList<>();
		for (FilterByModel item : items) {
			if (item.isSelected()) {
				result.add(item);
			}
		}
		return result;
	}
	
	@Override
	public void onBindViewHolder(FilterByViewHolder holder, int position) {
		FilterByModel model = items.get(position);
		final FlushReason type = model.getFlushReason();
		// Dry-contact rows get a placeholder icon that is made INVISIBLE rather than GONE, so the
		// title stays aligned with the other rows.
		if (!type.equals(FlushReason.DRY_CONTACT)) {
			holder.iconView.setImageResource(type.getReasonIcon());
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setImageResource(R.drawable.ic_adi_smart_filter_dp);
			holder.iconView.setVisibility(View.INVISIBLE);
		}
		holder.titleView.setText(model.getTitleResource());
		int primaryBright = ContextCompat.getColor(this.context, R.color.primary_bright);
		int grayMid = ContextCompat.getColor(this.context, R.color.app_color_mid_gray);
		// Selected rows get the bright background with white text and icon. Unselected rows get a
		// transparent background and mid-gray text and icon.
		holder.rootLayout.setBackgroundColor(model.isSelected() ? primaryBright : Color.TRANSPARENT);
		
		holder.titleView.setTextColor(model.isSelected() ? Color.WHITE : grayMid);
		holder.iconView.setColorFilter(model.isSelected() ? Color.WHITE : grayMid);
	}
	
	@Override
	public FilterByViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_filter_by, parent, false);
		return new FilterByViewHolder(view);
	}
	
	class FilterByViewHolder extends RecyclerView.ViewHolder {
		
		
		RelativeLayout rootLayout;
		ImageView iconView;
		TypeFaceTextView titleView;
		
		FilterByViewHolder(View itemView) {
			super(itemView);
			
			rootLayout = (RelativeLayout) itemView;
			iconView = itemView.findViewById(R.id.iv_filter_by_image);
			titleView = itemView.findViewById(R.id.tv_filter_by_title);
			
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A tap that arrives while the row has no adapter position, such as during a
					// layout change, is ignored.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) {
						return;
					}
					FilterByModel selectedItem = (FilterByModel) getItemsOf(FilterByAdapter.this).get(getAdapterPosition());
					
					selectedItem.setSelected(!selectedItem.isSelected());
					// The whole list is redrawn, although only the tapped row's state changed.
					notifyDataSetChanged();
					Logger.logErrorMessage("ItemHolder >>> onClick: selected" + selectedItem.isSelected());
				}
			});
		}
	}
	
	
	/**
	 * Returns the adapter's live list, not a copy.
	 */
	static List getItemsOf(FilterByAdapter filterByAdapter) {
		return filterByAdapter.items;
	}
	
}
