/*
 * Shows inlet, outlet and differential pressure as three rows, each with a value and a unit.
 * setPressures takes three readings in bar, converts each through UnitsConverter and writes the
 * converted value and unit title into the matching row. The Unavailable setters write "NA" and
 * "--" instead, and for inlet and outlet they set flags that isPressureUnavailable reports until a
 * real reading clears them. On an AdiM controller the outlet and dp rows are hidden when the view
 * is built.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;

import java.text.DecimalFormat;

public class PressuresTableControl extends RelativeLayout {

    @BindView(R.id.sp_inlet)
    StatusPressureRowControl spInlet;

    @BindView(R.id.sp_outlet)
    StatusPressureRowControl spOutlet;

    @BindView(R.id.sp_dp)
    StatusPressureRowControl spDp;
    /**
     * Set by the matching Unavailable setter and cleared by setInletPressure or setOutletPressure;
     * dp has no such flag.
     */
    boolean inletUnavailable;
    boolean outletUnavailable;

    public PressuresTableControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pressures_table_view, this, true);
        ButterKnife.bind(this);

        // Reads the connected controller while inflating, so a controller must be connected when
        // this view is constructed.
        if (ControllerManager.instance().getConnectedController().controllerType.isAdiM()) {
            spOutlet.setVisibility(View.GONE);
            spDp.setVisibility(View.GONE);
        }
    }

    /**
     * dp is not considered; setDpPressureUnavailable never makes this true.
     */
    public boolean isPressureUnavailable() {
        return inletUnavailable || outletUnavailable;
    }

    /**
     * Unlike inlet and outlet, this records no flag, so isPressureUnavailable is unchanged.
     */
    public void setDpPressureUnavailable() {
        setDpPressureValue("NA");
        setDpPressureUnit("--");
    }

    public void setInletPressureUnavailable() {
        setInletPressureValue("NA");
        setInletPressureUnit("--");
        inletUnavailable = true;
    }

    /**
     * Only the displayed rows are cleared; the unavailable flags keep their values.
     */
    public void clearPressures() {
        spInlet.showUndefinedValue();
        spOutlet.showUndefinedValue();
        spDp.showUndefinedValue();
    }

    public void setOutletPressureUnavailable() {
        setOutletPressureValue("NA");
        setOutletPressureUnit("--");
        outletUnavailable = true;
    }

    public void setDpPressure(UnitConversionPressureResult dpPressure) {
        // value is passed to whichever setDpPressureValue overload matches its type, and the unit
        // comes from the converter's title resource.
        setDpPressureValue(dpPressure.value);
        setDpPressureUnit(dpPressure.units.getTitleRes());
    }

    public void setDpPressureUnit(int dpPressureUnit) {
        spDp.setPressureUnit(dpPressureUnit);
    }

    public void setDpPressureUnit(String dpPressureUnit) {
        spDp.setPressureUnit(dpPressureUnit);
    }

    public void setDpPressureValue(double dpPressureValue) {
        setDpPressureValue(String.valueOf(dpPressureValue));
    }

    /**
     * float input is grouped and rounded to one decimal, e.g. 1234.56f becomes "1,234.6"; the
     * double overload uses String.valueOf, so 1234.56 stays "1234.56".
     */
    public void setDpPressureValue(float dpPressureValue) {
        setDpPressureValue(new DecimalFormat("#,###.#").format(dpPressureValue));
    }

    public void setDpPressureValue(int dpPressureValue) {
        setDpPressureValue(String.valueOf(dpPressureValue));
    }

    public void setDpPressureValue(String dpPressureValue) {
        spDp.setPressureValue(dpPressureValue);
    }

    /**
     * Disabling clears all rows; enabling leaves them as they are.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            clearPressures();
        }
    }

    public void setInletPressure(UnitConversionPressureResult inletPressure) {
        setInletPressureValue(inletPressure.value);
        setInletPressureUnit(inletPressure.units.getTitleRes());
        inletUnavailable = false;
    }

    public void setInletPressureUnit(int inletPressureUnit) {
        spInlet.setPressureUnit(inletPressureUnit);
    }

    public void setInletPressureUnit(String inletPressureUnit) {
        spInlet.setPressureUnit(inletPressureUnit);
    }

    public void setInletPressureValue(double inletPressureValue) {
        setInletPressureValue(String.valueOf(inletPressureValue));
    }

    public void setInletPressureValue(float inletPressureValue) {
        setInletPressureValue(new DecimalFormat("#,###.#").format(inletPressureValue));
    }

    public void setInletPressureValue(int inletPressureValue) {
        setInletPressureValue(String.valueOf(inletPressureValue));
    }

    public void setInletPressureValue(String inletPressureValue) {
        spInlet.setPressureValue(inletPressureValue);
    }

    public void setOutletPressure(UnitConversionPressureResult outletPressure) {
        setOutletPressureValue(outletPressure.value);
        setOutletPressureUnit(outletPressure.units.getTitleRes());
        outletUnavailable = false;
    }

    public void setOutletPressureUnit(int outletPressureUnit) {
        spOutlet.setPressureUnit(outletPressureUnit);
    }

    public void setOutletPressureUnit(String outletPressureUnit) {
        spOutlet.setPressureUnit(outletPressureUnit);
    }

    public void setOutletPressureValue(double outletPressureValue) {
        setOutletPressureValue(String.valueOf(outletPressureValue));
    }

    public void setOutletPressureValue(float outletPressureValue) {
        setOutletPressureValue(new DecimalFormat("#,###.#").format(outletPressureValue));
    }

    public void setOutletPressureValue(int outletPressureValue) {
        setOutletPressureValue(String.valueOf(outletPressureValue));
    }

    public void setOutletPressureValue(String outletPressureValue) {
        spOutlet.setPressureValue(outletPressureValue);
    }

    /**
     * @param values must hold at least 3 values
     *               index 0 = inlet, 1 = outlet, 2 = dp
     *               values must be in {@link PressureUnit#BAR}
     */
    public void setPressures(double... values) {

        // Fewer than three values leaves every row and flag untouched.
        if (values.length < 3) return;

        // Any exception is only printed; rows written before it keep their new values, e.g. if the
        // outlet conversion throws, inlet is already updated and dp is not.
        try {

            UnitConversionPressureResult inletPressure = UnitsConverter.convertFromSource(PressureUnit.BAR, values[0], false);
            setInletPressure(inletPressure);
            UnitConversionPressureResult outletPressure = UnitsConverter.convertFromSource(PressureUnit.BAR, values[1], false);
            setOutletPressure(outletPressure);
            UnitConversionPressureResult dpPressure = UnitsConverter.convertFromSource(PressureUnit.BAR, values[2], false);
            setDpPressure(dpPressure);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
