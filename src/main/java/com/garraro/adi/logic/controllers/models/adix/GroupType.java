/*
 * Integer codes 1 to 8 for setting groups; fields declared in an annotation type are implicitly
 * public static final.
 */
package com.garraro.adi.logic.controllers.models.adix;

public @interface GroupType {
    int AntiFreeze = 1;
    int AnalogInput = 2;
    int AnalogInput1 = 3;
    int AnalogInput2 = 4;
    int WaterMeter1 = 5;
    int WaterMeter2 = 6;
    int PressureAuxRole = 7;
    int WaterMeterLogSettings = 8;

}
