/*
 * Setting request for one of eight scheduler slots, chosen by schedulerId, carrying start and end
 * times. The one-argument constructor fills every time field with 0xFF. getHoursUntilStart shifts
 * the start hour by the whole-hour UTC offset, wrapping past midnight.
 */
package settings2;

import app.commands.ConfigProperty;

import app.log.DateUtils;

public class SetSchedulerCommand extends SetParameterCommand {
  private int startHour;
  private int startMinute;
  private int endHour;
  private int endMinute;
  private int schedulerId;


  public SetSchedulerCommand(int schedulerId) {
    this(schedulerId, 0xFF, 0xFF, 0xFF); // disable
    // The four-argument constructor leaves endMinute at 0, so it is set here.
    endMinute = 0xFF;
  }

  public SetSchedulerCommand(int schedulerId, int startHour, int startMinute, int endHour) {
    this.schedulerId = schedulerId;
    this.startHour = startHour;
    this.startMinute = startMinute;
    this.endHour = endHour;
  }

  @Override
  public ConfigProperty getProperty() {
    // Ids 0 to 7 map to slots; any other id throws only when getProperty is called, not at
    // construction.
    switch (schedulerId) {
      case 0:
        return ConfigProperty.setSchedulerId_0;
      case 1:
        return ConfigProperty.setSchedulerId_1;
      case 2:
        return ConfigProperty.setSchedulerId_2;
      case 3:
        return ConfigProperty.setSchedulerId_3;
      case 4:
        return ConfigProperty.setSchedulerId_4;
      case 5:
        return ConfigProperty.setSchedulerId_5;
      case 6:
        return ConfigProperty.setSchedulerId_6;
      case 7:
        return ConfigProperty.setSchedulerId_7;
      default:
        throw new IllegalArgumentException("Invalid scheduler Id");
    }
  }

  public int getStartHour() {
    return startHour;
  }

  public int getStartMinute() {
    return startMinute;
  }

  public int getEndMinute() {
    return endMinute;
  }

  public int getHoursUntilStart() {
    // A start hour of 0xFF is returned without any shift.
    if (startHour == 0xFF)
      return startHour;
    // The offset is in whole hours, truncated toward zero: 330 minutes gives 5 and -210 gives -3.
    int rtcTimezoneOffset = (int) (DateUtils.getUtcOffsetMinutes() / 60);
    if (startHour < rtcTimezoneOffset) {
      // For example, startHour 2 with offset 5 gives 24 - 3 = 21.
      return 24 - (rtcTimezoneOffset - startHour);
    } else {
      int hour = startHour - rtcTimezoneOffset;
      // For example, startHour 23 with offset -3 gives 26, which wraps to 2.
      if (hour >= 24)
        return hour - 24;
      return hour;
    }
  }

  public int getEndHour() {
    return endHour;
  }
}
