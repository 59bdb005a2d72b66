/*
 * Lists discovered devices with name, address and signal strength, ordered strongest signal first.
 * addDevice appends a device, re-sorts the whole list and redraws it, and clearDevices empties the
 * list. A tap posts an ItemSelectedEvent on the EventBus carrying the row position and the device
 * at that position in the current sorted order.
 */
package app.ui.adapters;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.R;
import com.garraro.adi.models.DeviceDiscoveredModel;
import com.garraro.adi.views.ImageViewState;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.events.ItemSelectedEvent;

public class SiteDiscoveryAdapter extends RecyclerView.Adapter<SiteDiscoveryAdapter.SiteViewHolder> {

	private final Context context;
	private List<DeviceDiscoveredModel> devices = new ArrayList<>();
	private int layoutId = R.layout.row_item_site_dicovered;

	public SiteDiscoveryAdapter(Context context) {
		this.context = context;
	}

	public void clearDevices() {
		this.devices.clear();
		notifyDataSetChanged();
	}

	public List<DeviceDiscoveredModel> getDevices() {
		return devices;
	}

	@Override
	public void onBindViewHolder(SiteViewHolder holder, int position) {
		DeviceDiscoveredModel model = this.devices.get(position);
		holder.nameView.setText(model.name);
		holder.identifierView.setText(model.address);
		// The raw rssi value is passed to the signal image view, which picks its own state from
		// it.
		holder.signalView.setState(model.rssi);
	}

	@Override
	public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(layoutId, parent, false);
		return new SiteViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return devices.size();
	}

	public void addDevice(DeviceDiscoveredModel model) {
		this.devices.add(model);
		// The insert notice is followed by a sort that can move the new device. The full refresh
		// after it is what shows the reordered positions.
		this.notifyItemInserted(this.devices.size() - 1);
		sortBySignal();
		notifyDataSetChanged();
	}

	// Strongest signal first
	private void sortBySignal() {
		// Collections.sort is stable, so devices with equal rssi keep their arrival order.
		Collections.sort(devices, (o1, o2) -> compareBySignal(o1, o2));
	}

	class SiteViewHolder extends RecyclerView.ViewHolder {


		TypeFaceTextView nameView;
		TypeFaceTextView identifierView;
		ImageViewState signalView;


		SiteViewHolder(View view) {
			super(view);

			nameView = view.findViewById(R.id.tv_site_name);
			identifierView = view.findViewById(R.id.tv_site_identifier);
			signalView = view.findViewById(R.id.iv_site_signal);

			view.setOnClickListener(this::onRowClicked);
		}

		private void onRowClicked(View view) {
			if (this.getAdapterPosition() == -1) {
				return;
			}
			// Positions refer to the sorted list, so the event's index and device always belong to
			// the same row.
			EventBus.getDefault().post(new ItemSelectedEvent(getAdapterPosition(), getDevicesOf(SiteDiscoveryAdapter.this).get(getAdapterPosition())));
		}

	}

	private static int compareBySignal(DeviceDiscoveredModel o1, DeviceDiscoveredModel o2) {
		// The arguments are swapped to give descending order. For example, with -40 and -70,
		// compare(-70, -40) is negative, so the -40 device sorts first.
		return Integer.compare(o2.rssi, o1.rssi);
	}

	/**
	 * Returns the live device list, not a copy.
	 */
	static List getDevicesOf(SiteDiscoveryAdapter siteDiscoveryAdapter) {
		return siteDiscoveryAdapter.devices;
	}
	
}
