/*
 * Standard technical settings row. Its list is built once and cached in a static field. Items come
 * in TechItemType declaration order and are filtered through isValidItem. Only the list builder
 * and the Parcel constructor create instances, because the type-and-id constructor is private.
 * Parceling appends the item type after the base id and value.
 */
package com.garraro.adi.models.tech;

import android.os.Parcel;
import android.os.Parcelable;

import com.garraro.adi.MyApp;
import com.garraro.adi.enums.tech.TechItemType;

import java.util.ArrayList;
import java.util.List;

/*
    Technical parameter model for standard functionality.
 */
public class TechSettingsModel extends BaseTechSettingsModel<TechItemType> {

    /**
     * Lazily filled by createSortedTechSettingsList and then shared by all callers.
     */
    private static List<TechSettingsModel> techSettingsList;

    //Constructors.
    private TechSettingsModel(TechItemType techItemType, int id) {
        super(techItemType, id);
    }

    public TechSettingsModel(Parcel in) {
        super(in);
        this.techItemType = (TechItemType) in.readSerializable();
    }

    /**
     * Utility method for returning sorted list of standard tech settings.
     * @return - tech settings list.
     */
    public static List<TechSettingsModel> createSortedTechSettingsList() {

        // Builds the list only on the first call. Later calls return the same mutable instance, so
        // changes made by one caller are seen by all.
        if (techSettingsList == null) {

            techSettingsList = new ArrayList<TechSettingsModel>() {{
                int id = 0;

                for (TechItemType techItemType : TechItemType.values()) {

                    if (isValidItem(techItemType)) {
                        // id advances only for accepted items, so the ids run from 0 with no gaps.
                        add(new TechSettingsModel(techItemType, id++));
                    }

                }

            }};
        }

        return techSettingsList;
    }

    /**
     * Check for whether is valid item.
     * @param techItemType - tech item type to check.
     * @return boolean (true or false).
     */
    static public boolean isValidItem(TechItemType techItemType){
        // The water meter row appears only when the app flavor is "water_meter". Since the list is
        // cached, this is checked only when the list is first built.
        if ((techItemType == TechItemType.WATER_METER) && !MyApp.isFlavor("water_meter")){
            return false;

        } else {

            // Time-before-fault and DP fault rows are always excluded.
            return techItemType != TechItemType.TIME_BEFORE_FAULT &&

                    techItemType != TechItemType.DP_FAULT;

        }

    }

    //Other utilities.
    public static final Parcelable.Creator<TechSettingsModel> CREATOR = new Parcelable.Creator<TechSettingsModel>() {
        @Override
        public TechSettingsModel createFromParcel(Parcel in) {
            return new TechSettingsModel(in);
        }

        @Override
        public TechSettingsModel[] newArray(int size) {
            return new TechSettingsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base id and value, in the order the Parcel constructor expects.
        dest.writeSerializable(techItemType);
    }

}
