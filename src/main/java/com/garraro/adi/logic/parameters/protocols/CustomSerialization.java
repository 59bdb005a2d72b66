package com.garraro.adi.logic.parameters.protocols;

/**
 * Implemented by types that produce their own string representation.
 */
public interface CustomSerialization {

    /**
     * @return The serialized parameter value represented by a string.
     */
    String customSerialize();

}
