/*
 * Dashboard result that gathers four device readouts: status, water meter status, counters and
 * versions. Each part starts empty, so every getter returns 0 until its matching set method runs,
 * and each set method replaces the whole part with one built fresh from its message. The getters
 * simply forward to the part that holds each value, so callers read one flat object while messages
 * arrive separately and in any order.
 */
package com.garraro.adi.logic.controllers.dtos;

import com.garraro.adi.logic.operations.results.BaseDataResult;
import com.garraro.adi.logic.operations.results.DataResultType;

import device.message.CountersMessage;
import device.message.StatusMessage;
import device.message.VersionsMessage;
import device.message.WmStatusMessage;

public class DashboardDTO extends BaseDataResult {

    /**
     * Empty parts are created up front so the getters never hit null before the messages arrive.
     */
    private StatusDTO status = StatusDTO.create();
    private WMStatusDTO wmStatus = WMStatusDTO.create();
    private CountersDTO counters = CountersDTO.create();
    private VersionDTO versions = VersionDTO.create();

    public DashboardDTO() {

    }

    public int getBatteryVoltage() {
        return status.getBatteryVoltage();
    }

    public int getCapacitorVoltage() {
        return status.getCapacitorVoltage();
    }

    public int getCounterAntiFreeze() {
        return counters.getCounterAntiFreeze();
    }

    public int getCounterDp() {
        return counters.getCounterDp();
    }

    public int getCounterInterval() {
        return counters.getCounterInterval();
    }

    public int getCounterManual() {
        return counters.getCounterManual();
    }

    public int getCounterPreset() {
        return counters.getCounterPreset();
    }

    public int getCounterTotalWater() {
        return counters.getCounterTotalWater();
    }

    public int getDigitalInputs() {
        return status.getDigitalInputs();
    }

    public int getFlushStatus() {
        return status.getFlushStatus();
    }

    public int getIoScreenStatus() {
        return counters.getIoScreenStatus();
    }

    public int getLastFlushCause() {
        return counters.getLastFlushCause();
    }

    public int getLastFlushIrrigationWaterCounter() {
        return wmStatus.getLastFlushIrrigationWaterCounter();
    }

    public int getLastIrrigationFlowRate() {
        return wmStatus.getLastIrrigationFlowRate();
    }

    public int getNewAlertExist() {
        return status.getNewAlertExist();
    }

    public int getPressureDp() {
        return status.getPressureDp();
    }

    public int getPressureInlet() {
        return status.getPressureInlet();
    }

    public int getPressureOutlet() {
        return status.getPressureOutlet();
    }

    public int getPressurePiston() {
        return status.getPressurePiston();
    }

    @Override
    public DataResultType getResultType() {
        // Tells consumers of BaseDataResult that this object is a dashboard result.
        return DataResultType.dashboardResult;
    }

    public int getTimeLastCountersReset() {
        return counters.getTimeLastCountersReset();
    }

    public int getTimeLastFlushInSeconds() {
        return status.getTimeLastFlushInSeconds();
    }

    public int getTotalCounterCycles() {
        return counters.getTotalCounterCycles();
    }

    public int getTotalFlushWaterCounter() {
        return wmStatus.getTotalFlushWaterCounter();
    }

    public int getTotalIrrigationWaterCounter() {
        return wmStatus.getTotalIrrigationWaterCounter();
    }

    /**
     * Returns the held VersionDTO itself, not a copy, so a later setVersions call swaps in a
     * different object.
     */
    public VersionDTO getVersions() {
        return versions;
    }

    public void setCounters(CountersMessage message) {
        // Builds a new CountersDTO rather than updating the old one, so no values from an earlier
        // message carry over.
        this.counters = CountersDTO.create().setCounters(message);
    }

    public void setStatus(StatusMessage message) {
        this.status = StatusDTO.create(message);
    }

    public void setVersions(VersionsMessage message) {
        this.versions = VersionDTO.create().setFwVersion(message);
    }

    public void setWMStatus(WmStatusMessage messageBody) {
        // Same as the other setters: the previous water meter status is discarded completely.
        this.wmStatus = WMStatusDTO.create(messageBody);
    }

}
