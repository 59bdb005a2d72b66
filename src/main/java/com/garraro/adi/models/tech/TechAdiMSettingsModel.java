/*
 * AdiM technical settings row with an icon resource int. It builds its list from every
 * TechAdiMItemType constant. Parceling adds the item type as a Serializable after the base id and
 * value. createFromParcel in CREATOR reads the fields back in that same order.
 */
package com.garraro.adi.models.tech;

import android.os.Parcel;
import android.os.Parcelable;

import com.garraro.adi.enums.tech.TechAdiMItemType;

import java.util.ArrayList;
import java.util.List;

/*
    Technical parameter model for AdiM.
*/
public class TechAdiMSettingsModel extends BaseTechSettingsModel<TechAdiMItemType> {
    private int icon;

    //Constructors.
    public TechAdiMSettingsModel(TechAdiMItemType techAdiMItemType, int id) {
        super(techAdiMItemType, id);
    }

    /**
     * Reads id and value first, then the item type, matching the order in writeToParcel.
     */
    public TechAdiMSettingsModel(Parcel in) {
        super(in);
        this.techItemType = (TechAdiMItemType) in.readSerializable();
    }

    /**
     * Utility method for returning sorted list of AdiM tech settings.
     * @return - tech settings list.
     */
    public static List<TechAdiMSettingsModel> createSortedTechAdiMSettingsList() {
        // Builds a new list on each call. Items are added in enum declaration order with ids 0, 1,
        // 2 and so on, so the first constant gets id 0.
        return new ArrayList<TechAdiMSettingsModel>() {{
            int id = 0;

            for (TechAdiMItemType techAdiMItemType : TechAdiMItemType.values()) {
                add(new TechAdiMSettingsModel(techAdiMItemType, id++));
            }

        }};
    }

    //Getters.
    public int getIcon() {
        // The icon is not included in the parcel, so it reads 0 after unparceling.
        return icon;
    }

    //Setters.
    public void setIcon(int icon) {
        this.icon = icon;
    }

    //Other utilities.
    public static final Parcelable.Creator<TechAdiMSettingsModel> CREATOR = new Parcelable.Creator<TechAdiMSettingsModel>() {
        @Override
        public TechAdiMSettingsModel createFromParcel(Parcel in) {
            return new TechAdiMSettingsModel(in);
        }

        @Override
        public TechAdiMSettingsModel[] newArray(int size) {
            return new TechAdiMSettingsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must come after super.writeToParcel so the reader finds id, value, then type.
        dest.writeSerializable(techItemType);
    }
}
