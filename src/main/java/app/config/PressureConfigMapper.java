/*
 * Assigns fixed ids to the pressure-flush, flush-time threshold and flush-time polynomial
 * properties, and gives every other property its own index. The get and set variants of each
 * setting share one id, so reads and writes target the same slot. The operation-mode threshold
 * time and interval properties are placed on the same ids as the two pressure thresholds, unlike
 * in ConfigIdTable, which maps them to ConfigId ordinals.
 */
package app.config;

import app.commands.ConfigProperty;

public class PressureConfigMapper implements ConfigIdMapper {
    @Override
    public int toConfigId(ConfigProperty property) {
        switch (property) {
            case getPressureFlushThreshold:
            case setPressureFlushThreshold:
            case getOperationModeThresholdTime:
            case setOperationModeThresholdTime:
                return 51;
            case getPressureFlushTimeThreshold:
            case setPressureFlushTimeThreshold:
            case getIntervalInMinutes:
            case setIntervalInMinutes:
                return 52;
            case getFlushTimePolynomialState:
            case setFlushTimePolynomialState:
                return 53;
            case getFlushTimePolynomialCoefficient_0:
            case setFlushTimePolynomialCoefficient_0:
                return 54;
            case getFlushTimePolynomialCoefficient_1:
            case setFlushTimePolynomialCoefficient_1:
                return 55;
            case getFlushTimePolynomialCoefficient_2:
            case setFlushTimePolynomialCoefficient_2:
                return 56;
            case getFlushTimePolynomialCoefficient_3:
            case setFlushTimePolynomialCoefficient_3:
                return 57;
            default:
                return property.getIndex();
        }
    }
}
