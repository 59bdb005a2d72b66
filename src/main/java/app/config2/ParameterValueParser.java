/*
 * Converts parameter values to and from text of the form "Type,value", where Type is the value's
 * simple class name. serialize builds that string, and deserialize upper-cases the type tag,
 * matches it against ValueType and parses the value field into a ParameterValueObj. The generic T
 * is not checked at runtime, so a caller expecting the wrong type fails only when it uses the
 * value.
 */
package app.config2;

import androidx.annotation.Nullable;

import com.garraro.adi.logic.controllers.models.FlushPolyModel;
import com.garraro.adi.logic.controllers.models.PressureFlushModel;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.protocols.CustomSerialization;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.units.VolumeUnit;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.Locale;

public class ParameterValueParser<T> {
    /**
     * Constant names are the upper-cased simple class names that serialize writes, plus INT as an
     * alias for Integer.
     */
    private enum ValueType {
        BYTE,
        INT,
        INTEGER,
        DOUBLE,
        STRING,
        BOOLEAN,
        SCHEDULEMODEL,
        FILTERMODEL,
        PARAMETERTYPE,
        VOLUMEUNIT,
        FLUSHPOLYMODEL,
        PRESSUREFLUSHMODEL
    }
    @Nullable
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <TObj extends T> ParameterValueObj<TObj> deserialize(String value) {
        // Java's split drops trailing empty fields, so "Integer," and text with no comma both give
        // fewer than two parts and a null result.
        String[] parts = value.split(",");

        if (parts.length < 2)
            return null;

        // valueOf throws IllegalArgumentException when the tag names no constant, e.g. "Long,5".
        ValueType valueType = ValueType.valueOf(parts[0].toUpperCase(Locale.ENGLISH));

        // Except for schedules and strings, only the field after the first comma is used, e.g.
        // "Integer,5,6" yields "5".
        String valueText = parts[1];
        ParameterValueObj res;

        switch(valueType){
            case BYTE:
                res = new ParameterValueObj<>(Byte.parseByte(valueText));
                break;
            case INT:
            case INTEGER:
                res = new ParameterValueObj<>(Integer.parseInt(valueText));
                break;
            case DOUBLE:
                res = new ParameterValueObj<>(Double.parseDouble(valueText));
                break;
            // Keeps every character after the first comma, so "String,a,b" yields "a,b" rather
            // than only "a".
            case STRING:res = new ParameterValueObj<>(value.substring(value.indexOf(',') + 1));
                break;
            case BOOLEAN:
                // parseBoolean gives true only for "true" in any letter case; any other text
                // becomes false.
                res = new ParameterValueObj<>(Boolean.parseBoolean(valueText));
                break;
            case SCHEDULEMODEL:
                // A schedule contains commas itself, so all fields after the type are joined back
                ScheduleModel scheduleModel = ScheduleModel.customDeserialize(StringUtils.join(ArrayUtils.remove(parts, 0)
                        , ','));
                res = new ParameterValueObj<>(scheduleModel);
                break;
            case FILTERMODEL:
                res = new ParameterValueObj<>(FilterModel.deserialize(valueText));
                break;
            case PARAMETERTYPE:
                res = new ParameterValueObj<>(ParameterType.deserialize(valueText));
                break;
            case VOLUMEUNIT:
                res = new ParameterValueObj<>(VolumeUnit.deserialize(valueText));
                break;
            case FLUSHPOLYMODEL:
                FlushPolyModel flushPolyModel = FlushPolyModel.customDeserialize(valueText);
                // A model that fails to parse makes the whole result null rather than a wrapper
                // around null.
                res = flushPolyModel != null ? new ParameterValueObj<>(flushPolyModel) : null;
                break;
            case PRESSUREFLUSHMODEL:
                PressureFlushModel pressureFlushModel = PressureFlushModel.customDeserialize(valueText);
                res = pressureFlushModel != null ? new ParameterValueObj<>(pressureFlushModel) : null;
                break;
            default:
                return null;
        }
        return res;
    }

    public <TValue> String serialize(TValue paramValue){
        // For example Integer 5 becomes "Integer,5" and Boolean true becomes "Boolean,true", which
        // deserialize reads back because it upper-cases the tag.
        String prefix = paramValue.getClass().getSimpleName() + ",";

        if(paramValue instanceof CustomSerialization)
            return prefix + ((CustomSerialization)paramValue).customSerialize();

        return prefix + paramValue;
    }

}
