/*
 * Turns an AdiPBaseDefault into a map from ParameterType to wrapped values, the set of initial
 * parameters for the P variant. build reads values from the stored defaults and wraps each in a
 * ParameterValueObj. Most values are passed as they are; some are converted to integers first
 * (times 100 through scaleBy100, times 10 for water meter volumes, hours times 60 for the
 * interval), and a few entries are fixed constants. AdiMParametersBuilder calls this build first
 * and then adds its own keys to the returned map, reading the same protected baseDefault field.
 */
package com.garraro.adi.logic.parameters.builder;

import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.models.initial.models.adip.AdiPBaseDefault;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Used directly for the P variant and as the base that AdiMParametersBuilder extends.
 */
public class AdiPParametersBuilder implements IParameterBuilder {
    /**
     * Protected so the M subclass can read the extra getters it needs from the same defaults
     * object.
     */
    protected AdiPBaseDefault baseDefault;

    /**
     * Package-private, so builders can only be constructed from within this package.
     */
    AdiPParametersBuilder(AdiPBaseDefault baseDefault) {
        this.baseDefault = baseDefault;
    }

    /**
     * Converts through the float's decimal string rather than multiplying in binary, so the result
     * follows the digits Float.toString prints: 1.25f gives "1.25", then 125.0, then 125. intValue
     * drops any remaining fraction toward zero, so 0.005f gives 0 and -1.234f gives -123. Exponent
     * forms such as "1.0E7" are also accepted by the BigDecimal string constructor.
     */
    private static int scaleBy100(float value) {
        return new BigDecimal(Float.toString(value)).movePointRight(2).intValue();
    }

    @Override
    public Map<ParameterType, ParameterValue<?>> build() {
        // A new map on every call, so the caller and the M subclass own and may change the result.
        Map<ParameterType, ParameterValue<?>> map = new HashMap<>();

        // Always true, whatever the defaults hold.
        map.put(ParameterType.controllerEnabled, new ParameterValueObj<>(true));
        map.put(ParameterType.schedule, new ParameterValueObj<>(baseDefault.getSchedules()));
        map.put(ParameterType.dpDelay, new ParameterValueObj<>(baseDefault.getDpDelayInSeconds()));
        map.put(ParameterType.ignoreTimeAfterFlush, new ParameterValueObj<>(baseDefault.getIgnoreDpAfterFlushInSeconds()));

        //Operation mode parameters
        map.put(ParameterType.operationMode, new ParameterValueObj<>(baseDefault.getOperationMode()));
        // The Unix time is stored without any conversion.
        map.put(ParameterType.controllerInstallationDate, new ParameterValueObj<>(baseDefault.getInstallationUnixTime()));
        // Stored as hundredths, e.g. a threshold of 0.5 is stored as 50.
        map.put(ParameterType.timeOperationModeThreshold, new ParameterValueObj<>(scaleBy100(baseDefault.getTimeOperationModeThreshold())));
        map.put(ParameterType.timeOperationModeThresholdEnabled, new ParameterValueObj<>(baseDefault.getTimeOperationModeState()));
        //DP method parameters
        map.put(ParameterType.dpSetPoint, new ParameterValueObj<>(scaleBy100(baseDefault.getDpSetPoint())));
        map.put(ParameterType.dpMethodEnabled, new ParameterValueObj<>(baseDefault.getDpMethodState()));
        //Time method parameters
        map.put(ParameterType.interval, new ParameterValueObj<>(baseDefault.getIntervalInHours() * 60));
        map.put(ParameterType.timeMethodEnabled, new ParameterValueObj<>(baseDefault.getTimeMethodState()));
        //Flush Time parameters
        map.put(ParameterType.flushTimeLimit, new ParameterValueObj<>(baseDefault.getFlushTimeInSeconds()));
        //High DP
        map.put(ParameterType.highDPAlarmThreshold, new ParameterValueObj<>(scaleBy100(baseDefault.getHighDpAlarm())));
        // The alarm threshold in the line above and this fault threshold both use hundredths, e.g.
        // 0.75 becomes 75.
        map.put(ParameterType.highDPFaultThreshold, new ParameterValueObj<>(scaleBy100(baseDefault.getHighDpFault())));
        map.put(ParameterType.timeHighDPBeforeFault, new ParameterValueObj<>(baseDefault.getTimeInHHDpBeforeFaultInMinutes()));
        //Minimum / maximum pressure
        map.put(ParameterType.minimumDownstreamPressure, new ParameterValueObj<>(scaleBy100(baseDefault.getMinimumDownstreamPressure())));
        map.put(ParameterType.maximumUpstreamPressure, new ParameterValueObj<>(scaleBy100(baseDefault.getMaximumUpstreamPressure())));
        //Solenoid + Relay outputs
        map.put(ParameterType.solenoidOutput, new ParameterValueObj<>(baseDefault.getSolenoid2OutputState()));
        map.put(ParameterType.endCyclePulseWidth, new ParameterValueObj<>(baseDefault.getEndOfCycleInSeconds()));
        map.put(ParameterType.consecutiveCycles, new ParameterValueObj<>(baseDefault.getNumberOfConsecutiveCycles()));
        map.put(ParameterType.continuousMinimumInterval, new ParameterValueObj<>(baseDefault.getMinimumIntervalForContinuous()));
        map.put(ParameterType.actionInContinuous, new ParameterValueObj<>(baseDefault.getActionInContinuous()));
        map.put(ParameterType.solenoidPulseLength, new ParameterValueObj<>(baseDefault.getSolenoidPulseLengthInMillis()));
        map.put(ParameterType.relayOutputEnabled, new ParameterValueObj<>(baseDefault.getRelayOutputState()));
        //Filter Type
        map.put(ParameterType.filterType, new ParameterValueObj<>(baseDefault.getFilterType()));
        //Dwell Time
        map.put(ParameterType.dwellTime, new ParameterValueObj<>(baseDefault.getDwellTimeInSeconds()));
        //Downstream Valve
        map.put(ParameterType.valveMode, new ParameterValueObj<>(baseDefault.getValveMode()));
        map.put(ParameterType.downstreamValveDelayBeforeFlush, new ParameterValueObj<>(baseDefault.getDownstreamValveDelayBeforeFlushInSeconds()));
        map.put(ParameterType.downstreamValveDelayAfterFlush, new ParameterValueObj<>(baseDefault.getDownstreamValveDelayAfterFlushInSeconds()));
        //Minimum flush time
        map.put(ParameterType.minimumFlushTime, new ParameterValueObj<>(baseDefault.getMinimumFlushTimeInSeconds()));
        //Anti-freeze flush
        map.put(ParameterType.antiFreezeFlushState, new ParameterValueObj<>(baseDefault.getAntiFreezeFlushState()));
        map.put(ParameterType.antiFreezeFlushTempThreshold, new ParameterValueObj<>(baseDefault.getAntiFreezeFlushTempThreshold()));
        map.put(ParameterType.antiFreezeFlushInterval, new ParameterValueObj<>(baseDefault.getAntiFreezeFlushIntervalInMinutes()));
        //Water Meter
        map.put(ParameterType.waterMeterState, new ParameterValueObj<>(baseDefault.getWaterMeterState()));
        // Stored in tenths by multiplying before the int cast, which drops any fraction: 2.5
        // becomes 25 and 2.55 becomes 25 as well.
        map.put(ParameterType.waterMeterPulseVolume, new ParameterValueObj<>((int) (baseDefault.getWaterMeterPulseVolume() * 10)));
        map.put(ParameterType.waterMeterSampleInterval, new ParameterValueObj<>(baseDefault.getWaterMeterSampleIntervalInMin()));
        map.put(ParameterType.waterMeterSampleTime, new ParameterValueObj<>(baseDefault.getWaterMeterSampleTimeInSec()));
        // Unlike the neighbouring water meter volumes, this DP threshold uses hundredths via
        // scaleBy100.
        map.put(ParameterType.waterMeterSampleDpThreshold, new ParameterValueObj<>(scaleBy100(baseDefault.getWaterMeterSampleDpThreshold())));
        // Same tenths rule as the pulse volume: 12.3 becomes 123 after the cast.
        map.put(ParameterType.waterMeterFlushVolumeThreshold, new ParameterValueObj<>((int) (baseDefault.getWaterMeterFlushVolumeThreshold() * 10)));
        //Pressure Sensor Role
        map.put(ParameterType.pressureSensor1Role, new ParameterValueObj<>(baseDefault.getPressureSensor1Role()));
        map.put(ParameterType.pressureSensor3Role, new ParameterValueObj<>(baseDefault.getPressureSensor3Role()));
        map.put(ParameterType.pressureSensorPistonRole,  new ParameterValueObj<>(baseDefault.getPressureRolePiston()));

        // A fixed group number rather than a value from the defaults; the X builder writes the
        // same key with the same 7.
        map.put(ParameterType.group_PressureAuxRole, new ParameterValueObj<>(7));
        return map;
    }
}
