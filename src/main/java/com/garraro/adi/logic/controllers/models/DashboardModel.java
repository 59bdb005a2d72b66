/*
 * Keeps the latest live readings of one controller: pressures, flush counters, power levels, flush
 * and sync status, digital inputs, output states, water-meter counters and firmware versions. Each
 * update overload copies the fields carried by one DTO type and leaves the rest as they were, so
 * the model builds up state across several messages. The DashboardDTO overload sets nearly every
 * field. Packed status values are unpacked with BitList, and only the first three bits of each
 * list are read.
 */
package com.garraro.adi.logic.controllers.models;

import com.garraro.adi.enums.BatteryLevel;
import com.garraro.adi.enums.CapacitorLevel;
import com.garraro.adi.enums.FlushCause;
import com.garraro.adi.logic.controllers.dtos.CountersDTO;
import com.garraro.adi.logic.controllers.dtos.DashboardDTO;
import com.garraro.adi.logic.controllers.dtos.StatusDTO;
import com.garraro.adi.logic.controllers.dtos.VersionDTO;
import com.garraro.adi.logic.controllers.dtos.WMStatusDTO;

import app.log.Logger;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import app.ble2.BitList;

@SuppressWarnings("unused")
public class DashboardModel implements Serializable {
    // Pressure
    public int pressureInlet;
    public int pressureOutlet;
    public int pressurePiston;
    public int pressureDp;

    // Counters
    public int timeLastCountersReset;
    public int counterDp;
    public int counterInterval;
    public int counterPreset;
    public int counterManual;
    public int counterAntiFreeze;
    public int counterTotalWater;
    public int counterTotalCycles;
    // Last flush time [sec]
    public int timeLastFlushInSeconds;
    // Last flush cause
    public FlushCause lastFlushCause = FlushCause.timeInterval;
    // Capacitor Voltage
    public CapacitorLevel capacitorVoltage;
    // Battery Voltage
    public BatteryLevel batteryVoltage;
    // New Alert Exists
    public int newAlertExist;

    /**
     * Two-bit flush state that BitList.toInt builds from the first two status bits.
     */
    public int flushStatus;

    /**
     * Taken from the third status bit; ControllerModel then clears it for every type except AdiX.
     */
    public boolean isSynching;

    /**
     * Replaced as a whole by the VersionDTO and DashboardDTO updates, never edited in place.
     */
    public VersionModel versions = new VersionModel();

    /**
     * Taken from the first and third digital-input bits; the second bit is read but has no field.
     */
    public boolean digitalInput1;
    public boolean digitalInput3;

    /**
     * Set from the first, second and third IO-screen bits, in that order.
     */
    public boolean solenoidState;
    public boolean relayState;
    public boolean solenoid2State;

    public int lastFlushIrrigationWaterCounter;
    public int totalIrrigationWaterCounter;
    public int lastIrrigationFlowRate;
    public int totalFlushWaterCounter;

    /**
     * A null battery level, as before any status or dashboard update, counts as 0.
     */
    public int getBatteryVoltageValue() {
        return (batteryVoltage == null) ? 0 : batteryVoltage.intValue();
    }

    /**
     * Refreshes pressures, last flush time, power levels, the alert flag, flush and sync status
     * and digital inputs, but not counters, versions or output states.
     */
    public void update(StatusDTO statusDTO) {
        this.pressureInlet = statusDTO.getPressureInlet();
        this.pressureOutlet = statusDTO.getPressureOutlet();
        this.pressurePiston = statusDTO.getPressurePiston();
        this.pressureDp = statusDTO.getPressureDp();

        this.timeLastFlushInSeconds = statusDTO.getTimeLastFlushInSeconds();

        // CapacitorLevel.get and BatteryLevel.get map the raw readings to level values.
        this.capacitorVoltage = CapacitorLevel.get(statusDTO.getCapacitorVoltage());
        this.batteryVoltage = BatteryLevel.get(statusDTO.getBatteryVoltage());

        this.newAlertExist = statusDTO.getNewAlertExist();

        // subList(0,3) needs at least three bits in the list, otherwise it throws
        // IndexOutOfBoundsException.
        List<Integer> list = new BitList(statusDTO.getFlushStatus()).getBits();
        List<Integer> status = list.subList(0,3);
        Logger.logDebug("__Status [Flush|Sync]__ >> " + Arrays.toString(status.toArray()));

        // For example status bits [1, 0, 1] give flushStatus from the pair [1, 0] through
        // BitList.toInt, and isSynching true from the third bit.
        this.flushStatus = new BitList(status.subList(0,2)).toInt();
        this.isSynching  = status.get(2) > 0;

        List<Integer>  digitalInputs = new BitList(statusDTO.getDigitalInputs()).getBits();
        List<Integer> diSubList = digitalInputs.subList(0,3);
        Logger.logDebug("__Digital Input__ >> " + Arrays.toString(diSubList.toArray()));

        // Any positive bit counts as set.
        this.digitalInput1  = diSubList.get(0) > 0;
        this.digitalInput3  = diSubList.get(2) > 0;
    }

    /**
     * Covers the status, counters, version and water-meter updates in one message.
     */
    public void update(DashboardDTO dashboardDTO) {
        this.pressureInlet = dashboardDTO.getPressureInlet();
        this.pressureOutlet = dashboardDTO.getPressureOutlet();
        this.pressurePiston = dashboardDTO.getPressurePiston();
        this.pressureDp = dashboardDTO.getPressureDp();

        this.timeLastCountersReset = dashboardDTO.getTimeLastCountersReset();
        this.counterDp = dashboardDTO.getCounterDp();
        this.counterInterval = dashboardDTO.getCounterInterval();
        this.counterPreset = dashboardDTO.getCounterPreset();
        this.counterManual = dashboardDTO.getCounterManual();
        this.counterAntiFreeze = dashboardDTO.getCounterAntiFreeze();
        this.counterTotalWater = dashboardDTO.getCounterTotalWater();
        this.counterTotalCycles = dashboardDTO.getTotalCounterCycles();
        this.timeLastFlushInSeconds = dashboardDTO.getTimeLastFlushInSeconds();
        this.lastFlushCause = FlushCause.get(dashboardDTO.getLastFlushCause());

        this.capacitorVoltage = CapacitorLevel.get(dashboardDTO.getCapacitorVoltage());
        this.batteryVoltage = BatteryLevel.get(dashboardDTO.getBatteryVoltage());

        this.newAlertExist = dashboardDTO.getNewAlertExist();

        List<Integer> list = new BitList(dashboardDTO.getFlushStatus()).getBits();
        List<Integer> status = list.subList(0,3);
        Logger.logDebug("__Status [Flush|Sync]__ >> " + Arrays.toString(status.toArray()));

        this.flushStatus = new BitList(status.subList(0,2)).toInt();
        this.isSynching  = status.get(2) > 0;

        // Builds a fresh VersionModel, replacing any earlier one.
        this.versions = new VersionModel(dashboardDTO.getVersions());

        List<Integer>  digitalInputs = new BitList(dashboardDTO.getDigitalInputs()).getBits();
        List<Integer> diSubList = digitalInputs.subList(0,3);
        Logger.logDebug("__Digital Input__ >> " + Arrays.toString(diSubList.toArray()));

        this.digitalInput1  = diSubList.get(0) > 0;
        this.digitalInput3  = diSubList.get(2) > 0;

        // The same three-bit read as the counters update: solenoid, relay, second solenoid.
        List<Integer>  ioScreenStatus = new BitList(dashboardDTO.getIoScreenStatus()).getBits();
        List<Integer> ioSubList = ioScreenStatus.subList(0,3);
        Logger.logDebug("__IO Screen__ >> " + Arrays.toString(ioSubList.toArray()));

        this.solenoidState  = ioSubList.get(0) > 0;
        this.relayState = ioSubList.get(1) > 0;
        this.solenoid2State = ioSubList.get(2) > 0;

        this.lastFlushIrrigationWaterCounter = dashboardDTO.getLastFlushIrrigationWaterCounter();
        this.totalIrrigationWaterCounter = dashboardDTO.getTotalIrrigationWaterCounter();
        this.lastIrrigationFlowRate = dashboardDTO.getLastIrrigationFlowRate();
        this.totalFlushWaterCounter = dashboardDTO.getTotalFlushWaterCounter();
    }

    /**
     * Changes only the four water-meter counters.
     */
    public void update(WMStatusDTO wmStatusDTO) {
        this.lastFlushIrrigationWaterCounter = wmStatusDTO.getLastFlushIrrigationWaterCounter();
        this.totalIrrigationWaterCounter = wmStatusDTO.getTotalIrrigationWaterCounter();
        this.lastIrrigationFlowRate = wmStatusDTO.getLastIrrigationFlowRate();
        this.totalFlushWaterCounter = wmStatusDTO.getTotalFlushWaterCounter();
    }

    public void update(VersionDTO versionDTO) {
        this.versions = new VersionModel(versionDTO);
    }

    /**
     * Counter messages also carry the last flush cause and output states, but no pressures or
     * status bits.
     */
    public void update(CountersDTO countersDTO) {
        this.timeLastCountersReset = countersDTO.getTimeLastCountersReset();
        this.counterDp = countersDTO.getCounterDp();
        this.counterInterval = countersDTO.getCounterInterval();
        this.counterPreset = countersDTO.getCounterPreset();
        this.counterManual = countersDTO.getCounterManual();
        this.counterAntiFreeze = countersDTO.getCounterAntiFreeze();
        this.counterTotalWater = countersDTO.getCounterTotalWater();
        this.counterTotalCycles = countersDTO.getTotalCounterCycles();
        // FlushCause.get maps the raw cause code to the enum.
        this.lastFlushCause = FlushCause.get(countersDTO.getLastFlushCause());

        List<Integer>  ioScreenStatus = new BitList(countersDTO.getIoScreenStatus()).getBits();
        List<Integer> ioSubList = ioScreenStatus.subList(0,3);
        Logger.logDebug("__IO Screen__ >> " + Arrays.toString(ioSubList.toArray()));

        this.solenoidState  = ioSubList.get(0) > 0;
        this.relayState = ioSubList.get(1) > 0;
        this.solenoid2State = ioSubList.get(2) > 0;
    }
}
