/*
 * Gives the GET request for one of the four flush-time polynomial coefficients, chosen by the
 * index passed to the constructor, so a single class serves all of them.
 */
package flushreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property of flush-time polynomial coefficient 0 to 3, with
 * GET access.
 */
public class FlushCoefficientProperty extends BaseProperty {

    /**
     * Valid values are 0 to 3. The constructor accepts any int, so an out-of-range index only
     * shows up when getConfigProperty is called.
     */
    private final int coefficientIndex;

    public FlushCoefficientProperty(int coefficientIndex) {
        this.coefficientIndex = coefficientIndex;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        switch (coefficientIndex) {
            case 0:
                return ConfigProperty.getFlushTimePolynomialCoefficient_0;
            case 1:
                return ConfigProperty.getFlushTimePolynomialCoefficient_1;
            case 2:
                return ConfigProperty.getFlushTimePolynomialCoefficient_2;
            case 3:
                return ConfigProperty.getFlushTimePolynomialCoefficient_3;
            default:
                // Throws at request time. FlushCoefficientRead returns null for the same
                // out-of-range index.
                throw new IllegalArgumentException("Invalid flush coefficient Id");
        }
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
