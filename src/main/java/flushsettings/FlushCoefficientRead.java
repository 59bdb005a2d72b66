/*
 * Carries one coefficient read back, either as a value with its index or as a result code wrapped
 * in the inherited request. getSettingId maps the index back to the same ConfigProperty that
 * FlushCoefficientProperty requests. The CoefficientDTO getters pass the index and value on.
 */
package flushsettings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;
import dto.CoefficientDTO;

/**
 * Response to a flush-time polynomial coefficient read: the coefficient index 0 to 3 and its value.
 * The ResultCode constructor leaves value 0 and sets request.
 */
public class FlushCoefficientRead extends ConfigSetting implements CoefficientDTO {

    private int value;
    private final int index;

    public FlushCoefficientRead(int value, int index) {
        this.value = value;
        this.index = index;
    }

    /**
     * In this form getValue reads 0, which by value alone cannot be told apart from a real zero
     * coefficient.
     */
    public FlushCoefficientRead(ResultCode resultCode, int index) {
        this.request = new Request(resultCode);
        this.index = index;
    }

    @Override
    public ConfigProperty getSettingId() {
        switch (index) {
            case 0:
                return ConfigProperty.getFlushTimePolynomialCoefficient_0;
            case 1:
                return ConfigProperty.getFlushTimePolynomialCoefficient_1;
            case 2:
                return ConfigProperty.getFlushTimePolynomialCoefficient_2;
            case 3:
                return ConfigProperty.getFlushTimePolynomialCoefficient_3;
            default:
                // Any index other than 0 to 3 gives null here instead of an exception.
                return null;
        }
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getValue() {
        return value;
    }
}
