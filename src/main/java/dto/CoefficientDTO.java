package dto;

/**
 * Coefficient read handed to FlushPolyModel.updateCoefficient: which
 * flush-time polynomial coefficient (0 to 3) and its value. flushsettings.FlushCoefficientRead is
 * the one implementation.
 */
public interface CoefficientDTO {

    int getIndex();

    int getValue();
}
