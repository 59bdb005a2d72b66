package events;

import com.garraro.adi.enums.ValuePickerType;

/**
 * Written for the build (no first-commit file): the value confirmed in AdiValuePickerDialog. It
 * carries the shown text of the three wheels (left/hour, right/minute, seconds) and the picker
 * type; single-value pickers use only the left wheel.
 */
public class SetTimeEvent {

    private final String leftValue;
    private final String rightValue;
    private final String seconds;
    public final ValuePickerType pickerType;
    public final ValuePickerType type;

    public SetTimeEvent(String leftValue, String rightValue, String seconds, ValuePickerType pickerType) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.seconds = seconds;
        this.pickerType = pickerType;
        this.type = pickerType;
    }

    /** The single value of a one-wheel picker (the left wheel). */
    public String getValue() {
        return leftValue;
    }

    public String getHours() {
        return leftValue;
    }

    public String getMinutes() {
        return rightValue;
    }

    public String getLeftValue() {
        return leftValue;
    }

    public String getRightValue() {
        return rightValue;
    }

    public ValuePickerType getPickerType() {
        return pickerType;
    }

    public ValuePickerType getType() {
        return type;
    }
}
