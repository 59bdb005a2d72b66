/*
 * Sets one of four flush-time polynomial coefficients. The coefficient index picks which config
 * property is targeted, and the coefficient id is the value sent. For example, index 2 targets
 * setFlushTimePolynomialCoefficient_2. An index outside 0 to 3 is accepted by the constructor but
 * makes getProperty() throw IllegalArgumentException.
 */
package app.flush;

import app.commands.ConfigProperty;
import settings2.SetParameterCommand;

public class FlushCoefficientSetting extends SetParameterCommand {

    private final int coefficientId;
    private final int coefficientIndex;

    public FlushCoefficientSetting(int coefficientId, int coefficientIndex) {
        this.coefficientId    = coefficientId;
        this.coefficientIndex = coefficientIndex;
    }

    public int getCoefficientId() {
        return coefficientId;
    }

    /**
     * Returns the coefficient id, the same number as getCoefficientId().
     */
    public int getValue() {
        return coefficientId;
    }

    @Override
    public ConfigProperty getProperty() {
        switch (coefficientIndex) {
            case 0:
                return ConfigProperty.setFlushTimePolynomialCoefficient_0;
            case 1:
                return ConfigProperty.setFlushTimePolynomialCoefficient_1;
            case 2:
                return ConfigProperty.setFlushTimePolynomialCoefficient_2;
            case 3:
                return ConfigProperty.setFlushTimePolynomialCoefficient_3;
            default:
                throw new IllegalArgumentException("Invalid flush coefficient Id");
        }
    }
}
