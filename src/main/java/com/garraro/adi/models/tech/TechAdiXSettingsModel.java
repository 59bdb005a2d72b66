/*
 * AdiX technical settings row with an icon. Its list builder reads the RTU address from
 * SiteManager and hides the three address items unless that address is 0. Each build is also
 * stored in a static field. Parceling follows the base id and value with the item type.
 */
package com.garraro.adi.models.tech;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.garraro.adi.MyApp;
import com.garraro.adi.enums.tech.TechAdiXItemType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.sites.SiteManager;

import java.util.ArrayList;
import java.util.List;

/*
    Technical parameter model for AdiX.
*/
public class TechAdiXSettingsModel extends BaseTechSettingsModel<TechAdiXItemType> {

    /**
     * Overwritten by every call to createSortedTechAdixSettingsList. It is not read back as a
     * cache.
     */
    private static List<TechAdiXSettingsModel> techAdixSettingsList;
    private int icon;

    //Constructors.
    public TechAdiXSettingsModel(TechAdiXItemType techItemType, int id) {
        super(techItemType, id);
    }

    /**
     * Reads the type after the base fields, mirroring writeToParcel.
     */
    public TechAdiXSettingsModel(Parcel in) {
        super(in);
        this.techItemType = (TechAdiXItemType) in.readSerializable();
    }

    /**
     * Utility method for returning sorted list of AdiX tech settings.
     *
     * @return - tech settings list.
     */
    public static List<TechAdiXSettingsModel> createSortedTechAdixSettingsList() {
        return techAdixSettingsList = new ArrayList<TechAdiXSettingsModel>() {{
            int id = 0;

            // Read once per build. The value is cast to int, so any fraction is dropped before the
            // comparison with 0.
            int rtuAddress = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_RTUAddress);

            for (TechAdiXItemType techAdiXItemType :
                    TechAdiXItemType.values()) {
                //Address items are only shown when the RTU address is 0.
                if ((techAdiXItemType == TechAdiXItemType.DP_ADDRESS ||
                        techAdiXItemType == TechAdiXItemType.EXTERNAL_DP_ADDRESS ||
                        techAdiXItemType == TechAdiXItemType.DOWNSTREAM_VALVE_ADDRESS) &&
                        rtuAddress != 0) {

                    // Skipped items are only logged. Because id++ runs only on add, the ids stay
                    // contiguous. For example, if the third constant is skipped, the fourth gets
                    // id 2.
                    Log.v("DO NOTHING", techAdiXItemType.getTitle_Str(MyApp.getAppContext()));

                } else {
                    add(new TechAdiXSettingsModel(techAdiXItemType, id++));
                }

            }

        }};

    }

    //Getters.
    public int getIcon() {
        return icon;
    }

    //Setters.
    public void setIcon(int icon) {
        // The icon is not parceled, so it is lost across writeToParcel and createFromParcel.
        this.icon = icon;
    }

    //Other utilities.
    public static final Parcelable.Creator<TechAdiXSettingsModel> CREATOR = new Parcelable.Creator<TechAdiXSettingsModel>() {
        @Override
        public TechAdiXSettingsModel createFromParcel(Parcel in) {
            return new TechAdiXSettingsModel(in);
        }

        @Override
        public TechAdiXSettingsModel[] newArray(int size) {
            return new TechAdiXSettingsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, matching the order the Parcel constructor reads.
        dest.writeSerializable(techItemType);
    }
}
