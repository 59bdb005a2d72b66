/*
 * Prepares the data behind a stacked bar chart that counts flushes by reason over the last day,
 * week or month. onCreate fills the enabled-reason map together with the parallel color and label
 * arrays, leaving out DP on the AdiM variant, and then calls rebuildTimeline. rebuildTimeline
 * fixes the start and end of the range, the bucket start dates and the axis labels.
 * buildChartEntries reads the history for that range and counts records per bucket and per enabled
 * reason, while getReasonColors and getReasonLabels pick colors and labels by position in the map.
 * The nested formatters turn chart values into integer text and axis positions into bucket labels.
 */
package app.report;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.ble2.AdiController;
import app.bluetooth.ConnectionEvent;
import app.log.DateUtils;

import adip.model.HistoryLogger;

import com.garraro.adi.R;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.enums.ReportGroupType;
import com.garraro.adi.logic.controllers.models.HistoryModel;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

import ui.base.BaseFragment;

public class ReportFragment extends BaseFragment {

    /**
     * Insertion order sets the stacking order and must match the order of reasonColors and
     * reasonLabels, because those arrays are read by position.
     */
    protected Map<FlushReason, Boolean> enabledReasons = new LinkedHashMap<>();
    protected ReportGroupType groupType = ReportGroupType.WEEK;
    /**
     * Static, so the bucket start dates are shared by every instance and replaced whenever any
     * instance calls rebuildTimeline.
     */
    protected static List<Date> dates = new ArrayList<>();
    protected Calendar startDate;
    protected Calendar endDate;
    /**
     * Static and rewritten on each onCreate; it holds one color per map key, four on AdiM and five
     * otherwise, and reasonLabels below follows the same layout.
     */
    protected static int[] reasonColors = null;
    protected static String[] reasonLabels = null;
    protected List<String> timeLabels = new ArrayList<>();
    /**
     * Not assigned in this class; getTotalValue reads it, so it must be set before that call.
     */
    protected BarData chartData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DP is added first only on the non-AdiM variant, which keeps index 0 of the color and
        // label arrays aligned with the map's first key.
        if (!AdiController.isAdiM()) {
            enabledReasons.put(FlushReason.DP, true);
        }
        enabledReasons.put(FlushReason.INTERVAL, true);
        enabledReasons.put(FlushReason.MANUAL, true);
        enabledReasons.put(FlushReason.PRESET, true);
        enabledReasons.put(FlushReason.ANTIFREEZE, true);
        reasonColors = AdiController.isAdiM() ? (new int[]{
                ContextCompat.getColor(requireContext(), R.color.app_report_parameter_interval),
                ContextCompat.getColor(requireContext(), R.color.app_report_parameter_manual),
                ContextCompat.getColor(requireContext(), R.color.app_report_parameter_preset),
                ContextCompat.getColor(requireContext(), R.color.app_report_parameter_antifreeze)})
                : (new int[]{
                ContextCompat.getColor(requireContext(), R.color.app_report_parameter_dp),
                ContextCompat.getColor(requireContext(), R.color.app_report_parameter_interval),
                ContextCompat.getColor(requireContext(), R.color.app_report_parameter_manual),
                ContextCompat.getColor(requireContext(), R.color.app_report_parameter_preset),
                ContextCompat.getColor(requireContext(), R.color.app_report_parameter_antifreeze)});
        reasonLabels = AdiController.isAdiM() ?
                (new String[]{
                getString(R.string.interval),
                getString(R.string.static_content_flush_cause_manual),
                getString(R.string.static_content_flush_cause_preset),
                getString(R.string.static_content_flush_cause_anti_freeze),
        }) : (new String[]{
                        getString(R.string.static_content_flush_cause_dp),
                        getString(R.string.interval),
                        getString(R.string.static_content_flush_cause_manual),
                        getString(R.string.static_content_flush_cause_preset),
                        getString(R.string.static_content_flush_cause_anti_freeze),
                });
        // Runs last, so the default WEEK range and its labels exist before any chart code asks for
        // entries.
        rebuildTimeline(this.groupType);
    }

    /**
     * Returns the reasons switched on, in map order; a null flag counts as off.
     */
    protected List<FlushReason> getEnabledReasons() {
        List<FlushReason> enabledReasons = new ArrayList<>();
        for (FlushReason fr : this.enabledReasons.keySet()) {
            if (Boolean.TRUE.equals(this.enabledReasons.get(fr))) {
                enabledReasons.add(fr);
            }
        }

        return enabledReasons;
    }

    protected float getTotalValue(){
        // With fewer than four reasons enabled, it returns -1 as a marker instead of a sum.
        // Otherwise it adds up the Y value of every entry in the first data set, and for a stacked
        // BarEntry that Y value is the sum of its stack.
        if(getEnabledReasons().size() < 4){
            return -1f;
        }
        float total = 0f;
        for(int i = 0; i < chartData.getDataSetByIndex(0).getEntryCount(); i++){
            total += chartData.getDataSetByIndex(0).getEntryForIndex(i).getY();
        }
        return total;
    }

    protected ArrayList<BarEntry> buildChartEntries() {
        // History is fetched once for the whole range and all enabled reasons and then rescanned
        // for each bucket and reason, so the work grows with buckets times reasons times records.
        List<HistoryModel> historyData = HistoryLogger.getInstance().getHistory(getEnabledReasons(), startDate.getTimeInMillis(), endDate.getTimeInMillis());
        ArrayList<BarEntry> entries = new ArrayList<>();
            for (int j = 0; j < dates.size() ; j++) {// loop dates
                List<Float> entriesTemp = new ArrayList<>();
                for (FlushReason fr : enabledReasons.keySet()) {// loop reasons
                    if (Boolean.TRUE.equals(this.enabledReasons.get(fr))) {
                        // isLastEntry is true only for the final bucket; with seven buckets, only
                        // j = 6 passes true.
                        entriesTemp.add(countMatchingHistory(historyData, fr, dates.get(j), j == dates.size() - 1));
                    }
                }
                // Each entry takes the bucket index as x and one stacked count per enabled reason.
                // For example, with DP, INTERVAL and MANUAL enabled, bucket 2 becomes x=2 with
                // three counts in that order. Any null element would become 0f.
                entries.add(new BarEntry(j, ArrayUtils.toPrimitive(entriesTemp.toArray(new Float[0]), 0f)));
            }
        return entries;
    }

    protected List<Integer> getReasonColors(){
        List<Integer> _reasonColors = new ArrayList<>();
        // i counts every key, enabled or not, so it stays equal to the position in reasonColors.
        // With DP off on the full variant, position 0 is skipped and colors 1 to 4 are returned.
        int i = 0;
        for (FlushReason fr : enabledReasons.keySet()) {
            Boolean enabledNow = enabledReasons.get(fr);
            if (Boolean.TRUE.equals(enabledNow)) {
                _reasonColors.add(reasonColors[i]);
            }
            i++;
        }
        if (_reasonColors.isEmpty()) {
            // With nothing enabled it returns five zeros, five even on AdiM, where only four
            // reasons exist.
            _reasonColors = Arrays.asList(0, 0, 0, 0, 0);
        }
        return _reasonColors;
    }

    protected String[] getReasonLabels(){
        List<String> _reasonLabels = new ArrayList<>();
        // Uses the same positional walk as getReasonColors, so labels and colors line up entry for
        // entry.
        int i = 0;
        for (FlushReason fr : enabledReasons.keySet()) {
            Boolean enabledNow = enabledReasons.get(fr);
            if (Boolean.TRUE.equals(enabledNow)) {
                _reasonLabels.add(reasonLabels[i]);
            }
            i++;
        }
        if (_reasonLabels.isEmpty()) {
            // Five empty labels are used when no reason is enabled, matching the five zero colors.
            _reasonLabels = Arrays.asList("", "", "", "", "");
        }
        return _reasonLabels.toArray(new String[0]);
    }

    private float countMatchingHistory(List<HistoryModel> data, FlushReason reason, Date startDate, boolean isLastEntry) {
        int count = 0;
        for (HistoryModel model : data) {
            // Besides exact matches, DRY_CONTACT records count under DP, and CONTROLLER or MASTER
            // records count under MANUAL. In each case the record's date must also pass
            // DateUtils.isDateInRange for this bucket start and the group type's ordinal.
            boolean cond1 = (model.reason.equals(reason) || this.isDryContactToDp(model, reason) || this.isControllerOrMasterToManual(model, reason)) &&
                    DateUtils.isDateInRange(model.dateTime, startDate, groupType.ordinal(), isLastEntry);
            if (cond1) {
                count++;
            }
        }
        return count;
    }

    private boolean isDryContactToDp(HistoryModel model, FlushReason reason) {
        return model.reason.equals(FlushReason.DRY_CONTACT) && reason.equals(FlushReason.DP);
    }

    private boolean isControllerOrMasterToManual(HistoryModel model, FlushReason reason) {
        return (model.reason.equals(FlushReason.CONTROLLER) || model.reason.equals(FlushReason.MASTER)) && reason.equals(FlushReason.MANUAL);
    }

    protected void rebuildTimeline(ReportGroupType type) {
        groupType = type;
        // dates and timeLabels are both cleared and refilled here, so they always describe the
        // latest group type.
        dates.clear();
        int groupSteps = 1;
        DateFormat dateFormat = null;
        int calendarField = -1;
        Calendar newCurrent = Calendar.getInstance();
        Calendar newEnd = Calendar.getInstance();
        DateUtils.setEndOfHour(newEnd);
        endDate = newEnd;
        timeLabels.clear();

        // Each case sets the label pattern, moves newCurrent back to the range start and picks the
        // field to step by: hours for DAY, days for WEEK, and seven-day steps of the day of month
        // for MONTH.
        switch (groupType) {
            case DAY:
                dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                DateUtils.rollBackOneDay(newCurrent);
                calendarField = Calendar.HOUR_OF_DAY;
                startDate = newCurrent;
                break;
            case WEEK:
                dateFormat = new SimpleDateFormat("E", Locale.getDefault());
                DateUtils.subtractOneWeek(newCurrent);
                calendarField = Calendar.DAY_OF_WEEK;
                startDate = newCurrent;
                break;
            case MONTH:
                dateFormat = new SimpleDateFormat("W", Locale.getDefault());
                newCurrent.add(Calendar.MONTH, -1);
                startDate = newCurrent;
                groupSteps = Calendar.DAY_OF_WEEK; //7, one week
                calendarField = Calendar.DAY_OF_MONTH;
                break;
        }

        Calendar iterator = (Calendar) startDate.clone();
        // Bucket starts are added while they fall before endDate. For MONTH after a 30-day month,
        // with endDate at or after now, starts fall at 0, 7, 14, 21 and 28 days, giving five
        // buckets.
        while (iterator.getTime().before(endDate.getTime())) {
            dates.add(iterator.getTime());
            iterator.add(calendarField, groupSteps);
        }

        for (int i = 0; i < dates.size(); i++) {
            Date date = dates.get(i);
            // MONTH buckets get a date-range label from formatWeekLabel; DAY and WEEK buckets use
            // the pattern chosen above, such as 14:00 or a short weekday name.
            timeLabels.add(groupType.equals(ReportGroupType.MONTH) ? this.formatWeekLabel(i) : (dateFormat.format(date)));
        }
    }

    private String formatWeekLabel(int i) {
        // A fixed English locale and the d/M pattern make a bucket starting on 3 March read 3/3,
        // followed by the end date produced by DateUtils.addOneWeek.
        DateFormat dateFormat = new SimpleDateFormat("d/M", Locale.ENGLISH);
        Date date = dates.get(i);
        String weekString = getString(R.string.misc_week);
        Calendar start = Calendar.getInstance();
        start.setTime(date);

        Calendar end = (Calendar) start.clone();
        // Add a week to get one week range
        DateUtils.addOneWeek(end);
        return dateFormat.format(start.getTime()) + "-" + dateFormat.format(end.getTime());
    }

    @Override
    public void onConnectionEvents(ConnectionEvent... event) {

    }

    /**
     * Both overloads drop the fraction by casting, so 2.9 shows as 2 and -1.5 as -1; one instance
     * can serve as both the value formatter and the axis formatter.
     */
    public static class IntegerLabelFormatter implements IValueFormatter, IAxisValueFormatter {
        @Override
        public String getFormattedValue(final float value, final Entry e, final int dataSetIndex, final ViewPortHandler viewPortHandler) {
            // Convert float value to integer string.
            return String.valueOf((int) value);
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Convert float value to integer string.
            return String.valueOf((int) value);
        }
    }

    public static class PositiveIntegerFormatter implements IValueFormatter {

        private final DecimalFormat decimalFormat;

        public PositiveIntegerFormatter() {
            // Using pattern to format to display up to 2 decimal places, adjust as needed.
            this.decimalFormat = new DecimalFormat("#.##");
        }

        @Override
        public String getFormattedValue(final float value, final Entry e, final int dataSetIndex, final ViewPortHandler viewPortHandler) {

            // Values of zero or below give an empty string, so zero counts show no text; positive
            // values are truncated, so 3.7 shows as 3.
            return String.valueOf(value > 0 ? ((int) value) : "");
        }
    }

    /**
     * An inner class, so it reads the enclosing fragment's current timeLabels on every call.
     */
    public class CyclicLabelFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Get the index in the timeLabels array that corresponds to the current value
            int index = (int) value % timeLabels.size();
            // Wraps the axis position around the label count: with seven labels, 9 gives index 2.
            // An empty timeLabels makes the integer remainder throw ArithmeticException.
            return timeLabels.get(index);
        }
    }
}
