/*
 * Shows a fixed array of strings using the single-value picker row layout. A tap posts an
 * ItemSelectedEvent on the EventBus with the row position and that row's string. The adapter keeps
 * no selection state and never highlights a row, and the array is held as given, so entries are
 * read at bind and click time.
 */
package app.ui.adapters;

import org.greenrobot.eventbus.EventBus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

import app.events.ItemSelectedEvent;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {
	
	private String[] values;
	
	
	public StringListAdapter(String[] values) {
		this.values = values;
	}
	
	
	@Override
	public int getItemCount() {
		return values.length;
	}
	
	@Override
	public void onBindViewHolder(StringViewHolder holder, int position) {
		holder.titleView.setText(values[position]);
	}
	
	@Override
	public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.row_item_single_value_picker, parent, false);
		return new StringViewHolder(view);
	}
	
	protected class StringViewHolder extends RecyclerView.ViewHolder {
		
		TypeFaceTextView titleView;
		
		StringViewHolder(View itemView) {
			super(itemView);
			
			titleView = itemView.findViewById(R.id.tv_row_item);
			
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Taps on a row with no adapter position are ignored.
					if (getAdapterPosition()==-1){
						return;
					}
					EventBus.getDefault().post(new ItemSelectedEvent(getAdapterPosition(), getValuesOf(StringListAdapter.this)[getAdapterPosition()]));
				}
			});
			
		}
		
	}
	
	/**
	 * Returns the adapter's own array reference.
	 */
	static String[] getValuesOf(StringListAdapter stringListAdapter) {
		return stringListAdapter.values;
	}
	
}
