/*
 * Second step of site setup: it collects the water source, flow rate, working pressure and
 * filtration degree for the site that SiteManager holds as active, and writes them back into that
 * SiteModel. onCreate needs intent extras and an active site, or it closes at once; in edit mode
 * it fills the fields from the stored model first. The water source field opens
 * DataSourcePickerActivity for result with request code 1, and onActivityResult copies the chosen
 * text and integer value back into the field. On submit, the typed numbers go through
 * UnitsConverter with BAR and M3H as the fixed units, and saveSiteAndFinish links the site to the
 * active controller and ends the task with finishAffinity.
 */
package com.garraro.adi.ui.activities.system.id;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.logic.parameters.enums.WaterSource;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.logic.units.FlowRate;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionFlowRateResult;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceRadioButton;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.ValidatorEditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * The class-wide suppression covers the water source touch listener, which returns true and never
 * calls performClick.
 */
@SuppressLint ("ClickableViewAccessibility")
public class SiteConfigStep2Activity
    extends ControllerStatusActivity
{

    @BindView (R.id.toolbar)
    CustomToolbar toolbar;

    @BindView (R.id.et_site_info_water_source)
    ValidatorEditText etSiteInfoWaterSource;
    @BindView (R.id.et_site_info_flow_rate)
    ValidatorEditText etSiteInfoFlowRate;
    @BindView (R.id.et_site_info_working_pressure)
    ValidatorEditText etSiteInfoWorkingPressure;
    @BindView (R.id.tv_filtration_title)
    TypeFaceTextView tvFiltrationTitle;
    @BindView (R.id.rb_filtration_80)
    TypeFaceRadioButton rbFiltration80;
    @BindView (R.id.rb_filtration_100)
    TypeFaceRadioButton rbFiltration100;
    @BindView (R.id.rb_filtration_130)
    TypeFaceRadioButton rbFiltration130;
    @BindView (R.id.rb_filtration_200)
    TypeFaceRadioButton rbFiltration200;
    @BindView (R.id.rb_filtration_other)
    TypeFaceRadioButton rbFiltrationOther;
    @BindView (R.id.rg_filtration_degrees)
    RadioGroup rgFiltrationDegrees;
    @BindView (R.id.v_root)
    LinearLayout vRoot;
    @BindView (R.id.bt_site_info_submit)
    TypeFaceButton btSiteInfoSubmit;

    // Replaced in onCreate by the active site from SiteManager; onCreate returns before any
    // listener is set if that is null.
    private SiteModel site = new SiteModel();
    // Read from the "activity_data_extra_2" extra, which defaults to false when absent; true
    // disables the skip button, prefills the fields and keeps SiteManager from being cleared on
    // save.
    private boolean isEditingExisting;
    // Holds 80, 100, 130, 200, or -1 for "other"; it stays 0 until a radio is checked, and that 0
    // is what submit stores if none ever is.
    private int filtrationDegree = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_config_step2);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();

        // The extras carry the edit flag, so without them there is nothing to decide the mode
        // from.
        if (extras == null)
        {
            finishWithSlideOut();
            return;
        }

        site = SiteManager.getInstance().getActiveSite();

        if (site == null)
        {
            finishWithSlideOut();
            return;
        }
        else
        {
            isEditingExisting = extras.getBoolean("activity_data_extra_2");
        }

        // Registered before populateFields so that checking the stored radio in edit mode also
        // sets filtrationDegree through onFiltrationChecked.
        rgFiltrationDegrees.setOnCheckedChangeListener(filtrationChangeListener);
        setupToolbarWithTitle(R.string.systemad_2empty_title, toolbar);
        toolbar.setRightButtonWithColor(R.string.systemad_2empty_skip,
                                        R.color.primary_bright);

        if (isEditingExisting)
        {
            toolbar.setRightButtonEnabled(false);
            site = SiteManager.getInstance().getActiveSite();
            populateFields();
        }

        // Each top title is a format string filled with the user's current unit title, so the
        // label names the unit the number must be typed in.
        etSiteInfoWorkingPressure.setTopTitle(String.format(getString(R.string.systemad_2empty_workingpressure),
                                                            PressureUnit.current().getTitle(this)));
        etSiteInfoFlowRate.setTopTitle(String.format(getString(R.string.systemad_2_flowrate_format),
                                                     FlowRate.current().getTitle(this)));

        // Touch and focus are both redirected so the field acts as a picker launcher rather than a
        // text input.
        etSiteInfoWaterSource.setOnTouchListener((view, event) -> onWaterSourceTouch(view,
                                                                                     event));
        etSiteInfoWaterSource.setOnFocusChangeListener((view, hasFocus) -> onWaterSourceFocusChanged(view,
                                                                                                     hasFocus));
        addNumericTextWatcher(etSiteInfoFlowRate);
        addNumericTextWatcher(etSiteInfoWorkingPressure);
    }

    private void saveSiteAndFinish()
    {
        // addAndGet returns the instance the manager keeps, and the later steps work on that one
        // instead of the local copy.
        site = SiteManager.getInstance().addAndGet(site);
        // The controller list is reset so the site ends up with exactly one entry, the active
        // controller.
        site.controllers.clear();
        site.controllers.add(SiteManager.getInstance().getActiveController());

        SiteManager.getInstance().setActiveSite(site);
        if (appService != null)
        {
            appService.addSite(site);
        }
        if (isEditingExisting)
        {
            site.firstController()
                .setExecutorCallback(site.firstController()
                                         .getExecutorCallback());
        }
        else
        {
            // Only a newly created site clears the manager; an edited site keeps the manager's
            // state.
            SiteManager.getInstance()
                       .clear();
        }
        // finishAffinity closes this activity and those below it in the same task, not just this
        // screen.
        finishAffinity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode)
        {
            // Matches the request code passed to startActivityForResult in onWaterSourceTouch.
            case 1:
                // A null intent leaves the current water source text and value untouched.
                if (intent == null)
                {
                    return;
                }

                etSiteInfoWaterSource.setText(intent.getStringExtra("activity_data_extra"));
                // The picker's integer is stored as the field's value and later read by
                // WaterSource.get; -1 is used when the extra is absent.
                etSiteInfoWaterSource.setValue(intent.getIntExtra("activity_data_extra_2",
                                                                  -1));
        }
    }

    // Whenever the base class calls pause, the site is saved and the task finished, as on submit.
    @Override
    public void pause()
    {
        super.pause();
        saveSiteAndFinish();
    }

    // resume only closes this screen and saves nothing.
    @Override
    public void resume()
    {
        finishWithSlideOut();
    }

    /** Listeners **/

    @OnClick ({ R.id.bt_site_info_submit })
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_site_info_submit:
                // The enum is looked up from the integer value set by the picker, not from the
                // visible text.
                site.waterSource = WaterSource.get(etSiteInfoWaterSource.getValue());
                // An empty or invalid entry is stored as null rather than zero, so populateFields
                // leaves that field blank next time.
                if (etSiteInfoWorkingPressure.isEmptyOrInvalid())
                {
                    site.workingPressure = null;
                }
                else
                {
                    // populateFields applies convertFromSource with the same BAR unit, so a stored
                    // value shows again in the user's unit.
                    UnitConversionPressureResult result = UnitsConverter.convertToOutput(
                            PressureUnit.BAR,
                            etSiteInfoWorkingPressure.getDoubleValue());
                    site.workingPressure = result.value;
                }
                if (etSiteInfoFlowRate.isEmptyOrInvalid())
                {
                    site.flowRate = null;
                }
                else
                {
                    UnitConversionFlowRateResult rateResult = UnitsConverter.convertToOutput(
                            FlowRate.M3H,
                            etSiteInfoFlowRate.getDoubleValue());
                    site.flowRate = rateResult.value;
                }
                // May still be 0 if no radio was checked, or whatever populateFields selected in
                // edit mode.
                site.filtrationDegree = filtrationDegree;
                saveSiteAndFinish();
                break;
        }
    }

    /** Listeners **/
    RadioGroup.OnCheckedChangeListener filtrationChangeListener = (
            group,
            checkedId) -> onFiltrationChecked(group,
                                              checkedId);

    // An id with no case, such as the -1 RadioGroup reports after clearCheck, leaves
    // filtrationDegree unchanged.
    private void onFiltrationChecked(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.rb_filtration_80:
                filtrationDegree = 80;
                break;
            case R.id.rb_filtration_100:
                filtrationDegree = 100;
                break;
            case R.id.rb_filtration_130:
                filtrationDegree = 130;
                break;
            case R.id.rb_filtration_200:
                filtrationDegree = 200;
                break;
            case R.id.rb_filtration_other:
                filtrationDegree = -1;
                break;
        }
    }

    private boolean onWaterSourceTouch(View view, MotionEvent motionEvent)
    {
        // Only ACTION_DOWN starts the picker, so a tap starts a single activity, while returning
        // true for every event keeps the touch from reaching the field.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            Intent activityIntent = new Intent(this, DataSourcePickerActivity.class);

            DataSourceType.WATER_SOURCE.attachTo(activityIntent);
            // The current text is handed to the picker under "activity_data_extra", the same key
            // its result text comes back under.
            activityIntent.putExtra("activity_data_extra", etSiteInfoWaterSource.getText());

            startActivityForResult(activityIntent, 1);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
        }
        return true;
    }

    private void onWaterSourceFocusChanged(View view, boolean hasFocus)
    {
        // Focus is dropped as soon as it arrives, so focusing the field only refreshes its
        // required icon.
        if (hasFocus)
        {
            etSiteInfoWaterSource.updateRequiredIcon();
            etSiteInfoWaterSource.clearFocus();
        }
    }

    private void selectFiltrationRadio(int degree)
    {
        CompoundButton button = null;

        // Cleared first so that a degree with no matching button, such as 0, leaves nothing
        // checked.
        rgFiltrationDegrees.clearCheck();
        switch (degree)
        {
            case -1:
                button = rbFiltrationOther;
                break;
            case 80:
                button = rbFiltration80;
                break;
            case 100:
                button = rbFiltration100;
                break;
            case 130:
                button = rbFiltration130;
                break;
            case 200:
                button = rbFiltration200;
                break;
        }

        if (button != null)
        {
            button.setChecked(true);
        }
    }

    private void populateFields()
    {
        // "#.##" keeps at most two decimals and drops trailing zeros: 3.14159 shows as "3.14",
        // 12.50 as "12.5", 4.0 as "4".
        NumberFormat format = new DecimalFormat("#.##");

        etSiteInfoWaterSource.setText(site.waterSource.get(this));

        if (site.flowRate != null)
        {
            UnitConversionFlowRateResult result = UnitsConverter.convertFromSource(FlowRate.M3H,
                                                                                   site.flowRate);
            etSiteInfoFlowRate.setText(format.format(result.value));
        }
        if (site.workingPressure != null)
        {
            UnitConversionPressureResult result = UnitsConverter.convertFromSource(
                    PressureUnit.BAR,
                    site.workingPressure);
            etSiteInfoWorkingPressure.setText(format.format(result.value));
        }

        selectFiltrationRadio(site.filtrationDegree);
    }

    private void addNumericTextWatcher(ValidatorEditText editText)
    {
        editText.setOnTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Strips one leading zero unless it starts a decimal: "05" becomes "5", "0.5"
                // stays, "00" becomes empty; a lone "0" is never changed.
                if (s.length() > 1)
                {
                    if (s.toString().equals("00"))
                    {
                        editText.setText("");
                    }
                    else if (s.toString().startsWith("0") && !s.toString().startsWith("0."))
                    {
                        editText.setText(s.toString().substring(1));
                    }
                    // Runs for every text longer than one character, so the caret is at the end
                    // after a replacement.
                    editText.moveCursorToEnd();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

}
