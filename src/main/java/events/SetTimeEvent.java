package events;

import com.garraro.adi.enums.ValuePickerType;

/**
 * The value confirmed in AdiValuePickerDialog. It
 * carries the shown text of the left/hour and right/minute wheels (the seconds wheel is not read)
 * and the picker type; single-value pickers use only the left wheel.
 */
public class SetTimeEvent {

    private final String leftValue;
    private final String rightValue;
    public final ValuePickerType pickerType;
    public final ValuePickerType type;

    public SetTimeEvent(String leftValue, String rightValue, String seconds, ValuePickerType pickerType) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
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
