/*
 * Counter snapshot filled from a CountersMessage. create() gives an object with every counter at
 * zero, and setCounters copies the message values in and returns the same object so the two calls
 * can be chained. Each message getter is read into a differently named field, so the field names
 * here, not the message names, are what callers see.
 */
package com.garraro.adi.logic.controllers.dtos;

import device.message.CountersMessage;

public class CountersDTO {
    private int counterManual;
    private int counterInterval;
    private int counterAntiFreeze;
    private int counterDp;
    private int counterPreset;
    private int lastFlushCause;
    private int timeLastCountersReset;
    private int totalCounterCycles;
    private int ioScreenStatus;
    private int counterTotalWater;

    public static CountersDTO create() {
        return new CountersDTO();
    }

    public int getCounterAntiFreeze() {
        return counterAntiFreeze;
    }

    public int getCounterDp() {
        return counterDp;
    }

    public int getCounterInterval() {
        return counterInterval;
    }

    public int getCounterManual() {
        return counterManual;
    }

    public int getCounterPreset() {
        return counterPreset;
    }

    public int getCounterTotalWater() {
        return counterTotalWater;
    }

    public int getIoScreenStatus() {
        return ioScreenStatus;
    }

    public int getLastFlushCause() {
        return lastFlushCause;
    }

    public int getTimeLastCountersReset() {
        return timeLastCountersReset;
    }

    public int getTotalCounterCycles() {
        return totalCounterCycles;
    }

    public CountersDTO setCounters(CountersMessage message) {
        this.timeLastCountersReset = message.getRunTime();
        this.totalCounterCycles = message.getPumpRuns();
        this.counterDp = message.getFlowCount();
        this.counterInterval = message.getErrorCount();
        this.counterPreset = message.getResetCount();
        this.counterManual = message.getPowerCycles();
        this.counterAntiFreeze = message.getCounterAntiFreeze();
        this.lastFlushCause = message.getTemperature();
        this.ioScreenStatus = message.getIoScreenStatus();
        // Divided as a float and then cast back to int, so the result is truncated toward zero:
        // 1234 becomes 123.4 and then 123.
        this.counterTotalWater = (int) ((float) message.getCounterTotalWater() / 10);
        return this;
    }

}
