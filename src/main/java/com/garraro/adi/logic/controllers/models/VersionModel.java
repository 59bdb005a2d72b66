/*
 * Holds firmware, hardware and Bluetooth versions as major, minor and build integer triples. The
 * values are filled from a VersionDTO or copied from another VersionModel. clone goes through the
 * copy constructor. Each display method renders one triple as "major.minor.build", so 2, 1 and 15
 * give "2.1.15". The Bluetooth triple is private and is read only through displayBtVersion.
 */
package com.garraro.adi.logic.controllers.models;

import com.garraro.adi.logic.controllers.dtos.VersionDTO;

import java.io.Serializable;

public class VersionModel implements Serializable {

    public int fwVerMajor;
    public int fwVerMinor;
    public int fwVerBuild;
    public int hwVerMajor;
    public int hwVerMinor;
    public int hwVerBuild;

    private int btVerMajor;
    private int btVerMinor;
    private int btVerBuild;

    /**
     * Leaves all nine numbers at 0, so each display method returns "0.0.0".
     */
    public VersionModel() {

    }

    public VersionModel(VersionDTO dto) {
        this.fwVerMajor = dto.getFwVerMajor();
        this.fwVerMinor = dto.getFwVerMinor();
        this.fwVerBuild = dto.getFwVerBuild();
        this.hwVerMajor = dto.getHwVerMajor();
        this.hwVerMinor = dto.getHwVerMinor();
        this.hwVerBuild = dto.getHwVerBuild();

        this.btVerMajor = dto.getBtVerMajor();
        this.btVerMinor = dto.getBtVerMinor();
        this.btVerBuild = dto.getBtVerBuild();
    }

    /**
     * Copies all nine ints, including the other instance's private Bluetooth fields, which Java
     * permits within the same class.
     */
    public VersionModel(VersionModel version) {
        this.fwVerMajor = version.fwVerMajor;
        this.fwVerMinor = version.fwVerMinor;
        this.fwVerBuild = version.fwVerBuild;
        this.hwVerMajor = version.hwVerMajor;
        this.hwVerMinor = version.hwVerMinor;
        this.hwVerBuild = version.hwVerBuild;

        this.btVerMajor = version.btVerMajor;
        this.btVerMinor = version.btVerMinor;
        this.btVerBuild = version.btVerBuild;
    }

    /**
     * Does not call super.clone, so the class needs no Cloneable; the covariant return type spares
     * callers a cast.
     */
    @Override
    public VersionModel clone() {
        return new VersionModel(this);
    }

    public String displayBtVersion() {
        return String.format("%s.%s.%s", this.btVerMajor, this.btVerMinor, this.btVerBuild);
    }

    public String displayFwVersion() {
        return String.format("%s.%s.%s", this.fwVerMajor, this.fwVerMinor, this.fwVerBuild);
    }

    public String displayHwVersion() {
        return String.format("%s.%s.%s", this.hwVerMajor, this.hwVerMinor, this.hwVerBuild);
    }


}
