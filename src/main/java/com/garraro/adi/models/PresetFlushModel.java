/*
 * Stores one preset flush slot: a time, daily and enabled flags and an AM/PM marker. The time is
 * kept as a Date and formatted on demand; save comes from BaseModel and only logs.
 */
package com.garraro.adi.models;

import com.garraro.adi.enums.AmPm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PresetFlushModel extends BaseModel {

	private boolean enabled;
	private Date time;
	private boolean daily;
	private AmPm ampm;

	public PresetFlushModel(long timeInMills, boolean daily, boolean enabled) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMills);
		time = calendar.getTime();
		this.daily = daily;
		this.enabled = enabled;
		// ampm always starts as AM and is not derived from the time; only setAmPm changes it.
		ampm = AmPm.AM;
	}

	public PresetFlushModel() {
		time = Calendar.getInstance().getTime();
		ampm = AmPm.AM;
	}

	public AmPm getAmPm() {
		return ampm;
	}

	public String getFormattedTime() {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
		return format.format(time);
	}

	public long getTimeInMills() {
		return time.getTime();
	}

	public boolean isDaily() {
		return daily;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void remove() {
		// Removing only disables the slot; its time and daily flag stay.
		setEnabled(false);
	}

	public void setAmPm(AmPm ampm) {
		this.ampm = ampm;
	}

	public void setDaily(boolean daily) {
		this.daily = daily;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * Copies daily, enabled and time but not ampm; the Date reference is shared with source, not
	 * copied.
	 */
	public void update(PresetFlushModel source) {
		this.setDaily(source.daily);
		this.setEnabled(source.enabled);
		this.setTime(source.time);
	}
}
