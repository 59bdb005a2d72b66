/*
 * Shows a non-cancelable dialog for one DialogActionDetails action with a close button; for
 * DP_FLUSH it also fills a pressures table, the header and a footer from a HistoryModel.
 * newInstance packs both values into the fragment arguments, and onCreate reads the action back.
 * onCreateView binds views through ButterKnife and keeps the Unbinder, then calls
 * populateHistoryDetails, which reads the history payload from the arguments again. onDestroyView
 * releases the bindings through that Unbinder, once per created view.
 */
package com.garraro.adi.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.logic.controllers.models.HistoryModel;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.PressuresTableControl;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import app.config2.ParameterDisplayUtils;

import app.ble2.AdiController;

public class AdiActionAndExitDialog extends DialogFragment {

    @BindView(R.id.ib_closeable_dialog_cancel)
    ImageButton ibCloseableDialogCancel;
    @BindView(R.id.HTI_controller_dp_dialog)
    ScreenHeaderTitle HTIControllerCloseableDialog;
    @BindView(R.id.v_pressures_table_control)
    PressuresTableControl vPressuresTableControl;
    @BindView(R.id.tv_dp_dialog_footer)
    TypeFaceTextView tvDpDialogFooter;

    private DialogActionDetails actionDetails;
    private String siteName;
    private Unbinder unbinder;

    public static AdiActionAndExitDialog newInstance(DialogActionDetails dialogActionDetails, HistoryModel historyModel) {
        AdiActionAndExitDialog f = new AdiActionAndExitDialog();
        f.setStyle(STYLE_NO_TITLE, 0);
        f.setCancelable(false);

        Bundle args = new Bundle();
        args.putSerializable("ok_dialog_details", dialogActionDetails);
        args.putSerializable("dialog_payload_details", historyModel);

        f.setArguments(args);
        return f;
    }

    // Sizes the dialog to 90% of the screen width and centers it
    @Override
    public void onResume() {
        super.onResume();
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // Example: a 1080-pixel-wide display gives a 972-pixel dialog, and the height wraps
            // content. Any exception, such as a missing activity or dialog, is swallowed and the
            // default size stays.
            getDialog().getWindow().setLayout(Float.valueOf(width * 0.9f).intValue(), ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } catch (Exception e) {
        }
    }

    // Hides the keyboard and makes the dialog non-cancelable
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getDialog() is non-null here because DialogFragment builds the dialog before the view is
        // inflated; neither outside touches nor back presses close it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        super.onActivityCreated(savedInstanceState);
    }

    // Reads the dialog arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionDetails = (DialogActionDetails) getArguments().getSerializable("ok_dialog_details");
        siteName = getArguments().getString("site_name", "0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exitable_view, container, false);
        // Binding must come before the listener and icon lines, which use the bound fields; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        ibCloseableDialogCancel.setOnClickListener(this::onCancelClicked);
        // The action's icon is the default, which populateHistoryDetails may replace with the
        // reason's icon.
        HTIControllerCloseableDialog.setIcon(actionDetails.getImageRes());

        // Only DP_FLUSH fills history; for other actions the table, title and footer keep their
        // layout state.
        if (actionDetails == DialogActionDetails.DP_FLUSH)
            populateHistoryDetails();

        return view;
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    // Releases the view bindings
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder throws if used a second time, so it is called only here.
        unbinder.unbind();
    }

    private void populateHistoryDetails() {
        HistoryModel historyModel = (HistoryModel) getArguments().getSerializable("dialog_payload_details");
        // Without a history payload, dismiss is called and none of the views are filled.
        if (historyModel == null) {
            dismiss();
            return;
        }

        vPressuresTableControl.setVisibility(View.VISIBLE);
        vPressuresTableControl.setPressures(historyModel.inletPressure, historyModel.outletPressure, historyModel.dpPressure);

        // When getReasonBigIcon returns -1, the action's icon set in onCreateView stays.
        if (historyModel.reason.getReasonBigIcon() != -1) {
            HTIControllerCloseableDialog.setIcon(historyModel.reason.getReasonBigIcon());
        }

        HTIControllerCloseableDialog.setTitle(historyModel.reason.getReasonTitle());
        HTIControllerCloseableDialog.setSubTitleFormatted(actionDetails.getStrInfoRes(), historyModel.getDate(), historyModel.getTime());

        // dpAfterFlush is passed in as a bar value, and the result supplies both the number and
        // the unit whose title goes into the footer.
        UnitConversionPressureResult pressureResult = UnitsConverter.convertFromSource(PressureUnit.BAR, historyModel.dpAfterFlush);

        // The footer is set only when isAdiM is false; otherwise it keeps its layout text. Its
        // format gets a one-minute duration string, the after-flush and flush-cause labels, then
        // the converted value and its unit title.
        if (!AdiController.isAdiM())
            tvDpDialogFooter.setText(ParameterDisplayUtils.formatHtmlResource(R.string.dialog_dp_footer_details_format, 1 + " " + getString(R.string.settings_minutes_unit), getString(R.string.after_flush), getString(R.string.static_content_flush_cause_dp), pressureResult.value, getString(pressureResult.units.getTitleRes())));
    }
}
