/*
 * Holds firmware, hardware and Bluetooth version parts, each split into major, minor and build.
 * create() leaves all nine at zero, and setFwVersion fills all of them from one VersionsMessage.
 */
package com.garraro.adi.logic.controllers.dtos;

import device.message.VersionsMessage;

public class VersionDTO {
    private int btVerBuild;
    private int btVerMajor;
    private int btVerMinor;
    private int fwVerBuild;
    private int fwVerMajor;
    private int fwVerMinor;
    private int hwVerBuild;
    private int hwVerMajor;
    private int hwVerMinor;

    public static VersionDTO create() {
        return new VersionDTO();
    }

    public static VersionDTO create(VersionsMessage messageBody) {
        // Shorthand for create() followed by setFwVersion.
        return create().setFwVersion(messageBody);
    }

    public int getBtVerBuild() {
        return btVerBuild;
    }

    public int getBtVerMajor() {
        return btVerMajor;
    }

    public int getBtVerMinor() {
        return btVerMinor;
    }

    public int getFwVerBuild() {
        return fwVerBuild;
    }

    public int getFwVerMajor() {
        return fwVerMajor;
    }

    public int getFwVerMinor() {
        return fwVerMinor;
    }

    public int getHwVerBuild() {
        return hwVerBuild;
    }

    public int getHwVerMajor() {
        return hwVerMajor;
    }

    public int getHwVerMinor() {
        return hwVerMinor;
    }

    public VersionDTO setFwVersion(VersionsMessage message) {
        // Despite the method name, this fills all nine fields: firmware, hardware and Bluetooth
        // parts, in that order.
        fwVerMajor = message.getModelCode();
        fwVerMinor = message.getHardwareType();
        fwVerBuild = message.getFirmwareVersion();
        hwVerMajor = message.getSubVersion();
        hwVerMinor = message.getProductCode();
        hwVerBuild = message.getBootVersion();
        btVerMajor = message.getBuildNumber();
        btVerMinor = message.getRevision();
        btVerBuild = message.getExtendedVersion();
        return this;
    }

}
