/*
 * Supplies the main screen's pages: five fragments created in the constructor, plus an optional
 * water meter page appended at the end. Each of the five fragments is also added to the caller's
 * senders list as a MessageSender, so each must implement that interface or the cast throws.
 * setWaterMeterVisible adds or removes the extra page and then refreshes the pager.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.MessageSender;

import com.garraro.adi.ui.fragments.AlertsFragment;
import com.garraro.adi.ui.fragments.CountersFragment;
import com.garraro.adi.ui.fragments.HistoryFragment;
import com.garraro.adi.ui.fragments.OnlineStatusFragment;
import com.garraro.adi.ui.fragments.ReportsFragment;
import com.garraro.adi.ui.fragments.WaterMeterStatusFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
	
	List<Fragment> fragments = new ArrayList<>();
	WaterMeterStatusFragment waterMeterFragment = new WaterMeterStatusFragment();
	
	@SuppressLint("WrongConstant")
	public MainPagerAdapter(FragmentManager fragmentManager, List<MessageSender> senders) {
		// With this behaviour, only the page currently shown is moved to the resumed state.
		super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		fragments.add(new OnlineStatusFragment());
		fragments.add(new CountersFragment());
		fragments.add(new AlertsFragment());
		fragments.add(new ReportsFragment());
		fragments.add(new HistoryFragment());
		
		for (Fragment fragment : fragments) {
			senders.add((MessageSender) fragment);
		}
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager treat every page as changed on
		// notifyDataSetChanged. That way, adding or removing the water meter page takes effect.
		return POSITION_NONE;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	public void setWaterMeterVisible(boolean visible) {
		// The contains check keeps the water meter page from being added twice. That page is never
		// added to the senders list.
		if (visible && !fragments.contains(waterMeterFragment)) {
			fragments.add(waterMeterFragment);
		} else if (!visible) {
			fragments.remove(waterMeterFragment);
		}
		
		notifyDataSetChanged();
	}
}
