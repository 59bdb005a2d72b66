/*
 * Holds an enable flag and four integer coefficients, and converts them to and from a
 * dot-separated string for storage. Coefficients can also be updated one at a time, by index, from
 * a CoefficientDTO.
 */
package com.garraro.adi.logic.controllers.models;

import com.garraro.adi.logic.parameters.protocols.CustomSerialization;

import java.io.Serializable;
import java.util.Locale;

import dto.CoefficientDTO;

@SuppressWarnings("unused")
public class FlushPolyModel implements Serializable, CustomSerialization {

    public boolean enabled;
    public int coefficient0;
    public int coefficient1;
    public int coefficient2;
    public int coefficient3;

    public FlushPolyModel() {
    }

    public FlushPolyModel(boolean enabled, int coefficient0, int coefficient1, int coefficient2, int coefficient3) {
        this.enabled = enabled;
        this.coefficient0 = coefficient0;
        this.coefficient1 = coefficient1;
        this.coefficient2 = coefficient2;
        this.coefficient3 = coefficient3;
    }

    /**
     * Splits on literal dots; for example "true.10.-3.0.7" gives enabled true and coefficients 10,
     * -3, 0 and 7. Fewer than five parts return null, extra parts are ignored, and a non-numeric
     * coefficient throws NumberFormatException.
     */
    public static FlushPolyModel customDeserialize(String rawStringRepresentation) {
        String[] split = rawStringRepresentation.split("\\.");
        if (split.length < 5) {
            return null;
        }
        // Any text other than "true", in any case, reads as false.
        boolean enabled = Boolean.parseBoolean(split[0]);
        int coefficient0 = Integer.parseInt(split[1]);
        int coefficient1 = Integer.parseInt(split[2]);
        int coefficient2 = Integer.parseInt(split[3]);
        int coefficient3 = Integer.parseInt(split[4]);
        return new FlushPolyModel(enabled, coefficient0, coefficient1, coefficient2, coefficient3);
    }

    @Override
    public String customSerialize() {
        // Locale.ENGLISH keeps the digits ASCII, so customDeserialize can parse them back.
        return String.format(Locale.ENGLISH,"%s.%d.%d.%d.%d", enabled, coefficient0, coefficient1, coefficient2, coefficient3);
    }

    /**
     * An index outside 0 to 3 leaves every coefficient unchanged.
     */
    public void updateCoefficient(CoefficientDTO coefficientDTO) {
        if (coefficientDTO.getIndex() == 0) coefficient0 = coefficientDTO.getValue();
        if (coefficientDTO.getIndex() == 1) coefficient1 = coefficientDTO.getValue();
        if (coefficientDTO.getIndex() == 2) coefficient2 = coefficientDTO.getValue();
        if (coefficientDTO.getIndex() == 3) coefficient3 = coefficientDTO.getValue();
    }
}
