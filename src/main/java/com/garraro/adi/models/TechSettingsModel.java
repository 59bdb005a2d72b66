/*
 * Parcelable rows for the tech settings list, each pairing a TechItemType with a position id and
 * an optional value. The list is built once from the enum's declaration order, and isValidItem
 * filters out unwanted types. The list is cached in a static field, so every later caller gets the
 * same items, including any values set on them.
 */
package com.garraro.adi.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garraro.adi.enums.TechItemType;

import java.util.ArrayList;
import java.util.List;

public class TechSettingsModel implements Parcelable {
	private int id;
	private String value;
	private TechItemType techItemType;
	public static final Parcelable.Creator<TechSettingsModel> CREATOR = new Parcelable.Creator<TechSettingsModel>() {

		@Override
		public TechSettingsModel createFromParcel(Parcel source) {
			return new TechSettingsModel(source);
		}

		@Override
		public TechSettingsModel[] newArray(int size) {
			return new TechSettingsModel[size];
		}
	};
	private static List<TechSettingsModel> techSettingsList;

	public TechItemType getTechItemType() {
		return techItemType;
	}

	public String getValue() {
		return value;
	}

	public int getId() {
		return id;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Field order here must match writeToParcel: int, string, then serializable.
	 */
	public TechSettingsModel(Parcel source) {
		id = source.readInt();
		value = source.readString();
		techItemType = (TechItemType) source.readSerializable();
	}

	private TechSettingsModel(TechItemType techItemType, int i) {
		this.id = i;
		this.techItemType = techItemType;
	}

	public static List<TechSettingsModel> createSortedTechSettingsList() {

		// Built only when the cache is null. Later calls return the same list object, so setValue
		// changes persist across callers in the process.
		if (techSettingsList == null)
			techSettingsList = new ArrayList<TechSettingsModel>() {
				{
					int idx = 0;
					TechItemType[] adixTechItems = TechItemType.values();

					for (TechItemType adixTech : adixTechItems) {
						// Ids are given only to kept items, keeping them consecutive from 0.
						if (isValidItem(adixTech)) {
							add(new TechSettingsModel(adixTech, idx++));
						}
					}
				}
			};

		return techSettingsList;
	}

	/**
	 * Returns false for exactly WATER_METER, TIME_BEFORE_FAULT and DP_FAULT; every other type
	 * passes.
	 */
	public static boolean isValidItem(TechItemType type){
		if(type == TechItemType.WATER_METER){
			return false;
		}
		if(type == TechItemType.TIME_BEFORE_FAULT || type == TechItemType.DP_FAULT){
			return false;
		}
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(value);
		dest.writeSerializable(techItemType);
	}
}
