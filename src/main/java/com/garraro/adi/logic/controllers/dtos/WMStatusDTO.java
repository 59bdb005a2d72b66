/*
 * Holds four water meter values taken from a WmStatusMessage. It is built empty or from a message
 * through the create factories, and setStatus overwrites all four values and returns this for
 * chaining.
 */
package com.garraro.adi.logic.controllers.dtos;

import device.message.WmStatusMessage;

public class WMStatusDTO {

    private int lastFlushIrrigationWaterCounter;
    private int lastIrrigationFlowRate;
    private int totalFlushWaterCounter;
    private int totalIrrigationWaterCounter;

    WMStatusDTO() {

    }

    WMStatusDTO(WmStatusMessage message) {
        setStatus(message);
    }

    public static WMStatusDTO create() {
        return new WMStatusDTO();
    }

    public static WMStatusDTO create(WmStatusMessage message) {
        return new WMStatusDTO(message);
    }

    public int getLastFlushIrrigationWaterCounter() {
        return lastFlushIrrigationWaterCounter;
    }

    public int getLastIrrigationFlowRate() {
        return lastIrrigationFlowRate;
    }

    public int getTotalFlushWaterCounter() {
        return totalFlushWaterCounter;
    }

    public int getTotalIrrigationWaterCounter() {
        return totalIrrigationWaterCounter;
    }

    public WMStatusDTO setStatus(WmStatusMessage message) {
        // The meter's numbered states one to four map onto these named counters in this order.
        this.lastFlushIrrigationWaterCounter = message.getWmStateOne();
        this.totalIrrigationWaterCounter = message.getWmStateTwo();
        this.lastIrrigationFlowRate = message.getWmStateThree();
        this.totalFlushWaterCounter = message.getWmStateFour();
        return this;
    }

}
