/*
 * Mutable holder of one int, readable through the public field or the getter.
 */
package model;

public class IntWrapper {
    public int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
