/*
 * Parcelable base for one technical settings row, holding an id, a string value and a typed item.
 * Parceling writes and reads id then value. Each subclass then writes its item type after these,
 * and its Parcel constructor sets techItemType after calling super.
 */
package com.garraro.adi.models.tech;

import android.os.Parcel;
import android.os.Parcelable;

import com.garraro.adi.enums.tech.ITechItemType;
import com.garraro.adi.enums.tech.TechMethodType;

/*
    General class for system technical settings display.
*/
public abstract class BaseTechSettingsModel<TechItemType extends ITechItemType> implements Parcelable {

    protected int id;
    protected String value;
    protected TechItemType techItemType;

    //Constructors.
    protected BaseTechSettingsModel(TechItemType techItemType, int id) {
        this.id = id;
        this.techItemType = techItemType;
    }

    /**
     * Leaves techItemType unset. The subclass constructor must assign it before getMethodType is
     * used.
     */
    protected BaseTechSettingsModel(Parcel in) {
        id = in.readInt();
        value = in.readString();
    }

    //Getters.
    public int getId() {
        return id;
    }

    /**
     * Delegates to the item type, so it needs a non-null techItemType.
     */
    public TechMethodType getMethodType() {
        return techItemType.getTechMethodType();
    }

    public TechItemType getTechItemType() { return techItemType; }

    public String getValue() { return value; }

    //Setters.
    public void setValue(String value) { this.value = value; }

    //Other utilities.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(value);
    }
}
