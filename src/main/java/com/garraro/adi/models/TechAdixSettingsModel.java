/*
 * Parcelable rows for a technician settings list, each pairing a TechAdixItemType with a position
 * id, an optional display value and an icon. createSortedTechAdixSettingsList walks the enum in
 * declaration order. It reads the RTU address parameter from SiteManager and keeps the three
 * address items only when that value is 0. Kept items are numbered consecutively. A parcel round
 * trip carries id, value and type, but not the icon.
 */
package com.garraro.adi.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.garraro.adi.MyApp;
import com.garraro.adi.enums.TechAdixItemType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.sites.SiteManager;

import java.util.ArrayList;
import java.util.List;

public class TechAdixSettingsModel implements Parcelable {
    private int id;
    private String value;
    private TechAdixItemType techAdixItemType;
    /**
     * Rebuilds items through the Parcel constructor, which must read fields in the same order that
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<TechAdixSettingsModel> CREATOR = new Parcelable.Creator<TechAdixSettingsModel>() {

        @Override
        public TechAdixSettingsModel createFromParcel(Parcel source) {
            return new TechAdixSettingsModel(source);
        }

        @Override
        public TechAdixSettingsModel[] newArray(int size) {
            return new TechAdixSettingsModel[size];
        }
    };
    private int icon;
    /**
     * Reassigned on every call to createSortedTechAdixSettingsList, so each call returns a new
     * list and drops any values set on the previous one.
     */
    private static List<TechAdixSettingsModel> techAdixSettingsList;

    public TechAdixItemType getAdixTechItemType() {
        return techAdixItemType;
    }

    public String getValue() {
        return value;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Reads an int, a string and a serializable, matching writeToParcel; icon is not in the
     * parcel, so it stays 0 after unparceling.
     */
    public TechAdixSettingsModel(Parcel source) {
        id = source.readInt();
        value = source.readString();
        techAdixItemType = (TechAdixItemType) source.readSerializable();
    }

    /**
     * Leaves value null and icon 0 until the setters are called.
     */
    private TechAdixSettingsModel(TechAdixItemType techAdixItemType, int i) {
        this.id = i;
        this.techAdixItemType = techAdixItemType;
    }

    public static List<TechAdixSettingsModel> createSortedTechAdixSettingsList() {

        // Anonymous ArrayList subclass whose instance initializer fills it, so each add below
        // targets the new list.
        techAdixSettingsList = new ArrayList<TechAdixSettingsModel>() {
            {
                // idx advances only for added items, so ids have no gaps. For example, with ten
                // enum constants and three address items skipped, ids run 0 through 6.
                int idx = 0;
                TechAdixItemType[] adixTechItems = TechAdixItemType.values();
                // Read once before the loop, so every address item is judged against the same
                // value.
                int RTUAddressValue = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_RTUAddress);
                for (TechAdixItemType adixTech : adixTechItems) {
                    // Address items are only listed when the RTU address is 0
                    if ((adixTech == TechAdixItemType.DP_ADDRESS || adixTech == TechAdixItemType.EXTERNAL_DP_ADDRESS || adixTech == TechAdixItemType.DOWNSTREAM_VALVE_ADDRESS)) {
                        if (RTUAddressValue == 0) {
                            add(new TechAdixSettingsModel(adixTech, idx++));
                        } else {
                            // A skipped item is only logged with its title; nothing is added and
                            // idx does not advance.
                            Log.v("DO NOTHING", adixTech.getTitle_Str(MyApp.getContext()));
                        }
                    } else {
                        add(new TechAdixSettingsModel(adixTech, idx++));
                    }
                }
            }
        };

        return techAdixSettingsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(value);
        dest.writeSerializable(techAdixItemType);
    }
}
