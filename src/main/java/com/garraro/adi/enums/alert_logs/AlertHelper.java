/*
 * Turns a raw alert id and its three integer parameters into display text for the alert log. The
 * id is first mapped to a constant of XAlertLog when AdiController.isAdiPOrM() is false, or of
 * AlertLog when it is true, and parseAlertParams decodes raw payload bytes through the same
 * choice. The is...Alert predicates group matching constants from both enums, so
 * buildDisplayParams needs only one branch per kind of alert, whichever enum the constant came
 * from.
 */
package com.garraro.adi.enums.alert_logs;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.parameters.enums.SensorType;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitConversionTemperatureResult;
import com.garraro.adi.logic.units.UnitsConverter;

import app.ble2.AdiController;

public final class AlertHelper {
  /**
   * An id that XAlertLog.valueOf cannot match comes back as UNDEFINED, which no branch below
   * claims, so it ends in the final "--" branch.
   */
  public static AlertDisplayParams getDisplayParams(int id, int f, int s, int t) {
    final IAlertLog al = getAlertLog(id);
    return buildDisplayParams(al, f, s, t);
  }

  /**
   * Branch order matters: the negative-pressure alerts also satisfy isDpAlert, so the first branch
   * catches them and flips their sign. Pressures arrive as hundredths of a bar and temperatures as
   * tenths of a degree Celsius.
   */
  public static <T extends IAlertLog> AlertDisplayParams buildDisplayParams(
      T al, int f, int s, int t) {
    String value;
    String params;
    String unit = "--";

    if (isDpAlert(al)) {
      // Example: f = 250 gives 2.5 bar, which is then converted into the user's pressure unit.
      final UnitConversionPressureResult res =
          UnitsConverter.convertFromSource(PressureUnit.BAR, f / 100f);
      // A zero reading shows the localized "off" text instead of a pressure, and reading that
      // string needs a current activity.
      if (f == 0) value = MyApp.getCurrentActivity().getString(R.string.off);
      else {
        value = "" + (isNegativePressureAlert(al) ? -res.value : res.value) + " " + res.units.getTitle();
      }
      params = String.format("DP (units: %s)", res.units.getTitle());
    } else if (isContinuousModeAlert(al)) {
      value = String.valueOf(f);
      params = "The number of consecutive flushes";
    } else if (AlertLog.SENSOR_PRESSURE_READ_FAILED.equals(al)) {
      value = SensorType.display(f);
      params = "The sensor that failed to read. [Inlet/outlet/piston]";
    } else if (isSensorReadFailedAlert(al)) {
      // XAlertLog read-failed alerts carry -1 as firstParam (see XAlertLog.convertToParams), so
      // the sensor index comes from the constant itself: inlet 0, outlet 1, piston 2.
      value =
          SensorType.display(
              al == XAlertLog.INLET_SENSOR_PRESSURE_READ_FAILED
                  ? 0
                  : al == XAlertLog.OUTLET_SENSOR_PRESSURE_READ_FAILED ? 1 : 2);
      params = "The sensor that failed to read. [Inlet/outlet/piston]";
    } else if (AlertLog.DFU_SUCCESS.equals(al) || XAlertLog.DFU_SUCCESS.equals(al)) {
      // Example: f = 1, s = 4, t = 2 gives "1.4.2".
      value = String.format("%s.%s.%s", f, s, t);
      params = "Firmware version";
    } else if (AlertLog.OUT_OF_RANGE_APP_CONNECTION_PARAMETERS.equals(al)
        || XAlertLog.OUT_OF_RANGE_APP_CONNECTION_PARAMETERS.equals(al)) {
      value = f + "ms";
      // The unit slot holds the second number here, the supervision timeout, not a unit name.
      unit = s + "ms";
      params = "Connection Interval (ms) | Connection Supervision Timeout (ms)";
    } else if (isPressureLimitAlert(al)) {
      final UnitConversionPressureResult res0 =
          UnitsConverter.convertFromSource(PressureUnit.BAR, f / 100f);
      final UnitConversionPressureResult res1 =
          UnitsConverter.convertFromSource(PressureUnit.BAR, s / 100f);
      // Both pressures take their unit title from PressureUnit.current() rather than from the
      // conversion results.
      value = "" + res0.value + " " + PressureUnit.current().getTitle();
      unit = "" + res1.value + " " + PressureUnit.current().getTitle();
      params =
          String.format(
              "Inlet pressure  (units: %s) | Outlet pressure (units: %s)",
              PressureUnit.current().getTitle(), PressureUnit.current().getTitle());
    } else if (isLowBatteryAlert(al)) {
      value = f + "mV";
      params = "Battery voltage (units: mV)";
    } else if (isAntiFreezeAlert(al)) {
      final UnitConversionTemperatureResult res =
          UnitsConverter.convertFromSource(TemperatureUnit.C, f / 10f);
      value = "" + res.value + " " + res.units.getTitle();
      params = "Temperature degree (units: " + res.units.getTitle() + ")";
    } else {
      value = "--";
      params = "--";
    }

    // The unit slot stays "--" except in the connection-parameter and pressure-limit branches.
    return new AlertDisplayParams(value, unit, "--", params);
  }

  public static AlertParams parseAlertParams(int alertId, byte[] data) {
    // This uses the same device test as getAlertLog, so the payload is decoded by the same enum
    // that later names and displays the alert.
    if (!AdiController.isAdiPOrM()) {
      final XAlertLog alert = XAlertLog.valueOf(alertId);
      return XAlertLog.convertToParams(alert, data);
    } else {
      final AlertLog alert = AlertLog.valueOf(alertId);
      return AlertLog.convertToParams(alert, data);
    }
  }

  public static boolean isNegativePressureAlert(final IAlertLog al) {
    return al == AlertLog.NEGATIVE_PRESSURE_INLET
        || al == AlertLog.NEGATIVE_PRESSURE_OUTLET
        || al == AlertLog.NEGATIVE_PRESSURE_PISTON
        || al == XAlertLog.NEGATIVE_PRESSURE_INLET
        || al == XAlertLog.NEGATIVE_PRESSURE_OUTLET
        || al == XAlertLog.NEGATIVE_PRESSURE_PISTON;
  }

  public static boolean isSensorReadFailedAlert(final IAlertLog al) {
    return XAlertLog.INLET_SENSOR_PRESSURE_READ_FAILED.equals(al)
        || XAlertLog.OUTLET_SENSOR_PRESSURE_READ_FAILED.equals(al)
        || XAlertLog.PISTON_SENSOR_PRESSURE_READ_FAILED.equals(al);
  }

  public static boolean isAntiFreezeAlert(final IAlertLog al) {
    return AlertLog.ANTIFREEZE_ACTIVE.equals(al)
        || AlertLog.ANTIFREEZE_EXIT.equals(al)
        || XAlertLog.BELLOW_ANTI_FREEZE_THRESHOLD.equals(al);
  }

  public static boolean isLowBatteryAlert(final IAlertLog al) {
    return AlertLog.LOW_BATTERY.equals(al)
        || AlertLog.LOW_BATTERY_PAUSE.equals(al)
        || XAlertLog.LOW_BATTERY.equals(al)
        || XAlertLog.LOW_BATTERY_PAUSE.equals(al);
  }

  public static boolean isContinuousModeAlert(final IAlertLog al) {
    return AlertLog.ENTER_CONTINUOUS_MODE.equals(al)
        || AlertLog.EXIT_CONTINUOUS_MODE.equals(al)
        || XAlertLog.ENTER_CONTINUOUS_MODE.equals(al);
  }

  public static boolean isPressureLimitAlert(final IAlertLog al) {
    return AlertLog.LOW_DOWNSTREAM_PRESSURE.equals(al)
        || AlertLog.HIGH_UPSTREAM_PRESSURE.equals(al)
        || XAlertLog.LOW_DOWNSTREAM_PRESSURE.equals(al)
        || XAlertLog.HIGH_UPSTREAM_PRESSURE.equals(al);
  }

  public static boolean isDpAlert(final IAlertLog al) {
    return AlertLog.HIGH_DP_ALARM_STATE.equals(al)
        || AlertLog.HIGH_DP_FAULT_STATE.equals(al)
        || AlertLog.NEGATIVE_PRESSURE_INLET.equals(al)
        || AlertLog.NEGATIVE_PRESSURE_OUTLET.equals(al)
        || AlertLog.NEGATIVE_PRESSURE_PISTON.equals(al)
        || XAlertLog.HIGH_DP_ALARM_STATE.equals(al)
        || XAlertLog.HIGH_DP_FAULT_STATE.equals(al)
        || XAlertLog.NEGATIVE_PRESSURE_INLET.equals(al)
        || XAlertLog.NEGATIVE_PRESSURE_OUTLET.equals(al)
        || XAlertLog.NEGATIVE_PRESSURE_PISTON.equals(al);
  }

  public static IAlertLog getAlertLog(int id) {
    if (!AdiController.isAdiPOrM()) return XAlertLog.valueOf(id);
    else return AlertLog.valueOf(id);
  }

  /**
   * True only when the alert reports a piston read failure for this value and the current site's
   * aux role is not set to piston.
   */
  public static boolean shouldSkipPistonReadFailed(final IAlertLog al, int value) {
    return al.isPistonReadFailed(value)
        && !SiteManager.getInstance().isAuxRoleIsSetToPiston();
  }
}
