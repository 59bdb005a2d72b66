/*
 * Shows a numeric editor for one setting and, on confirm, checks the text and sends it as an
 * EditValueEvent tagged with the field's view id. The three factories differ only in what they
 * store in the arguments: a TYPE for the input min and max fields, a STEP the value must be a
 * multiple of, or neither. onCreateView reads those arguments and sets up the ValidatorEditText
 * for the given id, including input type, title, range and unit. It keeps the id and step in
 * fields that onClicked later uses to validate, and the view binding routes both buttons to
 * onClicked.
 */
package com.garraro.adi.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.log.Logger;
import app.logging.MainThreadLogger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adi.views.ValidatorEditText;

import java.io.Serializable;

import events.EditValueEvent;

import text.CsvUtils;

public class AdiEditValueDialog extends DialogFragment {
    @BindView(R.id.vp_edit)
    ValidatorEditText editText;

    /**
     * Divisor the entered number must divide by. It is -1 when no STEP argument was given, which
     * turns the multiple check off.
     */
    private int step;

    private int valueId;

    /**
     * TYPE chooses units and limits only for the vp_input_min and vp_input_max ids. No STEP is
     * stored, so step stays -1.
     */
    public static AdiEditValueDialog newInstanceForType(int type, String currentValue, int id, boolean isMetrical) {
        AdiEditValueDialog frag = new AdiEditValueDialog();
        frag.setStyle(1, 0);
        frag.setCancelable(true);

        Bundle args = new Bundle();
        args.putSerializable("CURRENT_VALUE", currentValue);
        args.putSerializable("TYPE", type);
        args.putSerializable("ID", id);
        args.putBoolean("IS_METRIC", isMetrical);

        frag.setArguments(args);
        return frag;
    }

    /**
     * The stored step is also used to scale the range for the vp_flush_method_water id.
     */
    public static AdiEditValueDialog newInstanceWithStep(String value, int id, int step, boolean isMetrical) {
        AdiEditValueDialog frag = new AdiEditValueDialog();
        frag.setStyle(1, 0);
        frag.setCancelable(true);

        Bundle args = new Bundle();
        args.putSerializable("CURRENT_VALUE", value);
        args.putSerializable("ID", id);
        args.putInt("STEP", step);
        args.putBoolean("IS_METRIC", isMetrical);

        frag.setArguments(args);
        return frag;
    }

    /**
     * Neither TYPE nor STEP is stored, so there is no step check, and the input min and max ids
     * get no unit or range.
     */
    public static AdiEditValueDialog newInstanceWithoutStep(String value, int id, boolean isMetrical) {
        AdiEditValueDialog frag = new AdiEditValueDialog();
        frag.setStyle(1, 0);
        frag.setCancelable(true);

        Bundle args = new Bundle();
        args.putSerializable("CURRENT_VALUE", value);
        args.putSerializable("ID", id);
        args.putBoolean("IS_METRIC", isMetrical);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onActivityCreated(savedInstanceState);
    }

    @OnClick
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.ib_dialog_confirm:
                Logger.logErrorMessage("AdiValuePickerDialog >> Confirm");
                // An empty field is rejected with the must_be_a_number hint, and the dialog stays
                // open.
                if (editText.getText().isEmpty()) {
                    editText.setBottomPlaceholder(getString(R.string.must_be_a_number));
                    return;
                }
                // Leading zeros are removed, so "007" is posted as "7". An all-zero entry such as
                // "000" becomes empty; it is posted as "0" for the input min and max ids and
                // rejected below for the others.
                String value = CsvUtils.stripLeading(editText.getText(), "0");
                if (value.isEmpty()) {
                    if (valueId == R.id.vp_input_min || valueId == R.id.vp_input_max) {
                        value = "0";
                    } else {
                        editText.updateRequiredIcon();
                        return;
                    }
                }
                try {
                    // The parse only checks the text. Decimals such as "1.5" or numbers beyond int
                    // range such as "2147483648" land in the catch and keep the dialog open.
                    Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    editText.setBottomPlaceholder(getString(R.string.must_be_a_number));
                    return;
                }
                // Example with step 5: "15" gives 15 % 5 = 0 and is sent, while "12" gives 2 and
                // shows the invalid_number_step hint with "5".
                if (step > -1){
                    if ((Integer.parseInt(value) % step) != 0){
                        editText.setBottomPlaceholder(getString(R.string.invalid_number_step, String.valueOf(step)));
                        return;
                    }
                }
                // The stripped value is sent, not the raw text.
                MainThreadLogger.getInstance().logError(new EditValueEvent(value, valueId));
                break;
            case R.id.ib_dialog_cancel:
                Logger.logErrorMessage("AdiValuePickerDialog >> Cancel");
                break;
            default:
                // Unknown ids return before dismiss, so the dialog stays as it is.
                return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_value, null);
        ButterKnife.bind(this, view);

        String value = (String) getArguments().getSerializable("CURRENT_VALUE");
        valueId = (int) getArguments().getSerializable("ID");
        // getInt falls back to -1 when STEP is missing, as it is for the other two factories.
        step = getArguments().getInt("STEP",-1);

        editText.setText(value);
        // This is null unless newInstanceForType was used, and in that case the type switch below
        // is skipped.
        Serializable type = getArguments().getSerializable("TYPE");
        // Metric is the default only when IS_METRIC is absent, and each factory sets it.
        boolean isMetrical = getArguments().getBoolean("IS_METRIC", true);

        // Ids not listed keep the layout's defaults for input type, title, range and unit.
        switch (valueId) {
            case R.id.v_value_picker_digital:
                editText.setInputType(524290);// number class, no suggestions
                // The title shows the range 1 to 10000, and the range watcher enforces the same
                // limits.
                editText.setTopTitle(String.format(getString(R.string.put_value_in_range), 1, 10000));
                editText.addRangeWatcher(1, 10000, false);

                VolumeUnit volumeUnit = isMetrical ? VolumeUnit.LITER : VolumeUnit.GALLON;
                editText.setBottomUnit(volumeUnit.getTitleRes());
                break;
            case R.id.vp_flush_method_water:
                editText.setInputType(524290);// number class, no suggestions
                // Limits scale with step. With step 5 the title reads 5 to 1000000, while the
                // watcher's lower bound stays 1 and its upper bound is 1000000.
                editText.setTopTitle(String.format(getString(R.string.put_value_in_range), (step * 1), (step * 200000)));
                editText.addRangeWatcher(1, step * 200000, false);

                VolumeUnit volumeUnit2 = isMetrical ? VolumeUnit.LITER : VolumeUnit.GALLON;
                editText.setBottomUnit(volumeUnit2.getTitleRes());
                break;

            case R.id.vp_input_min:
            case R.id.vp_input_max:
                editText.setInputType(4096);// flag 0x1000 only, no input class

                if (type != null) {
                    // TYPE 0 sets temperature units, 1 and 2 set fixed ranges with the unit_ntu
                    // and unit_sm labels, and 3 to 5 share the pressure setup. Any other value
                    // leaves no unit or range.
                    switch ((int) type) {
                        case 0:
                            if (isMetrical){
                                editText.setBottomUnit(TemperatureUnit.C.getTitleRes());
                                editText.setRangeFilter(-50.0, 100.0, true);
                                editText.setTopTitle(String.format(getString(R.string.put_value_in_range), -50, 100));
                            }
                            else{
                                editText.setBottomUnit(TemperatureUnit.F.getTitleRes());
                                // The limits are the Celsius bounds -50 and 100 converted to
                                // Fahrenheit and truncated toward zero by the int cast, so the
                                // title and filter show whole numbers.
                                int min = (int) TemperatureUnit.convertFrom(TemperatureUnit.C, TemperatureUnit.F, -50);
                                int max = (int) TemperatureUnit.convertFrom(TemperatureUnit.C, TemperatureUnit.F, 100);
                                editText.setRangeFilter(min, max, true);
                                editText.setTopTitle(String.format(getString(R.string.put_value_in_range), min, max));
                            }

                            break;
                        case 1:
                            editText.setBottomUnit(R.string.unit_ntu);
                            editText.setRangeFilter(0.0, 100.0, false);
                            editText.setTopTitle(String.format(getString(R.string.put_value_in_range), 0, 100));
                            break;
                        case 2:
                            editText.setBottomUnit(R.string.unit_sm);
                            editText.setRangeFilter(0.0, 5000.0, false);
                            editText.setTopTitle(String.format(getString(R.string.put_value_in_range), 0, 5000));
                            break;
                        case 3:
                        case 4:
                        case 5:{
                            if (isMetrical){
                                editText.setBottomUnit(PressureUnit.BAR.getTitleRes());
                                editText.setRangeFilter(0.0, 1000.0, false);
                                editText.setTopTitle(String.format(getString(R.string.put_value_in_range), 0, 1000));
                            }
                            else{
                                editText.setBottomUnit(PressureUnit.PSI.getTitleRes());
                                // As with temperature, the bar bounds 0 and 1000 are converted to
                                // PSI and truncated by the int cast.
                                int min = (int) PressureUnit.convertFrom(PressureUnit.BAR, PressureUnit.PSI, 0.0);
                                int max = (int) PressureUnit.convertFrom(PressureUnit.BAR, PressureUnit.PSI, 1000.0);
                                editText.setRangeFilter(min, max, false);
                                editText.setTopTitle(String.format(getString(R.string.put_value_in_range), min, max));
                            }
                        }
                    }
                }
                break;
        }
        return view;
    }
}
