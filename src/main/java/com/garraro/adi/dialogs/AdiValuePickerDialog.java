/*
 * Shows a dialog with up to three wheel pickers for choosing a time or a single numeric value,
 * depending on the ValuePickerType given to newInstance. onCreateView reads the type and current
 * value from the arguments, fills the wheels and selects the entry matching the current value. For
 * ranged time types, item-selected listeners call enforceLimits to pull the wheels back inside the
 * range. Confirming passes the selected hour, minute and seconds strings with the type in a
 * SetTimeEvent to MainThreadLogger's logError, then dismisses; cancelling only logs and dismisses.
 * While any wheel reports a scroll state other than 0, the confirm button is dimmed and disabled.
 */
package com.garraro.adi.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import app.attrs.AppPreferences;
import app.log.Logger;
import app.logging.MainThreadLogger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garraro.adi.R;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.initial.AInitialValuesFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import events.SetTimeEvent;

public class AdiValuePickerDialog extends DialogFragment {

    /**
     * Formats SwPause values with exactly two decimals. The formatter is built without a locale,
     * so it uses the default locale's decimal separator, and the result must still equal
     * CURRENT_VALUE[0] for the current entry to be found.
     */
    DecimalFormat valueFormat = new DecimalFormat("0.00");
    @BindView(R.id.start_hour)
    WheelPicker startHour;
    @BindView(R.id.start_minute)
    WheelPicker startMinute;
    @BindView(R.id.start_seconds)
    WheelPicker startSeconds;
    @BindView(R.id.ib_dialog_confirm)
    ImageButton ibConfirm;

    /**
     * Set in onCreateView and read later by enforceLimits and the confirm click. It keeps the type
     * as passed, even when the local dataType switches to the imperial anti-freeze variant.
     */
    private ValuePickerType pickerType;

    /**
     * data holds the current value as strings: index 0 is the single value or the hour, and index
     * 1 is the minute for time types. onCreateView requires these arguments, so create the dialog
     * through this method.
     */
    public static AdiValuePickerDialog newInstance(ValuePickerType dataType, String... data) {
        AdiValuePickerDialog f = new AdiValuePickerDialog();
        f.setStyle(2, R.style.AdiCustomDialog_ScaleAnim);
        Bundle args = new Bundle();
        args.putSerializable("data_type", dataType);
        args.putStringArray("CURRENT_VALUE", data);
        f.setArguments(args);

        return f;
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    /**
     * Clamps the wheels to the type's range, where left is the hour and right is the minute of
     * each bound. Example: with max (23, 30), hour 23 and minute 45 moves the minute wheel to
     * position 30. A minimum minute of 60 skips the lower minute checks. An hour below min.left
     * moves the hour wheel up to it. The minute value is used directly as the wheel position.
     */
    public void enforceLimits(int h, int m) {
        if (h == pickerType.getRange().max.left && m > pickerType.getRange().max.right) {
            startMinute.setSelectedItemPosition(pickerType.getRange().max.right);
        }
        if (h == pickerType.getRange().min.left && pickerType.getRange().min.right != 60 && m < pickerType.getRange().min.right) {
            startMinute.setSelectedItemPosition(pickerType.getRange().min.right);
        }
        if (h < pickerType.getRange().min.left) {
            startHour.setSelectedItemPosition(pickerType.getRange().min.left);
            if (pickerType.getRange().min.right != 60) {
                startMinute.setSelectedItemPosition(pickerType.getRange().min.right);
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the dialog window appears; getDialog() must be
        // non-null at this point.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick
    public void onClicked(View v) {
        // Only confirm and cancel reach the dismiss below; any other id returns without closing
        // the dialog.
        switch (v.getId()) {
            case R.id.ib_dialog_confirm:
                Logger.logErrorMessage("AdiValuePickerDialog >> Confirm");
                // Reads the text at each wheel's current position, including the wheels that are
                // hidden in single-value mode.
                MainThreadLogger.getInstance().logError(new SetTimeEvent(
                        startHour.getData().get(startHour.getCurrentItemPosition()).toString(),
                        startMinute.getData().get(startMinute.getCurrentItemPosition()).toString(),
                        startSeconds.getData().get(startSeconds.getCurrentItemPosition()).toString(),
                        pickerType));
                break;
            case R.id.ib_dialog_cancel:
                Logger.logErrorMessage("AdiValuePickerDialog >> Cancel");
                break;
            default:
                return;
        }
        AdiValuePickerDialog.this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_timer_picker, null);
        ButterKnife.bind(this, rootView);

        // Throws if the fragment has no arguments, which newInstance always sets.
        String[] CURRENT_VALUE = getArguments().getStringArray("CURRENT_VALUE");

        ValuePickerType dataType = (ValuePickerType) getArguments().getSerializable("data_type");
        // A missing type falls back to the plain time picker.
        if (dataType == null) {
            dataType = ValuePickerType.TimePicker; // default setup
        }

        pickerType = dataType;

        // For the plain time picker, positions are set straight from the clock and no range limits
        // apply, e.g. 14:05 selects hour position 14 and minute position 5.
        if (pickerType.equals(ValuePickerType.TimePicker)) {
            Calendar mcurrentTime = Calendar.getInstance();
            int h = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int m = mcurrentTime.get(Calendar.MINUTE);
            startHour.setSelectedItemPosition(h);
            startMinute.setSelectedItemPosition(m);
        } else {
            if (ValuePickerType.isTimePicker(dataType)) {
                List<String> hourList = new ArrayList<>();
                List<String> minuteList = new ArrayList<>();

                int h = 0;
                // Hours run from 0 up to the range's maximum hour inclusive, as two digits, e.g.
                // max 12 gives 13 entries "00" to "12".
                for (h = 0; h <= dataType.getRange().max.left; h++) {
                    hourList.add(String.format(Locale.getDefault(),"%02d", h));
                }

                int m = 0;

                // Minutes advance by the type's step while below 60, e.g. step 15 gives "00",
                // "15", "30", "45".
                for (m = 0; m < 60; m += dataType.getStep()) {
                    minuteList.add(String.format(Locale.getDefault(),"%02d", m));
                }

                int hour = 0;
                int min = 0;

                // A parse failure or missing element leaves the wheels at position 0. For
                // XTimePickerInterval the minute is divided by 10 to turn it into a position, e.g.
                // "30" becomes 3.
                try {
                    hour = Integer.valueOf(CURRENT_VALUE[0]);
                    if (pickerType == ValuePickerType.XTimePickerInterval) {
                        min = Integer.valueOf(CURRENT_VALUE[1]) / 10;
                    } else
                        min = Integer.valueOf(CURRENT_VALUE[1]);
                } catch (Exception e) {
                    //ignore
                }
                startHour.setData(hourList);
                startMinute.setData(minuteList);
                // The data is set before selecting, so the positions refer to the new lists.
                startMinute.setSelectedItemPosition(min);
                startHour.setSelectedItemPosition(hour);

                // Each wheel's selection re-checks the limits using the other wheel's current
                // position.
                startMinute.setOnItemSelectedListener((picker, data, position) -> enforceLimits(startHour.getCurrentItemPosition(), position));
                startHour.setOnItemSelectedListener((picker, data, position) -> enforceLimits(position, startMinute.getCurrentItemPosition()));
            } else {
                // Single-value mode: list holds the wheel entries, and counter is the position of
                // the entry equal to CURRENT_VALUE[0], staying 0 if nothing matches. Each branch
                // either fills the whole list or leaves i at the value the shared loop below
                // continues from.
                List<String> list = new ArrayList<>();
                int counter = 0, i;
                if (dataType == ValuePickerType.EndOfCyclePicker) {

                    // End of cycle starts with 1 followed by the minimum; the shared loop then
                    // continues from min plus one step.
                    list.add(String.valueOf(1));
                    i = dataType.getMin();
                    list.add(String.valueOf(i));
                    i += dataType.getStep();
                } else {

                    if (dataType.equals(ValuePickerType.FlushTimePicker)) {

                        // Lists seconds from the active controller's minimum flush time up to 19
                        // in steps of 1. The shared loop then adds values from 20 to the max in
                        // the type's step.
                        for (i = AInitialValuesFactory.create(SiteManager.getInstance().getActiveController().controllerType).get(SiteManager.getInstance().getActiveController().getFilterModel()).getMinimumFlushTimeInSeconds(); i < 20; i += 1) {
                            list.add(String.valueOf(i));
                        }
                        i = 20;// continue from 20 with the type's step

                    } else if (dataType.equals(ValuePickerType.FlushTimeAdiXPicker)) {

                        AInitialValuesFactory.create(SiteManager.getInstance().getActiveController().controllerType).get(SiteManager.getInstance().getActiveController().getFilterModel());
                        // Uses 1-second steps below 20, then 5-second steps below the max. Setting
                        // i to the max makes the shared loop add only the max itself. Example: min
                        // 5 and max 60 give 5 to 19, then 20, 25, ..., 55, 60.
                        for (i = dataType.getMin(); i < 20; i += 1) {
                            list.add(String.valueOf(i));
                        }

                        for (i = 20; i < dataType.getMax(); i += 5) {
                            list.add(String.valueOf(i));
                        }
                        i = dataType.getMax();
                    } else if (dataType.equals(ValuePickerType.WaterMeterPulseVolumeLiters)) {
                        // from 100 on the step grows tenfold
                        for (i = dataType.getMin(); i <= dataType.getMax(); i += dataType.getStep()) {
                            // At 100 the type's step is multiplied by ten before adding. Example:
                            // min 10 and step 10 give 10, 20, ..., 100, 200, 300, up to the max.
                            if (i == 100) {
                                int step = dataType.getStep();
                                dataType.setStep(step * 10);
                            }
                            list.add(String.valueOf(i));
                        }

                        //back to old step 10
                        dataType.setStep(10);
                        // setStep changed the type object itself, so it is reset before later use.
                        // The current value is parsed as a float and truncated, e.g. "200.0"
                        // matches "200". A parse failure selects position 0. This loop leaves i
                        // above the max, so the shared loop adds nothing.
                        try {
                            int value = (int) Float.parseFloat(CURRENT_VALUE[0]);
                            counter = list.indexOf(String.valueOf(value));
                        } catch (Exception e) {
                            counter = 0;
                        }
                    } else if (dataType.equals(ValuePickerType.flushMethodWaterFlowVolumeLiters)) {
                        String v = "";

                        // For float types the integer counts tenths, e.g. i = 15 shows "1.5". This
                        // loop also leaves i above the max, so the shared loop adds nothing.
                        for (i = dataType.getMin(); i <= dataType.getMax(); i += dataType.getStep()) {

                            if (dataType.isFloat()) {
                                v = String.valueOf(i / 10f);
                            } else {
                                v = String.valueOf(i);
                            }

                            if (v.equals(CURRENT_VALUE[0])) {
                                counter = list.size();
                            }
                            list.add(v);

                        }
                        if (String.valueOf(i).equals(CURRENT_VALUE[0])) {
                            counter = list.size();
                        }
                    } else {
                        // Outside the default unit system, the imperial variant's min, max and
                        // step are used instead.
                        if (dataType.equals(ValuePickerType.AntiFreezeTempThresholdPicker) && !AppPreferences.getInstance().isDefaultSystemUnit()) {
                            dataType = ValuePickerType.AntiFreezeTempThresholdPickerImperial;
                        }
                        i = dataType.getMin();
                    }
                }


                // In the shared loop, float types count tenths. They are converted from bar by
                // default, from Celsius for the anti-freeze type, and shown raw for its imperial
                // variant. SwPause counts hundredths of bar and is shown with two decimals.
                // Example: i = 25 on a bar-based type is 2.5 bar in the user's unit. Matching is
                // by exact text, so CURRENT_VALUE[0] must be formatted the same way.
                for (; i <= dataType.getMax(); i += dataType.getStep()) {
                    String v;
                    if (dataType.isFloat()) {
                        double value = UnitsConverter.convertFromSource(PressureUnit.BAR, i / 10f).value;
                        if (dataType.equals(ValuePickerType.AntiFreezeTempThresholdPicker)) {
                            value = UnitsConverter.convertFromSource(TemperatureUnit.C, i / 10f).value;
                        } else if (dataType.equals(ValuePickerType.AntiFreezeTempThresholdPickerImperial)) {
                            value = i / 10f;
                        }
                        if (dataType.equals(ValuePickerType.SwPause)) {
                            value = UnitsConverter.convertFromSource(PressureUnit.BAR, i / 100.0, false).value;
                            v = valueFormat.format(value);
                        } else {
                            v = String.valueOf(value);
                        }

                        if (v.equals(CURRENT_VALUE[0])) {
                            counter = list.size();
                        }
                    } else {
                        v = String.valueOf(i);
                        if (v.equals(CURRENT_VALUE[0])) {
                            counter = list.size();
                        }
                    }
                    list.add(v);
                }

                // Only the hour wheel is used here; the minute and seconds wheels are hidden.
                startHour.setData(list);
                startHour.setSelectedItemPosition(counter);
                startMinute.setVisibility(View.GONE);
                startSeconds.setVisibility(View.GONE);
            }
        }

        // All three wheels share the same confirm-button gating.
        startHour.setOnWheelChangeListener(new WheelChangeListener());
        startMinute.setOnWheelChangeListener(new WheelChangeListener());
        startSeconds.setOnWheelChangeListener(new WheelChangeListener());

        return rootView;
    }

    class WheelChangeListener implements WheelPicker.OnWheelChangeListener {

        @Override
        public void onWheelScrolled(int position) {
        }

        @Override
        public void onWheelScrollStateChanged(int position) {
            // State 0 keeps confirm enabled at full opacity; any other state dims it to 0.4 and
            // disables it until a wheel reports 0 again.
            ibConfirm.setAlpha(position == 0 ? 1.0f : 0.4f);
            ibConfirm.setEnabled(position == 0);
        }

        @Override
        public void onWheelSelected(int position) {
        }
    }
}
