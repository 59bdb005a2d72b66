/*
 * Shows an about screen as a list of title and info rows. setModel swaps in the model's key/value
 * pairs and redraws every row, and each bound row shows the pair's key as its title and its value
 * as its info text. Until setModel is called the list is empty, so nothing is shown.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.R;
import com.garraro.adi.models.AboutModel;
import com.garraro.adi.models.subs.IntegerAndString;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.AboutViewHolder> {

	List<IntegerAndString> items = new ArrayList<>();

	public AboutAdapter() {
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(AboutViewHolder holder, int position) {
		holder.titleView.setText(items.get(position).getKey());
		holder.infoView.setText(items.get(position).getValue());
	}
	

	
	@Override
	public AboutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_about, parent, false);
		return new AboutViewHolder(view);
	}


	public void setModel(AboutModel model) {
		// The adapter keeps the list it is given rather than copying entries into its own list.
		this.items = model.getModelAsList();
		// A full refresh is used because the whole list may have changed in size and content.
		notifyDataSetChanged();
	}

	class AboutViewHolder extends RecyclerView.ViewHolder {


		TypeFaceTextView titleView;
		TypeFaceTextView infoView;


		AboutViewHolder(View itemView) {
			super(itemView);

			titleView = itemView.findViewById(R.id.tv_about_title);
			infoView = itemView.findViewById(R.id.tv_about_info);
		}


	}

}
