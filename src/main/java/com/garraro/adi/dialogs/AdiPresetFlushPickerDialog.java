/*
 * Shows hour, minute and second wheels plus a checkbox, with the hour and minute wheels first
 * positioned at the current time. Confirm wraps the selected wheel values and the checkbox state
 * in a PresetFlushSelectedEvent, hands it to MainThreadLogger.logError and dismisses. Cancel only
 * logs and dismisses. Clicks reach onClicked through the binding class.
 */
package com.garraro.adi.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import app.logging.MainThreadLogger;
import app.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garraro.adi.R;

import java.util.Calendar;

import events.PresetFlushSelectedEvent;

public class AdiPresetFlushPickerDialog extends DialogFragment {

    @BindView(R.id.start_hour)
    WheelPicker startHour;
    @BindView(R.id.start_minute)
    WheelPicker startMinute;
    @BindView(R.id.start_seconds)
    WheelPicker startSeconds;
    @BindView(R.id.cb_dialog_preset_state)
    CheckBox cbDialogPresetState;

    public static AdiPresetFlushPickerDialog newInstance() {
        final AdiPresetFlushPickerDialog fragment = new AdiPresetFlushPickerDialog();

        // Uses the scale-animation dialog theme and no frame.
        fragment.setStyle(STYLE_NO_FRAME, R.style.AdiCustomDialog_ScaleAnim);

        final Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onActivityCreated(savedInstanceState);
    }

    //region UI
    @OnClick
    public void onClicked(View btn) {
        // Cancel only logs. Confirm posts a PresetFlushSelectedEvent with the selected wheel
        // values as strings. Both then reach dismiss, while any other id returns without it.
        switch (btn.getId()) {
            case R.id.ib_dialog_cancel:
                Logger.logErrorMessage("AdiPresetFlushPickerDialog >> Cancel");
                break;
            case R.id.ib_dialog_confirm:
                Logger.logErrorMessage("AdiPresetFlushPickerDialog >> Confirm");
                // Each value is the wheel's data item at its current position, turned into a
                // string. For example, position 14 yields the fifteenth data item.
                MainThreadLogger.getInstance().logError(new PresetFlushSelectedEvent(
                        startHour.getData().get(startHour.getCurrentItemPosition()).toString(),
                        startMinute.getData().get(startMinute.getCurrentItemPosition()).toString(),
                        startSeconds.getData().get(startSeconds.getCurrentItemPosition()).toString(),
                        cbDialogPresetState.isChecked()
                ));
                break;
            default:
                // An unknown id returns early, so the dialog stays open.
                return;
        }
        dismiss();
    }
    //endregion

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout params of the root view are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.dialog_preset_flush_picker, null);
        ButterKnife.bind(this, view);

        // At 14:37 the hour wheel goes to position 14 and the minute wheel to 37. HOUR_OF_DAY
        // ranges from 0 to 23. The seconds wheel keeps its own initial position.
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        startHour.setSelectedItemPosition(hour);
        startMinute.setSelectedItemPosition(minute);

        return view;
    }
}
