/*
 * Lists the alert kinds for controllers where AdiController.isAdiPOrM() is false, each with a wire
 * id and a title. valueOf maps a raw id, possibly offset by 100, to a constant. convertToParams
 * decodes that alert's payload bytes into three integers, which AlertHelper.buildDisplayParams
 * later formats. The remaining methods give the English text, the context-localized text and the
 * string resource of each constant. UNDEFINED is the fallback for ids that match nothing.
 */
package com.garraro.adi.enums.alert_logs;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.util.ByteUtils;
import app.config2.ParameterDisplayUtils;

public enum XAlertLog implements IAlertLog {
  /**
   * valueOf returns this for ids with no match; its -1 id lies outside the 0 to 18 range used by
   * the other constants.
   */
  UNDEFINED(-1, ""),
  /**
   * Every title argument is evaluated when the enum class initializes, so MyApp.getInstance() must
   * be usable at first touch of the enum, and the text is fixed in the locale active at that
   * moment.
   */
  LOW_BATTERY(0, MyApp.getInstance().getString(R.string.static_content_alert_id_low_battery)),
  LOW_BATTERY_PAUSE(
      1, MyApp.getInstance().getString(R.string.static_content_alert_id_low_battery_pause)),
  HIGH_DP_ALARM_STATE(
      2, MyApp.getInstance().getString(R.string.static_content_alert_id_high_dp_alarm_state)),
  HIGH_DP_FAULT_STATE(
      3, MyApp.getInstance().getString(R.string.static_content_alert_id_high_dp_fault_state)),
  ENTER_CONTINUOUS_MODE(
      4, MyApp.getInstance().getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID)),
  BACKUP_POWER(5, MyApp.getInstance().getString(R.string.static_content_alert_id_backup_power)),
  DFU_FAILED(6, MyApp.getInstance().getString(R.string.alarm_log_DFU_FAILED_ALERT_ID)),
  DFU_SUCCESS(7, MyApp.getInstance().getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID)),
  OUT_OF_RANGE_APP_CONNECTION_PARAMETERS(
      8,
      MyApp.getInstance()
          .getString(R.string.static_content_alert_id_out_of_range_app_connection_parameters)),
  INLET_SENSOR_PRESSURE_READ_FAILED(
      9,
      MyApp.getInstance()
          .getString(R.string.static_content_alert_id_inlet_sensor_pressure_read_failed)),
  OUTLET_SENSOR_PRESSURE_READ_FAILED(
      10,
      MyApp.getInstance()
          .getString(R.string.static_content_alert_id_outlet_sensor_pressure_read_failed)),
  CAPACITOR_CHARGE_FAILED(
      11,
      MyApp.getInstance()
          .getString(R.string.alarm_popup_CAPACITOR_CHARGER_START_FAILED_ALERT_BIT)),
  LOW_DOWNSTREAM_PRESSURE(
      12, MyApp.getInstance().getString(R.string.static_content_alert_id_low_downstream_pressure)),
  HIGH_UPSTREAM_PRESSURE(
      13, MyApp.getInstance().getString(R.string.static_content_alert_id_high_upstream_pressure)),
  PISTON_SENSOR_PRESSURE_READ_FAILED(
      14,
      MyApp.getInstance()
          .getString(R.string.static_content_alert_id_piston_sensor_pressure_read_failed)),
  NEGATIVE_PRESSURE_INLET(
      15, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_inlet)),
  NEGATIVE_PRESSURE_OUTLET(
      16, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_outlet)),
  NEGATIVE_PRESSURE_PISTON(
      17, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_piston)),
  BELLOW_ANTI_FREEZE_THRESHOLD(
      18,
      MyApp.getInstance()
          .getString(R.string.static_content_alert_id_bellow_anti_freeze_threshold));

  /**
   * The wire id that valueOf compares against; it is not the ordinal, because UNDEFINED comes
   * first.
   */
  private final int value;
  /**
   * Resolved once at class initialization; getTitle(Context) resolves a fresh string on each call
   * instead.
   */
  private final String title;

  XAlertLog(int value, String title) {
    this.value = value;
    this.title = title;
  }

  /**
   * The caller must supply as many bytes as the alert's case reads (up to four), or indexing
   * throws ArrayIndexOutOfBoundsException. A null alert throws NullPointerException at the switch.
   */
  public static AlertParams convertToParams(XAlertLog alert, byte[] data) {
    int firstParam = 0;
    int secondParam = 0;
    int thirdParam = 0;

    switch (alert) {
      case LOW_BATTERY:
      case LOW_BATTERY_PAUSE:
      case CAPACITOR_CHARGE_FAILED:
      case BELLOW_ANTI_FREEZE_THRESHOLD:
        // The first two bytes form firstParam, which the display reads as millivolts for battery
        // alerts and as tenths of a degree Celsius for the anti-freeze alert.
        firstParam = ByteUtils.toUnsignedShort(new byte[] {data[0], data[1]});
        break;
      case HIGH_DP_ALARM_STATE:
      case HIGH_DP_FAULT_STATE:
      case ENTER_CONTINUOUS_MODE:
        // One byte: hundredths of a bar for the DP alerts, or a flush count for continuous mode.
        firstParam = ByteUtils.toUnsignedByte(data[0]);
        break;
      case NEGATIVE_PRESSURE_INLET:
      case NEGATIVE_PRESSURE_OUTLET:
      case NEGATIVE_PRESSURE_PISTON:
        // The display uses only firstParam, in hundredths of a bar; the two trailing bytes are
        // kept in secondParam and thirdParam.
        firstParam = ByteUtils.toUnsignedShort(new byte[] {data[0], data[1]});
        secondParam = ByteUtils.toUnsignedByte(data[2]);
        thirdParam = ByteUtils.toUnsignedByte(data[3]);
        break;
      // Two shorts: both pressures in hundredths of a bar for the pressure-limit alerts, or the
      // interval and timeout in milliseconds for connection parameters.
      case LOW_DOWNSTREAM_PRESSURE:
      case HIGH_UPSTREAM_PRESSURE:
      case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
        firstParam = ByteUtils.toUnsignedShort(new byte[] {data[0], data[1]}); // pressure/interval
        secondParam =
            ByteUtils.toUnsignedShort(
                new byte[] {data[2], data[3]}); // pressure/supervision timeout
        break;
      case INLET_SENSOR_PRESSURE_READ_FAILED:
      case OUTLET_SENSOR_PRESSURE_READ_FAILED:
      case PISTON_SENSOR_PRESSURE_READ_FAILED:
        // No payload is read; -1 marks the absence of a sensor index, which the display derives
        // from the constant instead.
        firstParam = -1;
        break;
      case DFU_SUCCESS:
        firstParam = ByteUtils.toUnsignedShort(new byte[] {data[0], data[1]});
        // Assigned as signed bytes, so a byte of 0x80 or above becomes negative; for example 0xFF
        // gives -1.
        secondParam = data[2];
        thirdParam = data[3];
        break;
      // BACKUP_POWER, DFU_FAILED and UNDEFINED land here and never touch data, so an empty array
      // is fine for them and all three params stay 0.
      default:
        break;
    }

    return new AlertParams(firstParam, secondParam, thirdParam);
  }

  /**
   * Example: 107 becomes 7, passes the range check and matches DFU_SUCCESS; 100 is not shifted,
   * fails the check and yields UNDEFINED.
   */
  public static XAlertLog valueOf(int value) {
    if (value > 100) value = value - 100;
    // The bound is values().length, which is 20 because it counts UNDEFINED, so the check alone
    // does not reject id 19. Such an id falls through the loop to the final UNDEFINED.
    if (!ParameterDisplayUtils.isInHalfOpenRange(value, 0, values().length)) return UNDEFINED;

    // A linear search by wire id, since the ordinal of each constant is one more than its id.
    for (XAlertLog val : values()) {
      if (val.getValue() == value) return val;
    }

    return UNDEFINED;
  }

  /**
   * Looks up a separate _en string resource per constant through the application instance,
   * whatever context the caller has.
   */
  @Override
  public String en() {
    switch (this) {
      case LOW_BATTERY:
        return MyApp.getInstance().getString(R.string.alarm_log_LOW_BATTERY_ALERT_ID_en);
      case LOW_BATTERY_PAUSE:
        return MyApp.getInstance().getString(R.string.alarm_log_LOW_BATTERY_PAUSE_ALERT_ID_en);
      case HIGH_DP_ALARM_STATE:
        return MyApp.getInstance().getString(R.string.alarm_log_HIGH_DP_ALARM_STATE_ALERT_ID_en);
      case HIGH_DP_FAULT_STATE:
        return MyApp.getInstance().getString(R.string.alarm_log_HIGH_DP_FAULT_STATE_ALERT_ID_en);
      case ENTER_CONTINUOUS_MODE:
        return MyApp.getInstance().getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID_en);
      case BACKUP_POWER:
        return MyApp.getInstance().getString(R.string.static_content_alert_id_backup_power_en);
      case DFU_FAILED:
        return MyApp.getInstance().getString(R.string.alarm_log_DFU_FAILED_ALERT_ID_en);
      case DFU_SUCCESS:
        return MyApp.getInstance().getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID_en);
      case CAPACITOR_CHARGE_FAILED:
        return MyApp.getInstance()
            .getString(R.string.alarm_log_CAPACITOR_CHARGER_START_FAILED_ALERT_ID_en);
      case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
        return MyApp.getInstance()
            .getString(R.string.alarm_log_OUT_OF_RANGE_APP_CONNECTION_PARAMETERS_ALERT_ID_en);
      case INLET_SENSOR_PRESSURE_READ_FAILED:
        return MyApp.getInstance()
            .getString(R.string.alarm_log_INLET_SENSOR_PRESSURE_READ_FAILED_en);
      case OUTLET_SENSOR_PRESSURE_READ_FAILED:
        return MyApp.getInstance()
            .getString(R.string.alarm_log_OUTLET_SENSOR_PRESSURE_READ_FAILED_en);
      case PISTON_SENSOR_PRESSURE_READ_FAILED:
        return MyApp.getInstance()
            .getString(R.string.alarm_log_PISTON_SENSOR_PRESSURE_READ_FAILED_en);
      case LOW_DOWNSTREAM_PRESSURE:
        return MyApp.getInstance()
            .getString(R.string.alarm_log_LOW_DOWNSTREAM_PRESSURE_ALERT_ID_en);
      case HIGH_UPSTREAM_PRESSURE:
        return MyApp.getInstance()
            .getString(R.string.alarm_log_HIGH_UPSTREAM_PRESSURE_ALERT_ID_en);
      case NEGATIVE_PRESSURE_INLET:
        return MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_inlet_en);
      case NEGATIVE_PRESSURE_OUTLET:
        return MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_outlet_en);
      case NEGATIVE_PRESSURE_PISTON:
        return MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_piston_en);
      case BELLOW_ANTI_FREEZE_THRESHOLD:
        return MyApp.getInstance().getString(R.string.static_content_alert_id_bellow_anti_freeze_threshold_en);
    }

    // Only UNDEFINED reaches this point, since every other constant has a case.
    return "UNDEFINED";
  }

  /**
   * Resolves through the given context at each call. For CAPACITOR_CHARGE_FAILED it uses a
   * different resource from the one stored in the title field.
   */
  @Override
  public String getTitle(final Context context) {
    switch (this) {
      case LOW_BATTERY:
        return context.getString(R.string.static_content_alert_id_low_battery);
      case LOW_BATTERY_PAUSE:
        return context.getString(R.string.static_content_alert_id_low_battery_pause);
      case HIGH_DP_ALARM_STATE:
        return context.getString(R.string.static_content_alert_id_high_dp_alarm_state);
      case HIGH_DP_FAULT_STATE:
        return context.getString(R.string.static_content_alert_id_high_dp_fault_state);
      case ENTER_CONTINUOUS_MODE:
        return context.getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID);
      case BACKUP_POWER:
        return context.getString(R.string.static_content_alert_id_backup_power);
      case DFU_FAILED:
        return context.getString(R.string.alarm_log_DFU_FAILED_ALERT_ID);
      case DFU_SUCCESS:
        return context.getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID);
      case CAPACITOR_CHARGE_FAILED:
        return context.getString(
            R.string.static_content_alert_id_capacitor_charger_start_failed);
      case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
        return context.getString(
            R.string.static_content_alert_id_out_of_range_app_connection_parameters);
      case INLET_SENSOR_PRESSURE_READ_FAILED:
        return context.getString(
            R.string.static_content_alert_id_inlet_sensor_pressure_read_failed);
      case OUTLET_SENSOR_PRESSURE_READ_FAILED:
        return context.getString(
            R.string.static_content_alert_id_outlet_sensor_pressure_read_failed);
      case PISTON_SENSOR_PRESSURE_READ_FAILED:
        return context.getString(
            R.string.static_content_alert_id_piston_sensor_pressure_read_failed);
      case LOW_DOWNSTREAM_PRESSURE:
        return context.getString(R.string.static_content_alert_id_low_downstream_pressure);
      case HIGH_UPSTREAM_PRESSURE:
        return context.getString(R.string.static_content_alert_id_high_upstream_pressure);
      case NEGATIVE_PRESSURE_INLET:
        return context.getString(R.string.static_content_alert_id_negative_pressure_inlet);
      case NEGATIVE_PRESSURE_OUTLET:
        return context.getString(R.string.static_content_alert_id_negative_pressure_outlet);
      case NEGATIVE_PRESSURE_PISTON:
        return context.getString(R.string.static_content_alert_id_negative_pressure_piston);
      case BELLOW_ANTI_FREEZE_THRESHOLD:
        return context.getString(R.string.static_content_alert_id_bellow_anti_freeze_threshold);
    }

    // Reached only by UNDEFINED.
    return "";
  }

  /**
   * Mirrors getTitle(Context) case by case, returning the resource id instead of the resolved
   * text.
   */
  @Override
  public int getTitleRes() {
    switch (this) {
      case LOW_BATTERY:
        return R.string.static_content_alert_id_low_battery;
      case LOW_BATTERY_PAUSE:
        return R.string.static_content_alert_id_low_battery_pause;
      case HIGH_DP_ALARM_STATE:
        return R.string.static_content_alert_id_high_dp_alarm_state;
      case HIGH_DP_FAULT_STATE:
        return R.string.static_content_alert_id_high_dp_fault_state;
      case ENTER_CONTINUOUS_MODE:
        return R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID;
      case BACKUP_POWER:
        return R.string.static_content_alert_id_backup_power;
      case DFU_FAILED:
        return R.string.alarm_log_DFU_FAILED_ALERT_ID;
      case DFU_SUCCESS:
        return R.string.alarm_log_DFU_SUCCESS_ALERT_ID;
      case CAPACITOR_CHARGE_FAILED:
        return R.string.static_content_alert_id_capacitor_charger_start_failed;
      case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
        return R.string.static_content_alert_id_out_of_range_app_connection_parameters;
      case INLET_SENSOR_PRESSURE_READ_FAILED:
        return R.string.static_content_alert_id_inlet_sensor_pressure_read_failed;
      case OUTLET_SENSOR_PRESSURE_READ_FAILED:
        return R.string.static_content_alert_id_outlet_sensor_pressure_read_failed;
      case PISTON_SENSOR_PRESSURE_READ_FAILED:
        return R.string.static_content_alert_id_piston_sensor_pressure_read_failed;
      case LOW_DOWNSTREAM_PRESSURE:
        return R.string.static_content_alert_id_low_downstream_pressure;
      case HIGH_UPSTREAM_PRESSURE:
        return R.string.static_content_alert_id_high_upstream_pressure;
      case NEGATIVE_PRESSURE_INLET:
        return R.string.static_content_alert_id_negative_pressure_inlet;
      case NEGATIVE_PRESSURE_OUTLET:
        return R.string.static_content_alert_id_negative_pressure_outlet;
      case NEGATIVE_PRESSURE_PISTON:
        return R.string.static_content_alert_id_negative_pressure_piston;
      case BELLOW_ANTI_FREEZE_THRESHOLD:
        return R.string.static_content_alert_id_bellow_anti_freeze_threshold;
    }

    // UNDEFINED maps to the empty-string resource.
    return R.string.empty_str;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * The argument is ignored; only PISTON_SENSOR_PRESSURE_READ_FAILED returns true.
   */
  @Override
  public boolean isPistonReadFailed(int value) {
    return equals(PISTON_SENSOR_PRESSURE_READ_FAILED);
  }

  /**
   * pistonRole is passed on as the value argument that isPistonReadFailed ignores, so the result
   * is true only for PISTON_SENSOR_PRESSURE_READ_FAILED while the site's aux role is not set to
   * piston.
   */
  @Override
  public boolean needToSkipPistonReadFailed(int pistonRole) {
    return AlertHelper.shouldSkipPistonReadFailed(this, pistonRole);
  }
}
