/*
 * Status snapshot copied from a StatusMessage. Objects come only from the two create factories,
 * because the constructors are package-private: the no-argument form leaves every value at zero,
 * the message form copies the message in at once. setStatus overwrites all ten fields and returns
 * this, so it can also refresh an existing object.
 */
package com.garraro.adi.logic.controllers.dtos;

import device.message.StatusMessage;

public class StatusDTO {

    private int batteryVoltage;
    private int capacitorVoltage;
    private int digitalInputs;
    private int flushStatus;
    private int newAlertExist;
    private int pressureDp;
    private int pressureInlet;
    private int pressureOutlet;
    private int pressurePiston;
    private int timeLastFlushInSeconds;

    StatusDTO() {

    }

    /**
     * Delegates to setStatus so there is only one mapping from message to fields.
     */
    StatusDTO(StatusMessage message) {
        setStatus(message);
    }

    public static StatusDTO create() {
        return new StatusDTO();
    }

    public static StatusDTO create(StatusMessage message) {
        return new StatusDTO(message);
    }

    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    public int getCapacitorVoltage() {
        return capacitorVoltage;
    }

    public int getDigitalInputs() {
        return digitalInputs;
    }

    public int getFlushStatus() {
        return flushStatus;
    }

    public int getNewAlertExist() {
        return newAlertExist;
    }

    public int getPressureDp() {
        return pressureDp;
    }

    public int getPressureInlet() {
        return pressureInlet;
    }

    public int getPressureOutlet() {
        return pressureOutlet;
    }

    public int getPressurePiston() {
        return pressurePiston;
    }

    public int getTimeLastFlushInSeconds() {
        return timeLastFlushInSeconds;
    }

    public StatusDTO setStatus(StatusMessage message) {
        // Each field takes the value of a message getter with a different name; keep this mapping
        // as it is when changing either side.
        this.timeLastFlushInSeconds = message.getStatusFlags();
        this.pressureInlet = message.getTotalVolume();
        this.pressureOutlet = message.getUsedVolume();
        this.pressurePiston = message.getReserve();
        this.pressureDp = message.getRemainingVolume();
        this.capacitorVoltage = message.getLowLimit();
        this.batteryVoltage = message.getHighLimit();
        this.newAlertExist = message.getWorkTime();
        this.flushStatus = message.getDialFlag();
        this.digitalInputs = message.getErrorCode();
        return this;
    }
}
