/*
 * Keeps a list of ScheduleEntry slots and stores it as comma-separated text, with each entry
 * written as time.daily.enabled. updateTime edits one slot by index. getEarlierEntry sorts the
 * list by time in place and formats the earliest enabled slot as hours and minutes. Because that
 * sort reorders the shared list, indexes passed to updateTime afterwards follow time order rather
 * than the earlier order.
 */
package com.garraro.adi.logic.controllers.models;

import com.garraro.adi.logic.parameters.protocols.CustomSerialization;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import text.CsvUtils;

public class ScheduleModel implements Serializable, CustomSerialization {

    public List<ScheduleEntry> entries;

    /**
     * The default builds eight daily, disabled entries, each stamped with the current time.
     */
    public ScheduleModel() {
        this.entries = new ArrayList<>(8);
        int itemsCount = 8;
        for (int i=0 ;i < itemsCount ; i++){
            entries.add(new ScheduleEntry(Calendar.getInstance().getTimeInMillis(), true, false));

        }
    }

    public ScheduleModel(List<ScheduleEntry> entries) {
        this.entries = entries;
    }

    public static ScheduleModel customDeserialize(String value) {
        List<ScheduleEntry> entries = new ArrayList<>(8);
        String[] items = value.split(",");
        for (String item : items) {
            // For example, "1700000000000.true.false" gives time 1700000000000, daily true and
            // enabled false. An item with fewer than three parts throws
            // ArrayIndexOutOfBoundsException, and Boolean.parseBoolean reads anything but "true"
            // (in any case) as false.
            String[] s = item.split("\\.");
            long time = Long.parseLong(s[0]);
            boolean daily = Boolean.parseBoolean(s[1]);
            boolean enable = Boolean.parseBoolean(s[2]);
            ScheduleEntry preset = new ScheduleEntry(time, daily, enable);
            entries.add(preset);
        }
        return new ScheduleModel(entries);
    }

    @Override
    public String customSerialize() {
        // The array has a fixed size of eight: a ninth entry throws
        // ArrayIndexOutOfBoundsException, and with fewer entries the unused slots stay null when
        // passed to CsvUtils.join.
        String[] array = new String[8];
        List<ScheduleEntry> entries = this.entries;
        for (int i = 0; i < entries.size(); i++) {
            ScheduleEntry e = entries.get(i);
            array[i] = e.time + "." + e.daily + "." + e.enabled;
        }
        return CsvUtils.join(array, ',');
    }

    public String getEarlierEntry() {
        Collections.sort(this.entries, new Comparator<ScheduleEntry>() {
            @Override
            public int compare(ScheduleEntry entry1, ScheduleEntry entry2) {
                if (entry1.time <= entry2.time)
                    return -1;
                return 1;
            }
        });
        // After the ascending sort, the first enabled entry is the earliest one. It is formatted
        // in the default locale and time zone, and "" is returned when no entry is enabled.
        for (ScheduleEntry e : entries) {
            if (e.enabled) {
                String s = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(e.time));
                return s;
            }
        }
        return "";
    }

    public void updateTime(int index, long time, boolean daily, boolean enabled) {
        ScheduleEntry entry = entries.get(index);
        // A time of 0 only clears enabled; the stored time and daily flag stay as they were, and
        // the enabled argument is ignored.
        if (time == 0L) {
            entry.enabled = false;
        } else {
            entry.time = time;
            entry.daily = daily;
            entry.enabled = enabled;
        }
    }
}
