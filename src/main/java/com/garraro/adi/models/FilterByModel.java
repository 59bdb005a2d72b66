/*
 * Describes one flush-reason filter option: a string resource for its label, the FlushReason it
 * matches and whether it is selected. Options come from two sources. A shared static list holds
 * all seven reasons, and its selection persists between uses until
 * unSelectAllUnModifiableFilterByArrayList clears it. BuildFilterByArrayList instead returns fresh
 * unselected objects suited to the connected device. Objects move between Android components as
 * Parcelables through writeToParcel and the Parcel constructor.
 */
package com.garraro.adi.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garraro.adi.R;
import com.garraro.adi.enums.FlushReason;

import java.util.ArrayList;
import java.util.List;

import app.ble2.AdiController;

public class FilterByModel implements Parcelable{
    /**
     * Filled by an anonymous ArrayList subclass and then copied into a plain ArrayList, this list
     * always holds all seven reasons regardless of device type.
     */
    public static List<FilterByModel> UnModifiableFilterByArrayList = new ArrayList<>(new ArrayList<FilterByModel>() {
        {
            add(new FilterByModel(R.string.static_content_flush_cause_dp, FlushReason.DP));
            add(new FilterByModel(R.string.interval, FlushReason.INTERVAL));
            add(new FilterByModel(R.string.static_content_flush_cause_manual, FlushReason.MANUAL));
            add(new FilterByModel(R.string.static_content_flush_cause_preset, FlushReason.PRESET));
            add(new FilterByModel(R.string.static_content_flush_cause_anti_freeze, FlushReason.ANTIFREEZE));
            add(new FilterByModel(R.string.operation_mode_controller, FlushReason.CONTROLLER));
            add(new FilterByModel(R.string.static_content_flush_cause_master, FlushReason.MASTER));
        }
    });

    private int title;
    private FlushReason flushReason;
    private boolean selected;

    public static ArrayList<FilterByModel> BuildFilterByArrayList(){
        ArrayList<FilterByModel> tempArrayList = new ArrayList<>();

        tempArrayList.add(new FilterByModel(R.string.static_content_flush_cause_dp, FlushReason.DP));
        tempArrayList.add(new FilterByModel(R.string.interval, FlushReason.INTERVAL));
        tempArrayList.add(new FilterByModel(R.string.static_content_flush_cause_manual, FlushReason.MANUAL));
        tempArrayList.add(new FilterByModel(R.string.static_content_flush_cause_preset, FlushReason.PRESET));
        tempArrayList.add(new FilterByModel(R.string.static_content_flush_cause_anti_freeze, FlushReason.ANTIFREEZE));
        // When AdiController.isAdiPOrM() is true, CONTROLLER and MASTER are left out, giving five
        // options instead of seven.
        if (!AdiController.isAdiPOrM()) {
            tempArrayList.add(new FilterByModel(R.string.operation_mode_controller, FlushReason.CONTROLLER));
            tempArrayList.add(new FilterByModel(R.string.static_content_flush_cause_master, FlushReason.MASTER));
        }
        return tempArrayList;
    }

    public FilterByModel(int title, FlushReason flushReason) {
        this.flushReason = flushReason;
        this.title = title;
        this.selected = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: title int, serialized
     * FlushReason, then a one-element boolean array; changing one side alone would misread the
     * parcel.
     */
    public FilterByModel(Parcel in) {
        setTitleResource(in.readInt());
        setFlushReason((FlushReason) in.readSerializable());
        boolean tmpBoolean[] = new boolean[1];
        in.readBooleanArray(tmpBoolean);
        setSelected(tmpBoolean[0]);
    }

    /**
     * Used by Android to rebuild objects and arrays from a parcel through the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public FilterByModel createFromParcel(Parcel in) {
            return new FilterByModel(in);
        }

        @Override
        public FilterByModel[] newArray(int size) {
            return new FilterByModel[size];
        }
    };

    /**
     * Only the shared static list is reset; lists from BuildFilterByArrayList hold separate
     * objects.
     */
    public static void unSelectAllUnModifiableFilterByArrayList(){
        for (FilterByModel f:UnModifiableFilterByArrayList) {
            f.setSelected(false);
        }
    }

    public FlushReason getFlushReason() {
        return flushReason;
    }

    public void setFlushReason(FlushReason flushReason) {
        this.flushReason = flushReason;
    }

    public int getTitleResource() {
        return title;
    }

    public void setTitleResource(int title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getTitleResource());
        dest.writeSerializable(getFlushReason());
        // selected is written as a one-element array to match readBooleanArray in the Parcel
        // constructor.
        dest.writeBooleanArray(new boolean[]{isSelected()});
    }
}
