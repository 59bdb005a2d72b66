/*
 * Extends the AdiPBaseDefault values for FilterModel.m_amav. It overrides pressure limits, flush
 * times, operation method, intervals and pulse length, and inherits everything else. Both
 * getDpMethodState and getTimeOperationModeState return false here, where the base returns true.
 */
package com.garraro.adi.models.initial.models.adim;

import com.garraro.adi.logic.controllers.models.FlushPolyModel;
import com.garraro.adi.logic.controllers.models.PressureFlushModel;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.models.initial.models.adip.AdiPBaseDefault;

public class AMAVDefault extends AdiPBaseDefault
{
    @Override
    public float getHighDpAlarm()
    {
        return 12;
    }

    @Override
    public float getMinimumDownstreamPressure()
    {
        return 1.5f;
    }

    @Override
    public int getMinimumFlushTimeInSeconds()
    {
        return 2;
    }

    /**
     * The 5-second flush time stays above the 2-second minimum returned just above.
     */
    @Override
    public int getFlushTimeInSeconds()
    {
        return 5;
    }

    /**
     * Built fresh on each call, with false and four zero arguments.
     */
    @Override
    public FlushPolyModel getFlushTimePolynomial()
    {
        return new FlushPolyModel(false, 0, 0, 0, 0);
    }

    @Override
    public boolean getTimeOperationModeState()
    {
        return false;
    }

    @Override
    public boolean getDpMethodState()
    {
        return false;
    }

    @Override
    public int getOperationMethod()
    {
        return 2;
    }

    @Override
    public float getTimeOperationModeThreshold()
    {
        return 1.5f;
    }

    @Override
    public PressureFlushModel getPressureFlush()
    {
        return new PressureFlushModel();
    }

    @Override
    public int getSolenoidPulseLengthInMillis() { return 140; }

    @Override
    public int getIntervalInHours() {
        return 24;
    }

    /**
     * 1440 minutes equal the 24 hours returned by getIntervalInHours, and replace the base value
     * of 10.
     */
    @Override
    public int getWaterMeterSampleIntervalInMin() {
        return 1440;
    }

    /**
     * Also one day in minutes, against the base value of 60.
     */
    @Override
    public int getAntiFreezeFlushIntervalInMinutes() {
        return 1440;
    }

    @Override
    public FilterModel getFilterType() {
        return FilterModel.m_amav;
    }
}
