/*
 * Picker presets giving the step and limits for each editable controller setting. Limits are
 * either an integer range with a float flag or a DurationRange for time values. Enum constants are
 * process-wide singletons, yet step, min and max are mutable, so the setters and
 * updateMaxFlushTimeLimitIfNeeded change the preset for every later user, not just one screen.
 * getFlushTimePicker and updateMaxFlushTimeLimitIfNeeded read the connected controller and site
 * state, so call them once a controller is known.
 */
package com.garraro.adi.enums;

import com.garraro.adi.enums.models.DurationRange;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.sites.SiteManager;

import java.io.Serializable;

import app.ble2.AdiController;

public enum ValuePickerType implements Serializable {
    TimePicker(1,DurationRange.buildMMSS(1,1)),
    TimePickerDpDelay(1,DurationRange.buildMMSS(1,300)),
    TimePickerIgnoreDpAfterFlush(1,DurationRange.buildMMSS(1,3600)),
    TimePickerDownstreamValveDelay(1,DurationRange.buildMMSS(0,180)),
    TimePickerInterval(1,DurationRange.buildHHMM(60,86400)),
    XTimePickerInterval(10,DurationRange.buildHHMM(60,86400)),
    XTimeSamplingInterval(1,DurationRange.buildHHMM(60,86400)),
    TimePickerWaterMeterSampleInterval(1,DurationRange.buildHHMM(60,86400)),
    TimePickerWaterMeterSampleTime(1,DurationRange.buildMMSS(0,1800)),
    AntiFreezeFlushIntervalPicker_AdiX(10,DurationRange.buildHHMM(60,86400)),
    TimeOperationModeThresholdPicker(1,1,3,true),
    TimeOperationModeThresholdPickerAdiM(1,0,80,true),
    PressureFlushThresholdPickerAdiM(1,10,1000,false),
    PressureFlushTimeThresholdPickerAdiM(1,0,10080,false),
    DpSetPointPicker(1,1,10,true),
    IntervalPicker(1,1,24,false),
    FlushTimePicker(5,5,60,false),
    FlushTimeAdiMPicker(5,2,255,false),
    FlushTimeAdiXPicker(1,5,600,false),
    DwellTimePicker(1,5,30,false),
    XDwellTimePicker(1,5,180,false),
    HighDpAlarmPicker(1,1,10,true),
    HighDpFaultPicker(1,1,10,true),
    TimeHHDPBeforeFaultPicker(1,1,10,false),
    EndOfCyclePicker(5,5,60,false),
    NumberOfConsecutiveCyclesPicker(1,2,50,false),
    MinimumIntervalForContinuousPicker(1,1,180,false),
    MinDownstreamPressurePicker(1,0,100,true),
    MaxUpstreamPressurePicker(1,1,150,true),
    TimePickerPressureInterval1(1,10,10,false),
    TimePickerPressureInterval2(1,1,1,false),
    SolenoidPulseLengthPicker(5,20,200,false),
    SolenoidPulseLengthPickerAdix(5,20,200,false),
    AntiFreezeTempThresholdPicker(1,20,80,true),
    AntiFreezeTempThresholdPickerImperial(5,360,470,true),
    communicationMethodTime(1,0,60,false),
    FiltrationUnits(1,1,12,false),
    NumberOfConsecutiveCyclesPickerAdix(1,2,20,false),
    SwPause(5,10,30,true),
    NumberOfSlaves(1,0,3,false),
    RelayOutputEndOfCycle(1,1,60,false),
    AnalogInputStabtime(1,1,10,false),
    AnalogInputVoltMin(1,0,10,false),
    AnalogInputMaMin(1,4,20,false),
    AnalogInputVoltMax(1,0,10,false),
    AnalogInputMaMax(1,4,20,false),
    WaterMeterPulseVolumeLiters(10,10,1000,false),
    WaterMeterPulseVolumeGallons(25,25,2500,true),
    WaterMeterSampleDpThresholdPicker(1,1,10,true),
    irrigationLogDpPicker(1,0,10,true),
    flushMethodWaterFlowVolumeLiters(10,0,200,false),

    AntiFreezeFlushIntervalPicker(1,1,120,false),
    AntiFreezeFlushIntervalPicker_AdiM(1,1,1440,false),
    ;

    private int step;
    /**
     * Constants built from a DurationRange keep min and max at 0; their limits live only in range.
     */
    private int min = 0;
    private int max;
    private float minFloat;
    private final boolean isFloat;
    private DurationRange range;


    ValuePickerType(int step, int min, int max,boolean isFloat)
    {
        this.step = step;
        this.min = min;
        this.max = max;
        this.isFloat = isFloat;
    }

    ValuePickerType(int step, float minFloat, int max,boolean isFloat)
    {
        this.step = step;
        this.minFloat = minFloat;
        this.max = max;
        this.isFloat = isFloat;
    }

    /**
     * Duration constants are never float, and min, max and minFloat keep their defaults.
     */
    ValuePickerType(int step,DurationRange range)
    {
        this.step = step;
        this.range = range;
        isFloat = false;
    }

    public boolean isFloat() {
        return isFloat;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }
    public float getMinFloat() {
        return minFloat;
    }

    public int getStep() {
        return step;
    }

    public DurationRange getRange() {
        return range;
    }


    /**
     * @return The flush time picker with the right values according to the relevant controller
     */
    public static ValuePickerType getFlushTimePicker() {
        // The returned controller is dereferenced directly, so this throws a NullPointerException
        // if getConnectedController() returns null. AdiX and AdiXI get 5 to 600 in steps of 1. All
        // others get FlushTimePicker, 5 to 60 in steps of 5 unless that maximum is raised to 255.
        switch (ControllerManager.instance().getConnectedController().controllerType)
        {
            case AdiX:
            case AdiXI:
                return ValuePickerType.FlushTimeAdiXPicker;

                default:
                    return ValuePickerType.FlushTimePicker;
        }
    }

    /**
     * Rewrites whichever constant it is called on, not only flushMethodWaterFlowVolumeLiters, and
     * replaces that constant's declared range. For example, step 10 gives min 10 and max
     * 2,000,000. A step above 10737 overflows int in step*200000.
     */
    public void setFlushMethodWaterFlowVolumeLiters(int step) {
        this.step = step;
        this.min = step;
        this.max = step*200000;
    }

    public void setStep(int step) {
        this.step = step;
    }


    /**
     * This method checks if the parameter is a time parameter
     * @param valuePickerType to check
     * @return true if the parameter is a time picker
     */
    public static boolean isTimePicker(ValuePickerType valuePickerType) {
        // Membership is listed by hand, not derived from the range type.
        // TimePickerPressureInterval1 and 2 use integer ranges yet count as time pickers, while
        // plain TimePicker is not listed. A null argument throws.
        return valuePickerType.equals(ValuePickerType.TimePickerDpDelay) ||
                valuePickerType.equals(ValuePickerType.TimePickerIgnoreDpAfterFlush) ||
                valuePickerType.equals(ValuePickerType.TimePickerDownstreamValveDelay) ||
                valuePickerType.equals(ValuePickerType.TimePickerPressureInterval1) ||
                valuePickerType.equals(ValuePickerType.TimePickerPressureInterval2) ||
                valuePickerType.equals(ValuePickerType.TimePickerInterval) ||
                valuePickerType.equals(ValuePickerType.XTimePickerInterval)  ||
                valuePickerType.equals(ValuePickerType.XTimeSamplingInterval)  ||
                valuePickerType.equals(ValuePickerType.TimePickerWaterMeterSampleInterval) ||
                valuePickerType.equals(ValuePickerType.TimePickerWaterMeterSampleTime) ||
                valuePickerType.equals(ValuePickerType.AntiFreezeFlushIntervalPicker_AdiX);
    }

    /**
     * This method sets a limit of 255 on the flush time parameter if needed
     */
    public void updateMaxFlushTimeLimitIfNeeded() {
        // Only FlushTimePicker is affected. Other controllers get max 60.
        if (this == ValuePickerType.FlushTimePicker) {
            // Call this before getMax(). Because max is shared state, it drops back to 60 when
            // neither check holds, for example after switching away from an AdiM controller. With
            // step 5 and min 5, the 255 limit allows 51 values.
            if ((SiteManager.getInstance().isLatestVersion("1.3.8") || AdiController.isAdiM())) {
                max = 255;
            } else {
                max = 60;
            }
        }
    }
}
